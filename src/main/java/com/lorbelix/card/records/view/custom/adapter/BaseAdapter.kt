/*
 * Shows a list of items in a RecyclerView through data binding, with subclasses choosing the
 * layout and holder. Each item's view type is a layout resource id, which onCreateViewHolder
 * inflates and hands to createViewHolder. Holders must implement BindableHolder, whose bind
 * receives the item. New lists arrive through onResult, which diffs them against the current
 * contents before replacing them and dispatching the changes. An optional listener gets row clicks
 * either as the item or as its position.
 */
package com.lorbelix.card.records.view.custom.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.lorbelix.card.records.base.callback.Callback
import com.lorbelix.card.records.util.JsonHelper

/**
 * A null listener means the base class adds no click handler, so subclasses may set their own in
 * createViewHolder.
 */
abstract class BaseAdapter<T>(private val listener: ListenerMarker?) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), Callback<List<T>> {
    /**
     * The list object itself is never replaced, only cleared and refilled, and subclasses read
     * items from it by adapter position.
     */
    var listItems = ArrayList<T>()
        private set
    override fun getItemCount(): Int {
        return listItems.size
    }

    override fun getItemViewType(position: Int): Int {
        // Subclasses get null as the item when the position is past the end of the list.
        return getItemViewTypeFor(position, if (position < listItems.size) listItems[position] else null)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // A holder that is not a BindableHolder throws ClassCastException here, which is caught
        // and printed, leaving the row unbound.
        try {
            (holder as BindableHolder<T>).bind(if (position < listItems.size) listItems[position] else null)
            listener?.let {
                holder.itemView.setOnClickListener {
                    // The position is read at click time, so inserts or removals above the row
                    // since its bind are counted; a row being removed has none.
                    val current = holder.adapterPosition
                    if (current == RecyclerView.NO_POSITION) return@setOnClickListener
                    // The item listener is checked first, so a listener implementing both
                    // interfaces gets only onEntityClick, and one implementing neither gets
                    // nothing.
                    if (listener is OnEntityClickListener<*>){
                        (listener as OnEntityClickListener<T>).onEntityClick(listItems[current])
                    } else if (listener is OnPositionClickListener){
                        listener.onItemClick(current)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        timber.log.Timber.d("onBindViewHolderPayload() " + position + " " + payloads.size)
        // An empty payload list means a full bind, so the click listener is set again as well.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
        } else {
            // a change payload only rebinds the data, the click listener stays as it is
            (holder as BindableHolder<T>).bind(listItems[position])
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The view type is used directly as the layout resource to inflate.
        val binding = DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(parent.context), viewType, parent, false)
        return createViewHolder(binding, viewType)
    }

    override fun onResult(items: List<T>) {
        // The diff must be computed before the clear below, because DiffCallback keeps a reference
        // to this same list, not a copy.
        val diffResult = DiffUtil.calculateDiff(DiffCallback(this.listItems, items))
        timber.log.Timber.d("Old " + JsonHelper.getInstance().toJson(this.listItems))
        timber.log.Timber.d("New " + JsonHelper.getInstance().toJson(items))
        this.listItems.clear()
        this.listItems.addAll(items)
        // Dispatching after the refill means that any rebinds triggered by the notifications read
        // the new items.
        diffResult.dispatchUpdatesTo(this) // update to update UI
    }
    /**
     * Every holder returned by createViewHolder must implement this, or binding fails in
     * onBindViewHolder.
     */
    interface BindableHolder<T> {
// used to onBindHolder()
        fun bind(item: T?)
    }
    protected abstract fun createViewHolder(binding: ViewDataBinding, viewType: Int): RecyclerView.ViewHolder
    /**
     * The returned value must be a layout resource id, since onCreateViewHolder inflates it.
     */
    protected abstract fun getItemViewTypeFor(position: Int, item: T?): Int
}
