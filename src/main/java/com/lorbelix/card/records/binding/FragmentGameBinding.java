/*
 * Holds references to the views of a game screen layout for Android data binding. The constructor
 * passes the binding component, root view and local field count to ViewDataBinding, then stores
 * view arguments in public final fields so callers reach views without lookups. A concrete
 * subclass supplies setViewModel and setFragment to attach a MainViewModel and a GameFragment.
 */
package com.lorbelix.card.records.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.imageview.ShapeableImageView;
import com.lorbelix.card.records.view.activity.main.MainViewModel;
import com.lorbelix.card.records.view.fragment.game.GameFragment;

public abstract class FragmentGameBinding extends ViewDataBinding {

    public final MaterialButton mPrimaryButton;

    public final MaterialButton mSecondaryButton;

    public final RecyclerView mRecyclerView;
    public final View mFirstDivider;
    public final View mSecondDivider;

    public final ShapeableImageView mTopAvatar, mSecondAvatar, mThirdAvatar;
    public final ImageView mIconFirst, mIconSecond;
    public final TextView mTitleText, mSubtitleText, mHintText, mRankText;

    public final ExtendedFloatingActionButton mFabAdd;

    /**
     * Protected so the subclass's setViewModel can store the model; nothing in this class assigns
     * it, so it stays null until setViewModel runs.
     */
    protected MainViewModel mViewModel;
    public abstract void setViewModel(MainViewModel viewModel);

    /**
     * No fragment field is declared here, so any reference kept to the fragment lives in the
     * implementing subclass.
     */
    public abstract void setFragment(GameFragment fragment);

    public final ShapeableImageView mFourthAvatar;

    public final ImageView mIconThird;
    public final ImageView mIconFourth;

    public final TextView mStatusText;

    /**
     * Many parameters share a type (View, ImageView, TextView), so a caller that swaps two
     * arguments still compiles but binds the wrong view to a field; keep the argument order
     * matched to the field each one feeds.
     */
    protected FragmentGameBinding(Object bindingComponent, View root, int localFieldCount,
            MaterialCardView cardView, ShapeableImageView topAvatar, ShapeableImageView secondAvatar,
            ShapeableImageView thirdAvatar, ShapeableImageView fourthAvatar, ConstraintLayout headerLayout,
            RecyclerView recyclerView, View verticalDividerView, View secondDividerView,
            View thirdDividerView, View fourthDividerView, View fifthDividerView,
            View firstDivider, View secondDivider,
            MaterialButton primaryButton, MaterialButton secondaryButton,
            ImageView iconFirst, ImageView iconSecond, ImageView iconThird, ImageView iconFourth,
            TextView titleText, TextView subtitleText, TextView hintText, TextView rankText, TextView statusText,
            ExtendedFloatingActionButton fabAdd,
            View headerFrame,
            MaterialCardView rankingCard,
            MaterialCardView cardFourth,
            TextView rankBadge) {
        // Java requires the super call first, and ViewDataBinding needs the root view and local
        // field count before any field here is used.
        super(bindingComponent, root, localFieldCount);
        this.mTopAvatar = topAvatar;
        this.mSecondAvatar = secondAvatar;
        this.mThirdAvatar = thirdAvatar;
        this.mFourthAvatar = fourthAvatar;
        this.mRecyclerView = recyclerView;
        this.mFirstDivider = firstDivider;
        this.mSecondDivider = secondDivider;
        this.mPrimaryButton = primaryButton;
        this.mSecondaryButton = secondaryButton;
        this.mIconFirst = iconFirst;
        this.mIconSecond = iconSecond;
        this.mIconThird = iconThird;
        this.mIconFourth = iconFourth;
        this.mTitleText = titleText;
        this.mSubtitleText = subtitleText;
        this.mHintText = hintText;
        this.mRankText = rankText;
        this.mStatusText = statusText;
        this.mFabAdd = fabAdd;
    }
}
