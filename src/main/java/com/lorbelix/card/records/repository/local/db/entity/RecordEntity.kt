/*
 * Room row in the record table for one timed span of a session; startTime and endTime each default
 * to the current time when the object is built.
 */
package com.lorbelix.card.records.repository.local.db.entity

import androidx.annotation.Keep
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.Calendar
import java.util.Date

@Keep
@Entity(tableName = RecordEntity.TABLE_NAME)
data class RecordEntity(
    @PrimaryKey(autoGenerate = true)
    var id: Long = 0,
    var sessionId: Long,
    var startTime: Date = Calendar.getInstance().time,
    var endTime: Date = Calendar.getInstance().time
) {
    companion object {
        const val TABLE_NAME = "record"
        /**
         * Same name as the sessionId column Room creates from the property.
         */
        const val CL_SESSION_ID = "sessionId"
    }
}
