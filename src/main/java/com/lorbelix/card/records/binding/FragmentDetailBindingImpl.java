/*
 * Binds a Session, the view model's session records and a fragment to a detail screen. It shows up
 * to four users' avatars and names, four players' total scores, times and duration, note, address,
 * live state, record count, a records list and an included empty layout. Setters and change
 * callbacks set bits in dirtyFlags under the object lock and request a rebind. executeBindings
 * snapshots the bits, recomputes only values whose masks overlap them, and writes those views. A
 * click on mAvatarImage calls navigateUp on the fragment.
 */
package com.lorbelix.card.records.binding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.lorbelix.card.records.R;
import com.lorbelix.card.records.ui.listener.PositionClickListener;
import com.lorbelix.card.records.models.Player;
import com.lorbelix.card.records.models.Record;
import com.lorbelix.card.records.models.Session;
import com.lorbelix.card.records.models.User;
import com.lorbelix.card.records.base.fragment.BaseFragment;
import com.lorbelix.card.records.util.DateUtils;
import com.lorbelix.card.records.image.ImageUtils;
import com.lorbelix.card.records.view.activity.main.MainViewModel;
import com.lorbelix.card.records.view.fragment.detail.DetailFragment;

import java.util.Date;
import java.util.List;

public class FragmentDetailBindingImpl extends FragmentDetailBinding  implements PositionClickListener.ItemClickListener {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    /**
     * Root MotionLayout and the four player score texts are bound only here; the other views are
     * held by the parent class.
     */
    private final MotionLayout rootLayout;
    private final TextView playerScore0Text;
    private final TextView playerScore1Text;
    private final TextView playerScore2Text;
    private final TextView playerScore3Text;
    /**
     * Created once in the constructor and attached to mAvatarImage only on a full invalidation;
     * its clicks end in onItemClick.
     */
    private final View.OnClickListener clickListener;
    /**
     * Bits 0x1 to 0x400 are whole-object changes of observer slots 0 to 10. 0x800 and 0x1000 are
     * the view model and fragment setters, 0x2000 to 0x8000000 are specific property ids, and
     * 0x10000000 is invalidateAll. Higher bits are set only inside executeBindings. All bits are
     * set until the constructor's invalidateAll.
     */
    private long dirtyFlags = -1L;

    static {
        // 42 binding slots. The included empty layout lands in slot 28 under the root, and the ids
        // below give slots 29 to 41 to views found by id rather than by binding tag.
        sIncludes = new ViewDataBinding.IncludedLayouts(42);
        sIncludes.setIncludes(0, new String[]{"layout_empty"}, new int[]{28}, new int[]{R.layout.layout_empty});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.frag_detail_header, 29);
        sViewsWithIds.put(R.id.frag_detail_img_group, 30);
        sViewsWithIds.put(R.id.detail_layout_summary, 31);
        sViewsWithIds.put(R.id.imageView6, 32);
        sViewsWithIds.put(R.id.imageView7, 33);
        sViewsWithIds.put(R.id.frag_detail_divider, 34);
        sViewsWithIds.put(R.id.frag_detail_bottom, 35);
        sViewsWithIds.put(R.id.frag_detail_layout_users, 36);
        sViewsWithIds.put(R.id.detail_shadow_1, 37);
        sViewsWithIds.put(R.id.frag_detail_view_1, 38);
        sViewsWithIds.put(R.id.detail_shadow_2, 39);
        sViewsWithIds.put(R.id.detail_shadow_3, 40);
        sViewsWithIds.put(R.id.detail_shadow_4, 41);
    }

    public FragmentDetailBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 42, sIncludes, sViewsWithIds));
    }

    private FragmentDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 11 observer slots, 0 to 10, matching the onFieldChange cases. The casts must follow the
        // parent constructor's parameter order.
        super(bindingComponent, root, 11
                , (ImageView) bindings[1]
                , (LayoutEmptyBinding) bindings[28]
                , (ImageView) bindings[24]
                , (ImageView) bindings[19]
                , (ImageView) bindings[21]
                , (com.google.android.material.card.MaterialCardView) bindings[31]
                , (RecyclerView) bindings[2]
                , (View) bindings[37]
                , (View) bindings[39]
                , (View) bindings[40]
                , (View) bindings[41]
                , (TextView) bindings[4]
                , (TextView) bindings[14]
                , (com.google.android.material.card.MaterialCardView) bindings[35]
                , (View) bindings[34]
                , (View) bindings[29]
                , (ImageView) bindings[30]
                , (ImageView) bindings[3]
                , (com.google.android.material.imageview.ShapeableImageView) bindings[20]
                , (com.google.android.material.imageview.ShapeableImageView) bindings[22]
                , (com.google.android.material.imageview.ShapeableImageView) bindings[25]
                , (com.google.android.material.imageview.ShapeableImageView) bindings[27]
                , (ConstraintLayout) bindings[36]
                , (View) bindings[38]
                , (View) bindings[23]
                , (View) bindings[26]
                , (ImageView) bindings[32]
                , (ImageView) bindings[33]
                , (ImageView) bindings[5]
                , (TextView) bindings[10]
                , (TextView) bindings[11]
                , (TextView) bindings[12]
                , (TextView) bindings[13]
                , (com.google.android.material.card.MaterialCardView) bindings[9]
                , (TextView) bindings[7]
                , (TextView) bindings[6]
                , (TextView) bindings[8]
        );
        this.mAvatarImage.setTag(null);
        // Links the included empty-state binding to this one as its parent.
        setContainedBinding(this.mEmptyLayout);
        this.mBackgroundImage.setTag(null);
        this.mCoverImage.setTag(null);
        this.mIconImage.setTag(null);
        this.mRecyclerView.setTag(null);
        this.mTitleText.setTag(null);
        this.mSubtitleText.setTag(null);
        this.mCenterImage.setTag(null);
        this.mTopLeftImage.setTag(null);
        this.mTopRightImage.setTag(null);
        this.mBottomLeftImage.setTag(null);
        this.mBottomRightImage.setTag(null);
        this.mDividerView.setTag(null);
        this.mSpacerView.setTag(null);
        this.mShapeableImage.setTag(null);
        this.mNameText.setTag(null);
        this.mScoreText.setTag(null);
        this.mRankText.setTag(null);
        this.mDateText.setTag(null);
        this.rootLayout = (MotionLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.playerScore0Text = (TextView) bindings[15];
        this.playerScore0Text.setTag(null);
        this.playerScore1Text = (TextView) bindings[16];
        this.playerScore1Text.setTag(null);
        this.playerScore2Text = (TextView) bindings[17];
        this.playerScore2Text.setTag(null);
        this.playerScore3Text = (TextView) bindings[18];
        this.playerScore3Text.setTag(null);
        this.mInfoCard.setTag(null);
        this.mLabelText.setTag(null);
        this.mDetailText.setTag(null);
        this.mFooterText.setTag(null);
        setRootTag(root);
     // listeners
        clickListener = new PositionClickListener(this, 1);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Dispatches by observer slot. Slots 0, 2, 8 and 9 hold the players at positions 2, 1, 3
        // and 0, and slots 1, 3, 7 and 10 the users at positions 1, 2, 0 and 3. Slot 4 is the
        // session, 5 the included layout and 6 the records LiveData.
        switch (localFieldId) {
            case 0 :
                return onChangePlayerName((Player) object, fieldId);
            case 1 :
                return onChangeUserName((User) object, fieldId);
            case 2 :
                return onChangePlayerScore((Player) object, fieldId);
            case 3 :
                return onChangeUserScore((User) object, fieldId);
            case 4 :
                return onChangeSession((Session) object, fieldId);
            case 5 :
                return onChangeEmptyLayout((LayoutEmptyBinding) object, fieldId);
            case 6 :
                return onChangeRecords((androidx.lifecycle.MutableLiveData<List<Record>>) object, fieldId);
            case 7 :
                return onChangeUserAvatar((User) object, fieldId);
            case 8 :
                return onChangePlayerAvatar((Player) object, fieldId);
            case 9 :
                return onChangePlayerStatus((Player) object, fieldId);
            case 10 :
                return onChangeUserTimestamp((User) object, fieldId);
        }
        return false;
    }
    private boolean onChangePlayerName(Player object, int fieldId) {
        // For the player at position 2, id 0 sets 0x1 and id 25 sets 0x2000. Both are in mask
        // 0x10002011, so either change rewrites only playerScore2Text.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 25) {
            synchronized(this) {
                    dirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeUserName(User object, int fieldId) {
        // For the user at position 1, id 10 sets 0x4000, found only in the name mask, and id 2
        // sets 0x8000, found only in the avatar mask. Id 0 sets 0x2 and redoes both.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 10) {
            synchronized(this) {
                    dirtyFlags |= 0x4000L;
            }
            return true;
        }
        else if (fieldId == 2) {
            synchronized(this) {
                    dirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePlayerScore(Player object, int fieldId) {
        // For the player at position 1, id 25 sets 0x10000, which only playerScore1Text's mask
        // contains.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 25) {
            synchronized(this) {
                    dirtyFlags |= 0x10000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeUserScore(User object, int fieldId) {
        // For the user at position 2, id 10 sets 0x20000, which refreshes the name in mRankText,
        // and id 2 sets 0x40000, which refreshes the avatar in mBottomLeftImage.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 10) {
            synchronized(this) {
                    dirtyFlags |= 0x20000L;
            }
            return true;
        }
        else if (fieldId == 2) {
            synchronized(this) {
                    dirtyFlags |= 0x40000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSession(Session object, int fieldId) {
        // Id 0, also set by setSession, re-runs every session-derived value. Id 11 re-runs only
        // the note, id 1 only the address, and id 27 (0x200000) the user list, names, avatars and
        // counts but not the player scores.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 11) {
            synchronized(this) {
                    dirtyFlags |= 0x80000L;
            }
            return true;
        }
        else if (fieldId == 1) {
            synchronized(this) {
                    dirtyFlags |= 0x100000L;
            }
            return true;
        }
        else if (fieldId == 27) {
            synchronized(this) {
                    dirtyFlags |= 0x200000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeEmptyLayout(LayoutEmptyBinding EmptyLayout, int fieldId) {
        // Only a whole-object notification (id 0) from the included layout counts; no view write
        // tests 0x20.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeRecords(androidx.lifecycle.MutableLiveData<List<Record>> Records, int fieldId) {
        // A new records value arrives as id 0 and sets 0x40, which re-runs the count text, empty
        // state and list.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeUserAvatar(User object, int fieldId) {
        // For the user at position 0, id 10 sets 0x400000 (name in mNameText) and id 2 sets
        // 0x800000 (avatar in mTopLeftImage).
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == 10) {
            synchronized(this) {
                    dirtyFlags |= 0x400000L;
            }
            return true;
        }
        else if (fieldId == 2) {
            synchronized(this) {
                    dirtyFlags |= 0x800000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePlayerAvatar(Player object, int fieldId) {
        // For the player at position 3, id 25 sets 0x1000000, which only playerScore3Text's mask
        // contains.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x100L;
            }
            return true;
        }
        else if (fieldId == 25) {
            synchronized(this) {
                    dirtyFlags |= 0x1000000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePlayerStatus(Player object, int fieldId) {
        // For the player at position 0, id 25 sets 0x2000000, which only playerScore0Text's mask
        // contains.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x200L;
            }
            return true;
        }
        else if (fieldId == 25) {
            synchronized(this) {
                    dirtyFlags |= 0x2000000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeUserTimestamp(User object, int fieldId) {
        // For the user at position 3, id 10 sets 0x4000000 (name in mDateText) and id 2 sets
        // 0x8000000 (avatar in mBottomRightImage).
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x400L;
            }
            return true;
        }
        else if (fieldId == 10) {
            synchronized(this) {
                    dirtyFlags |= 0x4000000L;
            }
            return true;
        }
        else if (fieldId == 2) {
            synchronized(this) {
                    dirtyFlags |= 0x8000000L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags with 0x10000000, which every write mask contains, so the next
                // pass rewrites all views and re-attaches the click listener. The included layout
                // is invalidated too.
                dirtyFlags = 0x10000000L;
        }
        mEmptyLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included layout also counts.
        if (mEmptyLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner owner) {
        // Passes the same owner to the included layout, so its LiveData follows the same lifecycle
        // as the records LiveData here.
        super.setLifecycleOwner(owner);
        mEmptyLayout.setLifecycleOwner(owner);
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock; changes arriving during the pass set bits for the
            // next one.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Read once into locals, so the whole pass uses one view model and one session.
        MainViewModel viewModel = mViewModel;
        Session session = mSession;
        // Records depend only on the view model (0x800), the records LiveData (0x40) and full
        // invalidation.
        long recordsDirty = dirtyFlags & 0x10000840L;
        List records;
        String recordCountText;
        boolean noRecords;
        int infoCardVisibility;
        if (recordsDirty != 0L) {
            LiveData recordsData;
            if (viewModel != null) {
                recordsData = viewModel.getSessionRecords();
            } else {
                recordsData = null;
            }
            // Re-points slot 6 at the current LiveData on each such pass. A null view model or
            // LiveData gives a null list and a count of 0.
            updateLiveDataRegistration(6, recordsData);
            if (recordsData != null) {
                records = (List) recordsData.getValue();
            } else {
                records = null;
            }
            int recordCount;
            if (records != null) {
                recordCount = records.size();
            } else {
                recordCount = 0;
            }
            // Example: 3 records gives 3 followed by the fixed suffix, noRecords false, mInfoCard
            // VISIBLE (0) and the empty layout told false. 0 records gives GONE (8) and true.
            recordCountText = recordCount + " v\u00e1n";
            if (recordCount == 0) {
                noRecords = true;
            } else {
                noRecords = false;
            }
            if (recordsDirty != 0L) {
                // Branch bits only; no write reads them.
                dirtyFlags |= noRecords ? 70368744177664L : 35184372088832L;
            }
            if (noRecords) {
                infoCardVisibility = 8;
            } else {
                infoCardVisibility = 0;
            }
        } else {
            // These defaults never reach a view, because the records writes test this same mask.
            records = null;
            recordCountText = null;
            noRecords = false;
            infoCardVisibility = 0;
        }
        String player3ScoreText;
        String user3Avatar;
        int finishedVisibility;
        String user3Name;
        String address;
        String note;
        String locationTransitionName;
        String user3TransitionName;
        String player2ScoreText;
        String user1Avatar;
        String user1Name;
        String user2Avatar;
        String user2Name;
        String user0Name;
        String user0Avatar;
        int fourthUserSpacerVisibility;
        boolean isLive;
        String dateText;
        String infoTransitionName;
        String user4TransitionName;
        int hasThirdUser;
        int fourthUserVisibility;
        int thirdUserVisibility;
        String user2TransitionName;
        int thirdUserSpacerVisibility;
        String recordsCountTransitionName;
        String user1TransitionName;
        String player1ScoreText;
        String player0ScoreText;
        String timeTransitionName;
        String timeText;
        int liveVisibility;
        int noteVisibility;
        // 0x1fffe79f is every input bit except 0x20, 0x40, 0x800 and 0x1000, so changes to only
        // the included layout, records, view model or fragment skip all session work.
        if ((dirtyFlags & 0x1fffe79fL) != 0L) {
            long sessionDirty = dirtyFlags & 0x10000010L;
            if (sessionDirty != 0L) {
                Date endTime;
                Date startTime;
                long sessionId;
                // A null session gives id 0, not live, and null times, which are passed to
                // DateUtils unchanged.
                if (session != null) {
                    isLive = session.get_isLive();
                    endTime = session.get_endTime();
                    startTime = session.get_startTime();
                    sessionId = session.get_id();
                } else {
                    sessionId = 0L;
                    isLive = false;
                    endTime = null;
                    startTime = null;
                }
                if (sessionDirty != 0L) {
                    if (isLive) {
                        dirtyFlags = dirtyFlags | 0x40000000L | 0x40000000000L;
                    } else {
                        dirtyFlags = dirtyFlags | 0x20000000L | 0x20000000000L;
                    }
                }
                // Live sessions show mCenterImage and hide mCoverImage and mIconImage; finished
                // sessions do the reverse. 0 is View.VISIBLE and 8 is View.GONE.
                if (isLive) {
                    liveVisibility = 0;
                } else {
                    liveVisibility = 8;
                }
                if (isLive) {
                    finishedVisibility = 8;
                } else {
                    finishedVisibility = 0;
                }
                String endTimeText = DateUtils.formatTime(endTime);
                dateText = DateUtils.formatDate(startTime);
                String durationText = DateUtils.formatDateDifference(startTime, endTime);
                String startTimeText = DateUtils.formatTime(startTime);
                // Each transition name is a string resource formatted with the session id, giving
                // each session its own name per view; they are applied only on API 21 and up.
                timeTransitionName = mDetailText.getResources().getString(R.string.time_trans, Long.valueOf(sessionId));
                infoTransitionName = mFooterText.getResources().getString(R.string.info_trans, Long.valueOf(sessionId));
                user2TransitionName = mTopRightImage.getResources()
                        .getString(R.string.user2_trans, Long.valueOf(sessionId));
                recordsCountTransitionName = mSubtitleText.getResources()
                        .getString(R.string.num_records_trans, Long.valueOf(sessionId));
                locationTransitionName = mLabelText.getResources()
                        .getString(R.string.location_trans, Long.valueOf(sessionId));
                user1TransitionName = mTopLeftImage.getResources()
                        .getString(R.string.user1_trans, Long.valueOf(sessionId));
                user3TransitionName = mBottomLeftImage.getResources()
                        .getString(R.string.user3_trans, Long.valueOf(sessionId));
                user4TransitionName = mBottomRightImage.getResources()
                        .getString(R.string.user4_trans, Long.valueOf(sessionId));
                // timeText joins the start time, a fixed separator, the end time, a second
                // separator and DateUtils' start-to-end difference.
                String startWithArrow = startTimeText + " \u27a1 ";
                String startToEnd = startWithArrow + endTimeText;
                String startToEndWithDot = startToEnd + " \u2022 ";
                timeText = startToEndWithDot + durationText;
            } else {
                user4TransitionName = null;
                recordsCountTransitionName = null;
                timeTransitionName = null;
                infoTransitionName = null;
                isLive = false;
                timeText = null;
                liveVisibility = 0;
                finishedVisibility = 0;
                dateText = null;
                user2TransitionName = null;
                locationTransitionName = null;
                user1TransitionName = null;
                user3TransitionName = null;
            }
            long noteDirty = dirtyFlags & 0x10080010L;
            if (noteDirty != 0L) {
                if (session != null) {
                    note = session.getNote();
                } else {
                    note = null;
                }
                // A null or empty note hides both mShapeableImage and mFooterText.
                boolean noteEmpty = TextUtils.isEmpty(note);
                if (noteDirty != 0L) {
                    dirtyFlags |= noteEmpty ? 1099511627776L : 549755813888L;
                }
                if (noteEmpty) {
                    noteVisibility = 8;
                } else {
                    noteVisibility = 0;
                }
            } else {
                noteVisibility = 0;
                note = null;
            }
            // The four player positions are handled independently. Each one is re-fetched when the
            // session bit, its own slot bit or its property-25 bit is set.
            if ((dirtyFlags & 0x13012315L) != 0L) {
                List<Player> playerList;
                if (session != null) {
                    playerList = session.get_playerList();
                } else {
                    playerList = null;
                }
                if ((dirtyFlags & 0x10002011L) != 0L) {
                    Player player;
                    if (playerList != null) {
                        // Position 2 goes to slot 0 and playerScore2Text; positions 1, 3 and 0
                        // follow in slots 2, 8 and 9.
                        player = getFromList(playerList, 2);
                    } else {
                        player = null;
                    }
                    updateRegistration(0, player);
                    // getFromList gives null past the end of the list, so a session with two
                    // players shows 0 here.
                    player2ScoreText = String.valueOf(player != null ? player.getTotalScore() : 0);
                } else {
                    player2ScoreText = null;
                }
                if ((dirtyFlags & 0x10010014L) != 0L) {
                    Player player;
                    if (playerList != null) {
                        player = getFromList(playerList, 1);
                    } else {
                        player = null;
                    }
                    updateRegistration(2, player);
                    player1ScoreText = String.valueOf(player != null ? player.getTotalScore() : 0);
                } else {
                    player1ScoreText = null;
                }
                if ((dirtyFlags & 0x11000110L) != 0L) {
                    Player player;
                    if (playerList != null) {
                        player = getFromList(playerList, 3);
                    } else {
                        player = null;
                    }
                    updateRegistration(8, player);
                    player3ScoreText = String.valueOf(player != null ? player.getTotalScore() : 0);
                } else {
                    player3ScoreText = null;
                }
                if ((dirtyFlags & 0x12000210L) != 0L) {
                    Player player;
                    if (playerList != null) {
                        player = getFromList(playerList, 0);
                    } else {
                        player = null;
                    }
                    updateRegistration(9, player);
                    player0ScoreText = String.valueOf(player != null ? player.getTotalScore() : 0);
                } else {
                    player0ScoreText = null;
                }
            } else {
                player1ScoreText = null;
                player0ScoreText = null;
                player3ScoreText = null;
                player2ScoreText = null;
            }
            // The address is re-read only for the session bit, its property-1 bit or a full
            // invalidation; otherwise it stays null and is not written.
            if ((dirtyFlags & 0x10100010L) != 0L && session != null) {
                address = session.getAddress();
            } else {
                address = null;
            }
            // Each of the four users is fetched from the session's user list and registered in its
            // slot. Names and avatars use separate masks, so property id 10 refreshes only a name
            // and id 2 only an avatar.
            if ((dirtyFlags & 0x1ce6c49aL) != 0L) {
                List<User> userList;
                if (session != null) {
                    userList = session.getUserList();
                } else {
                    userList = null;
                }
                if ((dirtyFlags & 0x1020c012L) != 0L) {
                    User user;
                    if (userList != null) {
                        user = getFromList(userList, 1);
                    } else {
                        user = null;
                    }
                    updateRegistration(1, user);
                    // A missing user, whether the index is past the end or the list is null, gives
                    // a null avatar and name.
                    user1Avatar = (dirtyFlags & 0x10208012L) != 0L && user != null ? user.getAvatar() : null;
                    if ((dirtyFlags & 0x10204012L) != 0L && user != null) {
                        user1Name = user.getName();
                    } else {
                        user1Name = null;
                    }
                } else {
                    user1Avatar = null;
                    user1Name = null;
                }
                if ((dirtyFlags & 0x10260018L) != 0L) {
                    User user;
                    if (userList != null) {
                        user = getFromList(userList, 2);
                    } else {
                        user = null;
                    }
                    updateRegistration(3, user);
                    if ((dirtyFlags & 0x10220018L) != 0L && user != null) {
                        user2Name = user.getName();
                    } else {
                        user2Name = null;
                    }
                    user2Avatar = (dirtyFlags & 0x10240018L) != 0L && user != null ? user.getAvatar() : null;
                } else {
                    user2Avatar = null;
                    user2Name = null;
                }
                if ((dirtyFlags & 0x10e00090L) != 0L) {
                    User user;
                    if (userList != null) {
                        user = getFromList(userList, 0);
                    } else {
                        user = null;
                    }
                    updateRegistration(7, user);
                    if ((dirtyFlags & 0x10a00090L) != 0L && user != null) {
                        user0Avatar = user.getAvatar();
                    } else {
                        user0Avatar = null;
                    }
                    user0Name = (dirtyFlags & 0x10600090L) != 0L && user != null ? user.getName() : null;
                } else {
                    user0Name = null;
                    user0Avatar = null;
                }
                if ((dirtyFlags & 0x1c200410L) != 0L) {
                    User user;
                    if (userList != null) {
                        user = getFromList(userList, 3);
                    } else {
                        user = null;
                    }
                    updateRegistration(10, user);
                    if ((dirtyFlags & 0x14200410L) != 0L && user != null) {
                        user3Name = user.getName();
                    } else {
                        user3Name = null;
                    }
                    if ((dirtyFlags & 0x18200410L) != 0L && user != null) {
                        user3Avatar = user.getAvatar();
                    } else {
                        user3Avatar = null;
                    }
                } else {
                    user3Name = null;
                    user3Avatar = null;
                }
                // Example: 3 users gives the third-user views VISIBLE (0), its spacer INVISIBLE
                // (4), and the fourth-user views and spacer GONE (8). With 2 users all four are
                // GONE.
                long userCountDirty = dirtyFlags & 0x10200010L;
                if (userCountDirty != 0L) {
                    int userCount;
                    if (userList != null) {
                        userCount = userList.size();
                    } else {
                        userCount = 0;
                    }
                    int hasFourthUser;
                    if (userCount > 3) {
                        hasFourthUser = 1;
                    } else {
                        hasFourthUser = 0;
                    }
                    if (userCount > 2) {
                        hasThirdUser = 1;
                    } else {
                        hasThirdUser = 0;
                    }
                    // Branch bits only. 0x1000000000, set in the third-user branch, is what the
                    // background step below tests.
                    if (userCountDirty != 0L) {
                        long flagsWithFirst;
                        long extraFlag;
                        if (hasFourthUser != 0) {
                            flagsWithFirst = dirtyFlags | 0x100000000000L;
                            extraFlag = 281474976710656L;
                        } else {
                            flagsWithFirst = dirtyFlags | 0x80000000000L;
                            extraFlag = 140737488355328L;
                        }
                        dirtyFlags = flagsWithFirst | extraFlag;
                    }
                    if ((dirtyFlags & 0x10200010L) != 0L) {
                        long flagsWithFirst;
                        long extraFlag;
                        if (hasThirdUser != 0) {
                            flagsWithFirst = dirtyFlags | 0x400000000L | 0x1000000000L;
                            extraFlag = 274877906944L;
                        } else {
                            flagsWithFirst = dirtyFlags | 0x200000000L | 0x800000000L;
                            extraFlag = 137438953472L;
                        }
                        dirtyFlags = flagsWithFirst | extraFlag;
                    }
                    fourthUserVisibility = hasFourthUser != 0 ? 0 : 8;
                    fourthUserSpacerVisibility = hasFourthUser != 0 ? 4 : 8;
                    thirdUserVisibility = hasThirdUser != 0 ? 0 : 8;
                    thirdUserSpacerVisibility = hasThirdUser != 0 ? 4 : 8;
                } else {
                    thirdUserVisibility = 0;
                    thirdUserSpacerVisibility = 0;
                    fourthUserSpacerVisibility = 0;
                    hasThirdUser = 0;
                    fourthUserVisibility = 0;
                }
            } else {
                thirdUserVisibility = 0;
                thirdUserSpacerVisibility = 0;
                fourthUserSpacerVisibility = 0;
                user0Avatar = null;
                user1Avatar = null;
                user2Avatar = null;
                user3Avatar = null;
                user0Name = null;
                user1Name = null;
                user2Name = null;
                user3Name = null;
                fourthUserVisibility = 0;
                hasThirdUser = 0;
            }
        } else {
            thirdUserVisibility = 0;
            timeText = null;
            thirdUserSpacerVisibility = 0;
            fourthUserVisibility = 0;
            liveVisibility = 0;
            dateText = null;
            fourthUserSpacerVisibility = 0;
            finishedVisibility = 0;
            user0Avatar = null;
            infoTransitionName = null;
            timeTransitionName = null;
            isLive = false;
            hasThirdUser = 0;
            locationTransitionName = null;
            user4TransitionName = null;
            user3TransitionName = null;
            user2TransitionName = null;
            user1TransitionName = null;
            recordsCountTransitionName = null;
            user1Avatar = null;
            user2Avatar = null;
            user3Avatar = null;
            note = null;
            user0Name = null;
            user1Name = null;
            user2Name = null;
            user3Name = null;
            player0ScoreText = null;
            player1ScoreText = null;
            player2ScoreText = null;
            player3ScoreText = null;
            address = null;
            noteVisibility = 0;
        }
        boolean showBackground;
        // Runs only when the third-user branch set 0x1000000000 on this pass. On a pass driven
        // only by property 27 the session block did not run and isLive holds its default, so it is
        // read again here.
        if ((dirtyFlags & 0x1000000000L) != 0L) {
            if (session != null) {
                isLive = session.get_isLive();
            }
            if ((dirtyFlags & 0x10000010L) != 0L) {
                if (isLive) {
                    dirtyFlags = dirtyFlags | 0x40000000L | 0x40000000000L;
                } else {
                    dirtyFlags = dirtyFlags | 0x20000000L | 0x20000000000L;
                }
            }
            showBackground = !isLive;
        } else {
            showBackground = false;
        }
        long backgroundDirty = dirtyFlags & 0x10200010L;
        int backgroundVisibility;
        // The background shows only with three or more users and a session that is not live.
        // Example: 3 users in a finished session gives VISIBLE; a live session or 2 users gives
        // GONE.
        if (backgroundDirty != 0L) {
            if (hasThirdUser == 0) {
                showBackground = false;
            }
            if (backgroundDirty != 0L) {
                dirtyFlags |= showBackground ? 4294967296L : 2147483648L;
            }
            backgroundVisibility = showBackground ? 0 : 8;
        } else {
            backgroundVisibility = 0;
        }
        // The listener is attached only on full invalidation; the same instance is reused each
        // time.
        if ((dirtyFlags & 0x10000000L) != 0L) {
            this.mAvatarImage.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 0x10000840L) != 0L) {
            this.mEmptyLayout.setVisible(noRecords);
            ImageUtils.setData(this.mRecyclerView, records);
            TextViewBindingAdapter.setText(this.mSubtitleText, recordCountText);
            this.mInfoCard.setVisibility(infoCardVisibility);
        }
        // The third and fourth users each get one visibility for their avatar, name text and score
        // text, so each user's views appear and disappear together.
        if ((dirtyFlags & 0x10200010L) != 0L) {
            this.mBackgroundImage.setVisibility(backgroundVisibility);
            this.mBottomLeftImage.setVisibility(thirdUserVisibility);
            this.mBottomRightImage.setVisibility(fourthUserVisibility);
            this.mDividerView.setVisibility(thirdUserSpacerVisibility);
            this.mSpacerView.setVisibility(fourthUserSpacerVisibility);
            this.mRankText.setVisibility(thirdUserVisibility);
            this.mDateText.setVisibility(fourthUserVisibility);
            this.playerScore2Text.setVisibility(thirdUserVisibility);
            this.playerScore3Text.setVisibility(fourthUserVisibility);
        }
        if ((dirtyFlags & 0x10000010L) != 0L) {
            this.mCoverImage.setVisibility(finishedVisibility);
            this.mIconImage.setVisibility(finishedVisibility);
            TextViewBindingAdapter.setText(this.mTitleText, dateText);
            this.mCenterImage.setVisibility(liveVisibility);
            TextViewBindingAdapter.setText(this.mDetailText, timeText);
            // setTransitionName exists from API 21, so older devices skip the transition names.
            if (ViewDataBinding.getBuildSdkInt() >= 21) {
                this.mSubtitleText.setTransitionName(recordsCountTransitionName);
                this.mTopLeftImage.setTransitionName(user1TransitionName);
                this.mTopRightImage.setTransitionName(user2TransitionName);
                this.mBottomLeftImage.setTransitionName(user3TransitionName);
                this.mBottomRightImage.setTransitionName(user4TransitionName);
                this.mLabelText.setTransitionName(locationTransitionName);
                this.mDetailText.setTransitionName(timeTransitionName);
                this.mFooterText.setTransitionName(infoTransitionName);
            }
        }
        // Each avatar reloads under its own mask: the user's slot bit, its property-2 bit, the
        // user-list bits or a full invalidation.
        if ((dirtyFlags & 0x10a00090L) != 0L) {
            ImageUtils.loadImage((com.google.android.material.imageview.ShapeableImageView) this.mTopLeftImage, user0Avatar);
        }
        if ((dirtyFlags & 0x10208012L) != 0L) {
            ImageUtils.loadImage(this.mTopRightImage, user1Avatar);
        }
        if ((0x10240018L & dirtyFlags) != 0L) {
            ImageUtils.loadImage(this.mBottomLeftImage, user2Avatar);
        }
        if ((0x18200410L & dirtyFlags) != 0L) {
            ImageUtils.loadImage(this.mBottomRightImage, user3Avatar);
        }
        // The note icon and text share one visibility, so they hide together when the note is
        // empty.
        if ((dirtyFlags & 0x10080010L) != 0L) {
            this.mShapeableImage.setVisibility(noteVisibility);
            TextViewBindingAdapter.setText(this.mFooterText, note);
            this.mFooterText.setVisibility(noteVisibility);
        }
        if ((0x10600090L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(this.mNameText, user0Name);
        }
        if ((0x10204012L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(this.mScoreText, user1Name);
        }
        if ((0x10220018L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(this.mRankText, user2Name);
        }
        if ((0x14200410L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(this.mDateText, user3Name);
        }
        // Each score text is written under the mask of the player position it shows.
        if ((0x12000210L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(this.playerScore0Text, player0ScoreText);
        }
        if ((dirtyFlags & 0x10010014L) != 0L) {
            TextViewBindingAdapter.setText(this.playerScore1Text, player1ScoreText);
        }
        if ((dirtyFlags & 0x10002011L) != 0L) {
            TextViewBindingAdapter.setText(this.playerScore2Text, player2ScoreText);
        }
        if ((dirtyFlags & 0x11000110L) != 0L) {
            TextViewBindingAdapter.setText(this.playerScore3Text, player3ScoreText);
        }
        if ((dirtyFlags & 0x10100010L) != 0L) {
            TextViewBindingAdapter.setText(this.mLabelText, address);
        }
        // Runs the included layout's pending bindings in this same pass, after its visible flag
        // has been set.
        executeBindingsOn(mEmptyLayout);
    }

    @Override
    public final void onItemClick(int position, View view) {
        BaseFragment callback = mFragment;
        if (callback != null) {
            callback.navigateUp();
        }
    }
    // Sets a layout variable by its BR id; returns false for an id this layout does not have.
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (com.lorbelix.card.records.BR.viewModel == variableId) {
            setViewModel((com.lorbelix.card.records.view.activity.main.MainViewModel) variable);
        }
        else if (com.lorbelix.card.records.BR.session == variableId) {
            setSession((com.lorbelix.card.records.models.Session) variable);
        }
        else if (com.lorbelix.card.records.BR.fragment == variableId) {
            setFragment((com.lorbelix.card.records.view.fragment.detail.DetailFragment) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(com.lorbelix.card.records.view.activity.main.MainViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x800L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    @Override
    public void setSession(com.lorbelix.card.records.models.Session session) {
        updateRegistration(4, session);
        this.mSession = session;
        synchronized(this) {
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }
    @Override
    public void setFragment(com.lorbelix.card.records.view.fragment.detail.DetailFragment Fragment) {
        this.mFragment = Fragment;
        synchronized(this) {
            dirtyFlags |= 0x1000L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
}
