package com.lorbelix.card.records.view.custom.adapter

import android.os.Bundle
import androidx.recyclerview.widget.DiffUtil
import com.lorbelix.card.records.util.JsonHelper

// Lớp DiffCallback dùng để so sánh sự khác biệt giữa hai danh sách dữ liệu (danh sách cũ và mới) trong RecyclerView nhằm cập nhật giao diện một cách hiệu quả
class DiffCallback<out T>(
    private val oldItems: List<T>, 
    private val newItems: List<T>) : DiffUtil.Callback() {
    override fun getOldListSize(): Int {
        return oldItems.size
    }
    override fun getNewListSize(): Int {
        return newItems.size
    }
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        timber.log.Timber.d("areItemsTheSame " + oldItems[oldItemPosition].hashCode() + " " + newItems[newItemPosition].hashCode())
        // Identity is decided by hashCode alone. areContentsTheSame then compares the matched pair
        // with equals.
        return oldItems[oldItemPosition].hashCode() == newItems[newItemPosition].hashCode()
    }
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // DiffUtil calls this only for pairs that areItemsTheSame accepted. A false result marks
        // the row as changed.
        val contentsSame = oldItems[oldItemPosition] == newItems[newItemPosition]
        timber.log.Timber.d("areContentsTheSame " + contentsSame + " " + JsonHelper.getInstance().toJson(oldItems[oldItemPosition]) + " " + JsonHelper.getInstance().toJson(newItems[newItemPosition]))
        return contentsSame
    }
    override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? {
        // Any non-null payload makes the changed row go to BaseAdapter's payload overload of
        // onBindViewHolder, which rebinds data only.
        val payload = Bundle()
        payload.putBoolean("isUpdate", true)
        timber.log.Timber.d("getChangePayload " + oldItemPosition + " " + newItemPosition)
        return payload
    }
}
