/*
 * Pairs one session row with every record row whose sessionId equals the session's id; both fields
 * start null until Room fills them.
 */
package com.lorbelix.card.records.repository.local.db.join_entity

import androidx.annotation.Keep
import androidx.room.Embedded
import androidx.room.Relation
import com.lorbelix.card.records.repository.local.db.entity.RecordEntity
import com.lorbelix.card.records.repository.local.db.entity.SessionEntity

@Keep
data class SessionWithRecord (
    @Embedded
    var session: SessionEntity? = null,

    @Relation(parentColumn = "id", entityColumn = "sessionId")
    var recordList: List<RecordEntity>? = null
)
