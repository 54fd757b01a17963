/*
 * Provides the player table's delete and per-session lookup on top of the insert and update
 * operations in BaseDao.
 */
package com.lorbelix.card.records.repository.local.db.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import com.lorbelix.card.records.repository.local.db.entity.ItemEntity
import com.lorbelix.card.records.repository.local.db.entity.PlayerEntity

@Dao
abstract class PlayerDao: BaseDao<PlayerEntity> {
    /**
     * Deleting an id that does not exist removes no rows and raises no error.
     */
    @Transaction
    @Query("DELETE FROM ${PlayerEntity.TABLE_NAME} WHERE ${ItemEntity.CL_ID} = :id")
    abstract suspend fun deleteById(id: Long)

    /**
     * This query is not a suspend function, so it blocks; Room rejects it on the main thread
     * unless main-thread queries are enabled.
     */
    @Query("SELECT * FROM ${PlayerEntity.TABLE_NAME} WHERE ${PlayerEntity.CL_SESSION_ID} = :sessionId")
    abstract fun getPlayersBySessionId(sessionId: Long): List<PlayerEntity>
}
