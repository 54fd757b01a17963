/*
 * Lets Room store java.util.Date as an epoch-millisecond Long; null maps to null in both
 * directions.
 */
package com.lorbelix.card.records.repository.local.db.converter

import androidx.room.TypeConverter
import java.util.Date

object DateConverter {
    @TypeConverter
    @JvmStatic
    fun toDate(value: Long?): Date? = value?.let { Date(it) }

    @TypeConverter
    @JvmStatic
    fun toTimestamp(date: Date?): Long? = date?.time
}
