package com.lorbelix.card.records.ui.listener;

import android.view.View;

/**
 * A click listener that also remembers its clicked position
 */
public final class PositionClickListener implements View.OnClickListener{

  final ItemClickListener listener;
  final int position;

  /**
   * The position is fixed at construction, so a listener must be rebuilt when its item moves.
   */
  public PositionClickListener(final ItemClickListener listener, final int position) {
    this.listener = listener;
    this.position = position;
  }

  @Override
  public void onClick(final View view) {
    listener.onItemClick(position, view);
  }

  public interface ItemClickListener{
    void onItemClick(int position, View view);
  }
}
