/*
 * Declares the feedback dialog's three bound views and its two variables: a FeedbackDialog that
 * receives the button clicks, and a MainViewModel whose feedback message fills the text field.
 * DialogFeedbackBindingImpl supplies the setters and the rebinding.
 */
package com.lorbelix.card.records.binding;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.lorbelix.card.records.view.activity.main.MainViewModel;
import com.lorbelix.card.records.view.dialog.feedback.FeedbackDialog;

public abstract class DialogFeedbackBinding extends ViewDataBinding {

    public final MaterialButton buttonSubmit;

    public final MaterialButton buttonCancel;

    public final EditText feedbackText;
    protected FeedbackDialog feedbackDialog;
    protected MainViewModel viewModel;

    /**
     * localFieldCount is the number of LiveData slots the subclass observes;
     * DialogFeedbackBindingImpl passes 1.
     */
    protected DialogFeedbackBinding(Object component, View root, int localFieldCount
            , MaterialButton buttonSubmit
            , MaterialButton buttonCancel
            , EditText feedbackText
    ) {
        super(component, root, localFieldCount);
        this.buttonSubmit = buttonSubmit;
        this.buttonCancel = buttonCancel;
        this.feedbackText = feedbackText;
    }

    public abstract void setFeedbackDialog(@Nullable FeedbackDialog feedbackDialog);

    public abstract void setViewModel(@Nullable MainViewModel viewModel);
}
