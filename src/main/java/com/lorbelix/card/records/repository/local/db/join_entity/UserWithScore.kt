package com.lorbelix.card.records.repository.local.db.join_entity

import androidx.annotation.Keep
import androidx.room.Embedded
import androidx.room.Relation
import com.lorbelix.card.records.repository.local.db.entity.ScoreEntity
import com.lorbelix.card.records.repository.local.db.entity.UserEntity

/**
 * A user with every score whose userId equals the user's id.
 */
@Keep
data class UserWithScore(

    @Embedded
    var user: UserEntity? = null,

    @Relation(parentColumn = "id", entityColumn = "userId")
    var scoreList: List<ScoreEntity>? = null
)
