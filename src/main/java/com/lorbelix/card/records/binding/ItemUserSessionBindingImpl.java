/*
 * Renders one session card from a Session model: the start-to-end time line, match count, score
 * and score delta, live and rank icons, address, and up to four player avatars with a coloured
 * ring around the current user. setSession and five onChange handlers mark bits in dirtyFlags
 * under the object lock. They use one observed slot for the session and four for the users at list
 * positions 0 to 3, and executeBindings re-registers those user slots each pass so edits inside
 * those users are also seen. executeBindings takes and clears the bits, derives only the values
 * whose input bits are set, then writes just the matching views. invalidateAll sets 0x800, which
 * every mask contains, to force a full redraw.
 */
package com.lorbelix.card.records.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.lorbelix.card.records.R;
import com.lorbelix.card.records.models.Session;
import com.lorbelix.card.records.models.User;
import com.lorbelix.card.records.util.DateUtils;
import com.lorbelix.card.records.image.ImageUtils;

import java.util.Date;
import java.util.List;

public class ItemUserSessionBindingImpl extends ItemUserSessionBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The header and the two plain image views are looked up by id and placed in slots 12, 13
        // and 14 of the bindings array, after the twelve tagged slots 0 to 11. That is why they
        // get no setTag(null) below.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.item_user_session_header, 12);
        sViewsWithIds.put(R.id.imageView6, 13);
        sViewsWithIds.put(R.id.imageView7, 14);
    }
    // views
    private final androidx.cardview.widget.CardView cardView;
    private final android.widget.TextView scoreDeltaText;
    // pending-change bits, set by setSession and onFieldChange
    private long dirtyFlags = -1;
    public ItemUserSessionBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 15 is the size of the bindings array: twelve tagged slots plus the three id slots.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private ItemUserSessionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 5 is the number of observed slots. The array indices that follow map the views as 0
        // card, 1 address, 2 time, 3 live icon, 4 score, 5 rank icon, 6 score delta, 7 to 10
        // avatars and 11 match count.
        super(bindingComponent, root, 5
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[14]
            , (com.google.android.material.imageview.ShapeableImageView) bindings[7]
            , (com.google.android.material.imageview.ShapeableImageView) bindings[8]
            , (com.google.android.material.imageview.ShapeableImageView) bindings[9]
            , (com.google.android.material.imageview.ShapeableImageView) bindings[10]
            , (android.view.View) bindings[12]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[4]
            );
        this.userAvatar1.setTag(null);
        this.userAvatar2.setTag(null);
        this.userAvatar3.setTag(null);
        this.userAvatar4.setTag(null);
        this.rankIcon.setTag(null);
        this.liveIcon.setTag(null);
        this.timeText.setTag(null);
        this.addressText.setTag(null);
        this.matchCountText.setTag(null);
        // The card and the score delta text are not fields of the base class, so this class holds
        // them itself.
        this.cardView = (androidx.cardview.widget.CardView) bindings[0];
        this.cardView.setTag(null);
        this.scoreDeltaText = (android.widget.TextView) bindings[6];
        this.scoreDeltaText.setTag(null);
        this.scoreText.setTag(null);
        setRootTag(root);
        // Overwrites the initial -1 with 0x800 and schedules the first full bind.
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
            // Slot numbers match the updateRegistration calls. Users at list positions 0, 1 and 2
            // use slots 0, 1 and 2, the session uses slot 3 and the fourth user uses slot 4. A
            // true result asks for a rebind.
            switch (localFieldId) {
                case 0 :
                    return onChangeFirstUser((com.lorbelix.card.records.models.User) object, fieldId);
                case 1 :
                    return onChangeSecondUser((com.lorbelix.card.records.models.User) object, fieldId);
                case 2 :
                    return onChangeThirdUser((com.lorbelix.card.records.models.User) object, fieldId);
                case 3 :
                    return onChangeSession((com.lorbelix.card.records.models.Session) object, fieldId);
                case 4 :
                    return onChangeFourthUser((com.lorbelix.card.records.models.User) object, fieldId);
            }
            return false;
        }
        private boolean onChangeSession(com.lorbelix.card.records.models.Session Session, int fieldId) {
            // 0: the whole object changed; other values are property ids
            if (fieldId == 0) {
                synchronized(this) {
                        dirtyFlags |= 0x8L;
                }
                return true;
            }
            else if (fieldId == 1) {
                // Session property 1 sets 0x100, which only the address mask 0x908 contains, so
                // only addressText is refreshed.
                synchronized(this) {
                        dirtyFlags |= 0x100L;
                }
                return true;
            }
            else if (fieldId == 27) {
                // Session property 27 sets 0x200. That bit is in 0xeff and in every per-avatar
                // mask but not in 0x808 or 0x908, so avatars, rings and avatar visibility are
                // redone while the texts are kept.
                synchronized(this) {
                        dirtyFlags |= 0x200L;
                }
                return true;
            }
            return false;
        }
        private boolean onChangeFirstUser(com.lorbelix.card.records.models.User FirstUser, int fieldId) {
            // In each user handler, fieldId 0 marks a bit that refreshes that avatar's image and
            // ring, while fieldId 2 marks a bit that only reloads the image. For the first user
            // these bits are 0x1 (masks 0xa29 and 0xa09) and 0x20 (mask 0xa29 only).
            if (fieldId == 0) {
                synchronized(this) {
                        dirtyFlags |= 0x1L;
                }
                return true;
            }
            else if (fieldId == 2) {
                synchronized(this) {
                        dirtyFlags |= 0x20L;
                }
                return true;
            }
            return false;
        }
        private boolean onChangeSecondUser(com.lorbelix.card.records.models.User SecondUser, int fieldId) {
            // For the second user, 0x2 refreshes the image and ring through masks 0xa4a and 0xa0a,
            // and 0x40 only reloads the image through 0xa4a.
            if (fieldId == 0) {
                synchronized(this) {
                        dirtyFlags |= 0x2L;
                }
                return true;
            }
            else if (fieldId == 2) {
                synchronized(this) {
                        dirtyFlags |= 0x40L;
                }
                return true;
            }
            return false;
        }
        private boolean onChangeThirdUser(com.lorbelix.card.records.models.User ThirdUser, int fieldId) {
            // For the third user, 0x4 refreshes the image and ring through masks 0xa8c and 0xa0c,
            // and 0x80 only reloads the image through 0xa8c.
            if (fieldId == 0) {
                synchronized(this) {
                        dirtyFlags |= 0x4L;
                }
                return true;
            }
            else if (fieldId == 2) {
                synchronized(this) {
                        dirtyFlags |= 0x80L;
                }
                return true;
            }
            return false;
        }
        private boolean onChangeFourthUser(com.lorbelix.card.records.models.User FourthUser, int fieldId) {
            // For the fourth user, 0x10 refreshes the image and ring through masks 0xe18 and
            // 0xa18, and 0x400 only reloads the image through 0xe18.
            if (fieldId == 0) {
                synchronized(this) {
                        dirtyFlags |= 0x10L;
                }
                return true;
            }
            else if (fieldId == 2) {
                synchronized(this) {
                        dirtyFlags |= 0x400L;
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
    public void setSession(com.lorbelix.card.records.models.Session Session) {
        // Moves the session listener from the old session to the new one before the field is
        // replaced.
        updateRegistration(3, Session);
        this.mSession = Session;
        synchronized(this) {
            // 0x8 is in every mask executeBindings tests, so a new session redraws the whole card,
            // just as invalidateAll does.
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes and clears the bits in one locked step, so a mark made afterwards waits for
            // the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        Session session = this.mSession;
        boolean sessionIsLive = false;
        int sessionCurrentUserMatchScore = 0;
        Date sessionEndTime = null;
        int sessionNumRecord = 0;
        Integer currentRank = null;
        int sessionCurrentUserScore = 0;
        Date sessionStartTime = null;
        int liveIconVisibility = 0;
        int rankIconVisibility = 0;
        String scoreDeltaString = null;
        String matchCountString = null;
        String scoreString = null;
        String timeString = null;
        String sessionGetAddress = null;
        List<User> sessionUserList = null;
        User firstUser = null;
        User secondUser = null;
        User thirdUser = null;
        User fourthUser = null;
        String firstUserAvatar = null;
        String userSecondAvatar = null;
        String userThirdAvatar = null;
        String userFourthAvatar = null;
        int firstUserStrokeWidth = 0;
        int firstUserStrokeColor = 0;
        int secondUserStrokeWidth = 0;
        int userSecondAvatarStrokeColor = 0;
        int thirdUserStrokeWidth = 0;
        int thirdUserStrokeColor = 0;
        int fourthUserStrokeWidth = 0;
        int fourthUserStrokeColor = 0;
        int userListSize = 0;
        boolean userListSizeGreaterThan3 = false;
        boolean userListSizeGreaterThan2 = false;
        int userThirdVisibility = 0;
        int userFourthVisibility = 0;

        // 0xfff covers all twelve input bits, 0x1 through 0x800.
        if ((dirtyFlags & 0xfffL) != 0) {
            if ((dirtyFlags & 0x808L) != 0) {
                // With a null session every value keeps its default: the live and rank icons are
                // hidden, counts and scores are 0 and both times are null.
                if (session != null) {
                    sessionIsLive = session.get_isLive();
                    sessionCurrentUserMatchScore = session.get_currentUserMatchScore();
                    sessionEndTime = session.get_endTime();
                    sessionNumRecord = session.getNumRecord();
                    currentRank = session.get_currentUserRank();
                    sessionCurrentUserScore = session.get_currentUserScore();
                    sessionStartTime = session.get_startTime();
                }
                // The bits from 0x1000 upward set here and below exist only in this local copy.
                // They lie outside every mask tested later, so they change no branch.
                dirtyFlags |= sessionIsLive ? 0x8000L : 0x4000L;
                liveIconVisibility = sessionIsLive ? View.VISIBLE : View.GONE;
                // Example: a match score of 5 gives "+5", and 12 records give "│ 12" followed by
                // the suffix.
                scoreDeltaString = "+" + sessionCurrentUserMatchScore;
                String endTimeText = DateUtils.formatTime(sessionEndTime);
                String numRecordText = String.valueOf(sessionNumRecord);
                // The rank icon shows only when the session has a rank. A null rank hides it and
                // is still passed to setImage below.
                boolean rankIsNull = currentRank == null;
                scoreString = sessionCurrentUserScore + " điểm";
                String durationText = DateUtils.formatDateDifference(sessionStartTime, sessionEndTime);
                String startTimeText = DateUtils.formatTime(sessionStartTime);
                dirtyFlags |= rankIsNull ? 0x200000000L : 0x100000000L;
                rankIconVisibility = rankIsNull ? View.GONE : View.VISIBLE;
                matchCountString = "│ " + numRecordText + " ván";
                // "start ➡ end • duration"
                timeString = startTimeText + " ➡ " + endTimeText + " • " + durationText;
            }
            // The address is read on a new session, on invalidateAll or on session property 1
            // (0x100).
            if ((dirtyFlags & 0x908L) != 0 && session != null) {
                sessionGetAddress = session.getAddress();
            }
            // 0xeff is every input bit except 0x100, so an address-only change skips the whole
            // user block.
            if ((dirtyFlags & 0xeffL) != 0) {
                if (session != null) {
                    sessionUserList = session.getUserList();
                }

                // the avatar of the current user gets a thicker red ring, the others a thin grey one
                if ((dirtyFlags & 0xa29L) != 0) {
                    if (sessionUserList != null) {
                        // Each avatar slot takes the user at its list position, and the user stays
                        // null when the session or list is null. updateRegistration is still
                        // called every pass, so the slot keeps watching whichever user now sits
                        // there, even after the list is reordered.
                        firstUser = getFromList(sessionUserList, 0);
                    }
                    updateRegistration(0, firstUser);
                    if (firstUser != null) {
                        firstUserAvatar = firstUser.getAvatar();
                    }
                    if ((dirtyFlags & 0xa09L) != 0) {
                        // Example: when get_itMe() is true the ring is redBg at width 4, otherwise
                        // it is grey_500 at width 2. A null user counts as not the current user.
                        boolean firstUserItMe = firstUser != null && firstUser.get_itMe();
                        dirtyFlags |= firstUserItMe ? (0x2000L | 0x8000000L) : (0x1000L | 0x4000000L);
                        firstUserStrokeColor = getColorFromResource(userAvatar1,
                                firstUserItMe ? R.color.redBg : R.color.grey_500);
                        firstUserStrokeWidth = firstUserItMe ? 4 : 2;
                    }
                }

                if ((dirtyFlags & 0xa4aL) != 0) {
                    if (sessionUserList != null) {
                        secondUser = getFromList(sessionUserList, 1);
                    }
                    updateRegistration(1, secondUser);
                    if (secondUser != null) {
                        userSecondAvatar = secondUser.getAvatar();
                    }
                    if ((dirtyFlags & 0xa0aL) != 0) {
                        boolean secondUserItMe = secondUser != null && secondUser.get_itMe();
                        // Same ring rule as the first slot, applied to list position 1 and
                        // userAvatar2.
                        dirtyFlags |= secondUserItMe ? (0x80000L | 0x80000000L) : (0x40000L | 0x40000000L);
                        userSecondAvatarStrokeColor = getColorFromResource(userAvatar2,
                                secondUserItMe ? R.color.redBg : R.color.grey_500);
                        secondUserStrokeWidth = secondUserItMe ? 4 : 2;
                    }
                }

                if ((dirtyFlags & 0xa8cL) != 0) {
                    if (sessionUserList != null) {
                        thirdUser = getFromList(sessionUserList, 2);
                    }
                    updateRegistration(2, thirdUser);
                    if ((dirtyFlags & 0xa0cL) != 0) {
                        boolean thirdUserItMe = thirdUser != null && thirdUser.get_itMe();
                        // Same ring rule, applied to list position 2 and userAvatar3.
                        dirtyFlags |= thirdUserItMe ? (0x2000000L | 0x800000000L) : (0x1000000L | 0x400000000L);
                        thirdUserStrokeColor = getColorFromResource(userAvatar3,
                                thirdUserItMe ? R.color.redBg : R.color.grey_500);
                        thirdUserStrokeWidth = thirdUserItMe ? 4 : 2;
                    }
                    if (thirdUser != null) {
                        userThirdAvatar = thirdUser.getAvatar();
                    }
                }

                if ((dirtyFlags & 0xe18L) != 0) {
                    if (sessionUserList != null) {
                        fourthUser = getFromList(sessionUserList, 3);
                    }
                    updateRegistration(4, fourthUser);
                    if ((dirtyFlags & 0xa18L) != 0) {
                        boolean fourthUserItMe = fourthUser != null && fourthUser.get_itMe();
                        // Same ring rule, applied to list position 3 and userAvatar4.
                        dirtyFlags |= fourthUserItMe ? (0x200000L | 0x800000L) : (0x100000L | 0x400000L);
                        fourthUserStrokeColor = getColorFromResource(userAvatar4,
                                fourthUserItMe ? R.color.redBg : R.color.grey_500);
                        fourthUserStrokeWidth = fourthUserItMe ? 4 : 2;
                    }
                    if (fourthUser != null) {
                        userFourthAvatar = fourthUser.getAvatar();
                    }
                }

                // Example: a list of 3 users gives size 3, so the third avatar is VISIBLE (3 > 2)
                // and the fourth is GONE (3 > 3 is false). A null list counts as size 0 and hides
                // both. The first two avatars have no visibility rule.
                if ((dirtyFlags & 0xa08L) != 0) {
                    if (sessionUserList != null) {
                        userListSize = sessionUserList.size();
                    }
                    userListSizeGreaterThan3 = userListSize > 3;
                    userListSizeGreaterThan2 = userListSize > 2;
                    dirtyFlags |= userListSizeGreaterThan3 ? 0x20000L : 0x10000L;
                    dirtyFlags |= userListSizeGreaterThan2 ? 0x20000000L : 0x10000000L;
                    userFourthVisibility = userListSizeGreaterThan3 ? View.VISIBLE : View.GONE;
                    userThirdVisibility = userListSizeGreaterThan2 ? View.VISIBLE : View.GONE;
                }
            }
        }
        // Each view write uses a mask contained in the mask that computed its value, so no view is
        // written with a default left by a skipped block.
        if ((dirtyFlags & 0xa29L) != 0) {
            ImageUtils.loadImage(this.userAvatar1, firstUserAvatar);
        }
        if ((dirtyFlags & 0xa09L) != 0) {
            this.userAvatar1.setStrokeWidth(firstUserStrokeWidth);
            // convertColorToColorStateList wraps the single resolved colour for setStrokeColor.
            this.userAvatar1.setStrokeColor(Converters.convertColorToColorStateList(firstUserStrokeColor));
        }
        if ((dirtyFlags & 0xa4aL) != 0) {
            ImageUtils.loadImage(this.userAvatar2, userSecondAvatar);
        }
        if ((dirtyFlags & 0xa0aL) != 0) {
            this.userAvatar2.setStrokeWidth(secondUserStrokeWidth);
            this.userAvatar2.setStrokeColor(Converters.convertColorToColorStateList(userSecondAvatarStrokeColor));
        }
        if ((dirtyFlags & 0xa8cL) != 0) {
            ImageUtils.loadImage(this.userAvatar3, userThirdAvatar);
        }
        if ((dirtyFlags & 0xa0cL) != 0) {
            this.userAvatar3.setStrokeWidth(thirdUserStrokeWidth);
            this.userAvatar3.setStrokeColor(Converters.convertColorToColorStateList(thirdUserStrokeColor));
        }
        if ((dirtyFlags & 0xa08L) != 0) {
            // The third and fourth avatars are shown or hidden together because both depend only
            // on the list size.
            this.userAvatar3.setVisibility(userThirdVisibility);
            this.userAvatar4.setVisibility(userFourthVisibility);
        }
        if ((dirtyFlags & 0xe18L) != 0) {
            ImageUtils.loadImage(this.userAvatar4, userFourthAvatar);
        }
        if ((dirtyFlags & 0xa18L) != 0) {
            this.userAvatar4.setStrokeWidth(fourthUserStrokeWidth);
            this.userAvatar4.setStrokeColor(Converters.convertColorToColorStateList(fourthUserStrokeColor));
        }
        if ((dirtyFlags & 0x808L) != 0) {
            // These six views all derive from session fields read under mask 0x808, so they are
            // refreshed together.
            ImageUtils.setImage(this.rankIcon, currentRank);
            this.rankIcon.setVisibility(rankIconVisibility);
            this.liveIcon.setVisibility(liveIconVisibility);
            TextViewBindingAdapter.setText(this.timeText, timeString);
            TextViewBindingAdapter.setText(this.matchCountText, matchCountString);
            TextViewBindingAdapter.setText(this.scoreDeltaText, scoreDeltaString);
            TextViewBindingAdapter.setText(this.scoreText, scoreString);
        }
        if ((dirtyFlags & 0x908L) != 0) {
            // addressText is set to null when the session is null.
            TextViewBindingAdapter.setText(this.addressText, sessionGetAddress);
        }
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x800 is in every mask, so it alone forces every block. The assignment drops older
            // bits, which would add nothing.
            dirtyFlags = 0x800L;
        }
        requestRebind();
    }
}
