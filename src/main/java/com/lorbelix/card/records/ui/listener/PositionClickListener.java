package com.lorbelix.card.records.ui.listener;

import android.view.View;

/**
 * A click listener that also passes on the id of the view it was made for
 */
public final class PositionClickListener implements View.OnClickListener{

  final ItemClickListener listener;
  final int sourceId;

  /**
   * The id is fixed at construction: each clickable view of a binding gets its own listener.
   */
  public PositionClickListener(final ItemClickListener listener, final int sourceId) {
    this.listener = listener;
    this.sourceId = sourceId;
  }

  @Override
  public void onClick(final View view) {
    listener.onItemClick(sourceId, view);
  }

  public interface ItemClickListener{
    void onItemClick(int sourceId, View view);
  }
}
