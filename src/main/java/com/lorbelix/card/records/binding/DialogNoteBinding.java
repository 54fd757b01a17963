/*
 * Declares the note dialog's layout binding: three views handed in by the constructor, plus a note
 * dialog variable and a view model variable whose setters are left abstract. Subclasses store
 * those variables and bind them to the views.
 */
package com.lorbelix.card.records.binding;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.lorbelix.card.records.view.activity.main.MainViewModel;
import com.lorbelix.card.records.view.dialog.note.NoteDialog;

public abstract class DialogNoteBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton firstButton;

  @NonNull
  public final MaterialButton secondButton;

  @NonNull
  public final EditText editText;

  protected NoteDialog noteDialog;

  protected MainViewModel viewModel;

  /**
   * _localFieldCount is how many observed objects the base class tracks for this layout; the three
   * views arrive already found in the inflated layout.
   */
  protected DialogNoteBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton firstButton, MaterialButton secondButton, EditText editText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.editText = editText;
  }

  public abstract void setNoteDialog(@Nullable NoteDialog noteDialog);

  public abstract void setViewModel(@Nullable MainViewModel viewModel);
}
