/*
 * Feeds Record items to a RecyclerView through BaseAdapter. Every position reports the item_record
 * layout as its view type, and createViewHolder casts the binding it receives to that layout's
 * binding. Each holder sets the record on its binding and adjusts the row's bottom margin by
 * position.
 */
package com.lorbelix.card.records.view.fragment.game

import android.content.Context
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.lorbelix.card.records.R
import com.lorbelix.card.records.binding.ItemRecordBinding
import com.lorbelix.card.records.models.Record
import com.lorbelix.card.records.util.DisplayUtils
import com.lorbelix.card.records.view.custom.adapter.BaseAdapter

class RecordAdapter : BaseAdapter<Record>(null) {
    override fun createViewHolder(view: ViewDataBinding, viewType: Int): RecyclerView.ViewHolder {
        return RecordViewHolder(view as ItemRecordBinding)
    }

    override fun getItemViewTypeFor(position: Int, item: Record?): Int {
        return R.layout.item_record
    }

    inner class RecordViewHolder(private val itemRecord: ItemRecordBinding) :
        RecyclerView.ViewHolder(
            itemRecord.root
        ), BaseAdapter.BindableHolder<Record?> {
        override fun bind(record: Record?) {

            timber.log.Timber.d("Update $adapterPosition $layoutPosition")
            val context: Context = itemView.context
            val params = itemView.layoutParams as RecyclerView.LayoutParams
            // Every fifth row gets a larger gap below it
            if ((adapterPosition + 1) % 5 == 0) {
                params.bottomMargin = DisplayUtils.dpToPx(40f,context)

            } else {
                // Unlike the 40 dp gap, this 2 is a raw pixel value.
                params.bottomMargin = 2
            }

                // Assigning the params back makes the view apply the changed margin.
                itemView.layoutParams = params



            itemRecord.setRecord(record)
            // Applies the new record immediately, so a recycled row doesn't show stale content
            // before the next frame.
            itemRecord.executePendingBindings()
        }
    }
}
