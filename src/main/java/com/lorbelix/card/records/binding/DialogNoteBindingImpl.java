/*
 * Binds the note dialog's layout in two directions: editText shows the note of the view model's
 * current session and writes typed text back to it, and the two buttons forward clicks to the
 * dialog. Setters and observed changes set bits in dirtyFlags and request a rebind.
 * executeBindings takes and clears those bits, then updates only the views they cover.
 */
package com.lorbelix.card.records.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.lorbelix.card.records.models.Session;
import com.lorbelix.card.records.view.activity.main.MainViewModel;

/**
 * Bits of dirtyFlags used below: 0x1 session LiveData, 0x2 Session object, 0x4 noteDialog, 0x8
 * viewModel, 0x10 full rebind from invalidateAll.
 */
public class DialogNoteBindingImpl extends DialogNoteBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    private final android.widget.RelativeLayout rootLayout;
    // variables
    private PrimaryClickListener primaryListener;
    /**
     * Created on the first pass that has a dialog and reused after that; setDialog only repoints
     * them.
     */
    private SecondaryClickListener secondaryListener;
    // listeners
    private InverseBindingListener noteInverseListener = new InverseBindingListener() {

        // Runs after each change to editText once executeBindings has attached it; a null view
        // model, LiveData or session drops the text. The session is changed in place, not passed
        // to setValue, so LiveData observers are not notified by this write.
        @Override
        public void onChange() {
            // write the edited text back into the current session's note
            String callbackArg_0 = TextViewBindingAdapter.getTextString(editText);
            MainViewModel viewModel = DialogNoteBindingImpl.this.viewModel;
            if (viewModel != null) {
                LiveData<Session> viewModelGetCurrentSession = viewModel.getCurrentSession();
                if (viewModelGetCurrentSession != null) {
                    Session viewModelGetCurrentSessionValue = viewModelGetCurrentSession.getValue();
                    if (viewModelGetCurrentSessionValue != null) {
                        viewModelGetCurrentSessionValue.set_note(callbackArg_0);
                    }
                }
            }
        }
    };
    // pending-change bits, set by the setters and onFieldChange
    private long dirtyFlags = -1;
    /**
     * mapBindings fills 4 slots, matching the casts below: root layout 0, editText 1, secondButton
     * 2, firstButton 3.
     */
    public DialogNoteBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private DialogNoteBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2
            , (com.google.android.material.button.MaterialButton) bindings[3]
            , (com.google.android.material.button.MaterialButton) bindings[2]
            , (android.widget.EditText) bindings[1]
            );
        this.firstButton.setTag(null);
        this.secondButton.setTag(null);
        this.editText.setTag(null);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
            return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
            switch (localFieldId) {
                case 0 :
                    return onChangeSessionLiveData((androidx.lifecycle.MutableLiveData<com.lorbelix.card.records.models.Session>) object, fieldId);
                case 1 :
                    return onChangeSession((com.lorbelix.card.records.models.Session) object, fieldId);
            }
            return false;
        }
        /**
         * Only a whole-object change (field id 0) sets 0x1 and returns true, which makes the base
         * class request a rebind; other field ids are ignored.
         */
        private boolean onChangeSessionLiveData(androidx.lifecycle.MutableLiveData<com.lorbelix.card.records.models.Session> SessionLiveData, int fieldId) {
            // 0: the whole object changed
            if (fieldId == 0) {
                synchronized(this) {
                        dirtyFlags |= 0x1L;
                }
                return true;
            }
            return false;
        }
        private boolean onChangeSession(com.lorbelix.card.records.models.Session Session, int fieldId) {
            if (fieldId == 0) {
                synchronized(this) {
                        dirtyFlags |= 0x2L;
                }
                return true;
            }
            return false;
        }

    // Sets a layout variable by its BR id; returns false for an id this layout does not have.
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (com.lorbelix.card.records.BR.noteDialog == variableId) {
            setNoteDialog((com.lorbelix.card.records.view.dialog.note.NoteDialog) variable);
        }
        else if (com.lorbelix.card.records.BR.viewModel == variableId) {
            setViewModel((com.lorbelix.card.records.view.activity.main.MainViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Bit 0x4 makes the next pass repoint both click listeners at this dialog; with null, both
     * buttons get a null listener on that pass.
     */
    @Override
    public void setNoteDialog(com.lorbelix.card.records.view.dialog.note.NoteDialog NoteDialog) {
        this.noteDialog = NoteDialog;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    /**
     * Bit 0x8 makes the next pass call getCurrentSession again and move slots 0 and 1 to the new
     * objects; the inverse listener reads this field directly, so typed text reaches the new view
     * model at once.
     */
    @Override
    public void setViewModel(MainViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Copy and clear under the lock, so a setter running during this pass leaves its bit for
        // the next pass instead of losing it.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String sessionGetNote = null;
        com.lorbelix.card.records.view.dialog.note.NoteDialog noteDialog = this.noteDialog;
        MainViewModel viewModel = this.viewModel;
        LiveData<Session> viewModelGetCurrentSession = null;
        PrimaryClickListener androidxDatabindingViewDataBindingNoteDialogPrimaryClickListener = null;
        SecondaryClickListener androidxDatabindingViewDataBindingNoteDialogSecondaryClickListener = null;
        com.lorbelix.card.records.models.Session sessionFromVmGetCurrentSessionValue = null;

        // 0x14 is the initial bind (0x10) or a new dialog (0x4). With a null dialog both local
        // listeners stay null, which clears the buttons' listeners below.
        if ((dirtyFlags & 0x14L) != 0 && noteDialog != null) {
            // the click listeners are created once and pointed at the current dialog
            if (primaryListener == null) {
                primaryListener = new PrimaryClickListener();
            }
            androidxDatabindingViewDataBindingNoteDialogPrimaryClickListener = primaryListener.setDialog(noteDialog);
            if (secondaryListener == null) {
                secondaryListener = new SecondaryClickListener();
            }
            androidxDatabindingViewDataBindingNoteDialogSecondaryClickListener = secondaryListener.setDialog(noteDialog);
        }
        // 0x1b covers the initial bind, a new view model and changes of the LiveData or the
        // Session. Example: the LiveData gets a new session, 0x1 is set, and this block reads it,
        // moves slot 1 to it and reads its note.
        if ((dirtyFlags & 0x1bL) != 0) {
            if (viewModel != null) {
                viewModelGetCurrentSession = viewModel.getCurrentSession();
            }
            // Registering even a null LiveData drops the observer on the previous one; LiveData is
            // observed only while a lifecycle owner is set on the binding.
            updateLiveDataRegistration(0, viewModelGetCurrentSession);

            if (viewModelGetCurrentSession != null) {
                sessionFromVmGetCurrentSessionValue = viewModelGetCurrentSession.getValue();
            }
            updateRegistration(1, sessionFromVmGetCurrentSessionValue);

            if (sessionFromVmGetCurrentSessionValue != null) {
                sessionGetNote = sessionFromVmGetCurrentSessionValue.get_note();
            }
        }
        if ((dirtyFlags & 0x14L) != 0) {
            // The first button goes through the secondary listener to onClickSend, and the second
            // button goes through the primary listener to onClickCancel.
            this.firstButton.setOnClickListener(androidxDatabindingViewDataBindingNoteDialogSecondaryClickListener);
            this.secondButton.setOnClickListener(androidxDatabindingViewDataBindingNoteDialogPrimaryClickListener);
        }
        if ((dirtyFlags & 0x1bL) != 0) {
            // sessionGetNote stays null when the view model, LiveData or session is missing, and
            // that null is passed on; setText leaves editText alone when the text already matches,
            // so typing is not reset.
            TextViewBindingAdapter.setText(this.editText, sessionGetNote);
        }
        // Attached only on a full rebind (0x10), so one watcher is added rather than a new one on
        // each note change.
        if ((dirtyFlags & 0x10L) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.editText, null, null, null, noteInverseListener);
        }
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assignment, not OR: pending bits are replaced by 0x10, which lies in every mask of
            // executeBindings and so rebinds all views.
            dirtyFlags = 0x10L;
        }
        requestRebind();
    }
    // Listener Stub Implementations
    public static class PrimaryClickListener implements android.view.View.OnClickListener{
        private com.lorbelix.card.records.view.dialog.note.NoteDialog dialog;

        /**
         * Returns this only for a non-null dialog, so the result can go straight to
         * setOnClickListener; onClick calls the dialog without a null check and relies on that.
         */
        public PrimaryClickListener setDialog(com.lorbelix.card.records.view.dialog.note.NoteDialog dialog) {
            this.dialog = dialog;
            return (dialog == null) ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            this.dialog.onClickCancel(arg0);
        }
    }
    public static class SecondaryClickListener implements android.view.View.OnClickListener{
        private com.lorbelix.card.records.view.dialog.note.NoteDialog dialog;

        public SecondaryClickListener setDialog(com.lorbelix.card.records.view.dialog.note.NoteDialog dialog) {
            this.dialog = dialog;
            return (dialog == null) ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            this.dialog.onClickSend(arg0);
        }
    }
}
