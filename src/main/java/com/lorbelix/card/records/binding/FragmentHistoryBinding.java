/*
 * Declares the binding for the history layout, holding the calendar view, the included empty-state
 * binding and the session RecyclerView as final fields. It also keeps the MainViewModel layout
 * variable, which a subclass applies through setViewModel by storing the model and scheduling a
 * rebind.
 */
package com.lorbelix.card.records.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.lorbelix.card.records.view.activity.main.MainViewModel;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

public abstract class FragmentHistoryBinding
extends ViewDataBinding {
    public final MaterialCalendarView calendar;
    public final LayoutEmptyBinding layoutEmpty;
    protected MainViewModel mViewModel;
    public final RecyclerView recyclerView;

    protected FragmentHistoryBinding(Object object, View view, int n, MaterialCalendarView materialCalendarView, MaterialCardView materialCardView, LayoutEmptyBinding conditionalLayoutBinding, RecyclerView recyclerView) {
        super(object, view, n);
        this.calendar = materialCalendarView;
        this.layoutEmpty = conditionalLayoutBinding;
        this.recyclerView = recyclerView;
    }

    public abstract void setViewModel(MainViewModel viewModel);
}
