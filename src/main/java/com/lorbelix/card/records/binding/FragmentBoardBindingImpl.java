/*
 * Renders the ranked user list from MainViewModel.getLeaderBoard() into three top images, three
 * badge views, a RecyclerView and an included empty-state layout. setViewModel, LiveData updates
 * and property changes on the users at list positions 0 to 2 each set a bit in mDirtyFlags under
 * the object lock and request a rebind. executeBindings snapshots and clears the bits, recomputes
 * only values whose masks overlap them, and writes those views. Each pass re-registers the users
 * it reads, so their own notifications arrive through observer slots 1, 3 and 0.
 */
package com.lorbelix.card.records.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.imageview.ShapeableImageView;
import com.lorbelix.card.records.R;
import com.lorbelix.card.records.models.User;
import com.lorbelix.card.records.image.ImageUtils;
import com.lorbelix.card.records.view.activity.main.MainViewModel;

import java.util.List;

public class FragmentBoardBindingImpl extends FragmentBoardBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    /**
     * Root layout and three badge views bound only by this class; the images, list, empty layout
     * and view model are held by the parent class.
     */
    private final ConstraintLayout mRootLayout;
    private final ImageView mBadgeFirst;
    private final ImageView mBadgeThird;
    private final ImageView mBadgeSecond;
    /**
     * Bits 0x1 to 0x200 mark inputs: 0x1, 0x2 and 0x8 are whole-object changes of the users at
     * positions 2, 0 and 1; 0x40, 0x80 and 0x100 are their property id 2; 0x4 is the included
     * layout; 0x10 is the LiveData; 0x20 is the view model; 0x200 is invalidateAll. Higher bits
     * are set only during executeBindings.
     */
    private long mDirtyFlags;

    static {
        // Twelve binding slots. Slot 8 receives the included empty-state layout, which sits under
        // the root at slot 0; the ids below give slots 9 to 11 to views found by id.
        IncludedLayouts _inc = new IncludedLayouts(12);
        sIncludes = _inc;
        _inc.setIncludes(0, new String[]{"layout_empty"}, new int[]{8}, new int[]{R.layout.layout_empty});
        SparseIntArray _views = new SparseIntArray();
        sViewsWithIds = _views;
        _views.put(R.id.board_img_podium, 9);
        sViewsWithIds.put(R.id.frag_board_btn_add, 10);
        sViewsWithIds.put(R.id.frag_board_congratulation, 11);
    }

    public FragmentBoardBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private FragmentBoardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Five observer slots: 0, 1 and 3 follow the users at list positions 2, 0 and 1, slot 2
        // the included layout, and slot 4 the leaderboard LiveData.
        super(bindingComponent, root, 5, (LayoutEmptyBinding) bindings[8], (ConstraintLayout) bindings[9], (ShapeableImageView) bindings[6], (ShapeableImageView) bindings[7], (ShapeableImageView) bindings[5], (RecyclerView) bindings[1], (ImageButton) bindings[10], (LottieAnimationView) bindings[11]);
        // -1 sets every bit; invalidateAll at the end of the constructor replaces it with 0x200.
        this.mDirtyFlags = -1;
        // Links the included empty-state binding to this one as its parent.
        setContainedBinding(this.layoutEmpty);
        this.avatarImage.setTag(null);
        this.secondaryImage.setTag(null);
        this.thirdImage.setTag(null);
        this.recyclerView.setTag(null);
        ConstraintLayout constraintLayout = (ConstraintLayout) bindings[0];
        this.mRootLayout = constraintLayout;
        constraintLayout.setTag(null);
        ImageView imageView = (ImageView) bindings[2];
        this.mBadgeFirst = imageView;
        imageView.setTag(null);
        ImageView imageView2 = (ImageView) bindings[3];
        this.mBadgeThird = imageView2;
        imageView2.setTag(null);
        ImageView imageView3 = (ImageView) bindings[4];
        this.mBadgeSecond = imageView3;
        imageView3.setTag(null);
        // Tags the root so this binding can later be looked up from the view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int state) {
        switch (localFieldId) {
            case 0:
                return onChangeThirdUser((User) object, state);
            case 1:
                return onChangeFirstUser((User) object, state);
            case 2:
                return onChangeLayoutEmpty((LayoutEmptyBinding) object, state);
            case 3:
                return onChangeSecondUser((User) object, state);
            case 4:
                return onChangeViewModelUsers((MutableLiveData<List<User>>) ((MutableLiveData) object), state);
            default:
                return false;
        }
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // Passes the same owner to the included layout, so LiveData it uses follows the same
        // lifecycle as the leaderboard LiveData observed here.
        super.setLifecycleOwner(lifecycleOwner);
        this.layoutEmpty.setLifecycleOwner(lifecycleOwner);
    }

    // Sets a layout variable by its BR id; returns false for an id this layout does not have.
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (com.lorbelix.card.records.BR.viewModel == variableId) {
            setViewModel((com.lorbelix.card.records.view.activity.main.MainViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(MainViewModel viewModel) {
        // The view model itself is not observed. Bit 0x20 makes the next pass fetch
        // getLeaderBoard() and register that LiveData in slot 4; property id 9 goes to this
        // binding's own listeners.
        this.viewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 32;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Snapshot and clear under the lock; changes arriving during the pass set bits for the
        // next one.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        MainViewModel viewModel = this.viewModel;
        boolean secondUserRanked = true;
        List<User> users;
        boolean hasSecondUser;
        boolean hasFirstUser;
        boolean usersEmpty;
        boolean hasThirdUser;
        int thirdImageVisibility;
        int secondImageVisibility;
        int firstImageVisibility;
        // Bits above 0x200 only record which branch of each condition was taken.
        if ((dirtyFlags & 0x3fbL) != 0) {
            // Mask 0x3fb is every input bit except 0x4. A pass caused only by the included layout
            // skips to executeBindingsOn at the end.
            LiveData<List<User>> viewModelUsers;
            if (viewModel != null) {
                viewModelUsers = viewModel.getLeaderBoard();
            } else {
                viewModelUsers = null;
            }
            // Re-registers slot 4 on every such pass, so a replaced LiveData or a null view model
            // moves the observer. A null list counts as size 0.
            updateLiveDataRegistration(4, viewModelUsers);
            if (viewModelUsers != null) {
                users = viewModelUsers.getValue();
            } else {
                users = null;
            }
            int usersSize;
            if (users != null) {
                usersSize = users.size();
            } else {
                usersSize = 0;
            }
            // 0x338 is the second image's mask: its user bits 0x8 and 0x100 plus the list bits
            // 0x10, 0x20 and 0x200. Example: a list of size 2 gives hasSecondUser true and sets
            // 0x20000 and 0x2000000, which later make the secondUser block fetch position 1.
            if ((dirtyFlags & 0x338L) != 0) {
                hasSecondUser = usersSize > 1;
                if ((dirtyFlags & 0x238L) != 0) {
                    if (hasSecondUser) {
                        dirtyFlags |= 0x20000L;
                    } else {
                        dirtyFlags |= 0x10000L;
                    }
                }
                if ((dirtyFlags & 0x338L) != 0) {
                    if (hasSecondUser) {
                        dirtyFlags |= 0x2000000L;
                    } else {
                        dirtyFlags |= 0x1000000L;
                    }
                }
                if ((dirtyFlags & 0x230L) != 0) {
                    dirtyFlags |= hasSecondUser ? 134217728L : 67108864L;
                }
                if ((dirtyFlags & 0x230L) != 0 && !hasSecondUser) {
                    secondImageVisibility = View.GONE;
                } else {
                    secondImageVisibility = View.VISIBLE;
                }
            } else {
                hasSecondUser = false;
                secondImageVisibility = 0;
            }
            if ((dirtyFlags & 0x2b2L) != 0) {
                // Needs at least one entry. Under 0x232 the result sets 0x800, which lets the rank
                // check run; under 0x2b2 it sets 0x80000, which lets the avatar be read.
                hasFirstUser = usersSize > 0;
                if ((dirtyFlags & 0x232L) != 0) {
                    if (hasFirstUser) {
                        dirtyFlags |= 0x800L;
                    } else {
                        dirtyFlags |= 0x400L;
                    }
                }
                if ((dirtyFlags & 0x2b2L) != 0) {
                    if (hasFirstUser) {
                        dirtyFlags |= 0x80000L;
                    } else {
                        dirtyFlags |= 0x40000L;
                    }
                }
                if ((dirtyFlags & 0x230L) != 0) {
                    dirtyFlags |= hasFirstUser ? 8388608L : 4194304L;
                }
                if ((dirtyFlags & 0x230L) != 0 && !hasFirstUser) {
                    firstImageVisibility = View.GONE;
                } else {
                    firstImageVisibility = View.VISIBLE;
                }
            } else {
                hasFirstUser = false;
                firstImageVisibility = 0;
            }
            // Meaningful only on list-level passes (0x230). On a pass driven by one user's change
            // it stays false, but the empty layout is not written then.
            usersEmpty = (dirtyFlags & 0x230L) != 0 && usersSize == 0;
            long thirdUserFlags = dirtyFlags & 0x271L;
            if (thirdUserFlags != 0) {
                // Example: a list of 3 sets 0x8000 and 0x80000000, so position 2 is fetched for
                // both avatar and rank. A list of 2 sets 0x4000 and 0x40000000 instead, and both
                // reads are skipped.
                hasThirdUser = usersSize > 2;
                if (thirdUserFlags != 0) {
                    dirtyFlags |= hasThirdUser ? 32768L : 16384L;
                }
                if ((dirtyFlags & 0x230L) != 0) {
                    dirtyFlags |= hasThirdUser ? 536870912L : 268435456L;
                }
                if ((dirtyFlags & 0x231L) != 0) {
                    if (hasThirdUser) {
                        dirtyFlags |= 0x80000000L;
                    } else {
                        dirtyFlags |= 0x40000000L;
                    }
                }
                if ((dirtyFlags & 0x230L) != 0) {
                    // Each top image is VISIBLE only when the list reaches its position: 1, 2 or 3
                    // entries for the first, second and third.
                    thirdImageVisibility = hasThirdUser ? View.VISIBLE : View.GONE;
                } else {
                    thirdImageVisibility = 0;
                }
            } else {
                hasThirdUser = false;
                thirdImageVisibility = 0;
            }
        } else {
            // Only the included layout changed. None of these defaults reach a view, because every
            // write below tests a mask inside 0x3fb.
            users = null;
            hasThirdUser = false;
            hasSecondUser = false;
            thirdImageVisibility = 0;
            secondImageVisibility = 0;
            hasFirstUser = false;
            usersEmpty = false;
            firstImageVisibility = 0;
        }
        boolean thirdUserRanked;
        String thirdUserAvatar;
        // getFromList gives null past the end of the list, and a null user counts as rank 0 with
        // no avatar. Re-registering slot 0 means its later notifications re-run only the third
        // image and badge.
        if ((dirtyFlags & 0x80008000L) != 0) {
            User thirdUser;
            if (users != null) {
                thirdUser = ViewDataBinding.getFromList(users, 2);
            } else {
                thirdUser = null;
            }
            updateRegistration(0, thirdUser);
            // A user counts as ranked when get_totalRank() is above 0. Rank 0 or a missing user
            // leaves the badge hidden.
            thirdUserRanked = (dirtyFlags & 0x80000000L) != 0 && (thirdUser != null ? thirdUser.get_totalRank() : 0) > 0;
            thirdUserAvatar = (dirtyFlags & 0x8000L) != 0 && thirdUser != null ? thirdUser.getAvatar() : null;
        } else {
            thirdUserAvatar = null;
            thirdUserRanked = false;
        }
        boolean firstUserRanked;
        String firstUserAvatar;
        if ((dirtyFlags & 0x80800L) != 0) {
            User firstUser;
            if (users != null) {
                firstUser = ViewDataBinding.getFromList(users, 0);
            } else {
                firstUser = null;
            }
            updateRegistration(1, firstUser);
            firstUserRanked = (dirtyFlags & 0x800L) != 0 && (firstUser != null ? firstUser.get_totalRank() : 0) > 0;
            firstUserAvatar = (dirtyFlags & 0x80000L) != 0 && firstUser != null ? firstUser.getAvatar() : null;
        } else {
            firstUserAvatar = null;
            firstUserRanked = false;
        }
        String secondUserAvatar;
        // Unlike the other two, secondUserRanked starts true and is cleared here when 0x20000 is
        // absent or the rank is 0 or less.
        if ((dirtyFlags & 0x2020000L) != 0) {
            User secondUser;
            if (users != null) {
                secondUser = ViewDataBinding.getFromList(users, 1);
            } else {
                secondUser = null;
            }
            updateRegistration(3, secondUser);
            secondUserAvatar = (dirtyFlags & 0x2000000L) != 0 && secondUser != null ? secondUser.getAvatar() : null;
            if ((dirtyFlags & 0x20000L) == 0 || (secondUser != null ? secondUser.get_totalRank() : 0) <= 0) {
                secondUserRanked = false;
            }
        } else {
            secondUserAvatar = null;
            secondUserRanked = false;
        }
        long firstBadgeFlags = dirtyFlags & 0x232L;
        int firstUserBadgeVisibility;
        if (firstBadgeFlags != 0) {
            // Hides the badge when the list has no first entry, whatever rank was computed. The
            // badge shows only for an existing user with a positive rank.
            if (!hasFirstUser) {
                firstUserRanked = false;
            }
            if (firstBadgeFlags != 0) {
                dirtyFlags |= firstUserRanked ? 2097152L : 1048576L;
            }
            if (!firstUserRanked) {
                firstUserBadgeVisibility = View.GONE;
            } else {
                firstUserBadgeVisibility = View.VISIBLE;
            }
        } else {
            firstUserBadgeVisibility = 0;
        }
        // Clears the third avatar when its mask is clear or there is no third entry, so loadImage
        // receives null for a missing user.
        if ((dirtyFlags & 0x271L) == 0 || !hasThirdUser) {
            thirdUserAvatar = null;
        }
        long secondBadgeFlags = dirtyFlags & 0x238L;
        int secondUserBadgeVisibility;
        if (secondBadgeFlags != 0) {
            if (!hasSecondUser) {
                secondUserRanked = false;
            }
            if (secondBadgeFlags != 0) {
                dirtyFlags |= secondUserRanked ? 8192L : 4096L;
            }
            if (!secondUserRanked) {
                secondUserBadgeVisibility = View.GONE;
            } else {
                secondUserBadgeVisibility = View.VISIBLE;
            }
        } else {
            secondUserBadgeVisibility = 0;
        }
        if ((dirtyFlags & 0x2b2L) == 0 || !hasFirstUser) {
            firstUserAvatar = null;
        }
        // The second avatar follows the same rule under mask 0x338.
        String secondaryImageAvatar = (dirtyFlags & 0x338L) != 0 && hasSecondUser ? secondUserAvatar : null;
        long thirdBadgeFlags = dirtyFlags & 0x231L;
        int thirdUserBadgeVisibility;
        if (thirdBadgeFlags != 0) {
            if (!hasThirdUser) {
                thirdUserRanked = false;
            }
            if (thirdBadgeFlags != 0) {
                dirtyFlags |= thirdUserRanked ? 8589934592L : 4294967296L;
            }
            thirdUserBadgeVisibility = thirdUserRanked ? View.VISIBLE : View.GONE;
        } else {
            thirdUserBadgeVisibility = 0;
        }
        // List-level writes: the empty-state flag, the three image visibilities and the
        // RecyclerView data all come from one snapshot of the list.
        if ((dirtyFlags & 0x230L) != 0) {
            this.layoutEmpty.setVisible(usersEmpty);
            this.avatarImage.setVisibility(firstImageVisibility);
            this.secondaryImage.setVisibility(secondImageVisibility);
            this.thirdImage.setVisibility(thirdImageVisibility);
            ImageUtils.setData(this.recyclerView, users);
        }
        // Each image reloads only when its own user bits or list bits are set. Example: property
        // id 2 on the first user sets 0x80, which is in 0x2b2 but not 0x232, so the avatar reloads
        // and the badge is left alone.
        if ((dirtyFlags & 0x2b2L) != 0) {
            ImageUtils.loadImage(this.avatarImage, firstUserAvatar);
        }
        if ((dirtyFlags & 0x338L) != 0) {
            ImageUtils.loadImage(this.secondaryImage, secondaryImageAvatar);
        }
        if ((dirtyFlags & 0x271L) != 0) {
            ImageUtils.loadImage(this.thirdImage, thirdUserAvatar);
        }
        // Badge visibilities are written under their own masks, which hold each user's
        // whole-object bit and the list bits.
        if ((dirtyFlags & 0x232L) != 0) {
            this.mBadgeFirst.setVisibility(firstUserBadgeVisibility);
        }
        if ((dirtyFlags & 0x231L) != 0) {
            this.mBadgeThird.setVisibility(thirdUserBadgeVisibility);
        }
        if ((dirtyFlags & 0x238L) != 0) {
            this.mBadgeSecond.setVisibility(secondUserBadgeVisibility);
        }
        // Runs the included layout's pending bindings in this same pass, after its visible flag
        // has been set.
        ViewDataBinding.executeBindingsOn(this.layoutEmpty);
    }

    @Override
    public boolean hasPendingBindings() {
        // Also reports pending work in the included layout, not just this binding's own bits.
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        return this.layoutEmpty.hasPendingBindings();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the flags with 0x200, which every write mask contains, and invalidates the
            // included layout too.
            this.mDirtyFlags = 512;
        }
        this.layoutEmpty.invalidateAll();
        requestRebind();
    }

    private boolean onChangeLayoutEmpty(LayoutEmptyBinding LayoutEmpty, int fieldId) {
        // Only a whole-object notification (id 0) from the included layout counts.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        return true;
    }

    private boolean onChangeViewModelUsers(MutableLiveData<List<User>> viewModelUsers, int fieldId) {
        // LiveData value changes arrive as id 0 and set 0x10, a list-level bit that recomputes
        // every view.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 16;
        }
        return true;
    }

    private boolean onChangeFirstUser(User FirstUser, int fieldId) {
        // Id 0 sets 0x2, which redoes the badge and avatar; id 2 sets 0x80, which only the avatar
        // mask contains; any other id returns false and causes no rebind.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 2;
            }
            return true;
        } else if (fieldId != 2) {
            return false;
        } else {
            synchronized (this) {
                this.mDirtyFlags |= 128;
            }
            return true;
        }
    }

    private boolean onChangeSecondUser(User SecondUser, int fieldId) {
        // Same scheme for the user at position 1: 0x8 for id 0, 0x100 (avatar only) for id 2.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 8;
            }
            return true;
        } else if (fieldId != 2) {
            return false;
        } else {
            synchronized (this) {
                this.mDirtyFlags |= 256;
            }
            return true;
        }
    }

    private boolean onChangeThirdUser(User ThirdUser, int fieldId) {
        // Same scheme for the user at position 2: 0x1 for id 0, 0x40 (avatar only) for id 2.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            return true;
        } else if (fieldId != 2) {
            return false;
        } else {
            synchronized (this) {
                this.mDirtyFlags |= 64;
            }
            return true;
        }
    }
}
