/*
 * A row click callback that receives the row's adapter position at click time.
 */
package com.lorbelix.card.records.view.custom.adapter

interface OnPositionClickListener : ListenerMarker {
    fun onItemClick(position: Int)
}
