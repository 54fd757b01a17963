/*
 * Declares the binding for the user session layout, with final references to the note input,
 * avatar and edit buttons, the name, score, rank and count texts, the player RecyclerView, the
 * action button and the included empty-state binding. The three layout variables, viewModel,
 * fragment and user, are held here. A subclass applies them through the abstract setters, each of
 * which stores the value, marks it dirty and requests a rebind.
 */
package com.lorbelix.card.records.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;
import com.lorbelix.card.records.models.User;
import com.lorbelix.card.records.view.activity.main.MainViewModel;
import com.lorbelix.card.records.view.fragment.user_session.UserSessionFragment;

public abstract class FragmentUserSessionBinding extends ViewDataBinding {
  @NonNull
  public final EditText noteInput;

  @NonNull
  public final ShapeableImageView avatarImage;

  @NonNull
  public final ImageView editAvatarButton;

  @NonNull
  public final ImageView editNoteButton;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView scoreText;

  @NonNull
  public final TextView averageMatchText;

  @NonNull
  public final TextView averageRecordText;

  @NonNull
  public final TextView playerCountText;

  @NonNull
  public final TextView rankText;

  @NonNull
  public final TextView winCountText;

  @NonNull
  public final TextView secondCountText;

  @NonNull
  public final TextView thirdCountText;

  @NonNull
  public final RecyclerView playerList;

  @NonNull
  public final ImageView actionButton;

  @NonNull
  public final LayoutEmptyBinding layoutEmpty;

  /**
   * Supplies the user's session history as LiveData to the subclass's list and empty-state
   * bindings.
   */
  protected MainViewModel viewModel;

  /**
   * Target of the action button's click; while it is null the click does nothing.
   */
  protected UserSessionFragment fragment;

  /**
   * Observable source of the name, note, avatar, counts, averages and ranks shown in the text
   * views.
   */
  protected User user;

  /**
   * Receives every view the layout binds but stores only the ones declared above; _localFieldCount
   * is the number of observed objects the subclass tracks.
   */
  protected FragmentUserSessionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialCardView averageCard, EditText noteInput, ShapeableImageView avatarImage,
      ImageView bronzeImage, ImageView editAvatarButton, ImageView editNoteButton, ImageView goldImage,
      ImageView silverImage, ConstraintLayout infoLayout, TextView averageLabel,
      TextView averageMatchLabel, TextView averageRecordLabel, TextView matchLabel,
      TextView nameText, TextView scoreText, TextView averageMatchText, TextView averageRecordText,
      TextView playerCountText, TextView rankText, TextView winCountText, TextView secondCountText,
      TextView thirdCountText, TextView winLabel, RecyclerView playerList, ImageView actionButton,
      TextView toolbarTitle, LayoutEmptyBinding layoutEmpty) {
    super(_bindingComponent, _root, _localFieldCount);
    this.noteInput = noteInput;
    this.avatarImage = avatarImage;
    this.editAvatarButton = editAvatarButton;
    this.editNoteButton = editNoteButton;
    this.nameText = nameText;
    this.scoreText = scoreText;
    this.averageMatchText = averageMatchText;
    this.averageRecordText = averageRecordText;
    this.playerCountText = playerCountText;
    this.rankText = rankText;
    this.winCountText = winCountText;
    this.secondCountText = secondCountText;
    this.thirdCountText = thirdCountText;
    this.playerList = playerList;
    this.actionButton = actionButton;
    this.layoutEmpty = layoutEmpty;
  }

  public abstract void setViewModel(@Nullable MainViewModel viewModel);

  public abstract void setFragment(@Nullable UserSessionFragment fragment);

  /**
   * The subclass also registers the user for observation, so later property changes refresh the
   * views.
   */
  public abstract void setUser(@Nullable User user);
}
