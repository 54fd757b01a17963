/*
 * Converts a domain User into a UserEntity row, copying id, name, avatar and note unchanged.
 */
package com.lorbelix.card.records.models.mapper

import androidx.annotation.Keep
import com.lorbelix.card.records.mapping.Mapper
import com.lorbelix.card.records.models.User
import com.lorbelix.card.records.repository.local.db.entity.UserEntity

@Keep
class UserDomainToEntity : Mapper<User, UserEntity> {
    override fun map(input: User): UserEntity {
        // The arguments are positional, so their order must follow the UserEntity constructor.
        return UserEntity(
            input._id, input._name, input._avatar, input._note
        )
    }
}
