/*
 * Binds a session to a history list card, showing its live flag, record count, start-to-end time
 * with duration, address, note, and up to four player avatars. Setting the session, or a property
 * change on the session or on one of the users at list positions 0–3, ORs bits into the shared
 * dirtyFlags word under a lock and requests a rebind. executeBindings later takes and clears that
 * word, recomputes only the values whose masks intersect it, and writes them to the views.
 * Observation slot 3 follows the session, and slots 0, 1, 2 and 4 follow the users at list
 * positions 0, 1, 2 and 3. Each pass re-points those user slots with updateRegistration, so the
 * listeners track whichever users are in the list now.
 */
package com.lorbelix.card.records.binding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.material.imageview.ShapeableImageView;
import com.lorbelix.card.records.R;
import com.lorbelix.card.records.models.Session;
import com.lorbelix.card.records.models.User;
import com.lorbelix.card.records.util.DateUtils;
import com.lorbelix.card.records.image.ImageUtils;

import java.util.Date;
import java.util.List;

public class ItemHistoryBindingImpl extends ItemHistoryBinding {

    /**
     * This layout has no included sub-layouts, so mapBindings has no nested bindings to create.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views that have an id but no binding expression still get a slot in the bindings array. The
     * two image views land at indexes 11 and 12, after slots 0–10 for the bound views, which is
     * why mapBindings is asked for 13 entries.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.imageView6, 11);
        sViewsWithIds.put(R.id.imageView7, 12);
    }

    /**
     * Root card taken from bindings[0]; the shown code only clears its tag.
     */
    @NonNull
    private final CardView cardRoot;

    // One bit per observed object and property; 0x1000 requests a full rebind
    private long dirtyFlags = -1L;

    /**
     * mapBindings walks the inflated view tree and fills a 13-slot array by binding index. The
     * private constructor then casts those entries into the typed view fields.
     */
    public ItemHistoryBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private ItemHistoryBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root, @Nullable Object[] bindings) {
        // The 5 passed up is the number of observation slots, 0–4, matching the localFieldId
        // values handled in onFieldChange and used by updateRegistration.
        super(
                bindingComponent,
                root,
                5,
                (ImageView) bindings[11],
                (ImageView) bindings[12],
                (ImageView) bindings[3],
                (ImageView) bindings[5],
                //
                (TextView) bindings[4],
                (TextView) bindings[1],
                (TextView) bindings[6],
                (TextView) bindings[2],
                //
                (ShapeableImageView) bindings[7],
                (ShapeableImageView) bindings[8],
                (ShapeableImageView) bindings[9],
                (ShapeableImageView) bindings[10]
        );
        // Data binding marks bound views with tags during inflation so mapBindings can find them;
        // they are cleared here once the views are captured.
        noteIcon.setTag(null);
        liveIcon.setTag(null);
        //
        noteText.setTag(null);
        addressText.setTag(null);

        recordCountText.setTag(null);
        timeText.setTag(null);
        //
        avatarFirst.setTag(null);
        avatarSecond.setTag(null);
        avatarThird.setTag(null);
        avatarFourth.setTag(null);
        //
        cardRoot = (CardView) bindings[0];
        cardRoot.setTag(null);
        setRootTag(root);

        // Every mask in executeBindings includes 0x1000, so this first invalidation makes the
        // first pass compute and write every view.
        invalidateAll();
    }

    /**
     * Handles a change on the session observed in slot 3. Field 0 (a change to every property)
     * sets 0x8, which every session-derived mask includes. Field 1 sets 0x100, which only the
     * address mask 0x1108 tests, and field 11 sets 0x200, which only the note mask 0x1208 tests.
     * Field 27 sets 0x400, which re-reads the user list, all four avatars and the third and fourth
     * visibility. Returning false for any other field means nothing is redone.
     */
    private boolean onSessionChanged(Session session, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        } else if (fieldId == 1) {
            synchronized (this) {
                dirtyFlags |= 0x100L;
            }
            return true;
        } else if (fieldId == 11) {
            synchronized (this) {
                dirtyFlags |= 0x200L;
            }
            return true;
        } else if (fieldId == 27) {
            synchronized (this) {
                dirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 0 holds the user at list index 0. A whole-object change sets 0x1 and field 2 sets 0x20;
     * among the apply masks only 0x1429 tests them, so only avatarFirst reloads.
     */
    private boolean onUserChanged(User UserChanged, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == 2) {
            synchronized (this) {
                dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 1 holds the user at list index 1. Its bits 0x2 and 0x40 are tested by mask 0x144a, so
     * only avatarSecond reloads.
     */
    private boolean onSecondUserChanged(User secondUserChanged, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        } else if (fieldId == 2) {
            synchronized (this) {
                dirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 2 holds the user at list index 2. Its bits 0x4 and 0x80 reload avatarThird's image
     * through mask 0x148c, but its visibility sits under 0x1408 and is not recomputed.
     */
    private boolean onThirdUserChanged(User thirdUserChanged, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        } else if (fieldId == 2) {
            synchronized (this) {
                dirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 4 holds the user at list index 3. Bit 0x800 lies above 0xff, so the outer list mask
     * 0x1cff lists it explicitly; without it, this user's field-2 change would skip the whole list
     * block.
     */
    private boolean onFourthUserChanged(User fourthUserChanged, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        } else if (fieldId == 2) {
            synchronized (this) {
                dirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }

    /**
     * localFieldId is the slot given to updateRegistration: 3 is the session and 0, 1, 2, 4 are
     * the users at list index 0–3. The casts hold only while these cases stay in step with those
     * registrations.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onUserChanged((User) object, fieldId);
            case 1:
                return onSecondUserChanged((User) object, fieldId);
            case 2:
                return onThirdUserChanged((User) object, fieldId);
            case 3:
                return onSessionChanged((Session) object, fieldId);
            case 4:
                return onFourthUserChanged((User) object, fieldId);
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

    /**
     * Moves slot 3's listener to the new session and stores it. It then sets 0x8, which every
     * session-derived mask includes, so the next pass rebuilds text, note, address, avatars and
     * visibility from this session. requestRebind schedules executeBindings rather than running it
     * here.
     */
    @Override
    public void setSession(@Nullable Session session) {
        updateRegistration(3, session);
        this.session = session;

        synchronized (this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Pending bits are copied and cleared in one locked step. A change that arrives during
        // this pass then sets fresh bits and gets its own pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        Session session = this.session;

        String firstNameUser1 = null;
        String firstNameUser2 = null;
        String firstNameUser3 = null;
        String firstNameUser4 = null;
        String session_getAddress = null;

        String sessionDetailCurrentScoreValueString = null;
        boolean sessionDetailGet_isLive = false;
        Date sessionDetailGet_endTime = null;
        int sessionDetailNumRecord = 0;
        Date sessionDetailGet_startTime = null;
        String sessionDetailGet_endTimeFormatTime = null;
        String sessionDetailNumRecordString = null;
        String sessionDetailGet_startTimeFormatTime = null;
        String sessionDetailGet_startTimeFormatTimeString = null;
        String sessionDetailGet_endTimeFormatTimeString0 = null;
        String sessionDetailGet_endTimeFormatTimeString1 = null;
        String sessionDetailGet_startTimeFormatTimeFormatDateDifferenceSessionDetailGet_startTimeSessionDetailGet_endTime = null;
        String SessionDetailNote = null;

        User user1 = null;
        User user2 = null;
        User user3 = null;
        User user4 = null;

        List<User> SessionDetailUserList = null;
        int SessionDetailUserListGetImageVisible = 0;
        int SessionDetailUserListGetImageVisibleJavaLangObjectNull = 0;
        int SessionDetailUserListGetImageVisibleJavaLangObjectNull2 = 0;
        int SessionDetailNoteIsEmptyNoteVisible0 = 0;

        if ((dirtyFlags & 0x1fffL) != 0) {

            // With a null session every value keeps its default: the count text becomes "0 ván",
            // and DateUtils receives null dates.
            if ((dirtyFlags & 0x1008L) != 0) {

                if (session != null) {
                    // read sessionDetail.isLive
                    sessionDetailGet_isLive = session.get_isLive();
                    // read sessionDetail.numRecord
                    sessionDetailNumRecord = session.getNumRecord();
                    // read sessionDetail_get_startTime
                    sessionDetailGet_startTime = session.get_startTime();

                    sessionDetailGet_endTime = session.get_endTime();
                }
                if ((dirtyFlags & 0x1008L) != 0) {
                    if (sessionDetailGet_isLive) {
                        dirtyFlags |= 0x4000L;
                    } else {
                        dirtyFlags |= 0x2000L;
                    }
                }
                sessionDetailGet_endTimeFormatTime = DateUtils.formatTime(sessionDetailGet_endTime);
                sessionDetailNumRecordString = String.valueOf(sessionDetailNumRecord);
                sessionDetailGet_startTimeFormatTime = DateUtils.formatDateDifference(sessionDetailGet_startTime, sessionDetailGet_endTime);
                sessionDetailGet_startTimeFormatTimeString = DateUtils.formatTime(sessionDetailGet_startTime);
                // The count is shown with the suffix " ván"; for example, numRecord 5 gives "5
                // ván".
                sessionDetailGet_endTimeFormatTimeString0 = sessionDetailNumRecordString + " ván";
                sessionDetailGet_endTimeFormatTimeString1 = sessionDetailGet_startTimeFormatTimeString + " ➡ ";
                sessionDetailGet_startTimeFormatTimeFormatDateDifferenceSessionDetailGet_startTimeSessionDetailGet_endTime = sessionDetailGet_endTimeFormatTimeString1 + sessionDetailGet_endTimeFormatTime;
                // timeText reads formatTime(start) + " ➡ " + formatTime(end) + " • " +
                // formatDateDifference(start, end), so it depends on both dates together.
                sessionDetailCurrentScoreValueString = sessionDetailGet_startTimeFormatTimeFormatDateDifferenceSessionDetailGet_startTimeSessionDetailGet_endTime + " • " + sessionDetailGet_startTimeFormatTime;

            }
            if ((dirtyFlags & 0x1108L) != 0) {
                if (session != null) {
                    session_getAddress = session.getAddress();
                }
            }
            if ((dirtyFlags & 0x1208L) != 0) {
                // read TextUtils.isEmpty(sessionDetailNote)
                if (session != null) {
                    SessionDetailNote = session.getNote();
                }
                // TextUtils.isEmpty treats null and "" alike. The values 8 and 0 are View.GONE and
                // View.VISIBLE, so a missing note hides both the note icon and the note text.
                boolean noteEmpty = TextUtils.isEmpty(SessionDetailNote);
                if (noteEmpty) {
                    dirtyFlags |= 0x100000L;
                } else {
                    dirtyFlags |= 0x80000L;
                }
                SessionDetailNoteIsEmptyNoteVisible0 = noteEmpty ? 8 : 0;
            }

            // This block runs for any session or user bit. The list is read once and shared by the
            // four avatar blocks and the visibility block.
            if ((dirtyFlags & 0x1cffL) != 0) {
                if (session != null) {
                    SessionDetailUserList = session.getUserList();
                }
                if ((dirtyFlags & 0x1429L) != 0) {
                    if (SessionDetailUserList != null) {
                        // getFromList returns null when the index is past the end, so a session
                        // with two users leaves the third and fourth users null.
                        user1 = getFromList(SessionDetailUserList, 0);
                    }
                    // This runs even for a null user, so slot 0 stops following a user that is no
                    // longer at this position.
                    updateRegistration(0, user1);
                    if (user1 != null) {
                        // The avatar value is passed unchanged to ImageUtils.loadImage, and is
                        // null when no user sits at this index.
                        firstNameUser1 = user1.getAvatar();
                    }
                }
                if ((dirtyFlags & 0x144aL) != 0) {
                    if (SessionDetailUserList != null) {
                        user2 = getFromList(SessionDetailUserList, 1);
                    }
                    updateRegistration(1, user2);
                    if (user2 != null) {
                        firstNameUser2 = user2.getAvatar();
                    }
                }
                if ((dirtyFlags & 0x148cL) != 0) {
                    if (SessionDetailUserList != null) {
                        user3 = getFromList(SessionDetailUserList, 2);
                    }
                    updateRegistration(2, user3);
                    if (user3 != null) {
                        firstNameUser3 = user3.getAvatar();
                    }
                }
                if ((dirtyFlags & 0x1c18L) != 0) {
                    if (SessionDetailUserList != null) {
                        user4 = getFromList(SessionDetailUserList, 3);
                    }
                    updateRegistration(4, user4);
                    if (user4 != null) {
                        firstNameUser4 = user4.getAvatar();
                    }
                }
                if ((dirtyFlags & 0x1408L) != 0) {
                    // read sessionDetailUserList.size() > 2 ? View.VISIBLE : View.GONE
                    SessionDetailUserListGetImageVisible = (SessionDetailUserList != null) ? SessionDetailUserList.size() : 0;
                    boolean moreThanThree = SessionDetailUserListGetImageVisible > 3;
                    boolean moreThanTwo = SessionDetailUserListGetImageVisible > 2;
                    if (moreThanThree) {
                        dirtyFlags |= 0x10000L;
                    } else {
                        dirtyFlags |= 0x8000L;
                    }
                    if (moreThanTwo) {
                        dirtyFlags |= 0x40000L;
                    } else {
                        dirtyFlags |= 0x20000L;
                    }
                    SessionDetailUserListGetImageVisibleJavaLangObjectNull = moreThanThree ? View.VISIBLE : View.GONE;
                    SessionDetailUserListGetImageVisibleJavaLangObjectNull2 = moreThanTwo ? View.VISIBLE : View.GONE;
                }
            }

        }

        // Apply phase: each write is guarded by the same mask that computed its value. A skipped
        // block leaves its value at null, 0 or false, and that default would blank the view if
        // written under a different mask.
        if ((dirtyFlags & 0x1208L) != 0) {
            noteIcon.setVisibility(SessionDetailNoteIsEmptyNoteVisible0);
            TextViewBindingAdapter.setText(noteText, SessionDetailNote);
            noteText.setVisibility(SessionDetailNoteIsEmptyNoteVisible0);
        }
        if ((dirtyFlags & 0x1008L) != 0) {
            liveIcon.setVisibility(sessionDetailGet_isLive ? View.VISIBLE : View.GONE);
            TextViewBindingAdapter.setText(recordCountText, sessionDetailGet_endTimeFormatTimeString0);
            TextViewBindingAdapter.setText(timeText, sessionDetailCurrentScoreValueString);
        }
        if ((dirtyFlags & 0x1108L) != 0) {
            TextViewBindingAdapter.setText(addressText, session_getAddress);
        }
        if ((dirtyFlags & 0x1429L) != 0) {
            ImageUtils.loadImage(avatarFirst, firstNameUser1);
        }
        if ((dirtyFlags & 0x144aL) != 0) {
            ImageUtils.loadImage(avatarSecond, firstNameUser2);
        }
        if ((dirtyFlags & 0x148cL) != 0) {
            ImageUtils.loadImage(avatarThird, firstNameUser3);
        }
        // avatarThird's image and its visibility use different masks, so a change on the user at
        // index 2 reloads the picture without re-deciding whether it is shown.
        if ((dirtyFlags & 0x1408L) != 0) {
            avatarThird.setVisibility(SessionDetailUserListGetImageVisibleJavaLangObjectNull2);
            avatarFourth.setVisibility(SessionDetailUserListGetImageVisibleJavaLangObjectNull);
        }
        if ((dirtyFlags & 0x1c18L) != 0) {
            ImageUtils.loadImage(avatarFourth, firstNameUser4);
        }
    }

    /**
     * Returns true while any bit is pending, including the 0x1000 left by invalidateAll, until
     * executeBindings takes the flags.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Replaces the flags rather than ORing into them. 0x1000 alone suffices because every mask
     * tests it, so the next pass recomputes and rewrites every view.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1000L;
        }
        super.requestRebind();
    }
}
