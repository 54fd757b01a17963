/*
 * Room row in the score table for one user's point on one record; a null point stays distinct from
 * a score of 0.
 */
package com.lorbelix.card.records.repository.local.db.entity

import androidx.annotation.Keep
import androidx.room.Entity
import androidx.room.PrimaryKey

@Keep
@Entity(tableName = ScoreEntity.TABLE_NAME)
data class ScoreEntity(
    @PrimaryKey(autoGenerate = true)
    var id: Long = 0,
    val recordId: Long = 0,
    val userId: Long = 0,
    var point: Int? = null
) {
    companion object {
        const val TABLE_NAME = "score"
        /**
         * Both constants match the column names Room derives from the recordId and userId
         * properties.
         */
        const val CL_RECORD_ID = "recordId"
        const val CL_USER_ID = "userId"
    }
}
