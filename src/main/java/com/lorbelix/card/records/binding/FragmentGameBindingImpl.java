/*
 * Keeps the game screen's views in step with a MainViewModel: elapsed time, the record list and
 * its count, per-player scores, and the names, avatars and visibility of the players at indices 0
 * to 3 of the current session's user list. Each observed LiveData, the session and each of those
 * four users holds a local field id from 0 to 8. A change notification enters onFieldChange, which
 * routes it to a handler that sets one bit in mDirtyFlags, and requestRebind later runs
 * executeBindings. executeBindings takes and clears the bits under the lock, re-reads only the
 * values whose masks match, re-registers observers, and writes only the views whose inputs
 * changed. setViewModel and invalidateAll also set bits, and the constructor ends with
 * invalidateAll so the first pass binds everything.
 */
package com.lorbelix.card.records.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.imageview.ShapeableImageView;
import com.lorbelix.card.records.R;
import com.lorbelix.card.records.models.Record;
import com.lorbelix.card.records.models.Session;
import com.lorbelix.card.records.models.User;
import com.lorbelix.card.records.util.DateUtils;
import com.lorbelix.card.records.image.ImageUtils;
import com.lorbelix.card.records.view.activity.main.MainViewModel;
import com.lorbelix.card.records.view.fragment.game.GameFragment;

import java.util.List;

public class FragmentGameBindingImpl
extends FragmentGameBinding {
    /**
     * No included layouts, so mapBindings has none to resolve.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the ids of views that have no binding expression to their slots 20 to 36 in the
     * bindings array, so mapBindings finds them by id instead of by tag.
     */
    private static final SparseIntArray sViewsWithIds;
    /**
     * Inputs awaiting re-evaluation: 0x1 time, 0x2/0x8/0x40/0x100 the fourth/first/second/third
     * user as a whole, 0x4 records, 0x10 session object, 0x20 scores, 0x80 session LiveData, 0x200
     * view model, 0x800/0x2000/0x10000/0x40000 a user's property 10 (name),
     * 0x1000/0x4000/0x20000/0x80000 property 2 (avatar), 0x8000 session property 27, 0x100000
     * invalidate-all. Every read and write goes through synchronized(this).
     */
    private long mDirtyFlags;
    /**
     * Bound views not passed to the superclass constructor; they come from slots 0, 1, 3 and 9 to
     * 12.
     */
    private final ConstraintLayout rootLayout;
    private final MotionLayout motionLayout;
    private final TextView textCountFour;
    private final TextView textCountOne;
    private final TextView textCountThree;
    private final TextView textCountTwo;
    private final TextView textDate;

    static {
        SparseIntArray sparseIntArray;
        // Filled once per class load; each slot number must match the index cast in the private
        // constructor, e.g. game_btn_note at 20 becomes the MaterialButton bindings[20].
        sViewsWithIds = sparseIntArray = new SparseIntArray();
        sparseIntArray.put(R.id.game_btn_note, 20);
        FragmentGameBindingImpl.sViewsWithIds.put(R.id.game_btn_finish, 21);
        FragmentGameBindingImpl.sViewsWithIds.put(R.id.textView, 22);
        FragmentGameBindingImpl.sViewsWithIds.put(R.id.session_frag_header, 23);
        FragmentGameBindingImpl.sViewsWithIds.put(R.id.session_frag_divider, 24);
        FragmentGameBindingImpl.sViewsWithIds.put(R.id.frag_game_card_result, 25);
        FragmentGameBindingImpl.sViewsWithIds.put(R.id.txtHeader, 26);
        FragmentGameBindingImpl.sViewsWithIds.put(R.id.frag_game_layout_users, 27);
        FragmentGameBindingImpl.sViewsWithIds.put(R.id.frag_game_shadow_1, 28);
        FragmentGameBindingImpl.sViewsWithIds.put(R.id.frag_game_view_1, 29);
        FragmentGameBindingImpl.sViewsWithIds.put(R.id.frag_game_shadow_2, 30);
        FragmentGameBindingImpl.sViewsWithIds.put(R.id.frag_game_shadow_3, 31);
        FragmentGameBindingImpl.sViewsWithIds.put(R.id.frag_game_shadow_4, 32);
        FragmentGameBindingImpl.sViewsWithIds.put(R.id.game_img_medal_1, 33);
        FragmentGameBindingImpl.sViewsWithIds.put(R.id.game_img_medal_2, 34);
        FragmentGameBindingImpl.sViewsWithIds.put(R.id.game_img_medal_3, 35);
        FragmentGameBindingImpl.sViewsWithIds.put(R.id.game_img_medal_4, 36);
    }

    public FragmentGameBindingImpl(DataBindingComponent bindingComponent, View view) {
        // 37 is the slot count: 0 to 19 for tagged bound views plus 20 to 36 for the id-only views
        // above.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 37, sIncludes, sViewsWithIds));
    }

    private FragmentGameBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // 9 is the number of observed local fields, matching ids 0 to 8 used by onFieldChange and
        // the registration calls; each cast index must match that view's slot, e.g. bindings[25]
        // is the card registered as frag_game_card_result.
        super(bindingComponent, view, 9, (MaterialCardView)bindings[25], (ShapeableImageView)bindings[13], (ShapeableImageView)bindings[14], (ShapeableImageView)bindings[16], (ShapeableImageView)bindings[18], (ConstraintLayout)bindings[27], (RecyclerView)bindings[2], (View)bindings[28], (View)bindings[30], (View)bindings[31], (View)bindings[32], (View)bindings[29], (View)bindings[15], (View)bindings[17], (MaterialButton)bindings[21], (MaterialButton)bindings[20], (ImageView)bindings[33], (ImageView)bindings[34], (ImageView)bindings[35], (ImageView)bindings[36], (TextView)bindings[8], (TextView)bindings[4], (TextView)bindings[5], (TextView)bindings[6], (TextView)bindings[7], (ExtendedFloatingActionButton)bindings[19], (View)bindings[24], (MaterialCardView)bindings[23], (MaterialCardView)bindings[22], (TextView)bindings[26]);
        // Set to all ones here, but invalidateAll at the end replaces it with 0x100000.
        this.mDirtyFlags = -1;
        // Clearing the tags that inflation used to locate bound views frees each view's tag for
        // other use.
        this.mTopAvatar.setTag(null);
        this.mSecondAvatar.setTag(null);
        this.mThirdAvatar.setTag(null);
        this.mFourthAvatar.setTag(null);
        this.mRecyclerView.setTag(null);
        this.mFirstDivider.setTag(null);
        this.mSecondDivider.setTag(null);
        this.mTitleText.setTag(null);
        this.mSubtitleText.setTag(null);
        this.mHintText.setTag(null);
        this.mRankText.setTag(null);
        this.mStatusText.setTag(null);
        this.rootLayout = (ConstraintLayout)bindings[0];
        this.rootLayout.setTag(null);
        this.motionLayout = (MotionLayout)bindings[1];
        this.motionLayout.setTag(null);
        this.textCountOne = (TextView)bindings[10];
        this.textCountOne.setTag(null);
        this.textCountTwo = (TextView)bindings[11];
        this.textCountTwo.setTag(null);
        this.textCountThree = (TextView)bindings[12];
        this.textCountThree.setTag(null);
        this.textDate = (TextView)bindings[3];
        this.textDate.setTag(null);
        this.textCountFour = (TextView)bindings[9];
        this.textCountFour.setTag(null);
        this.mFabAdd.setTag(null);
        // Links the root view to this binding so the binding can be looked up from the view later.
        this.setRootTag(view);
        // Runs last so every field is assigned before the first pass is scheduled.
        this.invalidateAll();
    }

    /**
     * Only id 0, a whole-value change, counts for this LiveData: it sets the scores bit 0x20 and
     * returns true so a rebind is scheduled; any other id is declined with false.
     */
    private boolean onChangeRankLiveData(MutableLiveData<List<Integer>> liveData, int n) {
        if (n != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 32L;
        }
        return true;
    }

    /**
     * Id 0 sets the records bit 0x4, which drives the RecyclerView data and the count text.
     */
    private boolean onChangeRecordsLiveData(MutableLiveData<List<Record>> liveData, int n) {
        if (n != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 4L;
        }
        return true;
    }

    /**
     * Id 0 sets 0x10, so everything derived from the session is re-read; id 27 sets 0x8000, which
     * feeds the user lookups and the player count but not the FAB or motion layout visibility.
     */
    private boolean onChangeSession(Session session, int n) {
        if (n == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 16L;
            }
            return true;
        }
        if (n != 27) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 32768L;
        }
        return true;
    }

    /**
     * Same split as onChangeSession but with 0x80 for id 0; both share 0x8000, so property 27 from
     * either source triggers the same work.
     */
    private boolean onChangeSessionLiveData(MutableLiveData<Session> liveData, int n) {
        if (n == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 128L;
            }
            return true;
        }
        if (n != 27) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 32768L;
        }
        return true;
    }

    /**
     * Id 0 sets 0x1, which recomputes only the time text.
     */
    private boolean onChangeTimeLiveData(MutableLiveData<Long> liveData, int n) {
        if (n != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        return true;
    }

    /**
     * Id 0 sets 0x2 for all fourth-user values; id 10 sets 0x800, which recomputes only the fourth
     * name; id 2 sets 0x1000, which recomputes only the fourth avatar; other ids are ignored.
     */
    private boolean onChangeUserFour(User user, int n) {
        if (n != 0) {
            if (n != 10) {
                if (n != 2) return false;
                synchronized (this) {
                    this.mDirtyFlags |= 4096L;
                }
                return true;
            }
            synchronized (this) {
                this.mDirtyFlags |= 2048L;
            }
            return true;
        }
        synchronized (this) {
            this.mDirtyFlags |= 2L;
        }
        return true;
    }

    /**
     * Same scheme for the first user: 0x8, 0x2000 for the name, 0x4000 for the avatar.
     */
    private boolean onChangeUserOne(User user, int n) {
        if (n != 0) {
            if (n != 10) {
                if (n != 2) return false;
                synchronized (this) {
                    this.mDirtyFlags |= 16384L;
                }
                return true;
            }
            synchronized (this) {
                this.mDirtyFlags |= 8192L;
            }
            return true;
        }
        synchronized (this) {
            this.mDirtyFlags |= 8L;
        }
        return true;
    }

    /**
     * Same scheme for the third user: 0x100, 0x40000 for the name, 0x80000 for the avatar.
     */
    private boolean onChangeUserThree(User user, int n) {
        if (n != 0) {
            if (n != 10) {
                if (n != 2) return false;
                synchronized (this) {
                    this.mDirtyFlags |= 524288L;
                }
                return true;
            }
            synchronized (this) {
                this.mDirtyFlags |= 262144L;
            }
            return true;
        }
        synchronized (this) {
            this.mDirtyFlags |= 256L;
        }
        return true;
    }

    /**
     * Same scheme for the second user: 0x40, 0x10000 for the name, 0x20000 for the avatar.
     */
    private boolean onChangeUserTwo(User user, int n) {
        if (n != 0) {
            if (n != 10) {
                if (n != 2) return false;
                synchronized (this) {
                    this.mDirtyFlags |= 131072L;
                }
                return true;
            }
            synchronized (this) {
                this.mDirtyFlags |= 65536L;
            }
            return true;
        }
        synchronized (this) {
            this.mDirtyFlags |= 64L;
        }
        return true;
    }

    /**
     * n is the local field id set by the registration calls in executeBindings (0 time, 1 fourth
     * user, 2 records, 3 first user, 4 session, 5 scores, 6 second user, 7 session LiveData, 8
     * third user) and n2 is the property id; an unknown n returns false.
     */
    @Override
    protected boolean onFieldChange(int n, Object object, int n2) {
        switch (n) {
            default: {
                return false;
            }
            case 8: {
                return this.onChangeUserThree((User)object, n2);
            }
            case 7: {
                return this.onChangeSessionLiveData((MutableLiveData)object, n2);
            }
            case 6: {
                return this.onChangeUserTwo((User)object, n2);
            }
            case 5: {
                return this.onChangeRankLiveData((MutableLiveData)object, n2);
            }
            case 4: {
                return this.onChangeSession((Session)object, n2);
            }
            case 3: {
                return this.onChangeUserOne((User)object, n2);
            }
            case 2: {
                return this.onChangeRecordsLiveData((MutableLiveData)object, n2);
            }
            case 1: {
                return this.onChangeUserFour((User)object, n2);
            }
            // Case 0 leaves the switch and falls to the time handler below.
            case 0: 
        }
        return this.onChangeTimeLiveData((MutableLiveData)object, n2);
    }

    /**
     * Runs on the rebind request; the local dirtyFlags decides which values are recomputed and
     * which views are written, and any view whose mask did not match keeps its current content.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Snapshot and clear in one locked step: a notification arriving while views update
            // sets a new bit and causes another pass instead of being wiped.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // A null view model yields null LiveData everywhere, so texts become null or zero counts
        // and all observers are unregistered.
        MainViewModel viewModel = this.mViewModel;
        String secondAvatar;
        int fourthUserVisibility;
        int fourthSpacerVisibility;
        String timeText;
        String fourthRankText;
        String firstRankText;
        String secondRankText;
        String thirdAvatar;
        String thirdRankText;
        int fabVisibility;
        int motionVisibility;
        int thirdSpacerVisibility;
        String fourthName;
        String firstName;
        String fourthAvatar;
        String secondName;
        String recordCountText;
        List records;
        String firstAvatar;
        int thirdUserVisibility;
        String thirdName;
        // Each dirty bit selects the binding expressions that have to be evaluated again.
        if ((dirtyFlags & 0x1ffbffL) != 0L) {
            // 0x100201 is time, view model and invalidate-all.
            if ((dirtyFlags & 0x100201L) != 0L) {
                LiveData timeLiveData;
                if (viewModel != null) {
                    timeLiveData = viewModel.getElapsedSeconds();
                } else {
                    timeLiveData = null;
                }
                // Re-registering on each pass follows a replaced LiveData instance and drops the
                // previous one; null unregisters slot 0.
                this.updateLiveDataRegistration(0, timeLiveData);
                timeText = DateUtils.formatDuration(timeLiveData != null ? (Long) timeLiveData.getValue() : null);
            } else {
                timeText = null;
            }
            if ((dirtyFlags & 0x100204L) != 0L) {
                LiveData recordsLiveData;
                if (viewModel != null) {
                    recordsLiveData = viewModel.getRecordList();
                } else {
                    recordsLiveData = null;
                }
                this.updateLiveDataRegistration(2, recordsLiveData);
                if (recordsLiveData != null) {
                    records = (List) recordsLiveData.getValue();
                } else {
                    records = null;
                }
                // E.g. 12 records gives "12" followed by the fixed suffix; a null list or null
                // LiveData gives a count of 0.
                recordCountText = (records != null ? records.size() : 0) + " v\u00e1n";
            } else {
                records = null;
                recordCountText = null;
            }
            // 0x100220 is scores, view model and invalidate-all.
            if ((dirtyFlags & 0x100220L) != 0L) {
                LiveData ranksLiveData;
                if (viewModel != null) {
                    ranksLiveData = viewModel.getScores();
                } else {
                    ranksLiveData = null;
                }
                this.updateLiveDataRegistration(5, ranksLiveData);
                List ranks;
                if (ranksLiveData != null) {
                    ranks = (List) ranksLiveData.getValue();
                } else {
                    ranks = null;
                }
                Integer firstRank;
                Integer secondRank;
                Integer thirdRank;
                Integer fourthRank;
                if (ranks != null) {
                    // getFromList returns null past the end, so scores [7, 4] give null for
                    // indices 2 and 3; safeUnbox maps null to 0, producing "7", "4", "0", "0".
                    firstRank = (Integer) ViewDataBinding.getFromList(ranks, 0);
                    secondRank = (Integer) ViewDataBinding.getFromList(ranks, 1);
                    thirdRank = (Integer) ViewDataBinding.getFromList(ranks, 2);
                    fourthRank = (Integer) ViewDataBinding.getFromList(ranks, 3);
                } else {
                    fourthRank = null;
                    firstRank = null;
                    secondRank = null;
                    thirdRank = null;
                }
                int firstRankValue = ViewDataBinding.safeUnbox(firstRank);
                int secondRankValue = ViewDataBinding.safeUnbox(secondRank);
                int thirdRankValue = ViewDataBinding.safeUnbox(thirdRank);
                int fourthRankValue = ViewDataBinding.safeUnbox(fourthRank);
                firstRankText = String.valueOf(firstRankValue);
                secondRankText = String.valueOf(secondRankValue);
                thirdRankText = String.valueOf(thirdRankValue);
                fourthRankText = String.valueOf(fourthRankValue);
            } else {
                fourthRankText = null;
                firstRankText = null;
                secondRankText = null;
                thirdRankText = null;
            }
            // 0x1ffbda covers every bit tied to the session or any user.
            if ((dirtyFlags & 0x1ffbdaL) != 0L) {
                LiveData sessionLiveData;
                if (viewModel != null) {
                    sessionLiveData = viewModel.getCurrentSession();
                } else {
                    sessionLiveData = null;
                }
                this.updateLiveDataRegistration(7, sessionLiveData);
                Session session;
                if (sessionLiveData != null) {
                    session = (Session) sessionLiveData.getValue();
                } else {
                    session = null;
                }
                // Registers slot 4 on the session value itself so its property changes reach
                // onChangeSession; a null session unregisters it.
                this.updateRegistration(4, session);
                // 0x100290 is invalidate-all, view model, session LiveData and session object;
                // 0x8000 is not included, so property 27 alone does not change these visibilities.
                long sessionFlags = dirtyFlags & 0x100290L;
                if (sessionFlags != 0L) {
                    boolean hasSession = session != null;
                    boolean noSession = session == null;
                    if (sessionFlags != 0L) {
                        dirtyFlags |= hasSession ? 0x4000000L : 0x2000000L;
                    }
                    if ((dirtyFlags & 0x100290L) != 0L) {
                        dirtyFlags |= noSession ? 0x400000L : 0x200000L;
                    }
                    // With a session the floating action button is GONE (8) and the motion layout
                    // VISIBLE (0); without one it is the reverse.
                    if (hasSession) {
                        fabVisibility = 8;
                    } else {
                        fabVisibility = 0;
                    }
                    if (noSession) {
                        motionVisibility = 8;
                    } else {
                        motionVisibility = 0;
                    }
                } else {
                    // Placeholders only: the write of these two visibilities uses the same mask,
                    // so they are not applied.
                    fabVisibility = 0;
                    motionVisibility = 0;
                }
                List<User> userList;
                if (session != null) {
                    userList = session.getUserList();
                } else {
                    userList = null;
                }
                // 0x109a92 is the union of the name mask 0x108a92 and the avatar mask 0x109292 for
                // the user at index 3.
                if ((dirtyFlags & 0x109a92L) != 0L) {
                    User user;
                    if (userList != null) {
                        user = ViewDataBinding.getFromList(userList, 3);
                    } else {
                        user = null;
                    }
                    // Registering slot 1 on whichever user now sits at index 3 moves observation
                    // when the list changes; fewer than four users gives null, which unregisters
                    // it.
                    this.updateRegistration(1, user);
                    // The name mask leaves out the avatar bit 0x1000, so an avatar-only change
                    // does not recompute the name, and vice versa.
                    if ((dirtyFlags & 0x108a92L) != 0L && user != null) {
                        fourthName = user.getName();
                    } else {
                        fourthName = null;
                    }
                    if ((dirtyFlags & 0x109292L) != 0L && user != null) {
                        fourthAvatar = user.getAvatar();
                    } else {
                        fourthAvatar = null;
                    }
                } else {
                    fourthAvatar = null;
                    fourthName = null;
                }
                // Same steps for index 0, observed in slot 3.
                if ((dirtyFlags & 0x10e298L) != 0L) {
                    User user;
                    if (userList != null) {
                        user = ViewDataBinding.getFromList(userList, 0);
                    } else {
                        user = null;
                    }
                    this.updateRegistration(3, user);
                    if ((dirtyFlags & 0x10a298L) != 0L && user != null) {
                        firstName = user.getName();
                    } else {
                        firstName = null;
                    }
                    if ((dirtyFlags & 0x10c298L) != 0L && user != null) {
                        firstAvatar = user.getAvatar();
                    } else {
                        firstAvatar = null;
                    }
                } else {
                    firstAvatar = null;
                    firstName = null;
                }
                // Same steps for index 1, observed in slot 6.
                if ((dirtyFlags & 0x1382d0L) != 0L) {
                    User user;
                    if (userList != null) {
                        user = ViewDataBinding.getFromList(userList, 1);
                    } else {
                        user = null;
                    }
                    this.updateRegistration(6, user);
                    if ((dirtyFlags & 0x1182d0L) != 0L && user != null) {
                        secondName = user.getName();
                    } else {
                        secondName = null;
                    }
                    if ((dirtyFlags & 0x1282d0L) != 0L && user != null) {
                        secondAvatar = user.getAvatar();
                    } else {
                        secondAvatar = null;
                    }
                } else {
                    secondName = null;
                    secondAvatar = null;
                }
                // Same steps for index 2, observed in slot 8.
                if ((dirtyFlags & 0x1c8390L) != 0L) {
                    User user;
                    if (userList != null) {
                        user = ViewDataBinding.getFromList(userList, 2);
                    } else {
                        user = null;
                    }
                    this.updateRegistration(8, user);
                    if ((dirtyFlags & 0x148390L) != 0L && user != null) {
                        thirdName = user.getName();
                    } else {
                        thirdName = null;
                    }
                    if ((dirtyFlags & 0x188390L) != 0L && user != null) {
                        thirdAvatar = user.getAvatar();
                    } else {
                        thirdAvatar = null;
                    }
                } else {
                    thirdAvatar = null;
                    thirdName = null;
                }
                // 0x108290 includes 0x8000, so a property 27 change re-counts the users.
                long sizeFlags = dirtyFlags & 0x108290L;
                if (sizeFlags != 0L) {
                    int size;
                    if (userList != null) {
                        size = userList.size();
                    } else {
                        size = 0;
                    }
                    // E.g. size 3: third slot VISIBLE, first divider INVISIBLE, fourth slot and
                    // second divider GONE; size 0 or a null list hides both slots and both
                    // dividers.
                    boolean hasFourthUser = size > 3;
                    boolean hasThirdUser = size > 2;
                    if (sizeFlags != 0L) {
                        dirtyFlags |= hasFourthUser ? 0x1000000L | 0x10000000L : 0x800000L | 0x8000000L;
                    }
                    if ((dirtyFlags & 0x108290L) != 0L) {
                        dirtyFlags |= hasThirdUser ? 0x40000000L | 0x100000000L : 0x20000000L | 0x80000000L;
                    }
                    // An INVISIBLE (4) divider keeps its space and a GONE (8) one removes it.
                    fourthSpacerVisibility = hasFourthUser ? 4 : 8;
                    if (hasFourthUser) {
                        fourthUserVisibility = 0;
                    } else {
                        fourthUserVisibility = 8;
                    }
                    thirdUserVisibility = hasThirdUser ? 0 : 8;
                    thirdSpacerVisibility = hasThirdUser ? 4 : 8;
                } else {
                    // Placeholders: the visibility writes below use the same mask, so they are not
                    // applied.
                    thirdSpacerVisibility = 0;
                    fourthUserVisibility = 0;
                    fourthSpacerVisibility = 0;
                    thirdUserVisibility = 0;
                }
            } else {
                // No session-related bit is set; every setter for these values is guarded by a
                // mask that did not match.
                thirdSpacerVisibility = 0;
                fourthUserVisibility = 0;
                fourthSpacerVisibility = 0;
                thirdName = null;
                secondName = null;
                thirdAvatar = null;
                fourthAvatar = null;
                thirdUserVisibility = 0;
                secondAvatar = null;
                firstName = null;
                fabVisibility = 0;
                motionVisibility = 0;
                fourthName = null;
                firstAvatar = null;
            }
        } else {
            // Nothing relevant is dirty, so no view below is written.
            thirdSpacerVisibility = 0;
            fourthUserVisibility = 0;
            fourthSpacerVisibility = 0;
            thirdName = null;
            secondName = null;
            thirdAvatar = null;
            fourthAvatar = null;
            thirdUserVisibility = 0;
            firstAvatar = null;
            records = null;
            recordCountText = null;
            secondAvatar = null;
            firstName = null;
            fabVisibility = 0;
            motionVisibility = 0;
            fourthName = null;
            secondRankText = null;
            thirdRankText = null;
            fourthRankText = null;
            firstRankText = null;
            timeText = null;
        }
        // Each write uses the same mask as its value, so a view changes only when its inputs did;
        // a null avatar is still passed to ImageUtils.loadImage.
        if ((dirtyFlags & 0x10c298L) != 0L) {
            ImageUtils.loadImage(this.mTopAvatar, firstAvatar);
        }
        if ((dirtyFlags & 0x1282d0L) != 0L) {
            ImageUtils.loadImage(this.mSecondAvatar, secondAvatar);
        }
        if ((dirtyFlags & 0x188390L) != 0L) {
            ImageUtils.loadImage(this.mThirdAvatar, thirdAvatar);
        }
        // The third-slot visibility goes to mThirdAvatar, mRankText and textCountTwo, the
        // fourth-slot one to mFourthAvatar, mStatusText and textCountThree, and the dividers get
        // the spacer values.
        if ((dirtyFlags & 0x108290L) != 0L) {
            this.mThirdAvatar.setVisibility(thirdUserVisibility);
            this.mFourthAvatar.setVisibility(fourthUserVisibility);
            this.mFirstDivider.setVisibility(thirdSpacerVisibility);
            this.mSecondDivider.setVisibility(fourthSpacerVisibility);
            this.mRankText.setVisibility(thirdUserVisibility);
            this.mStatusText.setVisibility(fourthUserVisibility);
            this.textCountTwo.setVisibility(thirdUserVisibility);
            this.textCountThree.setVisibility(fourthUserVisibility);
        }
        if ((dirtyFlags & 0x109292L) != 0L) {
            ImageUtils.loadImage(this.mFourthAvatar, fourthAvatar);
        }
        if ((dirtyFlags & 0x100204L) != 0L) {
            // The record list goes to the RecyclerView through ImageUtils.setData, and its count
            // text to mTitleText.
            ImageUtils.setData(this.mRecyclerView, records);
            TextViewBindingAdapter.setText(this.mTitleText, recordCountText);
        }
        // Names go to mSubtitleText (index 0), mHintText (1), mRankText (2) and mStatusText (3).
        if ((0x10a298L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(this.mSubtitleText, firstName);
        }
        if ((0x1182d0L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(this.mHintText, secondName);
        }
        if ((0x148390L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(this.mRankText, thirdName);
        }
        if ((0x108a92L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(this.mStatusText, fourthName);
        }
        if ((dirtyFlags & 0x100290L) != 0L) {
            this.motionLayout.setVisibility(motionVisibility);
            this.mFabAdd.setVisibility(fabVisibility);
        }
        // textCountFour shows score index 0, textCountOne index 1, textCountTwo index 2 and
        // textCountThree index 3.
        if ((dirtyFlags & 0x100220L) != 0L) {
            TextViewBindingAdapter.setText(this.textCountOne, secondRankText);
            TextViewBindingAdapter.setText(this.textCountTwo, thirdRankText);
            TextViewBindingAdapter.setText(this.textCountThree, fourthRankText);
            TextViewBindingAdapter.setText(this.textCountFour, firstRankText);
        }
        if ((dirtyFlags & 0x100201L) != 0L) {
            TextViewBindingAdapter.setText(this.textDate, timeText);
        }
    }

    /**
     * Replaces the bits instead of ORing: 0x100000 alone is enough because every mask contains it,
     * and requestRebind schedules the full pass.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1048576;
        }
        this.requestRebind();
    }

    /**
     * True from any change notification, setViewModel or invalidateAll until the next
     * executeBindings clears the bits.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags == 0) return false;
            return true;
        }
    }

    // Sets a layout variable by its BR id; returns false for an id this layout does not have.
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (com.lorbelix.card.records.BR.viewModel == variableId) {
            setViewModel((com.lorbelix.card.records.view.activity.main.MainViewModel) variable);
        }
        else if (com.lorbelix.card.records.BR.fragment == variableId) {
            setFragment((com.lorbelix.card.records.view.fragment.game.GameFragment) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * The field is assigned before the 0x200 bit is set; every mask includes that bit, so the next
     * pass re-reads all values from the new model and moves every observer onto its LiveData;
     * notifyPropertyChanged(9) informs listeners of this binding.
     */
    @Override
    public void setViewModel(MainViewModel mainViewModel) {
        this.mViewModel = mainViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 512L;
        }
        this.notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    public void setFragment(GameFragment gameFragment) {
    }
}
