/*
 * Converts a stored RecordEntity back into a domain Record, copying id, session id and both times.
 */
package com.lorbelix.card.records.repository.local.db.mapper

import com.lorbelix.card.records.mapping.Mapper
import com.lorbelix.card.records.models.Record
import com.lorbelix.card.records.repository.local.db.entity.RecordEntity

class RecordEntityToDomain: Mapper<RecordEntity, Record> {
    override fun map(input: RecordEntity): Record {
        return Record(
            input.id, input.sessionId, input.startTime, input.endTime
        )
    }
}
