/*
 * Declares the note text view and the session variable for the item_header binding, which
 * ItemHeaderBindingImpl fills and binds through setSession.
 */
package com.lorbelix.card.records.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.lorbelix.card.records.models.Session;

public abstract class ItemHeaderBinding extends ViewDataBinding {
  public final TextView noteText;

  protected Session session;

  protected ItemHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView noteText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.noteText = noteText;
  }

  public abstract void setSession(Session session);
}
