/*
 * Shows up to four score points of one Record, one per text view, and hides the third and fourth
 * views when the list is too short. setRecord and observed changes OR bits into mDirtyFlags.
 * executeBindings then reads record.scoreList, re-registers the Score observers for indexes 0 to 3
 * and writes each view whose mask matched. Five observer slots hold the record and four Score
 * objects, and each Score reports a whole-object change and a point change as separate bits. Bit
 * 0x400 forces a full rebind, and mDirtyFlags is only read or written under a lock on this object.
 */
package com.lorbelix.card.records.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;

public class ItemDetailBindingImpl extends ItemDetailBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    // views
    private final MaterialCardView mboundView0;

    public ItemDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // mapBindings gathers five tagged views: index 0 is the root card, 1 to 4 the first to
        // fourth texts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 5 is the number of observer slots, matching the ids 0 to 4 handled in onFieldChange.
        super(bindingComponent, root, 5
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            );
        // Clears the tags that mapBindings used to find the views.
        this.firstText.setTag(null);
        this.secondText.setTag(null);
        this.thirdText.setTag(null);
        this.fourthText.setTag(null);
        this.mboundView0 = (MaterialCardView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs after the mDirtyFlags initializer, so the all-ones start value is replaced by 0x400
        // before the first bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x400 is part of every view mask, so it alone refreshes all texts and both
                // visibilities on the next pass.
                mDirtyFlags = 0x400L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from any change until executeBindings clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    // Sets a layout variable by its BR id; returns false for an id this layout does not have.
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (com.lorbelix.card.records.BR.record == variableId) {
            setRecord((com.lorbelix.card.records.models.Record) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setRecord(com.lorbelix.card.records.models.Record Record) {
        // Slot 2 observes the record itself; a new record moves the observer off the previous one.
        updateRegistration(2, Record);
        this.mRecord = Record;
        synchronized(this) {
            // 0x4 is in every mask, so a new record refreshes all four texts and both
            // visibilities.
            mDirtyFlags |= 0x4L;
        }
        // 20: id of the "record" variable
        notifyPropertyChanged(20);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot ids must match the updateRegistration calls: 0 is scoreList[0], 1 is scoreList[2],
        // 2 is the record, 3 is scoreList[1], 4 is scoreList[3]. The handler names follow
        // the list index.
        switch (localFieldId) {
            case 0 :
                return onChangeScore0((com.lorbelix.card.records.models.Score) object, fieldId);
            case 1 :
                return onChangeScore2((com.lorbelix.card.records.models.Score) object, fieldId);
            case 2 :
                return onChangeRecord((com.lorbelix.card.records.models.Record) object, fieldId);
            case 3 :
                return onChangeScore1((com.lorbelix.card.records.models.Score) object, fieldId);
            case 4 :
                return onChangeScore3((com.lorbelix.card.records.models.Score) object, fieldId);
        }
        return false;
    }
    // field id 0: whole object changed, 18: point changed
    private boolean onChangeScore0(com.lorbelix.card.records.models.Score Score0, int fieldId) {
        // Bits 0x1 and 0x20 both belong only to mask 0x4a5, so a change to scoreList[0] rewrites
        // just firstText.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 18) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same scheme for scoreList[2]: bits 0x2 and 0x40 belong only to mask 0x4c6, which sets
     * thirdText's text.
     */
    private boolean onChangeScore2(com.lorbelix.card.records.models.Score Score2, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 18) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    // field id 0: whole object changed, 21: score list changed
    private boolean onChangeRecord(com.lorbelix.card.records.models.Record Record2, int fieldId) {
        // Both bits reach every mask; 0x80 makes the next pass re-read the list, its entries and
        // its size.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 21) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bits 0x8 and 0x100 belong only to mask 0x58c, which drives secondText.
     */
    private boolean onChangeScore1(com.lorbelix.card.records.models.Score Score1, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 18) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bits 0x10 and 0x200 belong only to mask 0x694, which drives fourthText.
     */
    private boolean onChangeScore3(com.lorbelix.card.records.models.Score Score3, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 18) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock, so a change made during binding sets new bits and
            // asks for another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.lorbelix.card.records.models.Score recordScoreList3 = null;
        com.lorbelix.card.records.models.Score recordScoreList2 = null;
        java.lang.String recordScoreList1Point = null;
        int thirdTextAndroidVisi = 0;
        java.util.List<com.lorbelix.card.records.models.Score> recordScoreList = null;
        int fourthTextAndroidVisi = 0;
        java.lang.String recordScoreList3Point = null;
        com.lorbelix.card.records.models.Score recordScoreList1 = null;
        com.lorbelix.card.records.models.Record record = mRecord;
        com.lorbelix.card.records.models.Score recordScoreList0 = null;
        java.lang.String recordScoreList0Point = null;
        java.lang.String recordScoreList2Point = null;
        int recordScoreListSize = 0;
        boolean recordScoreListSizeGt2 = false;
        boolean recordScoreListSizeGt3 = false;

        // 0x7ff covers bits 0 to 10, every bit a setter or change handler can set.
        if ((dirtyFlags & 0x7ffL) != 0) {


                // A null record leaves the list null, and every later read then yields null or 0.
                if (record != null) {
                    // read record.scoreList
                    recordScoreList = record.getScoreList();
                }


                // Mask 0x4a5 is full rebind, scoreList, point of [0], record and Score [0].
                if ((dirtyFlags & 0x4a5L) != 0) {
                    // getFromList yields null for an index past the list's end, so short lists
                    // need no size check here.
                    if (recordScoreList != null) {
                        // read record.scoreList[0]
                        recordScoreList0 = androidx.databinding.ViewDataBinding.getFromList(recordScoreList, 0);
                    }
                    // Re-registers slot 0 to the Score now at index 0, or clears it when there is
                    // none, so point changes follow the current list entry.
                    updateRegistration(0, recordScoreList0);

                    if (recordScoreList0 != null) {
                        // read record.scoreList[0].point
                        recordScoreList0Point = recordScoreList0.getPoint();
                    }
                }


                if ((dirtyFlags & 0x4c6L) != 0) {
                    if (recordScoreList != null) {
                        // read record.scoreList[2]
                        recordScoreList2 = androidx.databinding.ViewDataBinding.getFromList(recordScoreList, 2);
                    }
                    // Slot 1 holds index 2, matching onChangeScore2.
                    updateRegistration(1, recordScoreList2);

                    if (recordScoreList2 != null) {
                        // read record.scoreList[2].point
                        recordScoreList2Point = recordScoreList2.getPoint();
                    }
                }


                if ((dirtyFlags & 0x58cL) != 0) {
                    if (recordScoreList != null) {
                        // read record.scoreList[1]
                        recordScoreList1 = androidx.databinding.ViewDataBinding.getFromList(recordScoreList, 1);
                    }
                    // Slot 3 holds index 1, matching onChangeScore1.
                    updateRegistration(3, recordScoreList1);

                    if (recordScoreList1 != null) {
                        // read record.scoreList[1].point
                        recordScoreList1Point = recordScoreList1.getPoint();
                    }
                }
        // Mask 0x484 (full rebind, scoreList, record) leaves out the Score bits, since a change to
        // one Score's point cannot change the list size.
        if ((dirtyFlags & 0x484L) != 0) {

                    if (recordScoreList != null) {
                        // read record.scoreList.size()
                        recordScoreListSize = recordScoreList.size();
                    }

                    // read record.scoreList.size() > 2
                    recordScoreListSizeGt2 = (recordScoreListSize) > (2);
                // Example: three scores give size 3, so 3 > 2 makes thirdText VISIBLE and 3 > 3
                // leaves fourthText GONE; an empty or null list hides both.
                if((dirtyFlags & 0x484L) != 0) {
                    if(recordScoreListSizeGt2) {
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L;
                    }
                }
                    // read record.scoreList.size() > 3
                    recordScoreListSizeGt3 = (recordScoreListSize) > (3);
                if((dirtyFlags & 0x484L) != 0) {
                    if(recordScoreListSizeGt3) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }

                    // read recordScoreListSizeGt2 ? View.VISIBLE : View.GONE
                    thirdTextAndroidVisi = ((recordScoreListSizeGt2) ? (View.VISIBLE) : (View.GONE));

                    // read recordScoreListSizeGt3 ? View.VISIBLE : View.GONE
                    fourthTextAndroidVisi = ((recordScoreListSizeGt3) ? (View.VISIBLE) : (View.GONE));
        }


                // Mask 0x694 is full rebind, Score [3] object and point bits, scoreList and
                // record.
                if ((dirtyFlags & 0x694L) != 0) {
                    if (recordScoreList != null) {
                        // read record.scoreList[3]
                        recordScoreList3 = androidx.databinding.ViewDataBinding.getFromList(recordScoreList, 3);
                    }
                    // Slot 4 holds index 3; with fewer than four scores it is cleared and
                    // fourthText gets a null text.
                    updateRegistration(4, recordScoreList3);

                    if (recordScoreList3 != null) {
                        // read record.scoreList[3].point
                        recordScoreList3Point = recordScoreList3.getPoint();
                    }
                }
        }
        // The writes use the same masks as the reads above, so each view changes only when its own
        // index, the list, the record or a full rebind is dirty.
        if ((dirtyFlags & 0x4a5L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.firstText, recordScoreList0Point);
        }
        if ((dirtyFlags & 0x58cL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.secondText, recordScoreList1Point);
        }
        if ((dirtyFlags & 0x484L) != 0) {

            // Only the third and fourth views are ever hidden here; first and second keep their
            // visibility even when their points are null.
            this.thirdText.setVisibility(thirdTextAndroidVisi);
            this.fourthText.setVisibility(fourthTextAndroidVisi);
        }
        if ((dirtyFlags & 0x4c6L) != 0) {

            // The text is written whether or not the view was just hidden.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.thirdText, recordScoreList2Point);
        }
        if ((dirtyFlags & 0x694L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.fourthText, recordScoreList3Point);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): record.scoreList[0]
        flag 1 (0x2L): record.scoreList[2]
        flag 2 (0x4L): record
        flag 3 (0x8L): record.scoreList[1]
        flag 4 (0x10L): record.scoreList[3]
        flag 5 (0x20L): record.scoreList[0].point
        flag 6 (0x40L): record.scoreList[2].point
        flag 7 (0x80L): record.scoreList
        flag 8 (0x100L): record.scoreList[1].point
        flag 9 (0x200L): record.scoreList[3].point
        flag 10 (0x400L): invalidate all
        flag 11 (0x800L): record.scoreList.size() > 3 is false
        flag 12 (0x1000L): record.scoreList.size() > 3 is true
        flag 13 (0x2000L): record.scoreList.size() > 2 is false
        flag 14 (0x4000L): record.scoreList.size() > 2 is true
    flag mapping end*/
}
