/*
 * Binds the user dialog's layout to a MainViewModel (the activity variable) and a UserDialog (the
 * dialog variable). Four LiveData values from the view model fill the note and name fields, the
 * avatar image and an included progress layout, and typed text in the two fields is written back
 * to its LiveData. The title reads create or update depending on whether the dialog has a user,
 * and clicks on the two buttons and the avatar reach the dialog through onItemClick. Setters and
 * observed changes set bits in mDirtyFlags and request a rebind; executeBindings clears the bits,
 * updates only the views they cover, then runs the included binding.
 */
package com.lorbelix.card.records.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorbelix.card.records.BR;
import com.lorbelix.card.records.R;

/**
 * The three PositionClickListener callbacks are given this object and a source id; onItemClick
 * below handles those ids.
 */
public class DialogUserBindingImpl extends DialogUserBinding implements com.lorbelix.card.records.ui.listener.PositionClickListener.ItemClickListener {

    /**
     * mapBindings fills 11 slots: the progress layout included in the root (slot 0) lands in slot
     * 7, and three views found only by id land in slots 8 to 10, matching the constructor's casts.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(11);
        sIncludes.setIncludes(
            0, new String[] {"layout_progress"},
            new int[] {7}, new int[] {R.layout.layout_progress});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.dialog_user_header, 8);
        sViewsWithIds.put(R.id.user_layout_user, 9);
        sViewsWithIds.put(R.id.user_divider, 10);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    private final android.view.View.OnClickListener mCallback5;
    private final android.view.View.OnClickListener mCallback3;
    private final android.view.View.OnClickListener mCallback4;
    /**
     * Pushes edits of noteInput back into the view model's userExtra LiveData. If the view model
     * or that LiveData is null, the edit is dropped without error.
     */
    private androidx.databinding.InverseBindingListener firstTextListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of activity.getUserExtra()
            String userExtraGetValue = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(noteInput);
            // activity.getUserExtra()
            androidx.lifecycle.MutableLiveData<java.lang.String> activityUserExtra = null;
            // activity
            com.lorbelix.card.records.view.activity.main.MainViewModel activity = mActivity;
            // activity != null
            boolean activityJavaLangObjectNull = false;
            // activity.getUserExtra() != null
            boolean activityUserExtraJavaLangObjectNull = false;



            activityJavaLangObjectNull = (activity) != (null);
            if (activityJavaLangObjectNull) {


                activityUserExtra = activity.getUserExtra();

                activityUserExtraJavaLangObjectNull = (activityUserExtra) != (null);
                if (activityUserExtraJavaLangObjectNull) {




                    // If the LiveData is observed, setValue comes back through slot 0, sets 0x1
                    // and rebinds noteInput with the text it already holds.
                    activityUserExtra.setValue(((String) (userExtraGetValue)));
                }
            }
        }
    };
    /**
     * Same as above for nameInput and the userName LiveData.
     */
    private androidx.databinding.InverseBindingListener secondTextListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of activity.getUserName()
            String userNameGetValue = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(nameInput);
            // activity.getUserName()
            androidx.lifecycle.MutableLiveData<java.lang.String> activityUserName = null;
            // activity
            com.lorbelix.card.records.view.activity.main.MainViewModel activity = mActivity;
            // activity != null
            boolean activityJavaLangObjectNull = false;
            // activity.getUserName() != null
            boolean activityUserNameJavaLangObjectNull = false;



            activityJavaLangObjectNull = (activity) != (null);
            if (activityJavaLangObjectNull) {


                activityUserName = activity.getUserName();

                activityUserNameJavaLangObjectNull = (activityUserName) != (null);
                if (activityUserNameJavaLangObjectNull) {




                    // Likewise returns through slot 2 and bit 0x4 to rebind nameInput.
                    activityUserName.setValue(((String) (userNameGetValue)));
                }
            }
        }
    };

    public DialogUserBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private DialogUserBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 6 is the count of registration slots 0 to 5 that onFieldChange switches on.
        super(bindingComponent, root, 6
            , (android.view.View) bindings[8]
            , (android.widget.TextView) bindings[1]
            , (com.google.android.material.button.MaterialButton) bindings[6]
            , (com.google.android.material.button.MaterialButton) bindings[5]
            , (android.view.View) bindings[10]
            , (android.widget.EditText) bindings[4]
            , (android.widget.EditText) bindings[3]
            , (com.google.android.material.imageview.ShapeableImageView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (com.lorbelix.card.records.binding.LayoutProgressBinding) bindings[7]
            );
        this.titleText.setTag(null);
        this.positiveButton.setTag(null);
        this.negativeButton.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.noteInput.setTag(null);
        this.nameInput.setTag(null);
        this.avatarImage.setTag(null);
        // Links the included progress binding to this one; setRootTag then stores this binding on
        // the root view.
        setContainedBinding(this.progressBar);
        setRootTag(root);
        // listeners
        mCallback5 = new com.lorbelix.card.records.ui.listener.PositionClickListener(this, 2);
        mCallback3 = new com.lorbelix.card.records.ui.listener.PositionClickListener(this, 3);
        mCallback4 = new com.lorbelix.card.records.ui.listener.PositionClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment, not OR: 0x100 lies in every mask of executeBindings, so the next
                // pass rebinds all views and re-attaches the listeners and watchers that are set
                // only under that bit.
                mDirtyFlags = 0x100L;
        }
        // The included progress layout keeps its own flags, so it is invalidated separately.
        progressBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included progress binding counts too, since executeBindings runs it
        // at the end of each pass.
        if (progressBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots follow the registrations in executeBindings, not the handler names: 0
        // getUserExtra, 1 progressBar, 2 getUserName, 3 getLoading, 4 getAvatar, 5 the dialog's
        // user. An unknown slot returns false and requests no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeTitleGetIdToShow((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeProgressBar((com.lorbelix.card.records.binding.LayoutProgressBinding) object, fieldId);
            case 2 :
                return onChangeTitleGetValue((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeTitleGetVisibility((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onChangeTitleGetLabel((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeDialogGetUserValue((com.lorbelix.card.records.models.User) object, fieldId);
        }
        return false;
    }
    /**
     * Each handler below sets its bit only when the whole object changed (BR._all) and then
     * returns true, which makes the base class request a rebind; other field ids are ignored.
     */
    private boolean onChangeTitleGetIdToShow(androidx.lifecycle.MutableLiveData<java.lang.String> TitleGetIdToShow, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeProgressBar(com.lorbelix.card.records.binding.LayoutProgressBinding ProgressBar, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTitleGetValue(androidx.lifecycle.MutableLiveData<java.lang.String> TitleGetValue, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTitleGetVisibility(androidx.lifecycle.MutableLiveData<java.lang.Boolean> TitleGetVisibility, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTitleGetLabel(androidx.lifecycle.MutableLiveData<java.lang.String> TitleGetLabel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * 0x20 is part of the title mask 0x160, so a whole-object change of the user refreshes the
     * create or update title.
     */
    private boolean onChangeDialogGetUserValue(com.lorbelix.card.records.models.User DialogGetUserValue, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        progressBar.setLifecycleOwner(lifecycleOwner);
    }
    // Sets a layout variable by its BR id; returns false for an id this layout does not have.
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (com.lorbelix.card.records.BR.dialog == variableId) {
            setDialog((com.lorbelix.card.records.view.dialog.user.UserDialog) variable);
        }
        else if (com.lorbelix.card.records.BR.activity == variableId) {
            setActivity((com.lorbelix.card.records.view.activity.main.MainViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setDialog(@Nullable com.lorbelix.card.records.view.dialog.user.UserDialog Dialog) {
        this.mDialog = Dialog;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    @Override
    public void setActivity(@Nullable com.lorbelix.card.records.view.activity.main.MainViewModel Activity) {
        this.mActivity = Activity;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    // callback impls
    @Override
    public final void onItemClick(int sourceId , android.view.View callbackArg_0) {
        // Each case matches a source id from the constructor: 2 calls onClickBack
        // (negativeButton), 3 calls onClickSend (positiveButton), 1 calls pickImage (avatarImage).
        // With no dialog set the click is ignored, and any other id does nothing.
        switch(sourceId) {
            case 2: {
                // dialog
                com.lorbelix.card.records.view.dialog.user.UserDialog dialog = mDialog;
                // dialog != null
                boolean dialogJavaLangObjectNull = false;



                dialogJavaLangObjectNull = (dialog) != (null);
                if (dialogJavaLangObjectNull) {


                    dialog.onClickBack();
                }
                break;
            }
            case 3: {
                // dialog
                com.lorbelix.card.records.view.dialog.user.UserDialog dialog = mDialog;
                // dialog != null
                boolean dialogJavaLangObjectNull = false;



                dialogJavaLangObjectNull = (dialog) != (null);
                if (dialogJavaLangObjectNull) {


                    dialog.onClickSend();
                }
                break;
            }
            case 1: {
                // dialog
                com.lorbelix.card.records.view.dialog.user.UserDialog dialog = mDialog;
                // dialog != null
                boolean dialogJavaLangObjectNull = false;



                dialogJavaLangObjectNull = (dialog) != (null);
                if (dialogJavaLangObjectNull) {


                    dialog.pickImage();
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copy and clear under the lock, so bits set by a setter during this pass are kept for the
        // next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // dialog.getUser()
        com.lorbelix.card.records.models.User dialogUserValue = null;
        // dialog.getUser() == null
        boolean dialogUserValueJavaLangObjectNull = false;
        // activity.userExtra
        java.lang.String activityUserExtra = null;
        // activity
        com.lorbelix.card.records.view.activity.main.MainViewModel activity = mActivity;
        // activity.userName
        java.lang.String activityUserName = null;
        // dialog
        com.lorbelix.card.records.view.dialog.user.UserDialog dialog = mDialog;
        // activity.avatar
        java.lang.String activityAvatar = null;
        // activity.userExtra
        androidx.lifecycle.MutableLiveData<java.lang.String> activityUserExtra1 = null;
        // activity.userName
        androidx.lifecycle.MutableLiveData<java.lang.String> activityUserName1 = null;
        // activity.loading
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> activityLoading1 = null;
        // activity.avatar
        androidx.lifecycle.MutableLiveData<java.lang.String> activityAvatar1 = null;
        // showCreateView
        boolean showCreateView = false;
        // activity.loading != null ? activity.loading.getValue() : null
        java.lang.Boolean activityLoadingJavaLangObjectNullActivityLoadingGetValue = null;
        // showCreateView ? create_user : update_user
        java.lang.String showCreateViewTitleViewResourcesGetStringTitleViewResourcesGetString = null;

        // 0x160 is the initial bind, a new dialog or a change of its user. Example: a dialog whose
        // getUser() returns null gives showCreateView true and the create_user string; any
        // non-null user gives update_user.
        if ((dirtyFlags & 0x160L) != 0) {

                    if (dialog != null) {
                        // read dialog.getUser()
                        dialogUserValue = dialog.getUser();
                    }
                // Moves slot 5 to the current user so its changes set 0x20; a null user leaves
                // nothing to observe.
                updateRegistration(5, dialogUserValue);


                    // read dialog.user == null
                    dialogUserValueJavaLangObjectNull = (dialogUserValue) == (null);
                if((dirtyFlags & 0x160L) != 0) {
                    if(dialogUserValueJavaLangObjectNull) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }


                    // True exactly when the dialog or its user is null.
                    showCreateView = dialogUserValueJavaLangObjectNull;
                // read dialog.user == null ? create_user : update_user
                showCreateViewTitleViewResourcesGetStringTitleViewResourcesGetString = ((showCreateView) ? (titleText.getResources().getString(R.string.create_user)) : (titleText.getResources().getString(R.string.update_user)));
        }
        // 0x19d is the union of the four LiveData masks below; each holds 0x100 (initial bind),
        // 0x80 (new view model) and one change bit, e.g. 0x181 adds 0x1 for userExtra.
        if ((dirtyFlags & 0x19dL) != 0) {
            if ((dirtyFlags & 0x181L) != 0) {

                    if (activity != null) {
                        // read activity.getUserExtra()
                        activityUserExtra1 = activity.getUserExtra();
                    }
                // Registering null when the view model or LiveData is missing drops the observer
                // on any earlier LiveData in slot 0; slots 2, 3 and 4 below work the same way.
                updateLiveDataRegistration(0, activityUserExtra1);

                    if (activityUserExtra1 != null) {
                        // read activity.getUserExtra().getValue()
                        activityUserExtra = activityUserExtra1.getValue();
                    }
            }
            if ((dirtyFlags & 0x184L) != 0) {

                    if (activity != null) {
                        // read activity.getUserName()
                        activityUserName1 = activity.getUserName();
                    }
                // Slot 2 now tracks userName, so its changes set 0x4 and refresh nameInput through
                // mask 0x184.
                updateLiveDataRegistration(2, activityUserName1);

                    if (activityUserName1 != null) {
                        // read activity.getUserName().getValue()
                        activityUserName = activityUserName1.getValue();
                    }
            }
            if ((dirtyFlags & 0x188L) != 0) {

                    if (activity != null) {
                        // read activity.getLoading()
                        activityLoading1 = activity.getLoading();
                    }
                // Slot 3 tracks loading; a change sets 0x8 and reaches the progress layout through
                // mask 0x188.
                updateLiveDataRegistration(3, activityLoading1);

                    if (activityLoading1 != null) {
                        // read activity.getLoading().getValue()
                        activityLoadingJavaLangObjectNullActivityLoadingGetValue = activityLoading1.getValue();
                    }
            }
            if ((dirtyFlags & 0x190L) != 0) {

                    if (activity != null) {
                        // read activity.getAvatar()
                        activityAvatar1 = activity.getAvatar();
                    }
                // Slot 4 tracks avatar; a change sets 0x10 and reloads the image through mask
                // 0x190.
                updateLiveDataRegistration(4, activityAvatar1);

                    if (activityAvatar1 != null) {
                        // read activity.getAvatar().getValue()
                        activityAvatar = activityAvatar1.getValue();
                    }
            }
        }
        if ((dirtyFlags & 0x160L) != 0) {

            // The string was resolved from titleText's resources in the 0x160 block above.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, showCreateViewTitleViewResourcesGetStringTitleViewResourcesGetString);
        }
        // Listeners and text watchers are attached only on a full rebind (0x100), so later passes
        // never add duplicate watchers.
        if ((dirtyFlags & 0x100L) != 0) {

            this.positiveButton.setOnClickListener(mCallback3);
            this.negativeButton.setOnClickListener(mCallback5);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.noteInput, null, null, null, firstTextListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.nameInput, null, null, null, secondTextListener);
            this.avatarImage.setOnClickListener(mCallback4);
        }
        if ((dirtyFlags & 0x181L) != 0) {

            // The text is null when the view model or its LiveData is missing, and null is passed
            // on; setText skips the update when the text already matches, so the write-back from
            // the inverse listeners does not reset a field being typed in.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.noteInput, activityUserExtra);
        }
        if ((dirtyFlags & 0x184L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameInput, activityUserName);
        }
        if ((dirtyFlags & 0x190L) != 0) {

            // Passes the avatar LiveData value, possibly null, to ImageUtils for display.
            com.lorbelix.card.records.image.ImageUtils.loadImage(this.avatarImage, activityAvatar);
        }
        if ((dirtyFlags & 0x188L) != 0) {

            this.progressBar.setLoading(activityLoadingJavaLangObjectNullActivityLoadingGetValue);
        }
        // Runs the included progress binding's pending work after setLoading, so both update in
        // the same pass.
        executeBindingsOn(progressBar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): activity.getUserExtra()
        flag 1 (0x2L): progressBar
        flag 2 (0x4L): activity.getUserName()
        flag 3 (0x8L): activity.getLoading()
        flag 4 (0x10L): activity.getAvatar()
        flag 5 (0x20L): dialog.getUser()
        flag 6 (0x40L): dialog
        flag 7 (0x80L): activity
        flag 8 (0x100L): initial binding
        flag 9 (0x200L): dialog.getUser() != null
        flag 10 (0x400L): dialog.getUser() == null
    flag mapping end*/
}
