/*
 * Declares the abstract base for the user dialog binding. A subclass constructor passes in the
 * mapped views and the included progress binding, which are stored as final fields, while the
 * dialog and view model variables stay mutable and are changed only through the abstract setters.
 */
package com.lorbelix.card.records.binding;

import android.view.View;

/**
 * Base binding for the user dialog: title, name and note inputs, avatar, two buttons and an
 * included progress layout.
 */
public abstract class DialogUserBinding extends androidx.databinding.ViewDataBinding {

    /**
     * Read by the subclass in executeBindings and in click callbacks; both may be null.
     */
    protected com.lorbelix.card.records.view.dialog.user.UserDialog mDialog;
    protected com.lorbelix.card.records.view.activity.main.MainViewModel mActivity;
    public final android.widget.TextView titleText;
    public final com.google.android.material.button.MaterialButton positiveButton;
    public final com.google.android.material.button.MaterialButton negativeButton;
    public final android.widget.EditText noteInput;
    public final android.widget.EditText nameInput;
    public final com.google.android.material.imageview.ShapeableImageView avatarImage;
    /**
     * This is the binding of an included layout, not a plain view.
     */
    public final LayoutProgressBinding progressBar;

  /**
   * includedHeader, includedFooter and containerUpdateAvatar are accepted but get no field here.
   */
  protected DialogUserBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.view.View includedHeader
        , android.widget.TextView titleText
        , com.google.android.material.button.MaterialButton positiveButton
        , com.google.android.material.button.MaterialButton negativeButton
        , android.view.View includedFooter
        , android.widget.EditText noteInput
        , android.widget.EditText nameInput
        , com.google.android.material.imageview.ShapeableImageView avatarImage
        , androidx.constraintlayout.widget.ConstraintLayout containerUpdateAvatar
        , LayoutProgressBinding includedContent
    ) {
        // The local field count sizes the observable slots; the subclass passes 6, for slots 0 to
        // 5.
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.positiveButton = positiveButton;
        this.negativeButton = negativeButton;
        this.noteInput = noteInput;
        this.nameInput = nameInput;
        this.avatarImage = avatarImage;
        // The parameter includedContent is stored under the name progressBar.
        this.progressBar = includedContent;
    }
    /**
     * Implementations store the dialog, mark it dirty and request a rebind rather than updating
     * views directly.
     */
    public abstract void setDialog(com.lorbelix.card.records.view.dialog.user.UserDialog Dialog);
    public abstract void setActivity(com.lorbelix.card.records.view.activity.main.MainViewModel Activity);

}
