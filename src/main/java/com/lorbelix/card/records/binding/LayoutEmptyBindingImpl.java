/*
 * Binds the visibility of itemLayout to a nullable Boolean. setVisible stores the value, sets a
 * dirty bit and requests a rebind. executeBindings later reads and clears the bits under the
 * instance lock, then shows or hides itemLayout. Both sides read or change mDirtyFlags only inside
 * synchronized blocks.
 */
package com.lorbelix.card.records.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorbelix.card.records.R;

public class LayoutEmptyBindingImpl extends LayoutEmptyBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views with ids get fixed slots in the bindings array: slot 1 for the animation view and
        // slot 2 for the text view. Slot 0 is cast to itemLayout.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.item_history_user_3, 1);
        sViewsWithIds.put(R.id.textView3, 2);
    }

    public LayoutEmptyBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private LayoutEmptyBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.airbnb.lottie.LottieAnimationView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.itemLayout.setTag(null);
        setRootTag(root);
        // Sets the initial-binding bit, so the first pass applies visibility before setVisible is
        // ever called. With mShowItem still null, that pass sets GONE.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. This replaces the all-ones start value with 0x2 alone,
                // which still passes the 0x3 test in executeBindings.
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
        // No observable fields are tracked (local field count 0), so a field change never triggers
        // a rebind.
        return false;
    }

    // Sets a layout variable by its BR id; returns false for an id this layout does not have.
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (com.lorbelix.card.records.BR.visible == variableId) {
            setVisible((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setVisible(@Nullable java.lang.Boolean ShowItem) {
        this.mShowItem = ShowItem;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing the bits in one locked step means a setVisible that arrives during
        // this pass sets fresh bits for another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // field currentValue
        java.lang.Boolean showItem = mShowItem;
        int showItemViewVISIBLEViewGONE = 0;
        //read showItem.booleanValue()
        boolean showItemBooleanValue = false;

        if ((dirtyFlags & 0x3L) != 0) {


                // read showItem.booleanValue()
                showItemBooleanValue = androidx.databinding.ViewDataBinding.safeUnbox(showItem);
            if((dirtyFlags & 0x3L) != 0) {
                if(showItemBooleanValue) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                // read showItem.booleanValue() ? View.VISIBLE : View.GONE
                showItemViewVISIBLEViewGONE = ((showItemBooleanValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Skipped when neither 0x1 nor 0x2 is set, so itemLayout keeps its current visibility.
            this.itemLayout.setVisibility(showItemViewVISIBLEViewGONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): showItem
        flag 1 (0x2L): initial binding
        flag 2 (0x4L): showItem is false
        flag 3 (0x8L): showItem is true
    flag mapping end*/
}
