package com.lorbelix.card.records.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.lorbelix.card.records.models.Session;

/**
 * Base binding for a Session row. imageScore and personGroupIcon are taken by the constructor but
 * not stored, so only ten views can be reached through this binding.
 */
public abstract class ItemHistoryBinding extends ViewDataBinding {
  public final ImageView imageStart;

  public final ImageView imageEnd;

  public final TextView textTitle;

  public final TextView textSubtitle;

  public final TextView textDate;

  public final TextView textScore;

  public final ShapeableImageView avatarFirst;

  public final ShapeableImageView avatarSecond;

  public final ShapeableImageView avatarThird;

  public final ShapeableImageView avatarFourth;

  /**
   * Assigned by the subclass through setSession.
   */
  protected Session session;

  protected ItemHistoryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageScore, ImageView personGroupIcon, ImageView imageStart, ImageView imageEnd,
      TextView textTitle, TextView textSubtitle, TextView textDate, TextView textScore,
      ShapeableImageView avatarFirst, ShapeableImageView avatarSecond,
      ShapeableImageView avatarThird, ShapeableImageView avatarFourth) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageStart = imageStart;
    this.imageEnd = imageEnd;
    this.textTitle = textTitle;
    this.textSubtitle = textSubtitle;
    this.textDate = textDate;
    this.textScore = textScore;
    this.avatarFirst = avatarFirst;
    this.avatarSecond = avatarSecond;
    this.avatarThird = avatarThird;
    this.avatarFourth = avatarFourth;
  }

  public abstract void setSession(Session session);
}
