/*
 * Maps Android layout resource ids to the generated binding classes for the card records screens,
 * and maps tags and variable ids back to layout ids and names. getDataBinder first turns a layout
 * id into a local key through layoutIds, then checks the root view's tag against the expected
 * "layout/<name>_0" string before building the matching Impl class. getLayoutId and
 * convertBrIdToString use two lazily built lookup tables in nested classes. The tag strings in
 * getDataBinder and InnerLayoutIdLookup must agree, or a view is accepted by one path and rejected
 * by the other.
 */
package com.lorbelix.card.records;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;

import com.lorbelix.card.records.binding.ActivityMainBindingImpl;
import com.lorbelix.card.records.binding.DialogAddSessionBindingImpl;
import com.lorbelix.card.records.binding.FragmentBoardBindingImpl;
import com.lorbelix.card.records.binding.DialogFeedbackBindingImpl;
import com.lorbelix.card.records.binding.FragmentHistoryBindingImpl;
import com.lorbelix.card.records.binding.FragmentDetailBindingImpl;
import com.lorbelix.card.records.binding.FragmentGameBindingImpl;
import com.lorbelix.card.records.binding.LayoutEmptyBindingImpl;
import com.lorbelix.card.records.binding.ItemHeaderBindingImpl;
import com.lorbelix.card.records.binding.ItemHistoryBindingImpl;
import com.lorbelix.card.records.binding.LayoutProgressBindingImpl;
import com.lorbelix.card.records.binding.DialogNoteBindingImpl;
import com.lorbelix.card.records.binding.ItemDetailBindingImpl;
import com.lorbelix.card.records.binding.ItemRecordBindingImpl;
import com.lorbelix.card.records.binding.ItemUserSessionBindingImpl;
import com.lorbelix.card.records.binding.DialogUserBindingImpl;
import com.lorbelix.card.records.binding.ItemBoardBindingImpl;
import com.lorbelix.card.records.binding.ItemUserBindingImpl;
import com.lorbelix.card.records.binding.FragmentUserSessionBindingImpl;
import com.lorbelix.card.records.binding.DialogWinnerBindingImpl;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local keys run from 1 to 20. Zero is never used because SparseIntArray.get returns 0 for a
   * missing key, and both getDataBinder methods read 0 as "not one of these layouts".
   */
  private static final int LAYOUT_ACTIVITYMAIN = 1;

  private static final int LAYOUT_DIALOGADDSESSION = 2;

  private static final int LAYOUT_DIALOGFEEDBACK = 3;

  private static final int LAYOUT_DIALOGNOTE = 4;

  private static final int LAYOUT_DIALOGUSER = 5;

  private static final int LAYOUT_DIALOGWINNER = 6;

  private static final int LAYOUT_FRAGMENTBOARD = 7;

  private static final int LAYOUT_FRAGMENTDETAIL = 8;

  private static final int LAYOUT_FRAGMENTGAME = 9;

  private static final int LAYOUT_FRAGMENTHISTORY = 10;

  private static final int LAYOUT_FRAGMENTUSERSESSION = 11;

  private static final int LAYOUT_ITEMBOARD = 12;

  private static final int LAYOUT_ITEMDETAIL = 13;

  private static final int LAYOUT_ITEMHEADER = 14;

  private static final int LAYOUT_ITEMHISTORY = 15;

  private static final int LAYOUT_ITEMRECORD = 16;

  private static final int LAYOUT_ITEMUSER = 17;

  private static final int LAYOUT_ITEMUSERSESSION = 18;

  private static final int LAYOUT_LAYOUTEMPTY = 19;

  /**
   * The highest key, 20, equals the capacity passed to layoutIds and the number of cases in the
   * getDataBinder switch. Keys must stay distinct, or two layouts would share one case.
   */
  private static final int LAYOUT_LAYOUTPROGRESS = 20;

  /**
   * Keys are R.layout resource ids and values are the local keys above. The static block fills it
   * once, when the class is loaded.
   */
  private static final SparseIntArray layoutIds = new SparseIntArray(20);

  static {
    // A layout left out of this table makes getDataBinder return null for it, even if a binding class for it
    // exists.
    layoutIds.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    layoutIds.put(R.layout.dialog_add_session, LAYOUT_DIALOGADDSESSION);
    layoutIds.put(R.layout.dialog_feedback, LAYOUT_DIALOGFEEDBACK);
    layoutIds.put(R.layout.dialog_note, LAYOUT_DIALOGNOTE);
    layoutIds.put(R.layout.dialog_user, LAYOUT_DIALOGUSER);
    layoutIds.put(R.layout.dialog_winner, LAYOUT_DIALOGWINNER);
    layoutIds.put(R.layout.fragment_board, LAYOUT_FRAGMENTBOARD);
    layoutIds.put(R.layout.fragment_detail, LAYOUT_FRAGMENTDETAIL);
    layoutIds.put(R.layout.fragment_game, LAYOUT_FRAGMENTGAME);
    layoutIds.put(R.layout.fragment_history, LAYOUT_FRAGMENTHISTORY);
    layoutIds.put(R.layout.fragment_user_session, LAYOUT_FRAGMENTUSERSESSION);
    layoutIds.put(R.layout.item_board, LAYOUT_ITEMBOARD);
    layoutIds.put(R.layout.item_detail, LAYOUT_ITEMDETAIL);
    layoutIds.put(R.layout.item_header, LAYOUT_ITEMHEADER);
    layoutIds.put(R.layout.item_history, LAYOUT_ITEMHISTORY);
    layoutIds.put(R.layout.item_record, LAYOUT_ITEMRECORD);
    layoutIds.put(R.layout.item_user, LAYOUT_ITEMUSER);
    layoutIds.put(R.layout.item_user_session, LAYOUT_ITEMUSERSESSION);
    layoutIds.put(R.layout.layout_empty, LAYOUT_LAYOUTEMPTY);
    layoutIds.put(R.layout.layout_progress, LAYOUT_LAYOUTPROGRESS);
  }

  /**
   * Returns a one-item list holding the base adapters mapper from the data binding library; the
   * capacity of 1 matches that single entry.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // For example, R.layout.item_board gives 12, which selects the LAYOUT_ITEMBOARD case. A layout
    // id not in the table gives 0 and falls through to the null return.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is only checked for null here; each case then compares it with its own expected
      // string.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each binding class is named after its layout, for example item_board builds
      // ItemBoardBindingImpl. Change the case, the tag string and the class together.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYMAIN: {
          // The literal is on the left of equals, so a tag that is not a String simply fails the
          // match. Any tag other than this exact string, including the tag of another layout,
          // throws, and the message includes the received tag.
          if("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGADDSESSION: {
          if("layout/dialog_add_session_0".equals(tag)) {
            return new DialogAddSessionBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_add_session is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGFEEDBACK: {
          if("layout/dialog_feedback_0".equals(tag)) {
            return new DialogFeedbackBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_feedback is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGNOTE: {
          if("layout/dialog_note_0".equals(tag)) {
            return new DialogNoteBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_note is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGUSER: {
          if("layout/dialog_user_0".equals(tag)) {
            return new DialogUserBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_user is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGWINNER: {
          if("layout/dialog_winner_0".equals(tag)) {
            return new DialogWinnerBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_winner is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTBOARD: {
          if("layout/fragment_board_0".equals(tag)) {
            return new FragmentBoardBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_board is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDETAIL: {
          if("layout/fragment_detail_0".equals(tag)) {
            return new FragmentDetailBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTGAME: {
          if("layout/fragment_game_0".equals(tag)) {
            return new FragmentGameBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_game is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHISTORY: {
          if("layout/fragment_history_0".equals(tag)) {
            return new FragmentHistoryBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_history is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTUSERSESSION: {
          if("layout/fragment_user_session_0".equals(tag)) {
            return new FragmentUserSessionBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_user_session is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMBOARD: {
          if("layout/item_board_0".equals(tag)) {
            return new ItemBoardBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_board is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMDETAIL: {
          if("layout/item_detail_0".equals(tag)) {
            return new ItemDetailBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMHEADER: {
          if("layout/item_header_0".equals(tag)) {
            return new ItemHeaderBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_header is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMHISTORY: {
          if("layout/item_history_0".equals(tag)) {
            return new ItemHistoryBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_history is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMRECORD: {
          if("layout/item_record_0".equals(tag)) {
            return new ItemRecordBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_record is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMUSER: {
          if("layout/item_user_0".equals(tag)) {
            return new ItemUserBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_user is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMUSERSESSION: {
          if("layout/item_user_session_0".equals(tag)) {
            return new ItemUserSessionBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_user_session is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTEMPTY: {
          if("layout/layout_empty_0".equals(tag)) {
            return new LayoutEmptyBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_empty is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTPROGRESS: {
          if("layout/layout_progress_0".equals(tag)) {
            return new LayoutProgressBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_progress is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when layoutId is not in layoutIds.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // A null or empty array returns null before the layout table is consulted, so a missing view
    // never causes an exception here.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked; the other views in the array are not looked at.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Once the tag check passes, this overload still returns null for every layout, because no
    // case here builds a binding from several root views.
    return null;
  }

  /**
   * Maps a root view tag such as "layout/activity_main_0" back to its layout id; 0 when unknown.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0, the same result as an unknown tag, so callers only need to test for 0.
    if (tag == null) {
      return 0;
    }
    // For example "layout/item_board_0" yields R.layout.item_board. The HashMap returns null for a
    // tag it lacks, and the next line turns that null into 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for a missing key. For example 9 yields "viewModel", while 19
    // has no entry and yields null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * The table is held in a nested class, so its static block runs only when convertBrIdToString
   * first reads sKeys, not when the mapper is loaded.
   */
  private static class InnerBrLookup {
    // One name per id of BR; ids shared by several variable names list the first name only.
    static final android.util.SparseArray<String> sKeys = new android.util.SparseArray<String>(28);

    static {
      // Id 0 names "_all". The bindings' onFieldChange handlers treat a field id of 0 as a change
      // to the whole observed object.
      sKeys.put(0, "_all");
      sKeys.put(1, "address");
      sKeys.put(2, "avatar");
      sKeys.put(3, "averageMatch");
      sKeys.put(4, "averageRecord");
      sKeys.put(5, "date");
      sKeys.put(6, "fragment");
      sKeys.put(7, "hasSelect");
      sKeys.put(8, "loading");
      sKeys.put(9, "viewModel");
      sKeys.put(10, "name");
      sKeys.put(11, "note");
      sKeys.put(12, "numRecord");
      sKeys.put(13, "numSecond");
      sKeys.put(14, "numThird");
      sKeys.put(15, "numWin");
      sKeys.put(16, "order");
      sKeys.put(17, "playerList");
      sKeys.put(18, "point");
      sKeys.put(20, "record");
      sKeys.put(21, "scoreList");
      sKeys.put(22, "session");
      sKeys.put(23, "status");
      sKeys.put(24, "totalRank");
      sKeys.put(25, "totalScore");
      sKeys.put(26, "user");
      sKeys.put(27, "userList");
      sKeys.put(28, "count");
    }
  }

  /**
   * Like InnerBrLookup, this nested class builds its map only on the first getLayoutId call.
   */
  private static class InnerLayoutIdLookup {
    static final java.util.HashMap<String, Integer> sKeys = new java.util.HashMap<String, Integer>(20);

    static {
      // Each key must equal the tag string that getDataBinder compares for the same layout, so the
      // two lookups agree on which tags are valid.
      sKeys.put("layout/activity_main_0", R.layout.activity_main);
      sKeys.put("layout/dialog_add_session_0", R.layout.dialog_add_session);
      sKeys.put("layout/dialog_feedback_0", R.layout.dialog_feedback);
      sKeys.put("layout/dialog_note_0", R.layout.dialog_note);
      sKeys.put("layout/dialog_user_0", R.layout.dialog_user);
      sKeys.put("layout/dialog_winner_0", R.layout.dialog_winner);
      sKeys.put("layout/fragment_board_0", R.layout.fragment_board);
      sKeys.put("layout/fragment_detail_0", R.layout.fragment_detail);
      sKeys.put("layout/fragment_game_0", R.layout.fragment_game);
      sKeys.put("layout/fragment_history_0", R.layout.fragment_history);
      sKeys.put("layout/fragment_user_session_0", R.layout.fragment_user_session);
      sKeys.put("layout/item_board_0", R.layout.item_board);
      sKeys.put("layout/item_detail_0", R.layout.item_detail);
      sKeys.put("layout/item_header_0", R.layout.item_header);
      sKeys.put("layout/item_history_0", R.layout.item_history);
      sKeys.put("layout/item_record_0", R.layout.item_record);
      sKeys.put("layout/item_user_0", R.layout.item_user);
      sKeys.put("layout/item_user_session_0", R.layout.item_user_session);
      sKeys.put("layout/layout_empty_0", R.layout.layout_empty);
      sKeys.put("layout/layout_progress_0", R.layout.layout_progress);
    }
  }
}
