/*
 * Abstract data-binding base for a progress layout. It holds a nullable loading flag that
 * subclasses set through setLoading. Its constructor receives the animation view but keeps no
 * field for it.
 */
package com.lorbelix.card.records.binding;

import android.view.View;

import androidx.annotation.Nullable;

public abstract class LayoutProgressBinding extends androidx.databinding.ViewDataBinding {

    @Nullable
    protected java.lang.Boolean loading;


    protected LayoutProgressBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.airbnb.lottie.LottieAnimationView progressIndicator
        ) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setLoading(@Nullable java.lang.Boolean Loading);


}
