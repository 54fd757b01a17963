/*
 * Converts a stored SessionEntity into a domain Session with only its six own fields set.
 */
package com.lorbelix.card.records.repository.local.db.mapper

import com.lorbelix.card.records.mapping.Mapper
import com.lorbelix.card.records.models.Session
import com.lorbelix.card.records.repository.local.db.entity.SessionEntity

class SessionEntityToDomain: Mapper<SessionEntity, Session> {
    override fun map(input: SessionEntity): Session {
        return Session(
            input.id, input.address, input.date, input.startTime, input.endTime, input.note
        )
    }
}
