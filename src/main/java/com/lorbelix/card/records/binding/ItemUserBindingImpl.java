/*
 * Keeps one user card in step with a User model. setUser stores the user, observes it and marks
 * bit 0x1 in dirtyFlags. onFieldChange maps later whole-object, avatar and note changes to bits
 * 0x1, 0x2 and 0x4, and invalidateAll sets 0x8. executeBindings takes and clears those bits under
 * the object lock, reads the user and writes only the views whose inputs are marked: the avatar
 * image, the select button with the name text, or the note text with its visibility. Every later
 * write to dirtyFlags holds the lock, so a mark made after a pass has taken the bits stays for the
 * next pass.
 */
package com.lorbelix.card.records.binding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.lorbelix.card.records.models.User;
import com.lorbelix.card.records.image.ImageUtils;

public class ItemUserBindingImpl extends ItemUserBinding  {

    /**
     * Both are null because the layout has no included layouts and no views looked up by id alone.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    @NonNull
    private final CardView root;
    // bit flags of the bindings that still have to be executed
    private long dirtyFlags = -1L;

    public ItemUserBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings gathers the layout's 5 tagged views into an array in the order the private
        // constructor reads it: 0 root card, 1 avatar, 2 name, 3 note and 4 select button.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemUserBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 passed up is the number of observed slots. Slot 0 holds the user registered in
        // setUser. avatarImage, selectButton, nameText and noteText are inherited fields that this
        // call fills.
        super(bindingComponent, root, 1
            , (com.google.android.material.imageview.ShapeableImageView) bindings[1]
            , (android.widget.ImageButton) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        this.avatarImage.setTag(null);
        this.selectButton.setTag(null);
        this.root = (CardView) bindings[0];
        this.root.setTag(null);
        this.nameText.setTag(null);
        this.noteText.setTag(null);
        setRootTag(root);
        // invalidateAll replaces the initial -1 with 0x8 and schedules the first rebind, so every
        // view is filled once even before any user is set.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit, including the initial -1, means a rebind is still owed.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // This is an assignment, not an OR, because 0x8 is in every mask executeBindings tests
            // (0x9, 0xb and 0xd), so older bits would add nothing.
            dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only observed slot. A true result asks for a rebind, and false ignores the
        // change.
        switch (localFieldId) {
            case 0 :
                return onUserChange((com.lorbelix.card.records.models.User) object, fieldId);
        }
        return false;
    }
    private boolean onUserChange(com.lorbelix.card.records.models.User User, int fieldId) {
        // fieldId 0 means the whole user changed. It marks 0x1, the same bit setUser uses, so
        // name, select button, note and avatar are all refreshed.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        // avatar
        else if (fieldId == 2) {
            synchronized(this) {
                    // Only the avatar mask 0xb contains 0x2, so the name and note are left alone.
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        // note
        else if (fieldId == 11) {
            synchronized(this) {
                    // 0x4 reaches only the note mask 0xd, so the name and avatar are left as they
                    // are.
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        // Other user properties are not shown on this card, so no rebind is requested.
        return false;
    }

    // Sets a layout variable by its BR id; returns false for an id this layout does not have.
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (com.lorbelix.card.records.BR.user == variableId) {
            setUser((com.lorbelix.card.records.models.User) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setUser(@Nullable com.lorbelix.card.records.models.User User) {
        // Moves the change listener from the previous user to this one before the field is
        // replaced.
        updateRegistration(0, User);
        this.user = User;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        // user
        notifyPropertyChanged(26);
        // The rebind is scheduled rather than run here, so several setter calls in a row are
        // applied in one pass.
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes and clears the bits in one locked step, so a mark made after this point waits
            // for the next pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        User user = this.user;
        java.lang.String userName = null;
        java.lang.String userNote = null;
        java.lang.String stringAvatarAndUserMGetAvatar = null;
        int visibilityUserMGetHasSelectViewVGONEVISIBLE = 0;
        int visibilityTextUtilsIsEmptyUserMGetNoteViewVGONEVISIBLE = 0;

        // 0xf is the union of all four input bits. Each inner mask names the inputs one group of
        // views depends on: 0x9 is user or full refresh, 0xd adds note changes and 0xb adds avatar
        // changes.
        if ((dirtyFlags & 0xfL) != 0) {
            if ((dirtyFlags & 0x9L) != 0) {
                // With a null user, hasSelect stays false, so the select button is hidden and the
                // name text is set to null.
                boolean hasSelect = false;
                if (user != null) {
                    hasSelect = user.getHasSelect();
                    userName = user.get_name();
                }
                // The 0x10/0x20 bits set here, and 0x40/0x80 below, exist only in this local copy.
                // They lie outside every mask tested later, so they change no branch.
                dirtyFlags |= (hasSelect ? 0x20L : 0x10L);
                visibilityUserMGetHasSelectViewVGONEVISIBLE = hasSelect ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0xdL) != 0) {
                // A null user or a null or empty note hides noteText. This also runs on a
                // note-only change (0x4), which sets the note text as well.
                userNote = (user != null) ? user.get_note() : null;
                boolean noteEmpty = TextUtils.isEmpty((user != null) ? user.getNote() : null);
                dirtyFlags |= (noteEmpty ? 0x80L : 0x40L);
                visibilityTextUtilsIsEmptyUserMGetNoteViewVGONEVISIBLE = noteEmpty ? View.GONE : View.VISIBLE;
            }
            // With a null user the avatar value stays null and is still passed to loadImage below.
            if ((dirtyFlags & 0xbL) != 0 && user != null) {
                stringAvatarAndUserMGetAvatar = user.getAvatar();
            }
        }

        // Each view write is guarded by the same mask as the value it reads, so a note-only change
        // (0x4) updates noteText alone and leaves the avatar, name and select button untouched.
        if ((dirtyFlags & 0xbL) != 0) {
            ImageUtils.loadImage(this.avatarImage, stringAvatarAndUserMGetAvatar);
        }
        if ((dirtyFlags & 0x9L) != 0) {
            this.selectButton.setVisibility(visibilityUserMGetHasSelectViewVGONEVISIBLE);
            TextViewBindingAdapter.setText(this.nameText, userName);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            TextViewBindingAdapter.setText(this.noteText, userNote);
            this.noteText.setVisibility(visibilityTextUtilsIsEmptyUserMGetNoteViewVGONEVISIBLE);
        }
    }
}
