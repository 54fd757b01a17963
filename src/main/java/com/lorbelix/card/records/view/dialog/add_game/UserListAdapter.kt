/*
 * Shows User rows with the item_user layout and reports taps through a lambda, not through the
 * base class listener. The base listener is passed as null, so BaseAdapter adds no click handler
 * that would replace this one. The handler is set once for each holder in createViewHolder, not on
 * each bind. It reads the holder's position at click time to get the current user.
 */
package com.lorbelix.card.records.view.dialog.add_game

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.lorbelix.card.records.R
import com.lorbelix.card.records.binding.ItemUserBinding
import com.lorbelix.card.records.models.User
import com.lorbelix.card.records.util.JsonHelper
import com.lorbelix.card.records.view.custom.adapter.BaseAdapter

class UserListAdapter(private val listener: (user: User, position: Int) -> Unit) : BaseAdapter<User>(null) {
    override fun createViewHolder(view: ViewDataBinding, viewType: Int): UserViewHolder {
        // The cast holds because getItemViewTypeFor always returns item_user, and that is the
        // layout BaseAdapter inflates.
        val userHolder = UserViewHolder(view as ItemUserBinding)
        userHolder.itemView.setOnClickListener {
            // adapterPosition is read at click time, so it matches the row's current place after
            // inserts or moves; a row being removed has none.
            if (userHolder.adapterPosition != RecyclerView.NO_POSITION) {
                listener(listItems[userHolder.adapterPosition], userHolder.adapterPosition)
            }
        }
        return userHolder
    }

    override fun getItemViewTypeFor(position: Int, item: User?): Int {
        // There is one view type, and its value doubles as the layout to inflate.
        return R.layout.item_user
    }

    inner class UserViewHolder(itemBinding: ItemUserBinding) : RecyclerView.ViewHolder(itemBinding.root), BaseAdapter.BindableHolder<User> {
        private val binding: ItemUserBinding

        override fun bind(item: User?) {
            timber.log.Timber.d(JsonHelper.getInstance().toJson(item))
            binding.setUser(item)
            // The binding is applied now, rather than on the next frame, so a recycled row does
            // not briefly show its previous user.
            binding.executePendingBindings()

        }

        init {
            binding = itemBinding
        }
    }
}
