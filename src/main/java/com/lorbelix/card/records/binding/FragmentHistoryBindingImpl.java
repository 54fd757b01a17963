/*
 * Binds a MainViewModel's filtered session list to the history layout: the RecyclerView receives
 * the list, and the included empty-state layout is shown when the list is missing or empty.
 * Setters and observer callbacks only set bits in mDirtyFlags and request a rebind.
 * executeBindings later takes those bits and refreshes only what they cover: bit 1 is the sessions
 * LiveData, bit 2 the included layout, bit 4 the view model and bit 8 a full invalidation.
 */
package com.lorbelix.card.records.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.lorbelix.card.records.R;
import com.lorbelix.card.records.models.Session;
import com.lorbelix.card.records.image.ImageUtils;
import com.lorbelix.card.records.view.activity.main.MainViewModel;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import java.util.List;

public class FragmentHistoryBindingImpl
extends FragmentHistoryBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;
    private final MotionLayout rootLayout;

    static {
        ViewDataBinding.IncludedLayouts includedLayouts;
        SparseIntArray sparseIntArray;
        // Five binding slots: 0 is the root MotionLayout, 1 the RecyclerView, 2 the included
        // layout_empty binding, and 3 and 4 the calendar card and calendar found by id.
        sIncludes = includedLayouts = new ViewDataBinding.IncludedLayouts(5);
        sViewsWithIds = sparseIntArray = new SparseIntArray();
        includedLayouts.setIncludes(0, new String[]{"layout_empty"}, new int[]{2}, new int[]{R.layout.layout_empty});
        FragmentHistoryBindingImpl.sViewsWithIds.put(R.id.history_calendar_card, 3);
        FragmentHistoryBindingImpl.sViewsWithIds.put(R.id.history_calendar, 4);
    }

    public FragmentHistoryBindingImpl(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 5, sIncludes, sViewsWithIds));
    }

    private FragmentHistoryBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Local field count 2: field 0 is the observed sessions LiveData and field 1 the included
        // layout, matching the ids that onFieldChange routes.
        super(bindingComponent, view, 2, (MaterialCalendarView)bindings[4], (MaterialCardView)bindings[3], (LayoutEmptyBinding)bindings[2], (RecyclerView)bindings[1]);
        this.mDirtyFlags = -1;
        this.setContainedBinding(this.layoutEmpty);
        this.recyclerView.setTag(null);
        this.rootLayout = (MotionLayout)bindings[0];
        this.rootLayout.setTag(null);
        this.setRootTag(view);
        this.invalidateAll();
    }

    private boolean onChangeLayoutEmpty(LayoutEmptyBinding conditionalLayoutBinding, int n) {
        if (n != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 2L;
        }
        return true;
    }

    /**
     * A change in the sessions LiveData arrives as property id 0 and sets bit 1, which lies in the
     * mask 13 that executeBindings tests before rebinding the list.
     */
    private boolean onChangeSessionsLiveData(MutableLiveData<List<Session>> liveData, int n) {
        if (n != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        return true;
    }

    @Override
    protected boolean onFieldChange(int n, Object object, int n2) {
        if (n != 0) {
            if (n != 1) {
                return false;
            }
            return this.onChangeLayoutEmpty((LayoutEmptyBinding)object, n2);
        }
        return this.onChangeSessionsLiveData((MutableLiveData)object, n2);
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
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

    /**
     * Bit 4 is inside mask 13, so the next pass re-reads getFilteredSessions from the new model; a
     * null model leaves the list null and shows the empty layout.
     */
    @Override
    public void setViewModel(MainViewModel mainViewModel) {
        this.mViewModel = mainViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 4L;
        }
        this.notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Taking and clearing the flags in one locked step means a change that arrives during this
        // pass sets new bits for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        MainViewModel mainViewModel = this.mViewModel;
        // 13 is 1|4|8, meaning a LiveData change, a new view model or a full invalidation; for
        // example, flags of 2 alone skip the list and only rebind layoutEmpty below.
        long sessionFlags = dirtyFlags & 13L;
        List sessions = null;
        boolean isEmpty = false;
        if (sessionFlags != 0L) {
            LiveData sessionsLiveData;
            if (mainViewModel != null) {
                sessionsLiveData = mainViewModel.getFilteredSessions();
            } else {
                sessionsLiveData = null;
            }
            this.updateLiveDataRegistration(0, sessionsLiveData);
            if (sessionsLiveData != null) {
                sessions = (List) sessionsLiveData.getValue();
            }
            // A null model, null LiveData, null value or empty list all count as size 0 and make
            // isEmpty true.
            if ((sessions != null ? sessions.size() : 0) == 0) {
                isEmpty = true;
            }
        }
        if (sessionFlags != 0L) {
            this.layoutEmpty.setVisible(isEmpty);
            ImageUtils.setData(this.recyclerView, sessions);
        }
        ViewDataBinding.executeBindingsOn(this.layoutEmpty);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        if (!this.layoutEmpty.hasPendingBindings()) return false;
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 8;
        }
        this.layoutEmpty.invalidateAll();
        this.requestRebind();
    }
}
