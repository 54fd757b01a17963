/*
 * Room row in the player table linking a user to a session with a rank and total score, both
 * starting at 0.
 */
package com.lorbelix.card.records.repository.local.db.entity

import androidx.annotation.Keep
import androidx.room.Entity
import androidx.room.PrimaryKey

@Keep
@Entity(tableName = PlayerEntity.TABLE_NAME)
data class PlayerEntity(
    @PrimaryKey(autoGenerate = true)
    var id: Long = 0,
    val userId: Long,
    val sessionId: Long,
    var rank: Int = 0,
    var totalScore: Int = 0
) {
    companion object {
        const val TABLE_NAME = "player"
        /**
         * Matches sessionId, the column name Room takes from the property.
         */
        const val CL_SESSION_ID = "sessionId"
    }
}
