package com.lorbelix.card.records.repository.local.db.entity

import androidx.annotation.Keep
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.Calendar
import java.util.Date

/**
 * endTime may be null; by default it equals startTime, which marks the session as unfinished.
 */
@Keep
@Entity(tableName = SessionEntity.TABLE_NAME)
data class SessionEntity(
    @PrimaryKey(autoGenerate = true)
    var id: Long = 0,
    var address: String? = null,
    var date: String = "",
    var startTime: Date = Calendar.getInstance().time,
    var endTime: Date? = startTime,
    var note: String? = null
) {
    companion object {
        const val TABLE_NAME = "session"
        const val CL_ID = "id"
        const val CL_DATE = "date"
        const val CL_START_TIME = "startTime"
    }
}
