/*
 * Converts a domain Score into a ScoreEntity row, copying id, record id, user id and points
 * unchanged.
 */
package com.lorbelix.card.records.models.mapper

import androidx.annotation.Keep
import com.lorbelix.card.records.mapping.Mapper
import com.lorbelix.card.records.models.Score
import com.lorbelix.card.records.repository.local.db.entity.ScoreEntity

@Keep
class ScoreDomainToEntity : Mapper<Score, ScoreEntity> {
    override fun map(input: Score): ScoreEntity {
        // The arguments are positional, so reordering them would silently swap columns.
        return ScoreEntity(
            input._id, input._recordId, input._userId, input._point
        )
    }
}
