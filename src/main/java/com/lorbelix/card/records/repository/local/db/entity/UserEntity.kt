/*
 * Room row in the user table with a required name and avatar and a nullable note.
 */
package com.lorbelix.card.records.repository.local.db.entity

import androidx.annotation.Keep
import androidx.room.Entity
import androidx.room.PrimaryKey

@Keep
@Entity(tableName = UserEntity.TABLE_NAME)
data class UserEntity(
    @PrimaryKey(autoGenerate = true)
    var id: Long = 0,
    var name: String,
    var avatar: String,
    var note: String?
) {
    companion object {
        const val TABLE_NAME = "user"
        /**
         * Matches the name column Room derives from the property.
         */
        const val CL_NAME = "name"
    }
}
