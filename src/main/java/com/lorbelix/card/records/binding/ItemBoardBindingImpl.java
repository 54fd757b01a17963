/*
 * Binds one User to a board row card. Each setter or observed property change ORs a bit into
 * dirtyFlags and requests a rebind, and executeBindings later reads the user and writes only the
 * views whose bits are set. Bit 1 is the whole user, bit 4 drives the avatar, 8 the note, 16 the
 * rank and 32 a full rebind. Each view's mask combines its own bit with 1 and 32. The user sits in
 * observer slot 0, so its property changes arrive through onFieldChange.
 */
package com.lorbelix.card.records.binding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;
import com.lorbelix.card.records.R;
import com.lorbelix.card.records.models.User;
import com.lorbelix.card.records.image.ImageUtils;

public class ItemBoardBindingImpl extends ItemBoardBinding  {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts emptyIds = null;
    @Nullable
    private static final SparseIntArray emptySparseIds = null;

    @NonNull
    private final MaterialCardView card;
    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces that with 32 before
     * the first bind.
     */
    private long dirtyFlags = -1L;

    public ItemBoardBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings collects five tagged views: index 0 is the root card, 1 the avatar, and 2 to
        // 4 the name, note and rank texts.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, emptyIds, emptySparseIds));
    }

    private ItemBoardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the observer slot count; only slot 0, the user, is used.
        super(bindingComponent, root, 1, (TextView) bindings[2], (TextView) bindings[3], (TextView) bindings[4], (ShapeableImageView) bindings[1]);
        this.nameText.setTag(null);
        this.noteText.setTag(null);
        this.rankText.setTag(null);
        this.avatarImage.setTag(null);
        this.card = (MaterialCardView) bindings[0];
        this.card.setTag(null);
        setRootTag(root);
        // Queues the first bind with the full-rebind bit, so every view is written once even
        // before a user is set.
        invalidateAll();
    }

    // Each observed user property marks its own dirty bit.
    private boolean onUserChanged(User user, int fieldId) {
        // fieldId 0 sets bit 1, which refreshes all four views; the others touch only the view
        // whose mask holds their bit, e.g. 24 sets 16, which only the rank mask 49 includes.
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1L;
            }
            return true;
        } else if (fieldId == 2) {
            synchronized (this) {
                this.dirtyFlags |= 4L;
            }
            return true;
        } else if (fieldId == 11) {
            synchronized (this) {
                this.dirtyFlags |= 8L;
            }
            return true;
        } else if (fieldId == 24) {
            synchronized (this) {
                this.dirtyFlags |= 16L;
            }
            return true;
        }
        return false;
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 is ever registered, by setUser, so any other slot returns false.
        switch (localFieldId) {
            case 0:
                return this.onUserChanged((User) object, fieldId);
        }
        return false;
    }

    // Sets a layout variable by its BR id; returns false for an id this layout does not have.
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (com.lorbelix.card.records.BR.user == variableId) {
            setUser((com.lorbelix.card.records.models.User) variable);
        }
        else if (com.lorbelix.card.records.BR.count == variableId) {
            setCount((java.lang.Integer) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setUser(@Nullable User user) {
        // Moves slot 0's observer to the new user before storing it, so changes on a previous user
        // stop marking this binding dirty.
        this.updateRegistration(0, user);
        this.user = user;
        synchronized (this) {
            this.dirtyFlags |= 1L;
        }
        this.notifyPropertyChanged(26);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {

        long dirtyFlags;
        synchronized (this) {
            // Copying and clearing the flags under the lock lets a change arriving during this
            // pass set fresh bits and request another pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = (long) 0L;
        }

        User user = this.user;
        String rankText = null;
        int _userNote = 0;
        String note = null;
        String name = null;
        String avatar = null;
        // 61 is the union of all view masks (1, 4, 8, 16, 32); with none of them set nothing is
        // read.
        if ((dirtyFlags & 61L) != 0) {
            if ((dirtyFlags & 49L) != 0) {

                // read user.totalRank
                int userTotalRank = 0;
                if (user != null) {
                    userTotalRank = user.getTotalRank();
                }
                // read user.totalRank + @string/sum
                rankText = String.valueOf(userTotalRank) + this.rankText.getResources().getString(R.string.sum);
            }
            // Name text changes only with the whole user or a full rebind (mask 33); note text
            // also with a note change (mask 41).
            if ((dirtyFlags & 33L) != 0) {

                // read user.name
                if (user != null) {
                    name = user.get_name();
                }
            }
            if ((dirtyFlags & 41L) != 0) {

                // read user.note
                if (user != null) {
                    note = user.get_note();
                }

                // read TextUtils.isEmpty(user.note)

                boolean _userNote1 = TextUtils.isEmpty(user != null ? user.getNote() : null);

                if ((dirtyFlags & 41L) != 0) {
                    if (_userNote1) {
                        dirtyFlags |= 128L;
                    } else {
                        dirtyFlags |= 64L;
                    }
                }
                // an empty note hides the note text (View.GONE)
                _userNote = _userNote1 ? 8 : 0;
            }
            if ((dirtyFlags & 37L) != 0) {

                // read user.avatar
                if (user != null) {
                    avatar = user.getAvatar();
                }
            }
        }
        // Writes happen only for views whose mask matched, so a rank-only change (bit 16) leaves
        // name, note and avatar untouched.
        if ((dirtyFlags & 33L) != 0) {
            TextViewBindingAdapter.setText(this.nameText, name);
        }
        if ((dirtyFlags & 41L) != 0) {
            TextViewBindingAdapter.setText(this.noteText, note);
            this.noteText.setVisibility(_userNote);
        }
        if ((dirtyFlags & 49L) != 0) {
            TextViewBindingAdapter.setText(this.rankText, rankText);
        }
        if ((dirtyFlags & 37L) != 0) {
            // The avatar string, or null when there is no user, goes to ImageUtils.loadImage as
            // read.
            ImageUtils.loadImage(this.avatarImage, avatar);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from any change until executeBindings clears the flags.
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs: 32 alone already matches every view mask, so no other bit
            // is needed.
            this.dirtyFlags = 32L;
        }
        super.requestRebind();
    }

    @Override
    public void setCount(@Nullable Integer count) {

    }
}
