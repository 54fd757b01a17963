/*
 * A row click callback that receives the clicked item, which BaseAdapter checks first.
 */
package com.lorbelix.card.records.view.custom.adapter

interface OnEntityClickListener<T> : ListenerMarker {
    fun onEntityClick(item: T)
}
