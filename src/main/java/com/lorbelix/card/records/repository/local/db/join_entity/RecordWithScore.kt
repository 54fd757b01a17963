/*
 * Pairs one record row with every score row whose recordId equals the record's id; both fields
 * start null until Room fills them.
 */
package com.lorbelix.card.records.repository.local.db.join_entity

import androidx.annotation.Keep
import androidx.room.Embedded
import androidx.room.Relation
import com.lorbelix.card.records.repository.local.db.entity.RecordEntity
import com.lorbelix.card.records.repository.local.db.entity.ScoreEntity

@Keep
data class RecordWithScore (
    @Embedded
    var record: RecordEntity? = null,

    @Relation(parentColumn = "id", entityColumn = "recordId")
    var scoreList: List<ScoreEntity>? = null
)
