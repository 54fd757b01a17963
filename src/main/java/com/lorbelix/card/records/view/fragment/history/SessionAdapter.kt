/*
 * Turns Session items into item_history rows. Each holder binds its session, tags its views with
 * transition names built from the session _id, and passes clicks to the listener with the session,
 * position and row binding.
 */
package com.lorbelix.card.records.view.fragment.history

import android.graphics.drawable.Animatable
import androidx.core.view.ViewCompat
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.lorbelix.card.records.R
import com.lorbelix.card.records.binding.ItemHistoryBinding
import com.lorbelix.card.records.models.Session
import com.lorbelix.card.records.view.custom.adapter.BaseAdapter

class SessionAdapter(val listener: (Session, Int, ItemHistoryBinding) -> Unit) : BaseAdapter<Session>(null) {
  /**
   * Every position uses the same layout, so all rows share one view type.
   */
  override fun getItemViewTypeFor(position: Int, item: Session?) = R.layout.item_history

  override fun createViewHolder(
    view: ViewDataBinding,
    type: Int
  ): SessionViewHolder {
    // The cast assumes an item_history binding; any other binding throws ClassCastException.
    return SessionViewHolder(view as ItemHistoryBinding)
  }

  inner class SessionViewHolder(private val itemBoard: ItemHistoryBinding) :
    RecyclerView.ViewHolder(itemBoard.root), BaseAdapter.BindableHolder<Session> {

    override fun bind(item: Session?) {
      // The live icon animates only if it has a drawable. A null drawable skips it, while a
      // drawable that is not Animatable throws at the cast.
      itemBoard.setSession(item)
      (itemBoard.liveIcon.drawable as Animatable?)?.start()

      ViewCompat.setTransitionName(itemBoard.addressText, String.format(itemView.resources.getString(R.string.location_trans), item?._id))
      ViewCompat.setTransitionName(itemBoard.recordCountText, String.format(itemView.resources.getString(R.string.num_records_trans), item?._id))
      ViewCompat.setTransitionName(itemBoard.timeText, String.format(itemView.resources.getString(R.string.time_trans), item?._id))
      ViewCompat.setTransitionName(itemBoard.noteText, String.format(itemView.resources.getString(R.string.info_trans), item?._id))

      ViewCompat.setTransitionName(itemBoard.avatarFirst, String.format(itemView.resources.getString(R.string.user1_trans), item?._id))
      ViewCompat.setTransitionName(itemBoard.avatarSecond, String.format(itemView.resources.getString(R.string.user2_trans), item?._id))
      ViewCompat.setTransitionName(itemBoard.avatarThird, String.format(itemView.resources.getString(R.string.user3_trans), item?._id))
      ViewCompat.setTransitionName(itemBoard.avatarFourth, String.format(itemView.resources.getString(R.string.user4_trans), item?._id))

      item?.let {
        itemBoard.root.setOnClickListener {
          // adapterPosition is read at click time, not at bind time, so it reflects later moves.
          this@SessionAdapter.listener(item, adapterPosition, itemBoard)
        }
      }

      // Applies the binding at once, so the row shows its session before it is measured.
      itemBoard.executePendingBindings()
    }
  }
}
