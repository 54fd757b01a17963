/*
 * Binds the feedback dialog's text field to MainViewModel.getFeedbackMessage in both directions,
 * and wires its submit and cancel buttons to a FeedbackDialog. Setters and the LiveData callback
 * set bits in dirtyFlags and request a rebind. executeBindings then takes and clears those bits
 * and updates only the listeners or the text they cover. Button clicks pass through two small
 * reusable listener objects that forward to the dialog, and typed text returns to the view model
 * through titleWatcher.
 */
package com.lorbelix.card.records.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.lorbelix.card.records.view.activity.main.MainViewModel;

public class DialogFeedbackBindingImpl extends DialogFeedbackBinding  {

    /**
     * There are no included layouts and no id-only views, so mapBindings fills its four slots from
     * binding tags alone.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    @NonNull
    private final RelativeLayout root;
    /**
     * These are created on first need and reused on later passes; only the dialog they forward to
     * is swapped.
     */
    @Nullable
    private SecondButtonClickListener secondListener;
    @Nullable
    private FirstButtonClickListener firstListener;
    // Two-way binding: writes the edited text back into the view model's feedback message
    private InverseBindingListener titleWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            String titleType = TextViewBindingAdapter.getTextString(feedbackText);
            // viewModel.feedbackMessage != null
            boolean viewModelFeedbackMessageJavaLangObjectNull = false;
            // viewModel.feedbackMessage
            androidx.lifecycle.MutableLiveData<String> viewModelFeedbackMessage = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            com.lorbelix.card.records.view.activity.main.MainViewModel viewModel = DialogFeedbackBindingImpl.this.viewModel;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            // A missing view model, or a missing message LiveData, drops the typed text. Writing
            // the message notifies its observer, so onTitleChange marks the text dirty and the
            // next pass sets the same string back, which TextViewBindingAdapter.setText skips when
            // the text is unchanged.
            if (viewModelJavaLangObjectNull) {


                viewModelFeedbackMessage = viewModel.getFeedbackMessage();

                viewModelFeedbackMessageJavaLangObjectNull = (viewModelFeedbackMessage) != (null);
                if (viewModelFeedbackMessageJavaLangObjectNull) {



                    viewModelFeedbackMessage.setValue(titleType);
                }
            }
        }
    };
    // bit flags of the bindings that still have to be executed
    private long dirtyFlags = -1L;

    public DialogFeedbackBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: 0 is the RelativeLayout root, 1 the text field, 2 cancel and 3 submit,
        // matching how the private constructor casts them.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private DialogFeedbackBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There is one observable slot, slot 0, which executeBindings registers to the feedback
        // message.
        super(bindingComponent, root, 1
            , (com.google.android.material.button.MaterialButton) bindings[3]
            , (com.google.android.material.button.MaterialButton) bindings[2]
            , (android.widget.EditText) bindings[1]
            );
        this.buttonSubmit.setTag(null);
        this.buttonCancel.setTag(null);
        this.feedbackText.setTag(null);
        this.root = (RelativeLayout) bindings[0];
        this.root.setTag(null);
        // Tags the root with this binding after the tag clears above. invalidateAll then schedules
        // the first full pass.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // There is no included binding here, so only this binding's own bits count.
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns 0x8, a bit that both masks in executeBindings include, so a full pass
            // rebinds the listeners, the text and the watcher.
            dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only slot; any other id is ignored.
        switch (localFieldId) {
            case 0 :
                return onTitleChange((androidx.lifecycle.MutableLiveData<String>) object, fieldId);
        }
        return false;
    }
    private boolean onTitleChange(androidx.lifecycle.MutableLiveData<String> ViewModelFeedbackMessage, int fieldId) {
        // fieldId 0 is the LiveData change signal. Setting 0x1 and returning true makes the base
        // class schedule a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    // Sets a layout variable by its BR id; returns false for an id this layout does not have.
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // BR.feedbackDialog shares id 6 with fragment, dialog and noteDialog, and BR.viewModel
        // shares id 9 with activity, so those names also reach these setters. A value of the wrong
        // type fails its cast.
        if (com.lorbelix.card.records.BR.feedbackDialog == variableId) {
            setFeedbackDialog((com.lorbelix.card.records.view.dialog.feedback.FeedbackDialog) variable);
        }
        else if (com.lorbelix.card.records.BR.viewModel == variableId) {
            setViewModel((com.lorbelix.card.records.view.activity.main.MainViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setFeedbackDialog(@Nullable com.lorbelix.card.records.view.dialog.feedback.FeedbackDialog FeedbackDialog) {
        this.feedbackDialog = FeedbackDialog;
        synchronized(this) {
            // Bit 0x2 falls only in mask 0xa, so a new dialog redoes the button listeners but not
            // the text.
            dirtyFlags |= 0x2L;
        }
        // feedbackDialog
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.lorbelix.card.records.view.activity.main.MainViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4 falls only in mask 0xd, so a new view model re-reads and re-registers the
            // message without touching the listeners.
            dirtyFlags |= 0x4L;
        }
        // viewModel
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        com.lorbelix.card.records.view.dialog.feedback.FeedbackDialog feedbackDialog = this.feedbackDialog;
        MainViewModel viewModel = this.viewModel;
        java.lang.String title = null;
        SecondButtonClickListener secondClickListener = null;
        FirstButtonClickListener firstClickListener = null;

        // With no dialog, both listeners stay null and the buttons below lose their click
        // handlers; with a dialog, the cached stubs are pointed at it. Example: flags of 0x2 hit
        // 0xa but miss 0xd, so only this block and the setOnClickListener calls run.
        if ((dirtyFlags & 0xaL) != 0 && feedbackDialog != null) {
            if (secondListener == null) {
                secondListener = new SecondButtonClickListener();
            }
            secondClickListener = secondListener.setDialog(feedbackDialog);
            if (firstListener == null) {
                firstListener = new FirstButtonClickListener();
            }
            firstClickListener = firstListener.setDialog(feedbackDialog);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // Registering null drops the observer left from an earlier view model. title then
            // stays null and the field is emptied.
            LiveData viewModelFeedbackMessage = (viewModel != null) ? viewModel.getFeedbackMessage() : null;
            updateLiveDataRegistration(0, viewModelFeedbackMessage);
            if (viewModelFeedbackMessage != null) {
                title = (String) viewModelFeedbackMessage.getValue();
            }
        }

        if ((dirtyFlags & 0xaL) != 0) {
            // Submit goes to SecondButtonClickListener (onClickSend), and cancel goes to
            // FirstButtonClickListener (onClickCancel).
            this.buttonSubmit.setOnClickListener(secondClickListener);
            this.buttonCancel.setOnClickListener(firstClickListener);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            TextViewBindingAdapter.setText(this.feedbackText, title);
        }
        if ((dirtyFlags & 0x8L) != 0) {
            // The watcher is installed only on a full pass, and after the setText above, so the
            // text set on the first pass is not written back into the view model.
            TextViewBindingAdapter.setTextWatcher(feedbackText, null, null, null, titleWatcher);
        }
    }
    // Listener Stub Implementations
    public static class SecondButtonClickListener implements android.view.View.OnClickListener{
        private com.lorbelix.card.records.view.dialog.feedback.FeedbackDialog value;
        /**
         * Returns this only for a non-null dialog, so the result can go straight to
         * setOnClickListener and clears the listener when there is no dialog.
         */
        public SecondButtonClickListener setDialog(com.lorbelix.card.records.view.dialog.feedback.FeedbackDialog value) {
            this.value = value;
            return (value == null) ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards to the dialog most recently set through setDialog.
            this.value.onClickSend(arg0);
        }
    }
    public static class FirstButtonClickListener implements android.view.View.OnClickListener{
        private com.lorbelix.card.records.view.dialog.feedback.FeedbackDialog value;
        public FirstButtonClickListener setDialog(com.lorbelix.card.records.view.dialog.feedback.FeedbackDialog value) {
            this.value = value;
            return (value == null) ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onClickCancel(arg0);
        }
    }
}
