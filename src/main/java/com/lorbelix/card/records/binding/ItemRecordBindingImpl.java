/*
 * Binds a record to a card of four PopupKeyboard fields, one per score, in both directions. Record
 * and score changes OR bits into dirtyFlags, and executeBindings then fills each field from
 * getPoint and gives all four the record's status. It shows the third and fourth fields only when
 * the player list has more than two or three players. Four InverseBindingListener watchers,
 * attached on a full rebind, copy typed text back into the matching Score through setPoint.
 * Observation slots are 0 for score index 0, 1 for index 2, 2 for the record, 3 for index 1 and 4
 * for index 3.
 */
package com.lorbelix.card.records.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.material.card.MaterialCardView;
import com.lorbelix.card.records.models.Record;
import com.lorbelix.card.records.models.Score;
import com.lorbelix.card.records.models.User;

import java.util.List;

public class ItemRecordBindingImpl extends ItemRecordBinding  {

    /**
     * There are no included layouts and no id-only views, so the 5-entry bindings array holds just
     * the card at 0 and the four keyboards at 1–4.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    /**
     * Root card from bindings[0]; the shown code only clears its tag.
     */
    @NonNull
    private final MaterialCardView cardView;
    // Two-way binding: writes the first keyboard's text back into score 0
    private InverseBindingListener point0Watcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Runs after each edit of keyboardFirst. It reads the record field at that moment, so
            // typed text always goes to whichever record is bound now.
            String point = TextViewBindingAdapter.getTextString(keyboardFirst);
            // record
            com.lorbelix.card.records.models.Record viewModelRecord = record;
            // record != null
            boolean viewModelRecordJavaLangObjectNull = false;
            // record.scoreList
            List<com.lorbelix.card.records.models.Score> viewModelRecordScoreList = null;
            // record.scoreList != null
            boolean viewModelRecordScoreListJavaLangObjectNull = false;
            // record.scoreList.get(0)
            com.lorbelix.card.records.models.Score viewModelRecordScoreListGet0 = null;
            // record.scoreList.get(0) != null
            boolean viewModelRecordScoreListGet0JavaLangObjectNull = false;



            // Each link of record → scoreList → get(0) is null-checked. If any link is missing,
            // the typed text is not stored anywhere.
            viewModelRecordJavaLangObjectNull = (viewModelRecord) != (null);
            if (viewModelRecordJavaLangObjectNull) {


                viewModelRecordScoreList = viewModelRecord.getScoreList();

                viewModelRecordScoreListJavaLangObjectNull = (viewModelRecordScoreList) != (null);
                if (viewModelRecordScoreListJavaLangObjectNull) {


                    // getFromList gives null rather than throwing when the list has no entry at
                    // index 0.
                    viewModelRecordScoreListGet0 = ViewDataBinding.getFromList(viewModelRecordScoreList, 0);

                    viewModelRecordScoreListGet0JavaLangObjectNull = (viewModelRecordScoreListGet0) != (null);
                    if (viewModelRecordScoreListGet0JavaLangObjectNull) {


                        // If setPoint raises a change for field 18, slot 0 sets 0x20, and the next
                        // pass writes the same text back. TextViewBindingAdapter.setText skips
                        // text that has not changed, so the cycle stops there.
                        viewModelRecordScoreListGet0.setPoint(point);
                    }
                }
            }
        }
    };
    // Two-way binding: writes the second keyboard's text back into score 1
    private InverseBindingListener point1Watcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Same walk as point0Watcher, for keyboardSecond and list index 1.
            String point = TextViewBindingAdapter.getTextString(keyboardSecond);
            // record
            com.lorbelix.card.records.models.Record viewModelRecord = record;
            // record != null
            boolean viewModelRecordJavaLangObjectNull = false;
            // record.scoreList.get(1)
            com.lorbelix.card.records.models.Score viewModelRecordScoreListGet1 = null;
            // record.scoreList != null
            boolean viewModelRecordScoreListJavaLangObjectNull = false;
            // record.scoreList.get(1) != null
            boolean viewModelRecordScoreListGet1JavaLangObjectNull = false;
            // record.scoreList
            List<com.lorbelix.card.records.models.Score> viewModelRecordScoreList = null;



            viewModelRecordJavaLangObjectNull = (viewModelRecord) != (null);
            if (viewModelRecordJavaLangObjectNull) {


                viewModelRecordScoreList = viewModelRecord.getScoreList();

                viewModelRecordScoreListJavaLangObjectNull = (viewModelRecordScoreList) != (null);
                if (viewModelRecordScoreListJavaLangObjectNull) {


                    viewModelRecordScoreListGet1 = ViewDataBinding.getFromList(viewModelRecordScoreList, 1);

                    viewModelRecordScoreListGet1JavaLangObjectNull = (viewModelRecordScoreListGet1) != (null);
                    if (viewModelRecordScoreListGet1JavaLangObjectNull) {


                        // The score at index 1 is observed in slot 3, so a change raised by this
                        // write comes back through onScore2Change and bit 0x400.
                        viewModelRecordScoreListGet1.setPoint(point);
                    }
                }
            }
        }
    };
    // Two-way binding: writes the third keyboard's text back into score 2
    private InverseBindingListener point2Watcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Same walk for keyboardThird and list index 2.
            String point = TextViewBindingAdapter.getTextString(keyboardThird);
            // record
            com.lorbelix.card.records.models.Record viewModelRecord = record;
            // record != null
            boolean viewModelRecordJavaLangObjectNull = false;
            // record.scoreList.get(2)
            com.lorbelix.card.records.models.Score viewModelRecordScoreListGet2 = null;
            // record.scoreList != null
            boolean viewModelRecordScoreListJavaLangObjectNull = false;
            // record.scoreList.get(2) != null
            boolean viewModelRecordScoreListGet2JavaLangObjectNull = false;
            // record.scoreList
            List<com.lorbelix.card.records.models.Score> viewModelRecordScoreList = null;



            viewModelRecordJavaLangObjectNull = (viewModelRecord) != (null);
            if (viewModelRecordJavaLangObjectNull) {


                viewModelRecordScoreList = viewModelRecord.getScoreList();

                viewModelRecordScoreListJavaLangObjectNull = (viewModelRecordScoreList) != (null);
                if (viewModelRecordScoreListJavaLangObjectNull) {


                    // When the list has fewer than three scores, this yields null and input in the
                    // third field is dropped.
                    viewModelRecordScoreListGet2 = ViewDataBinding.getFromList(viewModelRecordScoreList, 2);

                    viewModelRecordScoreListGet2JavaLangObjectNull = (viewModelRecordScoreListGet2) != (null);
                    if (viewModelRecordScoreListGet2JavaLangObjectNull) {


                        // The score at index 2 is observed in slot 1, so its change notifications
                        // arrive through onScore1Change and bit 0x40.
                        viewModelRecordScoreListGet2.setPoint(point);
                    }
                }
            }
        }
    };
    // Two-way binding: writes the fourth keyboard's text back into score 3
    private InverseBindingListener point3Watcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Same walk for keyboardFourth and list index 3.
            String point = TextViewBindingAdapter.getTextString(keyboardFourth);
            // record.scoreList != null
            boolean viewModelRecordScoreListJavaLangObjectNull = false;
            // record.scoreList
            List<com.lorbelix.card.records.models.Score> viewModelRecordScoreList = null;
            // record.scoreList.get(3)
            com.lorbelix.card.records.models.Score viewModelRecordScoreListGet3 = null;
            // record.scoreList.get(3) != null
            boolean viewModelRecordScoreListGet3JavaLangObjectNull = false;
            // record
            com.lorbelix.card.records.models.Record viewModelRecord = record;
            // record != null
            boolean viewModelRecordJavaLangObjectNull = false;



            viewModelRecordJavaLangObjectNull = (viewModelRecord) != (null);
            if (viewModelRecordJavaLangObjectNull) {


                viewModelRecordScoreList = viewModelRecord.getScoreList();

                viewModelRecordScoreListJavaLangObjectNull = (viewModelRecordScoreList) != (null);
                if (viewModelRecordScoreListJavaLangObjectNull) {


                    viewModelRecordScoreListGet3 = ViewDataBinding.getFromList(viewModelRecordScoreList, 3);

                    viewModelRecordScoreListGet3JavaLangObjectNull = (viewModelRecordScoreListGet3) != (null);
                    if (viewModelRecordScoreListGet3JavaLangObjectNull) {


                        // The score at index 3 is observed in slot 4, so its notifications arrive
                        // through onScore3Change and bit 0x800.
                        viewModelRecordScoreListGet3.setPoint(point);
                    }
                }
            }
        }
    };
    // bit flags of the bindings that still have to be executed
    private long dirtyFlags = -1L;

    /**
     * mapBindings fills 5 entries from the inflated tree: the card at 0 and the four keyboards at
     * 1–4, cast in that order below.
     */
    public ItemRecordBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemRecordBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // This 5 is the number of observation slots, 0–4, used by updateRegistration and
        // onFieldChange. It is distinct from the 5 view entries above.
        super(bindingComponent, root, 5
            , (com.lorbelix.card.records.view.custom.PopupKeyboard) bindings[1]
            , (com.lorbelix.card.records.view.custom.PopupKeyboard) bindings[2]
            , (com.lorbelix.card.records.view.custom.PopupKeyboard) bindings[3]
            , (com.lorbelix.card.records.view.custom.PopupKeyboard) bindings[4]
            );
        // Binding tags set during inflation are cleared once the views are captured.
        this.keyboardFirst.setTag(null);
        this.keyboardSecond.setTag(null);
        this.keyboardThird.setTag(null);
        this.keyboardFourth.setTag(null);
        this.cardView = (MaterialCardView) bindings[0];
        this.cardView.setTag(null);
        setRootTag(root);
        // The full rebind this triggers is what sets the input type and attaches the four
        // watchers; until it runs, edits are not written back.
        invalidateAll();
    }

    /**
     * Returns true while any bit is pending, including the 0x1000 that invalidateAll leaves.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Replaces the flags with 0x1000, which every mask tests. It is also the only bit that runs
     * the watcher block, so each call re-installs the watchers on the next pass.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x1000L;
        }
        requestRebind();
    }

    /**
     * localFieldId is the registration slot, not the list index. Slot 1 holds scoreList[2] and
     * slot 3 holds scoreList[1], so case 1 and case 3 raise bits found in masks 0x10c6 and 0x148c.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onScore0Change((com.lorbelix.card.records.models.Score) object, fieldId);
            case 1 :
                return onScore1Change((com.lorbelix.card.records.models.Score) object, fieldId);
            case 2 :
                return onRecordChange((com.lorbelix.card.records.models.Record) object, fieldId);
            case 3 :
                return onScore2Change((com.lorbelix.card.records.models.Score) object, fieldId);
            case 4 :
                return onScore3Change((com.lorbelix.card.records.models.Score) object, fieldId);
        }
        return false;
    }
    /**
     * Slot 0 holds scoreList[0]. Bits 0x1 and 0x20 appear only in the outer mask and 0x10a5, so
     * only keyboardFirst's text is rewritten.
     */
    private boolean onScore0Change(com.lorbelix.card.records.models.Score Score0, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        // point
        else if (fieldId == 18) {
            synchronized(this) {
                    dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Handles slot 1, which executeBindings fills with scoreList[2]. Its bits 0x2 and 0x40 match
     * mask 0x10c6 and rewrite keyboardThird.
     */
    private boolean onScore1Change(com.lorbelix.card.records.models.Score Score1, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        // point
        else if (fieldId == 18) {
            synchronized(this) {
                    dirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * The record sits in slot 2, and 0x4 appears in every mask. 0x80 is in all four score masks,
     * so a new score list rebinds all four texts; 0x100 only redoes status, and 0x200 only the
     * third and fourth visibility.
     */
    private boolean onRecordChange(com.lorbelix.card.records.models.Record Record, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        // scoreList
        else if (fieldId == 21) {
            synchronized(this) {
                    dirtyFlags |= 0x80L;
            }
            return true;
        }
        // status
        else if (fieldId == 23) {
            synchronized(this) {
                    dirtyFlags |= 0x100L;
            }
            return true;
        }
        // playerList
        else if (fieldId == 17) {
            synchronized(this) {
                    dirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    /**
     * Handles slot 3, which holds scoreList[1]. Its bits 0x8 and 0x400 match mask 0x148c and
     * rewrite keyboardSecond.
     */
    private boolean onScore2Change(com.lorbelix.card.records.models.Score Score2, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x8L;
            }
            return true;
        }
        // point
        else if (fieldId == 18) {
            synchronized(this) {
                    dirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 4 holds scoreList[3]. Bits 0x10 and 0x800 match mask 0x1894, so only keyboardFourth's
     * text is rewritten.
     */
    private boolean onScore3Change(com.lorbelix.card.records.models.Score Score3, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x10L;
            }
            return true;
        }
        // point
        else if (fieldId == 18) {
            synchronized(this) {
                    dirtyFlags |= 0x800L;
            }
            return true;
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
    public void setRecord(@Nullable com.lorbelix.card.records.models.Record Record) {
        // Moves slot 2's listener to the new record. Flag 0x4 is in every mask, so the next pass
        // re-reads status, player count and all four scores, and re-points the score slots at the
        // new list.
        updateRegistration(2, Record);
        this.record = Record;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        // record
        notifyPropertyChanged(20);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are taken and cleared under the lock, so changes arriving mid-pass queue another
        // pass.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        Record record = this.record;
        java.lang.String pointS0 = null;
        int statusX0 = 0;
        int visibilityViewModelPlayerListSizeInt20 = 0;
        int visibilityViewModelPlayerListSizeInt30 = 0;
        java.lang.String pointS2 = null;
        java.lang.String pointS1 = null;
        java.lang.String pointS3 = null;

        if ((dirtyFlags & 0x1fffL) != 0) {
            // With no record, the status stays 0, and the same value goes to all four keyboards.
            if ((dirtyFlags & 0x1104L) != 0 && record != null) {
                statusX0 = record.getStatus();
            }
            // Visibility counts players, not scores. For example, three players make the third
            // field VISIBLE and the fourth GONE, whatever the score list holds.
            if ((dirtyFlags & 0x1204L) != 0) {
                List<User> playerList = (record != null) ? record.getPlayerList() : null;
                int playerCount = (playerList != null) ? playerList.size() : 0;
                boolean hasThirdPlayer = playerCount > 2;
                boolean hasFourthPlayer = playerCount > 3;
                dirtyFlags |= (hasThirdPlayer ? 0x4000L : 0x2000L);
                dirtyFlags |= (hasFourthPlayer ? 0x10000L : 0x8000L);
                visibilityViewModelPlayerListSizeInt20 = hasThirdPlayer ? View.VISIBLE : View.GONE;
                visibilityViewModelPlayerListSizeInt30 = hasFourthPlayer ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0x1cffL) != 0) {
                // The score list is read once. Each block re-points its own slot, passing null
                // when the list is too short, so a slot stops following a score that is gone.
                List<Score> scoreList = (record != null) ? record.getScoreList() : null;
                if ((dirtyFlags & 0x10a5L) != 0) {
                    Score score0 = (scoreList != null) ? getFromList(scoreList, 0) : null;
                    updateRegistration(0, score0);
                    if (score0 != null) {
                        pointS0 = score0.getPoint();
                    }
                }
                if ((dirtyFlags & 0x10c6L) != 0) {
                    // Index 2 goes to slot 1 here and index 1 goes to slot 3 below. Keeping these
                    // pairs in step with onFieldChange is what routes each score's notifications
                    // to the right keyboard.
                    Score score2 = (scoreList != null) ? getFromList(scoreList, 2) : null;
                    updateRegistration(1, score2);
                    if (score2 != null) {
                        pointS2 = score2.getPoint();
                    }
                }
                if ((dirtyFlags & 0x148cL) != 0) {
                    Score score1 = (scoreList != null) ? getFromList(scoreList, 1) : null;
                    updateRegistration(3, score1);
                    if (score1 != null) {
                        pointS1 = score1.getPoint();
                    }
                }
                if ((dirtyFlags & 0x1894L) != 0) {
                    Score score3 = (scoreList != null) ? getFromList(scoreList, 3) : null;
                    updateRegistration(4, score3);
                    if (score3 != null) {
                        pointS3 = score3.getPoint();
                    }
                }
            }
        }

        // Only a full rebind reaches this block, so the input type and watchers are set per
        // invalidateAll, not on every data change.
        if (((dirtyFlags & 0x1000L) != 0)) {
                if(getBuildSdkInt() >= 3) {
                    // Input type 0 is InputType.TYPE_NULL, so focusing a field does not open the
                    // system soft keyboard.
                    this.keyboardFirst.setInputType(0);
                    this.keyboardSecond.setInputType(0);
                    this.keyboardThird.setInputType(0);
                    this.keyboardFourth.setInputType(0);
                }
                // Only the after-change slot is filled: the library fires the inverse listener
                // after each edit, which copies the text into the score.
                TextViewBindingAdapter.setTextWatcher(keyboardFirst, null, null, null, point0Watcher);
                TextViewBindingAdapter.setTextWatcher(keyboardSecond, null, null, null, point1Watcher);
                TextViewBindingAdapter.setTextWatcher(keyboardThird, null, null, null, point2Watcher);
                TextViewBindingAdapter.setTextWatcher(keyboardFourth, null, null, null, point3Watcher);
        }
        if ((dirtyFlags & 0x10a5L) != 0) {
            // The value is null when there is no score at index 0, which clears the field.
            TextViewBindingAdapter.setText(this.keyboardFirst, pointS0);
        }
        // Every keyboard gets the same record status, so one status change redraws all four.
        if ((dirtyFlags & 0x1104L) != 0) {
            this.keyboardFirst.setStatus(statusX0);
            this.keyboardSecond.setStatus(statusX0);
            this.keyboardThird.setStatus(statusX0);
            this.keyboardFourth.setStatus(statusX0);
        }
        if ((dirtyFlags & 0x148cL) != 0) {
            TextViewBindingAdapter.setText(this.keyboardSecond, pointS1);
        }
        if ((dirtyFlags & 0x10c6L) != 0) {
            TextViewBindingAdapter.setText(this.keyboardThird, pointS2);
        }
        // The third and fourth fields are shown or hidden by player count, independently of their
        // text.
        if ((dirtyFlags & 0x1204L) != 0) {
            this.keyboardThird.setVisibility(visibilityViewModelPlayerListSizeInt20);
            this.keyboardFourth.setVisibility(visibilityViewModelPlayerListSizeInt30);
        }
        if ((dirtyFlags & 0x1894L) != 0) {
            // The fourth field is filled from scoreList[3]; when there is no such entry, the null
            // value clears it.
            TextViewBindingAdapter.setText(this.keyboardFourth, pointS3);
        }
    }
}
