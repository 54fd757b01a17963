/*
 * Stores the keyboard views that the subclass's constructor looks up in the layout and passes in,
 * and hands localFieldCount straight to ViewDataBinding.
 */
package com.lorbelix.card.records.binding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.lorbelix.card.records.models.Record;
import com.lorbelix.card.records.view.custom.PopupKeyboard;

/**
 * Holds the four PopupKeyboard views of the record-entry layout. Subclasses implement setRecord,
 * which accepts a null Record.
 */
public abstract class ItemRecordBinding extends ViewDataBinding {
    public final PopupKeyboard keyboardFirst;
    public final PopupKeyboard keyboardSecond;
    public final PopupKeyboard keyboardThird;
    public final PopupKeyboard keyboardFourth;
    /**
     * Subclasses assign this in setRecord and read it both when binding and when typed points are
     * written back to its scores.
     */
    protected Record record;

    protected ItemRecordBinding(Object component, View root, int localFieldCount
            , PopupKeyboard keyboardFirst
            , PopupKeyboard keyboardSecond
            , PopupKeyboard keyboardThird
            , PopupKeyboard keyboardFourth
    ) {
        // localFieldCount is the number of observable slots the base class tracks;
        // ItemRecordBindingImpl passes 5.
        super(component, root, localFieldCount);
        this.keyboardFirst = keyboardFirst;
        this.keyboardSecond = keyboardSecond;
        this.keyboardThird = keyboardThird;
        this.keyboardFourth = keyboardFourth;
    }

    public abstract void setRecord(@Nullable Record record);
}
