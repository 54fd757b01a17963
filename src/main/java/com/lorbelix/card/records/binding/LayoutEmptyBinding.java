/*
 * Abstract data-binding base for a layout whose root ConstraintLayout is exposed as itemLayout.
 * The constructor also receives an animation view and a text view but keeps no field for them.
 */
package com.lorbelix.card.records.binding;

import android.view.View;

import androidx.annotation.Nullable;

public abstract class LayoutEmptyBinding extends androidx.databinding.ViewDataBinding {

    public final androidx.constraintlayout.widget.ConstraintLayout itemLayout;
    /**
     * The subclass's setVisible stores this value; its binding pass unboxes null as false.
     */
    @Nullable
    protected java.lang.Boolean mShowItem;


    protected LayoutEmptyBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.constraintlayout.widget.ConstraintLayout itemLayout
        , com.airbnb.lottie.LottieAnimationView userbackgorundView
        , android.widget.TextView userView
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.itemLayout = itemLayout;
    }

    public abstract void setVisible(@Nullable java.lang.Boolean Visible);


}
