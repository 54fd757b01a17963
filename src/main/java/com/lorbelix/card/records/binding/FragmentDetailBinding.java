/*
 * Holds references to the views of a detail screen, plus the fragment, view model and session the
 * layout is bound to. Callers pass every view once through the constructor and then read the
 * public final fields directly. A concrete subclass supplies the three abstract setters, and the
 * protected fields hold the bound objects for it.
 */
package com.lorbelix.card.records.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;
import com.lorbelix.card.records.models.Session;
import com.lorbelix.card.records.view.activity.main.MainViewModel;
import com.lorbelix.card.records.view.fragment.detail.DetailFragment;

/**
 * Extends ViewDataBinding, so the base class keeps the root view and the count of local fields
 * passed up from the constructor.
 */
public abstract class FragmentDetailBinding extends ViewDataBinding {
    public final ImageView mAvatarImage;
    /**
     * A nested binding rather than a view, so views inside that included layout are reached
     * through its own fields.
     */
    public final LayoutEmptyBinding mEmptyLayout;

    public final ImageView mBackgroundImage;
    public final ImageView mCoverImage;

    public final ImageView mIconImage;
    public final RecyclerView mRecyclerView;

    public final TextView mTitleText;

    public final TextView mSubtitleText;
    public final ImageView mTopLeftImage;
    /**
     * The ShapeableImageView fields accept Material shape settings such as rounded corners, which
     * the plain ImageView fields do not.
     */
    public final ShapeableImageView mTopRightImage;
    public final ShapeableImageView mBottomLeftImage;
    public final ShapeableImageView mBottomRightImage;
    public final ShapeableImageView mShapeableImage;
    public final View mDividerView;
    public final View mSpacerView;
    public final ImageView mCenterImage;
    public final TextView mNameText;
    public final TextView mScoreText;

    public final TextView mRankText;

    public final TextView mDateText;

    public final MaterialCardView mInfoCard;

    public final TextView mLabelText;

    public final TextView mDetailText;
    public final TextView mFooterText;

    /**
     * Arguments are positional, and many neighbouring ones share a type, so swapping two still
     * compiles but wires the wrong view. The divider and spacer fields take the dividerView4 and
     * spacerView5 arguments, and the info card field takes footerCard.
     */
    protected FragmentDetailBinding(Object bindingComponent, View root, int localFieldCount, ImageView avatarImage, LayoutEmptyBinding emptyLayout, ImageView backgroundImage, ImageView coverImage, ImageView iconImage, MaterialCardView itemCard, RecyclerView recyclerView, View dividerView, View spacerView, View dividerView2, View spacerView2, TextView titleText, TextView subtitleText, MaterialCardView infoCard, View dividerView3, View spacerView3, ImageView headerImage, ImageView topLeftImage, ShapeableImageView topRightImage, ShapeableImageView bottomLeftImage, ShapeableImageView bottomRightImage, ShapeableImageView shapeableImage, ConstraintLayout itemLayout, View spacerView4, View dividerView4, View spacerView5, ImageView leftImage, ImageView rightImage, ImageView centerImage, TextView nameText, TextView scoreText, TextView rankText, TextView dateText, MaterialCardView footerCard, TextView labelText, TextView detailText, TextView footerText) {
        // Java requires this call first, before any field is assigned.
        super(bindingComponent, root, localFieldCount);
        this.mAvatarImage = avatarImage;
        this.mEmptyLayout = emptyLayout;
        this.mBackgroundImage = backgroundImage;
        this.mCoverImage = coverImage;
        this.mIconImage = iconImage;
        this.mRecyclerView = recyclerView;
        this.mTitleText = titleText;
        this.mSubtitleText = subtitleText;
        this.mTopLeftImage = topLeftImage;
        this.mTopRightImage = topRightImage;
        this.mBottomLeftImage = bottomLeftImage;
        this.mBottomRightImage = bottomRightImage;
        this.mShapeableImage = shapeableImage;
        this.mDividerView = dividerView4;
        this.mSpacerView = spacerView5;
        this.mCenterImage = centerImage;
        this.mNameText = nameText;
        this.mScoreText = scoreText;
        this.mRankText = rankText;
        this.mDateText = dateText;
        this.mInfoCard = footerCard;
        this.mLabelText = labelText;
        this.mDetailText = detailText;
        this.mFooterText = footerText;
    }

    /**
     * Each abstract setter leaves it to the subclass how the value is stored and applied to the
     * views.
     */
    public abstract void setFragment(DetailFragment detailFragment);

    public abstract void setViewModel(MainViewModel mainViewModel);

    /**
     * Protected so the subclass can read the bound view model. Nothing here sets it.
     */
    protected MainViewModel mViewModel;

    protected DetailFragment mFragment;

    public abstract void setSession(Session session);

    protected Session mSession;
}
