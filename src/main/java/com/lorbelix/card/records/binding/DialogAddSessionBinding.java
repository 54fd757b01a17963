/*
 * Declares the add-session dialog's typed view handles and its two layout variables, and leaves
 * the rebinding logic to DialogAddSessionBindingImpl, which fills these fields from the views that
 * mapBindings found. Callers hold this abstract type and give it a MainViewModel for data and an
 * AddGameFragment for click handling through the two setters.
 */
package com.lorbelix.card.records.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.ChipGroup;
import com.lorbelix.card.records.view.activity.main.MainViewModel;
import com.lorbelix.card.records.view.dialog.add_game.AddGameFragment;

public abstract class DialogAddSessionBinding extends ViewDataBinding {
  public final ImageButton addUserButton;

  public final MaterialButton confirmButton;

  public final MaterialButton cancelButton;

  public final EditText inputText;

  public final RecyclerView listView;

  public final ChipGroup chipGroup;

  public final LayoutProgressBinding progressLayout;

  /**
   * Read by the subclass in executeBindings and in its two-way text listener; it stays null until
   * setViewModel is called.
   */
  protected MainViewModel viewModel;

  /**
   * Read only at click time, so a click that happens before setFragment does nothing.
   */
  protected AddGameFragment fragment;

  /**
   * _localFieldCount is the number of observable slots the subclass registers. The view arguments
   * arrive already cast from the mapBindings array.
   */
  protected DialogAddSessionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton addUserButton, MaterialButton confirmButton, MaterialButton cancelButton,
      EditText inputText, RecyclerView listView, ChipGroup chipGroup,
      LayoutProgressBinding progressLayout, View noteBar, TextView avatarIcon, TextView scoreText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addUserButton = addUserButton;
    this.confirmButton = confirmButton;
    this.cancelButton = cancelButton;
    this.inputText = inputText;
    this.listView = listView;
    this.chipGroup = chipGroup;
    this.progressLayout = progressLayout;
  }

  public abstract void setViewModel(MainViewModel viewModel);

  public abstract void setFragment(AddGameFragment fragment);
}
