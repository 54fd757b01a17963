/*
 * Converts a domain Player into the PlayerEntity row that Room stores, copying its five fields one
 * to one.
 */
package com.lorbelix.card.records.models.mapper

import androidx.annotation.Keep
import com.lorbelix.card.records.mapping.Mapper
import com.lorbelix.card.records.models.Player
import com.lorbelix.card.records.repository.local.db.entity.PlayerEntity

@Keep
class PlayerDomainToEntity : Mapper<Player, PlayerEntity> {
    override fun map(input: Player): PlayerEntity {
        // The arguments are positional, so their order has to match the PlayerEntity constructor
        // exactly.
        return PlayerEntity(
            input._id, input._userId, input._sessionId, input._rank, input._totalScore
        )
    }
}
