/*
 * Fills the user session layout from a User and the MainViewModel's user history, and routes the
 * action button's click to the fragment's navigateUp. Setters and observer callbacks only set bits
 * in dirtyFlags and request a rebind. executeBindings takes and clears those bits under the lock
 * and, for each view, tests a mask of the bits that view depends on. Bit 1 is the history
 * LiveData, 2 the whole user, 4 the included layout, 8 the view model, 16 the fragment, 32 to 1024
 * single user properties and 2048 a full invalidation; 4096 and 8192 are set during a pass to pick
 * the rank source.
 */
package com.lorbelix.card.records.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;
import com.lorbelix.card.records.R;
import com.lorbelix.card.records.ui.listener.PositionClickListener;
import com.lorbelix.card.records.models.Player;
import com.lorbelix.card.records.models.Session;
import com.lorbelix.card.records.models.User;
import com.lorbelix.card.records.base.fragment.BaseFragment;
import com.lorbelix.card.records.image.ImageUtils;
import com.lorbelix.card.records.view.activity.main.MainViewModel;
import com.lorbelix.card.records.view.fragment.user_session.UserSessionFragment;

import java.util.List;

public class FragmentUserSessionBindingImpl extends FragmentUserSessionBinding implements PositionClickListener.ItemClickListener {
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    private static final SparseIntArray sparseViewIds;
    /**
     * Built once in the constructor with this binding as its ItemClickListener; it is attached to
     * actionButton only on a pass that carries the invalidate bit 2048.
     */
    private final View.OnClickListener clickListener;
    /**
     * Starts as -1 with all bits set; the constructor's invalidateAll then replaces it with 2048.
     */
    private long dirtyFlags = -1L;
    @NonNull
    private final MotionLayout rootLayout;

    public FragmentUserSessionBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 28, includedLayouts, sparseViewIds));
    }

    static {
        // 28 slots: 0 is the root MotionLayout, 1 to 13 the bound views, 14 the included
        // layout_empty binding, and 15 to 27 views found by id that receive no bindings.
        includedLayouts = new ViewDataBinding.IncludedLayouts(28);
        includedLayouts.setIncludes(0, new String[]{"layout_empty"}, new int[]{14}, new int[]{R.layout.layout_empty});
        sparseViewIds = new SparseIntArray();
        sparseViewIds.put(R.id.frag_user_session_layout_info, 15);
        sparseViewIds.put(R.id.toolbar_txt_title, 16);
        sparseViewIds.put(R.id.frag_user_img_edit_avatar, 17);
        sparseViewIds.put(R.id.frag_user_img_edit_note, 18);
        sparseViewIds.put(R.id.frag_user_txt_match, 19);
        sparseViewIds.put(R.id.frag_user_txt_win, 20);
        sparseViewIds.put(R.id.frag_user_txt_average, 21);
        sparseViewIds.put(R.id.frag_user_card_average, 22);
        sparseViewIds.put(R.id.frag_user_txt_average_match, 23);
        sparseViewIds.put(R.id.frag_user_img_gold, 24);
        sparseViewIds.put(R.id.frag_user_img_silver, 25);
        sparseViewIds.put(R.id.frag_user_img_bronze, 26);
        sparseViewIds.put(R.id.frag_user_txt_average_record, 27);
    }

    private FragmentUserSessionBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        // Local field count 3: 0 is the history LiveData, 1 the user and 2 the included layout,
        // matching the ids that onFieldChange routes.
        super(bindingComponent, root, 3, (MaterialCardView) bindings[22], (EditText) bindings[4],
                (ShapeableImageView) bindings[2], (ImageView) bindings[26], (ImageView) bindings[17],
                (ImageView) bindings[18], (ImageView) bindings[24], (ImageView) bindings[25],
                (ConstraintLayout) bindings[15], (TextView) bindings[21],
                (TextView) bindings[23], (TextView) bindings[27], (TextView) bindings[19],
                (TextView) bindings[3], (TextView) bindings[7],
                (TextView) bindings[8], (TextView) bindings[12], (TextView) bindings[5],
                (TextView) bindings[6], (TextView) bindings[11],
                (TextView) bindings[9], (TextView) bindings[10], (TextView) bindings[20],
                (RecyclerView) bindings[13], (ImageView) bindings[1],
                (TextView) bindings[16], (LayoutEmptyBinding) bindings[14]);
        // Clearing the tags removes the markers that were used to find these views while the
        // layout was mapped.
        this.noteInput.setTag(null);
        this.avatarImage.setTag(null);
        this.nameText.setTag(null);
        this.scoreText.setTag(null);
        this.averageMatchText.setTag(null);
        this.averageRecordText.setTag(null);
        this.playerCountText.setTag(null);
        this.rankText.setTag(null);
        this.winCountText.setTag(null);
        this.secondCountText.setTag(null);
        this.thirdCountText.setTag(null);
        this.playerList.setTag(null);
        this.rootLayout = (MotionLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.actionButton.setTag(null);
        setContainedBinding(this.layoutEmpty);
        setRootTag(root);
        this.clickListener = new PositionClickListener(this, 1);
        invalidateAll();
    }

    /**
     * History LiveData changes arrive as property 0 and set bit 1, which is part of mask 0x809,
     * the mask that rebinds the list and the empty state.
     */
    private boolean onSessionsChanged(androidx.lifecycle.MutableLiveData<List<Session>> liveData,
                                      int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    // Each observed user property marks its own dirty bit.
    private boolean onUserChanged(@Nullable User user, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 2L;
            }
            return true;
        } else if (fieldId == 2) {
            synchronized (this) {
                this.dirtyFlags |= 32L;
            }
            return true;
        } else if (fieldId == 3) {
            synchronized (this) {
                this.dirtyFlags |= 64L;
            }
            return true;
        } else if (fieldId == 13) {
            synchronized (this) {
                this.dirtyFlags |= 128L;
            }
            return true;
        } else if (fieldId == 14) {
            synchronized (this) {
                this.dirtyFlags |= 256L;
            }
            return true;
        } else if (fieldId == 15) {
            synchronized (this) {
                this.dirtyFlags |= 512L;
            }
            return true;
        } else if (fieldId == 4) {
            synchronized (this) {
                this.dirtyFlags |= 1024L;
            }
            return true;
        }
        return false;
    }

    /**
     * No mask here tests bit 4; the included binding is still rebound at the end of each pass by
     * executeBindingsOn.
     */
    private boolean onEmptyLayoutChanged(LayoutEmptyBinding conditionalLayoutBinding, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return this.onSessionsChanged((androidx.lifecycle.MutableLiveData<List<Session>>) object, fieldId);
            case 1:
                return this.onUserChanged((User) object, fieldId);
            case 2:
                return this.onEmptyLayoutChanged((LayoutEmptyBinding) object, fieldId);
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.layoutEmpty.setLifecycleOwner(lifecycleOwner);
    }

    // Sets a layout variable by its BR id; returns false for an id this layout does not have.
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (com.lorbelix.card.records.BR.fragment == variableId) {
            setFragment((com.lorbelix.card.records.view.fragment.user_session.UserSessionFragment) variable);
        }
        else if (com.lorbelix.card.records.BR.viewModel == variableId) {
            setViewModel((com.lorbelix.card.records.view.activity.main.MainViewModel) variable);
        }
        else if (com.lorbelix.card.records.BR.user == variableId) {
            setUser((com.lorbelix.card.records.models.User) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setFragment(@Nullable UserSessionFragment fragment) {
        this.fragment = fragment;
        synchronized (this) {
            this.dirtyFlags |= 16L;
        }
        this.notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable MainViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            this.dirtyFlags |= 8L;
        }
        this.notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    public final void onItemClick(int position, View view) {
        BaseFragment base = fragment;
        boolean notNull = base != null;
        if (notNull) {
            base.navigateUp();
        }
    }

    @Override
    public void setUser(@Nullable User user) {
        // Observes the new user as local field 1 before storing it, so its property changes reach
        // onUserChanged; bit 2 then refreshes every view derived from the user.
        this.updateRegistration(1, user);
        this.user = user;
        synchronized (this) {
            dirtyFlags |= 2L;
        }
        this.notifyPropertyChanged(26);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Snapshot and clear under the lock, so bits set during this pass wait for the next
            // one.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        User user = this.user;
        MainViewModel viewModel = this.viewModel;
        boolean isEmpty = false;
        List<Session> sessions = null;
        boolean noTotalRank = false;
        String totalRankText = null;
        // This String shadows the playerCountText view field, which is why the view is reached as
        // this.playerCountText below.
        String playerCountText = null;
        String nameTransition = null;
        String noteTransition = null;
        String scoreTransition = null;
        String avatarTransition = null;
        String note = null;
        String name = null;
        String averageRecord = null;
        String numSecond = null;
        String averageMatch = null;
        String numWin = null;
        String avatar = null;
        String numThird = null;
        // 0xfe2 collects every user bit (2 and 32 to 1024) plus 2048; each value below is computed
        // only when its own mask matches.
        if ((dirtyFlags & 0xfe2L) != 0) {

            if ((dirtyFlags & 0x802L) != 0) {
                // With a null user these defaults give id 0, total rank 0 and a player count of
                // "0", and leave name and note null.
                long userId = 0L;
                int userTotalRank = 0;
                List<Player> players = null;

                // read user
                if (user != null) {
                    note = user.get_note();
                    userId = user.get_id();
                    userTotalRank = user.get_totalRank();
                    players = user.get_playerList();
                    name = user.get_name();
                }

                // Each transition name comes from a string resource formatted with the user id as
                // its argument.
                nameTransition = this.nameText.getResources().getString(R.string.name_trans, userId);
                noteTransition = this.noteInput.getResources().getString(R.string.note_trans, userId);
                scoreTransition = this.scoreText.getResources().getString(R.string.score_trans, userId);
                avatarTransition = this.avatarImage.getResources().getString(R.string.avatar_trans, userId);

                totalRankText = String.valueOf(userTotalRank);

                noTotalRank = userTotalRank == 0;

                if ((dirtyFlags & 0x802L) != 0) {
                    // Records which rank source the later step needs: 0x2000 when the total rank
                    // is 0, 0x1000 otherwise, and only 0x1000 allows the board rank to be read.
                    if (noTotalRank) {
                        dirtyFlags |= 0x2000L;
                    } else {
                        dirtyFlags |= 0x1000L;
                    }
                }

                playerCountText = String.valueOf(players != null ? players.size() : 0);
            }

            if ((dirtyFlags & 0xc02L) != 0) {
                // read user.averageRecord
                if (user != null) {
                    averageRecord = user.getAverageRecord();
                }
            }
            if ((dirtyFlags & 0x882L) != 0) {
                // read String.valueOf(user.numSecond)
                numSecond = String.valueOf(user != null ? user.getNumSecond() : 0);
            }
            if ((dirtyFlags & 0x842L) != 0) {
                // read user.averageMatch
                if (user != null) {
                    averageMatch = user.getAverageMatch();
                }
            }
            if ((dirtyFlags & 0xa02L) != 0) {
                // read String.valueOf(user.numWin)
                numWin = String.valueOf(user != null ? user.getNumWin() : 0);
            }
            if ((dirtyFlags & 0x822L) != 0) {
                // read user.avatar
                if (user != null) {
                    avatar = user.getAvatar();
                }
            }
            if ((dirtyFlags & 0x902L) != 0) {
                // read String.valueOf(user.numThird)
                numThird = String.valueOf(user != null ? user.getNumThird() : 0);
            }
        }
        if ((dirtyFlags & 0x809L) != 0) {
            // read viewModel.userHistory
            LiveData<List<Session>> userHistory = null;
            if (viewModel != null) {
                // A null model leaves userHistory null; registering null drops observation of
                // local field 0, and the empty layout is shown.
                userHistory = viewModel.getUserHistory();
            }
            this.updateLiveDataRegistration(0, userHistory);

            if (userHistory != null) {
                sessions = userHistory.getValue();
            }
            int sessionCount = sessions != null ? sessions.size() : 0;
            isEmpty = sessionCount == 0;
        }
        // Without a total rank the rank text shows the total rank, otherwise the board rank.
        String rank = null;
        // Example: a total rank of 0 gives rank "0"; a total rank of 5 with a board rank of 2
        // gives score "5" and rank "2".
        if ((dirtyFlags & 0x802L) != 0) {
            if (noTotalRank) {
                rank = totalRankText;
            } else {
                String boardRank = null;
                if ((dirtyFlags & 0x1000L) != 0) {
                    boardRank = String.valueOf(user != null ? user.get_boardRank() : 0);
                }
                rank = boardRank;
            }
        }
        if ((dirtyFlags & 0x802L) != 0) {
            TextViewBindingAdapter.setText(this.noteInput, note);
            TextViewBindingAdapter.setText(this.nameText, name);
            TextViewBindingAdapter.setText(this.scoreText, totalRankText);
            TextViewBindingAdapter.setText(this.playerCountText, playerCountText);
            TextViewBindingAdapter.setText(this.rankText, rank);
            // setTransitionName exists only from API 21, so older devices still get the texts but
            // no transition names.
            if (getBuildSdkInt() >= 21) {
                this.noteInput.setTransitionName(noteTransition);
                this.avatarImage.setTransitionName(avatarTransition);
                this.nameText.setTransitionName(nameTransition);
                this.scoreText.setTransitionName(scoreTransition);
            }
        }
        if ((dirtyFlags & 0x822L) != 0) {
            ImageUtils.loadImage(this.avatarImage, avatar);
        }
        if ((dirtyFlags & 0x842L) != 0) {
            TextViewBindingAdapter.setText(this.averageMatchText, averageMatch);
        }
        if ((dirtyFlags & 0xc02L) != 0) {
            TextViewBindingAdapter.setText(this.averageRecordText, averageRecord);
        }
        if ((dirtyFlags & 0xa02L) != 0) {
            TextViewBindingAdapter.setText(this.winCountText, numWin);
        }
        if ((dirtyFlags & 0x882L) != 0) {
            TextViewBindingAdapter.setText(this.secondCountText, numSecond);
        }
        if ((dirtyFlags & 0x902L) != 0) {
            TextViewBindingAdapter.setText(this.thirdCountText, numThird);
        }
        if ((dirtyFlags & 0x809L) != 0) {
            ImageUtils.setData(this.playerList, sessions);
            this.layoutEmpty.setVisible(isEmpty);
        }
        // Only a full invalidation attaches the listener, so it is set once after construction
        // rather than on every pass.
        if ((dirtyFlags & 0x800L) != 0) {
            this.actionButton.setOnClickListener(this.clickListener);
        }
        // Runs the included binding's pending work on every pass, whatever bits were set.
        executeBindingsOn(this.layoutEmpty);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        if (this.layoutEmpty.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 2048 is in all the view masks, so the next pass refreshes every view and
            // attaches the click listener.
            this.dirtyFlags = 2048L;
        }
        this.layoutEmpty.invalidateAll();
        super.requestRebind();
    }
}
