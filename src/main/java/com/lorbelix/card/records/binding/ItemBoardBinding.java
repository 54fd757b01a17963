/*
 * Declares the binding for a board row: four views handed in by a subclass constructor, a
 * protected User slot, and abstract setters for the user and a count. A subclass implements those
 * setters to push data into the views.
 */
package com.lorbelix.card.records.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.lorbelix.card.records.models.User;

public abstract class ItemBoardBinding extends ViewDataBinding {
  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView noteText;

  @NonNull
  public final TextView rankText;

  @NonNull
  public final ShapeableImageView avatarImage;

  /**
   * Read by the subclass's bind pass and assigned through setUser, so code outside the binding
   * does not write it.
   */
  protected User user;

  protected ItemBoardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView nameText, TextView noteText, TextView rankText, ShapeableImageView avatarImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.nameText = nameText;
    this.noteText = noteText;
    this.rankText = rankText;
    this.avatarImage = avatarImage;
  }

  public abstract void setCount(@Nullable Integer count);

  public abstract void setUser(@Nullable User user);
}
