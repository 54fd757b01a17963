package com.lorbelix.card.records;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.c_2;
import androidx.databinding.d_2;

import com.lorbelix.card.records.binding.ActivityMainBindingImpl;
import com.lorbelix.card.records.binding.AddGameDialogBinding;
import com.lorbelix.card.records.binding.BoardFragmentBinding;
import com.lorbelix.card.records.binding.FeedbackDialogBindingImpl;
import com.lorbelix.card.records.binding.FragmentCalendarBinding;
import com.lorbelix.card.records.binding.FragmentDetailBinding;
import com.lorbelix.card.records.binding.FragmentGameBinding;
import com.lorbelix.card.records.binding.HistoryUserItemBinding;
import com.lorbelix.card.records.binding.ItemHeaderBindingImpl;
import com.lorbelix.card.records.binding.LoadingItemBinding;
import com.lorbelix.card.records.binding.NoteDialogBindingImpl;
import com.lorbelix.card.records.binding.RecordCardBinding;
import com.lorbelix.card.records.binding.RecordScoreBindingImpl;
import com.lorbelix.card.records.binding.SessionItemBinding;
import com.lorbelix.card.records.binding.SessionItemBindingImpl;
import com.lorbelix.card.records.binding.UserDialogBinding2;
import com.lorbelix.card.records.binding.UserItemBinding3;
import com.lorbelix.card.records.binding.UserItemBindingImpl;
import com.lorbelix.card.records.binding.UserSessionBinding;
import com.lorbelix.card.records.binding.WinnerCardBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks the binding class for a layout resource id, after checking that the root view carries the
 * expected layout tag.
 */
public class DataBinderMapperImpl extends c_2 {
  /**
   * Local keys run from 1 to 20. Zero is never used because SparseIntArray.get returns 0 for a
   * missing key, and b and c read 0 as "not one of these layouts".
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

  private static final int LAYOUT_LAYOUTPROGRESS = 20;

  /**
   * Initial capacity 20 matches the twenty entries put below.
   */
  private static final SparseIntArray layoutIds = new SparseIntArray(20);

  static {
    // A layout left out of this table makes b return null for it, even if a binding class for it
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

  @Override
  public List<c_2> a() {
    ArrayList<c_2> result = new ArrayList<c_2>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding b(d_2 bindingComponent, View view, int layoutId) {
    // Unknown ids come back as 0, so the test below skips them without reading the view's tag.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Several binding classes are not named after their layouts, for example item_board builds
      // UserItemBinding3 and layout_empty builds HistoryUserItemBinding. Change the case, the tag
      // string and the class together.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYMAIN: {
          // Only the "_0" tag is accepted, so a view from any other variant of this layout throws
          // instead of binding.
          if("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGADDSESSION: {
          if("layout/dialog_add_session_0".equals(tag)) {
            return new AddGameDialogBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_add_session is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGFEEDBACK: {
          if("layout/dialog_feedback_0".equals(tag)) {
            return new FeedbackDialogBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_feedback is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGNOTE: {
          if("layout/dialog_note_0".equals(tag)) {
            return new NoteDialogBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_note is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGUSER: {
          if("layout/dialog_user_0".equals(tag)) {
            return new UserDialogBinding2(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_user is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGWINNER: {
          if("layout/dialog_winner_0".equals(tag)) {
            return new WinnerCardBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_winner is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTBOARD: {
          if("layout/fragment_board_0".equals(tag)) {
            return new BoardFragmentBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_board is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDETAIL: {
          if("layout/fragment_detail_0".equals(tag)) {
            return new FragmentDetailBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTGAME: {
          if("layout/fragment_game_0".equals(tag)) {
            return new FragmentGameBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_game is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHISTORY: {
          if("layout/fragment_history_0".equals(tag)) {
            return new FragmentCalendarBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_history is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTUSERSESSION: {
          if("layout/fragment_user_session_0".equals(tag)) {
            return new UserSessionBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_user_session is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMBOARD: {
          if("layout/item_board_0".equals(tag)) {
            return new UserItemBinding3(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_board is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMDETAIL: {
          if("layout/item_detail_0".equals(tag)) {
            return new RecordCardBinding(bindingComponent, view);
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
            return new SessionItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_history is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMRECORD: {
          if("layout/item_record_0".equals(tag)) {
            return new RecordScoreBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_record is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMUSER: {
          if("layout/item_user_0".equals(tag)) {
            return new UserItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_user is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMUSERSESSION: {
          if("layout/item_user_session_0".equals(tag)) {
            return new SessionItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_user_session is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTEMPTY: {
          if("layout/layout_empty_0".equals(tag)) {
            return new HistoryUserItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_empty is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTPROGRESS: {
          if("layout/layout_progress_0".equals(tag)) {
            return new LoadingItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_progress is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids not in the table.
    return null;
  }

  @Override
  public ViewDataBinding c(d_2 bindingComponent, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }
}
