/*
 * Holds the four views of one user row and the current User, which ItemUserBindingImpl fills:
 * setUser stores the user and requests a rebind, and executeBindings later reads this field to
 * update the views.
 */
package com.lorbelix.card.records.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.lorbelix.card.records.models.User;

/**
 * Base binding for one user row: avatar, select button, name and note. The subclass binds user.
 */
public abstract class ItemUserBinding extends ViewDataBinding {
  @NonNull
  public final ShapeableImageView avatarImage;

  @NonNull
  public final ImageButton selectButton;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView noteText;

  /**
   * Read on each rebind; a null user clears the name and hides the note and select button.
   */
  protected User user;

  /**
   * ItemUserBindingImpl passes 1 as _localFieldCount, one observed slot for the user.
   */
  protected ItemUserBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ShapeableImageView avatarImage, ImageButton selectButton, TextView nameText,
      TextView noteText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarImage = avatarImage;
    this.selectButton = selectButton;
    this.nameText = nameText;
    this.noteText = noteText;
  }

  public abstract void setUser(@Nullable User user);
}
