/*
 * Converts a domain Record into a RecordEntity row for Room, copying id, session id and both times
 * unchanged.
 */
package com.lorbelix.card.records.models.mapper

import androidx.annotation.Keep
import com.lorbelix.card.records.mapping.Mapper
import com.lorbelix.card.records.models.Record
import com.lorbelix.card.records.repository.local.db.entity.RecordEntity

@Keep
class RecordDomainToEntity : Mapper<Record, RecordEntity> {
    override fun map(input: Record): RecordEntity {
        // The arguments are positional, so their order must match the RecordEntity constructor.
        return RecordEntity(
            input._id, input._sessionId, input._startTime, input._endTime
        )
    }
}
