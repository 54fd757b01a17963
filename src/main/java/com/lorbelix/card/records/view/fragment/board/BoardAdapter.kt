/*
 * Lists User items in a RecyclerView, one item_board row each, and hands a tapped row's user,
 * position and binding to the listener. Each row gets transition names built from the user's _id,
 * so a tapped row's views can act as shared elements. The number shown in a row comes from its
 * adapter position.
 */
package com.lorbelix.card.records.view.fragment.board

import androidx.core.view.ViewCompat
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.lorbelix.card.records.R
import com.lorbelix.card.records.binding.ItemBoardBinding
import com.lorbelix.card.records.models.User
import com.lorbelix.card.records.view.custom.adapter.BaseAdapter

class BoardAdapter(
    val listener: (User, Int, ItemBoardBinding) -> Unit
) : BaseAdapter<User>(null) {

    override fun getItemViewTypeFor(position: Int, item: User?): Int = R.layout.item_board

    override fun createViewHolder(view: ViewDataBinding, viewType: Int): RecyclerView.ViewHolder {
        val holder = BoardViewHolder(view as ItemBoardBinding)
        view.root.setOnClickListener {
            // The handler is attached once per holder, so the position is read at click time
            // rather than bind time. It writes a 1-based rank into the tapped user before the
            // listener sees it, e.g. position 2 gets _boardRank 3.
            listItems[holder.adapterPosition]._boardRank = holder.adapterPosition + 1
            listener.invoke(listItems[holder.adapterPosition], holder.adapterPosition, view)
        }
        return holder
    }

    inner class BoardViewHolder(private val itemBinding: ItemBoardBinding) :
        RecyclerView.ViewHolder(itemBinding.root), BaseAdapter.BindableHolder<User> {

        override fun bind(user: User?) {
            // These names use the same string resources and _id that BoardFragment formats for its
            // navigation extras, and the transition pairs views by matching names.
            ViewCompat.setTransitionName(itemBinding.avatarImage, String.format(
                itemView.resources.getString(R.string.avatar_trans), user?._id))
            ViewCompat.setTransitionName(itemBinding.nameText, String.format(
                itemView.resources.getString(R.string.name_trans), user?._id))
            ViewCompat.setTransitionName(itemBinding.noteText, String.format(
                itemView.resources.getString(R.string.note_trans), user?._id))
            ViewCompat.setTransitionName(itemBinding.rankText, String.format(
                itemView.resources.getString(R.string.score_trans), user?._id))
            itemBinding.setUser(user)
            // Count is the 0-based adapter position, unlike the 1-based _boardRank set on click.
            itemBinding.setCount(adapterPosition)
            itemBinding.executePendingBindings()
        }
    }
}
