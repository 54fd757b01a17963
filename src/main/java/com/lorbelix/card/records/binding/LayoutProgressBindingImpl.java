/*
 * Binds the loading Boolean to the visibility of the root ConstraintLayout. setLoading and
 * invalidateAll only set a dirty bit and ask for a rebind. executeBindings later takes and clears
 * those bits under the object's lock and then applies VISIBLE or GONE. The Lottie indicator at
 * binding index 1 is only handed to the base class; nothing here touches it.
 */
package com.lorbelix.card.records.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.lorbelix.card.records.R;

/**
 * Loading row whose root is visible only while loading is true.
 */
public class LayoutProgressBindingImpl extends LayoutProgressBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private final ConstraintLayout mRootLayout;
    private long mDirtyFlags;

    static {
        // item_progress takes binding index 1 and the root takes index 0, which is why mapBindings
        // is told there are 2 views.
        sViewsWithIds.put(R.id.item_progress, 1);
    }

    public LayoutProgressBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private LayoutProgressBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No observable fields, so onFieldChange always returns false.
        super(bindingComponent, root, 0, (LottieAnimationView) bindings[1]);
        // All bits are set until invalidateAll, two lines below, replaces them with 2.
        this.mDirtyFlags = -1;
        ConstraintLayout constraintLayout = (ConstraintLayout) bindings[0];
        this.mRootLayout = constraintLayout;
        constraintLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int state) {
        return false;
    }

    // Sets a layout variable by its BR id; returns false for an id this layout does not have.
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (com.lorbelix.card.records.BR.loading == variableId) {
            setLoading((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setLoading(Boolean loading) {
        this.loading = loading;
        synchronized (this) {
            // The bit is ORed in, so a pending initial-binding bit 2 is kept.
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Stays 0, which is VISIBLE, unless loading is false.
        int loadingRootLayoutAndroidxDatabindingViewDataBindingSafeUnboxloadingGONEVISIBLE = 0;
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        Boolean loading = this.loading;
        // Mask 3 covers bit 1 (loading was set) and bit 2 (initial binding). After invalidateAll
        // the flags are 2, and 2 & 3 = 2, so the visibility is applied even if setLoading was
        // never called; with loading still null the row is GONE.
        long loadingFlags = dirtyFlags & 3;
        if (loadingFlags != 0) {
            // A null loading unboxes to false and hides the row.
            boolean loadingUnboxed = ViewDataBinding.safeUnbox(loading);
            if (loadingFlags != 0) {
                dirtyFlags |= loadingUnboxed ? 8 : 4;
            }
            if (!loadingUnboxed) {
                loadingRootLayoutAndroidxDatabindingViewDataBindingSafeUnboxloadingGONEVISIBLE = View.GONE;
            }
        }
        // With neither bit set, for example a rebind where nothing changed, setVisibility is
        // skipped.
        if ((dirtyFlags & 3) != 0) {
            this.mRootLayout.setVisibility(loadingRootLayoutAndroidxDatabindingViewDataBindingSafeUnboxloadingGONEVISIBLE);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit counts as pending, including the all-ones value the constructor writes
            // before invalidateAll.
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 shares mask 3 with the loading bit, so it forces a visibility update.
            this.mDirtyFlags = 2;
        }
        // requestRebind schedules executeBindings instead of running it here, so several setters
        // in a row cost one pass.
        requestRebind();
    }
}
