/*
 * Shows a User's name in a title view. setUser registers the user for change callbacks, sets dirty
 * bit 0x1 and requests a rebind. executeBindings later writes a fixed prefix plus the user's name
 * into titleView. mDirtyFlags, guarded by synchronized(this), is the state shared by the setter,
 * the change callbacks and the binding pass. invalidateAll sets bit 0x2 so the first pass runs
 * even before any user is set.
 */
package com.lorbelix.card.records.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorbelix.card.records.BR;
import com.lorbelix.card.records.R;

public class DialogWinnerBindingImpl extends DialogWinnerBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots 2 to 4 of the array mapBindings fills. Slots 0 and 1, the root
        // and titleView, are found by their binding tags instead, which the constructor then
        // clears with setTag(null).
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.winner_card, 2);
        sViewsWithIds.put(R.id.winner_image, 3);
        sViewsWithIds.put(R.id.winner_congratulation, 4);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public DialogWinnerBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private DialogWinnerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observer slot, index 0, tracks the current user. The casts must follow the parent
        // constructor's parameter order, so bindings[4] goes to the animation view and bindings[3]
        // to the image view.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[1]
            , (androidx.cardview.widget.CardView) bindings[2]
            , (com.airbnb.lottie.LottieAnimationView) bindings[4]
            , (android.widget.ImageView) bindings[3]
            );
        this.titleView.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: bit 0x2 alone passes the 0x3 test in executeBindings,
                // so a pending user bit is still covered.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeUser((com.lorbelix.card.records.models.User) object, fieldId);
        }
        return false;
    }
    private boolean onChangeUser(com.lorbelix.card.records.models.User User, int fieldId) {
        // Only a whole-object notification (BR._all) marks the title dirty; any other property id
        // returns false and causes no rebind.
        switch (fieldId) {
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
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
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setUser(@Nullable com.lorbelix.card.records.models.User User) {
        // Moves observer slot 0 from the previous user to this one before storing it, so later
        // notifications from this user reach onFieldChange.
        updateRegistration(0, User);
        this.mUser = User;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock, so a change arriving during this pass sets bits
            // for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // field currentValue
        com.lorbelix.card.records.models.User user = mUser;
        //read user.get_name()
        java.lang.String user_name = null;
        // read "Chúc mừng " + user.get_name()
        java.lang.String stringChMngUserGet_name = null;

        if ((dirtyFlags & 0x3L) != 0) {


                // read user != null
                boolean userJavaLangObjectNull = (user) != (null);
            if(userJavaLangObjectNull) {
                    // invoke user.get_name()
                    user_name = user.get_name();
            }


            // With no user, user_name stays null and Java string concatenation appends the text
            // null; otherwise the title is the fixed prefix followed by get_name().
            stringChMngUserGet_name = ("Chúc mừng " + user_name);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, stringChMngUserGet_name);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): user
        flag 1 (0x2L): initial binding
    flag mapping end*/
}
