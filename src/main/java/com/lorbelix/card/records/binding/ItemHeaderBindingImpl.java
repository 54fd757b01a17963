package com.lorbelix.card.records.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.lorbelix.card.records.models.Session;

public class ItemHeaderBindingImpl extends ItemHeaderBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Only the root (slot 0) and noteText (slot 1) are bound, and neither is looked up by id.
        sIncludes = null;
        sViewsWithIds = null;
    }
    private final ConstraintLayout rootLayout;

    public ItemHeaderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Two slots, cast in the private constructor as the root and noteText.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ItemHeaderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed local field: the session at slot 0, matching the case in onFieldChange.
        super(bindingComponent, root, 1
            , (TextView) bindings[1]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Clears the marker tag on noteText as well as on the root.
        this.noteText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 forces a full refresh. It falls inside the 0x3 mask in executeBindings, so visibility and
                // text are both set.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeSession((Session) object, fieldId);
        }
        return false;
    }
    private boolean onChangeSession(Session Session, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    // Sets a layout variable by its BR id; returns false for an id this layout does not have.
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (com.lorbelix.card.records.BR.session == variableId) {
            setSession((com.lorbelix.card.records.models.Session) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setSession(Session Session) {
        updateRegistration(0, Session);
        this.session = Session;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String sessionNote = null;
        Session session = this.session;
        int sessionNullVisibility = 0;

        // 0x3 means the session changed or a full refresh was asked for.
        if ((dirtyFlags & 0x3L) != 0) {



                if (session != null) {
                    // read session.date
                    sessionNote = session.get_date();
                }


                // read session == null
                boolean sessionNull = (session) == (null);
            // Bits 0x4 and 0x8 record which visibility branch was taken. Nothing later in executeBindings reads
            // them.
            if((dirtyFlags & 0x3L) != 0) {
                if(sessionNull) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                // read "Ngày " + session.date
                sessionNote = ("Ngày " + sessionNote);


                // read session == null ? 4 : 0
                sessionNullVisibility = ((sessionNull) ? (4) : (0));
        }
        if ((dirtyFlags & 0x3L) != 0) {

            this.noteText.setVisibility(sessionNullVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.noteText, sessionNote);
        }
    }
    /**
     * The all-ones start value is overwritten with 0x2 by the invalidateAll() call in the constructor.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): session
        flag 1 (0x2L): null
        flag 2 (0x4L): session == null ? 4 : 0 (false)
        flag 3 (0x8L): session == null ? 4 : 0 (true)
    flag mapping end*/
}
