/*
 * Declares the binding for a record detail card: four text views supplied by a subclass
 * constructor, a protected Record slot, and an abstract setRecord. The subclass implements
 * setRecord to fill those views from the record's data.
 */
package com.lorbelix.card.records.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.lorbelix.card.records.models.Record;

public abstract class ItemDetailBinding extends ViewDataBinding {
@NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final TextView thirdText;

  @NonNull
  public final TextView fourthText;

  /**
   * Read by the subclass's bind pass and assigned through setRecord.
   */
  protected Record mRecord;

  protected ItemDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView firstText, TextView secondText, TextView thirdText, TextView fourthText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.firstText = firstText;
    this.secondText = secondText;
    this.thirdText = thirdText;
    this.fourthText = fourthText;
  }

  public abstract void setRecord(@Nullable Record record);
}
