/*
 * Holds the board screen's views for a subclass that maps them from the layout and passes them to
 * the constructor. The subclass implements setViewModel to push the view model's user list into
 * these views. Each field is assigned once in the constructor and never changes.
 */
package com.lorbelix.card.records.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Base for the main screen binding, fed by a MainViewModel through setViewModel. The rootLayout
 * passed to the constructor is not stored; the other views are exposed as public final fields.
 */
public abstract class FragmentBoardBinding extends androidx.databinding.ViewDataBinding {

    /**
     * Holds the model last given to setViewModel. While it is null, the subclass treats the user
     * list as empty, so the empty layout shows.
     */
    @Nullable
    protected com.lorbelix.card.records.view.activity.main.MainViewModel viewModel;


    /**
     * _localFieldCount goes to the superclass as the number of observable slots the subclass may
     * register; the subclass passes 5.
     */
    protected FragmentBoardBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.lorbelix.card.records.binding.LayoutEmptyBinding layoutEmpty
        , androidx.constraintlayout.widget.ConstraintLayout rootLayout
        , com.google.android.material.imageview.ShapeableImageView avatarImage
        , com.google.android.material.imageview.ShapeableImageView secondaryImage
        , com.google.android.material.imageview.ShapeableImageView tertiaryImage
        , androidx.recyclerview.widget.RecyclerView recyclerView
        , android.widget.ImageButton actionButton
        , com.airbnb.lottie.LottieAnimationView congratulationAnimation
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        // layoutEmpty is an included LayoutEmptyBinding, so its visibility is controlled
        // through its own setVisible.
        this.layoutEmpty = layoutEmpty;
        this.avatarImage = avatarImage;
        this.secondaryImage = secondaryImage;
        // The tertiaryImage argument is exposed as thirdImage, which the subclass fills from the
        // list entry at index 2.
        this.thirdImage = tertiaryImage;
        this.recyclerView = recyclerView;
        this.actionButton = actionButton;
        this.congratulationAnimation = congratulationAnimation;
    }

    /**
     * Implementations store the model, mark the bindings dirty and request a rebind, so the views
     * change on the next binding pass rather than during this call.
     */
    public abstract void setViewModel(@Nullable com.lorbelix.card.records.view.activity.main.MainViewModel ViewModel);

    @NonNull
    public final android.widget.ImageButton actionButton;
    @NonNull
    public final com.google.android.material.imageview.ShapeableImageView avatarImage;
    @NonNull
    public final com.lorbelix.card.records.binding.LayoutEmptyBinding layoutEmpty;
    @NonNull
    public final com.airbnb.lottie.LottieAnimationView congratulationAnimation;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    @NonNull
    public final com.google.android.material.imageview.ShapeableImageView secondaryImage;
    @NonNull
    public final com.google.android.material.imageview.ShapeableImageView thirdImage;

}
