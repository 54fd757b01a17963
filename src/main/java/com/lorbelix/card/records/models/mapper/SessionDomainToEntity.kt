/*
 * Converts a domain Session into a SessionEntity row, copying its six stored fields unchanged.
 */
package com.lorbelix.card.records.models.mapper

import androidx.annotation.Keep
import com.lorbelix.card.records.mapping.Mapper
import com.lorbelix.card.records.models.Session
import com.lorbelix.card.records.repository.local.db.entity.SessionEntity

@Keep
class SessionDomainToEntity : Mapper<Session, SessionEntity> {
    override fun map(input: Session): SessionEntity {
        // The order here must match the SessionEntity constructor, because the arguments are
        // passed by position.
        return SessionEntity(
            input._id, input._address, input._date, input._startTime, input._endTime, input._note
        )
    }
}
