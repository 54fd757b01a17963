/*
 * Declares the typed view handles and the session variable for the item_history list row binding.
 * A subclass builds this class by passing the views found in the layout to the protected
 * constructor, which stores them in the public final fields. It also implements setSession, which
 * decides how session is stored and pushed to the views. The fields are assigned once, in the
 * constructor, and cannot be reassigned later.
 */
package com.lorbelix.card.records.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.lorbelix.card.records.models.Session;

public abstract class ItemHistoryBinding extends ViewDataBinding {
  public final ImageView noteIcon;

  public final ImageView liveIcon;

  public final TextView noteText;

  public final TextView addressText;

  public final TextView recordCountText;

  public final TextView timeText;

  /**
   * avatarFirst to avatarFourth are four separate ShapeableImageView slots in the row, each
   * received as its own constructor argument.
   */
  public final ShapeableImageView avatarFirst;

  public final ShapeableImageView avatarSecond;

  public final ShapeableImageView avatarThird;

  public final ShapeableImageView avatarFourth;

  /**
   * setSession is abstract, so the subclass decides how this field is set and when the row's views
   * are refreshed from it.
   */
  protected Session session;

  protected ItemHistoryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageScore, ImageView personGroupIcon, ImageView noteIcon, ImageView liveIcon,
      TextView noteText, TextView addressText, TextView recordCountText, TextView timeText,
      ShapeableImageView avatarFirst, ShapeableImageView avatarSecond,
      ShapeableImageView avatarThird, ShapeableImageView avatarFourth) {
    super(_bindingComponent, _root, _localFieldCount);
    this.noteIcon = noteIcon;
    this.liveIcon = liveIcon;
    this.noteText = noteText;
    this.addressText = addressText;
    this.recordCountText = recordCountText;
    this.timeText = timeText;
    this.avatarFirst = avatarFirst;
    this.avatarSecond = avatarSecond;
    this.avatarThird = avatarThird;
    this.avatarFourth = avatarFourth;
  }

  public abstract void setSession(Session session);
}
