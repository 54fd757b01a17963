/*
 * Declares the views of a session card row and the session it shows, and leaves the binding of
 * that session to a subclass that implements setSession. The constructor receives the mapped views
 * from that subclass, keeps the ten named ones in public final fields for direct access, and
 * passes the binding component, root and observed-slot count up to ViewDataBinding.
 */
package com.lorbelix.card.records.binding;

import android.view.View;

public abstract class ItemUserSessionBinding extends androidx.databinding.ViewDataBinding {

    public final com.google.android.material.imageview.ShapeableImageView userAvatar1;
    public final com.google.android.material.imageview.ShapeableImageView userAvatar2;
    public final com.google.android.material.imageview.ShapeableImageView userAvatar3;
    public final com.google.android.material.imageview.ShapeableImageView userAvatar4;
    public final android.widget.ImageView rankIcon;
    public final android.widget.ImageView liveIcon;
    public final android.widget.TextView timeText;
    public final android.widget.TextView addressText;
    public final android.widget.TextView matchCountText;
    public final android.widget.TextView scoreText;
    /**
     * Holds the session last passed to setSession. The subclass reads it whenever it rebinds.
     */
    protected com.lorbelix.card.records.models.Session mSession;

  protected ItemUserSessionBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView imageView6
        , android.widget.ImageView imageView7
        , com.google.android.material.imageview.ShapeableImageView userAvatar1
        , com.google.android.material.imageview.ShapeableImageView userAvatar2
        , com.google.android.material.imageview.ShapeableImageView userAvatar3
        , com.google.android.material.imageview.ShapeableImageView userAvatar4
        , android.view.View itemUserSessionHeader
        , android.widget.ImageView rankIcon
        , android.widget.ImageView liveIcon
        , android.widget.TextView timeText
        , android.widget.TextView addressText
        , android.widget.TextView matchCountText
        , android.widget.TextView scoreText
    ) {
        // _localFieldCount is the number of observable objects the subclass will watch, each in
        // its own numbered slot.
        super(_bindingComponent, _root, _localFieldCount);
        this.userAvatar1 = userAvatar1;
        this.userAvatar2 = userAvatar2;
        this.userAvatar3 = userAvatar3;
        this.userAvatar4 = userAvatar4;
        this.rankIcon = rankIcon;
        this.liveIcon = liveIcon;
        this.timeText = timeText;
        this.addressText = addressText;
        this.matchCountText = matchCountText;
        this.scoreText = scoreText;
    }
    /**
     * The implementation stores the session, observes it for changes and schedules a rebind.
     */
    public abstract void setSession(com.lorbelix.card.records.models.Session Session);

}
