/*
 * Binds activity_main to a MainViewModel and drives the included progress layout from the view
 * model's loading LiveData. setViewModel and the two change handlers set bits in mDirtyFlags;
 * executeBindings later takes and clears those bits under the lock. When bit 0x2, 0x4 or 0x8 is
 * set, it re-reads loading and passes the value to the include. Changes reach onFieldChange
 * through two registered slots: the included binding at 0 and the loading LiveData at 1.
 */
package com.lorbelix.card.records.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;
import androidx.lifecycle.LiveData;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.lorbelix.card.records.view.activity.main.MainViewModel;
import com.lorbelix.card.records.viewmodel.BaseViewModel;
import com.startapp.sdk.ads.banner.Banner;

public class ActivityMainBindingImpl extends ActivityMainBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // The bindings array has 5 slots. Slot 0 is the root, slot 1 is the included progress
        // binding, and slots 2 to 4 hold the views with ids. The constructor casts the same
        // indexes.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0, new String[] {"layout_progress"}, new int[] {1}, new int[] {com.lorbelix.card.records.R.layout.layout_progress});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.lorbelix.card.records.R.id.main_nav_host, 2);
        sViewsWithIds.put(com.lorbelix.card.records.R.id.main_bottom_view, 3);
        sViewsWithIds.put(com.lorbelix.card.records.R.id.main_adView, 4);
    }
    private final ConstraintLayout rootLayout;

    public ActivityMainBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // The found views are passed to the private constructor as an Object array, indexed as set
        // up in sIncludes and sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivityMainBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observed local fields: 0 is the included progress binding and 1 is
        // viewModel.loading. These ids match the cases in onFieldChange.
        super(bindingComponent, root, 2
            , (Banner) bindings[4]
            , (BottomNavigationView) bindings[3]
            , (FragmentContainerView) bindings[2]
            , (LayoutProgressBinding) bindings[1]
            );
        // Links the included binding to this one as its container.
        setContainedBinding(this.layoutProgress);
        this.rootLayout = (ConstraintLayout) bindings[0];
        // The layout tag is cleared from the root view once mapBindings has read it.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Sets the full-refresh bit and requests the first rebind, so the views are filled without
        // waiting for a setter call.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Still pending when this binding is clean but the included progress binding has work
        // left.
        if (layoutProgress.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 forces a full refresh. It lies inside the 0xe mask in executeBindings, so loading is read
                // again. The include is reset with it.
                mDirtyFlags = 8L;
        }
        layoutProgress.invalidateAll();
        requestRebind();
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The include gets the same lifecycle owner, so its LiveData observation follows the same
        // lifecycle as this binding.
        layoutProgress.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeLayoutProgress((LayoutProgressBinding) object, fieldId);
            case 1 :
                return onChangeViewModelLiveData((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLayoutProgress(LayoutProgressBinding LayoutProgress, int fieldId) {
        // Only field id 0, the whole included binding, marks it dirty. Changes to its single
        // properties return false and set no bit.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLiveData(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelLiveData, int fieldId) {
        // A LiveData reports its changes with field id 0, which sets the loading bit 0x2.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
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
    public void setViewModel(MainViewModel ViewModel) {
        this.mainViewModel = ViewModel;
        synchronized(this) {
            // 0x4 makes the next executeBindings() read loading from the new view model.
            mDirtyFlags |= 0x4L;
        }
        // 9 is the id InnerBrLookup lists as "viewModel".
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean viewModelLoading = null;
        // The field is read once into a local, so a setViewModel call during this pass cannot
        // change the object used for the rest of the pass.
        BaseViewModel viewModel = mainViewModel;
        LiveData viewModelLiveData = null;

        // 0xe is 0x2 | 0x4 | 0x8. A loading change, a new view model or a full refresh re-reads
        // the value; a change to the include alone (0x1) skips this block.
        if ((dirtyFlags & 0xeL) != 0) {



                if (viewModel != null) {
                    // read viewModel.loading
                    viewModelLiveData = viewModel.getLoading();
                }
                // Points slot 1 at the current loading LiveData, or at null when there is no view
                // model, so later value changes arrive through onFieldChange case 1.
                updateLiveDataRegistration(1, viewModelLiveData);


                if (viewModelLiveData != null) {
                    // read viewModel.loading.getValue()
                    viewModelLoading = (java.lang.Boolean) viewModelLiveData.getValue();
                }
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // viewModelLoading stays null when there is no view model or the LiveData holds no
            // value yet, and that null is passed on as is.
            this.layoutProgress.setLoading(viewModelLoading);
        }
        // Runs the include's pending bindings in the same pass, after setLoading has given it the
        // new value.
        ViewDataBinding.executeBindingsOn(layoutProgress);
    }
    /**
     * The all-ones start value is overwritten with 0x8 by the invalidateAll() call in the constructor.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): layoutProgress
        flag 1 (0x2L): viewModel.loading
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
