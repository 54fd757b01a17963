/*
 * Displays a list of sessions in a RecyclerView, with header rows mixed in among the session rows.
 * Each row's kind comes from the Session's own _isHeader flag and is used as a layout resource id.
 * createViewHolder uses that id to pick a holder and cast the binding to match. Session rows also
 * give their views per-session transition names and pass clicks to the listener with the item, its
 * position and its binding.
 */
package com.lorbelix.card.records.view.fragment.user_session

import android.graphics.drawable.Animatable
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.lorbelix.card.records.R
import com.lorbelix.card.records.binding.ItemHeaderBinding
import com.lorbelix.card.records.binding.ItemUserSessionBinding
import com.lorbelix.card.records.models.Session
import com.lorbelix.card.records.view.custom.adapter.BaseAdapter
import androidx.core.view.ViewCompat

class UserSessionAdapter(
    val listener: (data: Session, position: Int, binding: ItemUserSessionBinding) -> Unit
) : BaseAdapter<Session>(null) {

    override fun createViewHolder(view: ViewDataBinding, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            // The cast assumes the binding was made for this view type, and any type other than
            // item_header becomes a session row.
            R.layout.item_header -> HeaderViewHolder(view as ItemHeaderBinding)
            else -> SessionViewHolder(view as ItemUserSessionBinding)
        }
    }

    /**
     * The item argument is ignored so that both view-type paths give the same answer from
     * listItems.
     */
    override fun getItemViewTypeFor(position: Int, item: Session?): Int = getItemViewType(position)

    override fun getItemViewType(position: Int): Int {
        // Layout ids double as view types, so header and session rows are recycled separately.
        return if (listItems[position]._isHeader) R.layout.item_header else R.layout.item_user_session
    }

    inner class HeaderViewHolder(
        private val itemHeaderBinding: ItemHeaderBinding
    ) : RecyclerView.ViewHolder(itemHeaderBinding.root), BindableHolder<Session> {
        override fun bind(data: Session?) {
            itemHeaderBinding.setSession(data)
            itemHeaderBinding.executePendingBindings()
        }
    }

    inner class SessionViewHolder(
        private val sessionBinding: ItemUserSessionBinding
    ) : RecyclerView.ViewHolder(sessionBinding.root), BindableHolder<Session> {

        override fun bind(data: Session?) {
            sessionBinding.setSession(data)
            (sessionBinding.liveIcon.drawable as Animatable?)?.start()
            // Each format puts the session id into a name template, so every row's views get
            // distinct transition names for shared-element transitions. A null session formats as
            // "null".
            ViewCompat.setTransitionName(sessionBinding.addressText,
                String.format(itemView.resources.getString(R.string.location_trans), data?._id))
            ViewCompat.setTransitionName(sessionBinding.matchCountText,
                String.format(itemView.resources.getString(R.string.num_records_trans), data?._id))
            ViewCompat.setTransitionName(sessionBinding.timeText,
                String.format(itemView.resources.getString(R.string.time_trans), data?._id))
            ViewCompat.setTransitionName(sessionBinding.userAvatar1,
                String.format(itemView.resources.getString(R.string.user1_trans), data?._id))
            ViewCompat.setTransitionName(sessionBinding.userAvatar2,
                String.format(itemView.resources.getString(R.string.user2_trans), data?._id))
            ViewCompat.setTransitionName(sessionBinding.userAvatar3,
                String.format(itemView.resources.getString(R.string.user3_trans), data?._id))
            ViewCompat.setTransitionName(sessionBinding.userAvatar4,
                String.format(itemView.resources.getString(R.string.user4_trans), data?._id))
            // This applies the bound values right away, so the row is correct before RecyclerView
            // lays it out.
            sessionBinding.executePendingBindings()
            // Each bind replaces the previous click listener, so a click always reports this
            // bind's data.
            sessionBinding.root.setOnClickListener {
                if (data != null) {
                    // adapterPosition is read at click time and can be NO_POSITION (-1) if the row
                    // is being removed.
                    listener.invoke(data, adapterPosition, sessionBinding)
                }
            }
        }
    }
}
