/*
 * Provides score lookup by record and user, and delete by id, alongside the inherited insert and
 * update.
 */
package com.lorbelix.card.records.repository.local.db.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import com.lorbelix.card.records.repository.local.db.entity.ItemEntity
import com.lorbelix.card.records.repository.local.db.entity.ScoreEntity

@Dao
abstract class ScoreDao: BaseDao<ScoreEntity> {
    @Transaction
    @Query("DELETE FROM ${ScoreEntity.TABLE_NAME} WHERE ${ItemEntity.CL_ID} = :id")
    abstract suspend fun deleteById(id: Long)

    /**
     * If more than one score matches the record and user pair, Room returns the first row.
     */
    @Query("SELECT * FROM ${ScoreEntity.TABLE_NAME} WHERE ${ScoreEntity.CL_RECORD_ID} = :recordId AND ${ScoreEntity.CL_USER_ID} = :userId")
    abstract suspend fun getByRecordAndUser(recordId: Long, userId: Long): ScoreEntity
}
