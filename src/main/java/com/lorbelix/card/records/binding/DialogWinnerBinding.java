/*
 * Declares a layout binding with a public title TextView and a nullable User variable, and leaves
 * setUser to a subclass that writes to the view. The constructor passes the root view and
 * observable slot count up to ViewDataBinding and keeps only titleView.
 */
package com.lorbelix.card.records.binding;

import android.view.View;

import androidx.annotation.Nullable;

public abstract class DialogWinnerBinding extends androidx.databinding.ViewDataBinding {

    // 0: user

    public final android.widget.TextView titleView;
    @Nullable
    protected com.lorbelix.card.records.models.User mUser;


    protected DialogWinnerBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView titleView
        , androidx.cardview.widget.CardView userLayout
        , com.airbnb.lottie.LottieAnimationView userbackgorundView
        , android.widget.ImageView userView
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleView = titleView;
    }

    public abstract void setUser(@Nullable com.lorbelix.card.records.models.User User);


}
