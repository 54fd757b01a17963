/*
 * Converts a session loaded together with its players into a domain Session. The session's own
 * fields are copied, and every player row is mapped through PlayerEntityToDomain.
 */
package com.lorbelix.card.records.repository.local.db.mapper

import com.lorbelix.card.records.mapping.ListMapper
import com.lorbelix.card.records.mapping.Mapper
import com.lorbelix.card.records.models.Session
import com.lorbelix.card.records.repository.local.db.join_entity.SessionWithPlayer

class SessionWithPlayerToDomain: Mapper<SessionWithPlayer, Session> {
    override fun map(input: SessionWithPlayer): Session {
        // The record list is left empty, because this join carries only players. A Session built
        // here therefore never shows rounds, even when the session has some.
        return Session(
            input.session.id,
            input.session.address,
            input.session.date,
            input.session.startTime,
            input.session.endTime,
            input.session.note,
            emptyList(),
            ListMapper(PlayerEntityToDomain()).map(input.playerList)
        )
    }
}
