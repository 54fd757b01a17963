/*
 * Keeps the add-session dialog's views in step with a MainViewModel and sends its button clicks to
 * an AddGameFragment. Setters and LiveData callbacks only set bits in dirtyFlags and request a
 * rebind. executeBindings later takes and clears those bits, re-reads just the LiveData whose bits
 * are set, re-registers observers on them, and pushes the values into the views and the included
 * progress binding. Typed text flows back the other way through editTextListener into
 * viewModel.address. Clicks pass through PositionClickListener to onItemClick, which dispatches on
 * the source id each listener was given in the constructor.
 */
package com.lorbelix.card.records.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.ChipGroup;
import com.lorbelix.card.records.R;
import com.lorbelix.card.records.ui.listener.PositionClickListener;
import com.lorbelix.card.records.models.User;
import com.lorbelix.card.records.image.ImageUtils;
import com.lorbelix.card.records.view.activity.main.MainViewModel;
import com.lorbelix.card.records.view.dialog.add_game.AddGameFragment;

import java.util.List;

public class DialogAddSessionBindingImpl extends DialogAddSessionBinding implements PositionClickListener.ItemClickListener {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final ConstraintLayout layoutContent;
    /**
     * These are built once in the constructor and attached only on a full invalidation (bit 0x40),
     * because they read fragment when clicked rather than capturing it.
     */
    private final View.OnClickListener onConfirmClick;
    private final View.OnClickListener onAddClick;
    private final View.OnClickListener onCancelClick;
    @NonNull
    private final ConstraintLayout layoutRoot;
    // Two-way binding: pushes the typed text back into viewModel.address
    private InverseBindingListener editTextListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String text = TextViewBindingAdapter.getTextString(inputText);
            MainViewModel viewModelValue = viewModel;
            // With no view model, or no address LiveData, the typed text is dropped. Writing
            // address notifies its observer, which sets bit 0x1 and rebinds the same string into
            // inputText; TextViewBindingAdapter.setText leaves unchanged text alone, so the round
            // trip ends there.
            if (viewModelValue != null) {
                MutableLiveData<String> address = viewModelValue.getAddress();
                if (address != null) {
                    address.setValue(text);
                }
            }
        }
    };
    /**
     * One bit per pending update: 0x1 address, 0x2 progress binding, 0x4 loading and 0x8 users (1
     * shifted by local field ids 0 to 3), plus 0x10 fragment, 0x20 viewModel and 0x40 full
     * invalidation. Every bit starts set, until the constructor's invalidateAll replaces the value
     * with 0x40.
     */
    private long dirtyFlags = -1;

    static {
        // There are twelve binding slots in all. The view in slot 1 (layoutContent) hosts the
        // included layout_progress, whose binding lands in slot 7.
        sIncludes = new IncludedLayouts(12);
        sIncludes.setIncludes(1, new String[]{"layout_progress"}, new int[]{7}, new int[]{R.layout.layout_progress});
        // Views that have ids but no binding expressions get slots 8 to 11, so mapBindings can
        // still hand them to the base constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.dialog_add_user_header, 8);
        sViewsWithIds.put(R.id.textView2, 9);
        sViewsWithIds.put(R.id.textView3, 10);
        sViewsWithIds.put(R.id.add_session_list_user_selected, 11);
    }

    public DialogAddSessionBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree and fills a 12-slot array by binding tag, include
        // and id. The private constructor then casts that array into the typed fields.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private DialogAddSessionBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root, @Nullable Object[] bindings) {
        // The 4 is the number of observable slots and matches the four cases in onFieldChange. The
        // array indices used here must agree with the slot numbers set up in the static block.
        super(bindingComponent, root, 4
                , (ImageButton) bindings[3]
                , (MaterialButton) bindings[6]
                , (MaterialButton) bindings[5]
                , (EditText) bindings[2]
                , (RecyclerView) bindings[4]
                , (ChipGroup) bindings[11]
                , (LayoutProgressBinding) bindings[7]
                , (View) bindings[8]
                , (TextView) bindings[9]
                , (TextView) bindings[10]

        );
        // Clears the tag that mapBindings used to find each bound view.
        addUserButton.setTag(null);
        confirmButton.setTag(null);
        cancelButton.setTag(null);
        inputText.setTag(null);
        listView.setTag(null);
        // Links the included progress binding to this one as its parent.
        setContainedBinding(progressLayout);
        //
        layoutRoot = (ConstraintLayout) bindings[0];
        layoutRoot.setTag(null);
        layoutContent = (ConstraintLayout) bindings[1];
        layoutContent.setTag(null);
        // Tags the root with this binding so the binding can be looked up from the view. This
        // follows layoutRoot.setTag(null), which would otherwise clear the tag if layoutRoot is
        // the root view.
        setRootTag(root);
        // Source ids: 3 is confirm and calls onCreateSessionClick, 1 is the add-user button and calls
        // navigateToUsers, 2 is cancel and calls dismissDialog. They must match the cases in
        // onItemClick.
        onConfirmClick = new PositionClickListener(this, 3);
        onAddClick = new PositionClickListener(this, 1);
        onCancelClick = new PositionClickListener(this, 2);
        // Sets the full-invalidation bit and schedules the first executeBindings pass, which
        // attaches the listeners and reads every LiveData.
        invalidateAll();
    }

    /**
     * Handles local field 0, which is registered to viewModel.address, by setting bit 0x1. fieldId
     * 0 is what the base class passes when an observed LiveData changes, and returning true makes
     * it schedule a rebind.
     */
    private boolean onSearchTextChanged(MutableLiveData<String> address, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onProgressChanged(LayoutProgressBinding progress, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Handles local field 2, which executeBindings registers to viewModel.loading, by setting bit
     * 0x4.
     */
    private boolean onEnabledChanged(MutableLiveData<Boolean> enabled, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Handles local field 3, which is registered to viewModel.users, by setting bit 0x8.
     */
    private boolean onUsersChanged(MutableLiveData<List<User>> user, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number given to updateLiveDataRegistration, so each case here
        // must keep the same number as its registration. Unknown slots are ignored.
        switch (localFieldId) {
            case 0:
                return onSearchTextChanged((MutableLiveData<String>) object, fieldId);
            case 1:
                return onProgressChanged((LayoutProgressBinding) object, fieldId);
            case 2:
                return onEnabledChanged((MutableLiveData<Boolean>) object, fieldId);
            case 3:
                return onUsersChanged((MutableLiveData<List<User>>) object, fieldId);
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.progressLayout.setLifecycleOwner(lifecycleOwner);
    }

    // Sets a layout variable by its BR id; returns false for an id this layout does not have.
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // BR.fragment is 6 and BR.viewModel is 9, so the aliases sharing those ids (dialog,
        // feedbackDialog and noteDialog; activity) also land here. A value of the wrong type fails
        // its cast.
        if (com.lorbelix.card.records.BR.fragment == variableId) {
            setFragment((com.lorbelix.card.records.view.dialog.add_game.AddGameFragment) variable);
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
    public void setFragment(@Nullable AddGameFragment fragment) {
        // Bit 0x10 is in no mask that executeBindings tests, so the pass this requests touches no
        // view. Clicks simply read the new fragment when they happen.
        this.fragment = fragment;
        synchronized (this) {
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable MainViewModel viewModel) {
        // Bit 0x20 is in all three read masks. The next pass therefore re-reads and re-registers
        // address, loading and users from the new model, which replaces the observers on the old
        // one.
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    public final void onItemClick(int sourceId, View view) {
        {
            boolean AddGameFragNull = true;
            // Reads fragment once into a local, so the null check and the call see the same
            // object. A click while fragment is null does nothing, and ids other than 1, 2 and 3
            // fall through.
            AddGameFragment addGameFragmentPositionClik = fragment;
            // localize variables for thread safety
            switch (sourceId) {
                case 3: {
                    // fragmentOnCreateSessionClick
                    AddGameFragNull = addGameFragmentPositionClik != null;
                    if (AddGameFragNull) {
                        addGameFragmentPositionClik.onCreateSessionClick();
                    }
                    break;
                }
                case 1: {
                    // fragmentNavigateToUsers
                    AddGameFragNull = addGameFragmentPositionClik != null;
                    if (AddGameFragNull) {

                        addGameFragmentPositionClik.navigateToUsers();
                    }
                    break;
                }
                case 2: {
                    AddGameFragNull = addGameFragmentPositionClik != null;
                    if (AddGameFragNull) {
                        addGameFragmentPositionClik.dismissDialog();
                    }
                    break;
                }
            }
        }
    }

    @Override
    protected void executeBindings() {
        // Takes and clears the bits under the lock, so a change that lands during this pass sets
        // fresh bits and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String viewModelValueString = null;
        List<User> viewModelValueUsers = null;
        Boolean progressLayoutViewModelValueLoading = null;
        MainViewModel viewModelValue = viewModel;
        LiveData viewModelValueAddress;

        // 0x6d is the union of the three read masks below. Each mask is its LiveData's own bit
        // plus 0x20 (viewModel) and 0x40 (full). Example: if only loading changed, the flags are
        // 0x4, so 0x61 and 0x68 miss and 0x64 hits; only loading is read, and only setLoading runs
        // below.
        if ((dirtyFlags & 0x6dL) != 0) {
            // With no view model the LiveData is null. Registering null drops the observer in slot
            // 0, and the string stays null, so inputText is emptied.
            if ((dirtyFlags & 0x61L) != 0) {
                // read viewModel.address
                viewModelValueAddress = viewModelValue != null ? viewModelValue.getAddress() : null;
                // read viewModel.address.getValue()
                updateLiveDataRegistration(0, viewModelValueAddress);
                if (viewModelValueAddress != null) {
                    viewModelValueString = (String) viewModelValueAddress.getValue();
                }
            }
            // The same local is reused here for viewModel.loading, which is registered in slot 2.
            if ((dirtyFlags & 0x64L) != 0) {
                // read viewModel.loading
                viewModelValueAddress = viewModelValue != null ? viewModelValue.getLoading() : null;
                // read viewModel.loading.getValue()
                updateLiveDataRegistration(2, viewModelValueAddress);
                if (viewModelValueAddress != null) {
                    progressLayoutViewModelValueLoading = (Boolean) viewModelValueAddress.getValue();
                }
            }
            // The local is reused again for viewModel.users, which is registered in slot 3.
            if ((dirtyFlags & 0x68L) != 0) {
                // read viewModel.users
                viewModelValueAddress = viewModelValue != null ? viewModelValue.getUsers() : null;
                // read viewModel.users.getValue()
                updateLiveDataRegistration(3, viewModelValueAddress);
                if (viewModelValueAddress != null) {
                    viewModelValueUsers = (List<User>) viewModelValueAddress.getValue();
                }
            }
        }
        // The listeners and the text watcher are attached only on a full invalidation, because
        // they depend on no variable.
        if ((dirtyFlags & 0x40L) != 0) {
            this.addUserButton.setOnClickListener(onAddClick);
            this.confirmButton.setOnClickListener(onConfirmClick);
            this.cancelButton.setOnClickListener(onCancelClick);

            TextViewBindingAdapter.setTextWatcher(this.inputText, null, null, null, editTextListener);
        }
        if ((dirtyFlags & 0x61L) != 0) {
            // The string is null when the view model, its address LiveData or that LiveData's
            // value is missing.
            TextViewBindingAdapter.setText(this.inputText, viewModelValueString);
        }
        if ((dirtyFlags & 0x68L) != 0) {
            // users is null when the view model, its users LiveData or that LiveData's value is
            // missing, and it is passed on as is.
            ImageUtils.setData(listView, viewModelValueUsers);
        }
        if ((dirtyFlags & 0x64L) != 0) {
            // The value goes to the included binding. executeBindingsOn below then runs that
            // binding's own pending bindings in this same pass.
            this.progressLayout.setLoading(progressLayoutViewModelValueLoading);
        }
        ViewDataBinding.executeBindingsOn(this.progressLayout);
    }

    @Override
    public boolean hasPendingBindings() {
        // Also reports pending work in the included progress binding, since its bindings run as
        // part of this binding's pass.
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (progressLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, since 0x40 is in every mask that executeBindings tests.
            dirtyFlags = 0x40L;
        }
        progressLayout.invalidateAll();
        super.requestRebind();
    }
}
