/*
 * Declares the Room database that holds sessions, users, players, records and scores, and hands
 * out one DAO for each table. The companion object builds the database lazily on the first
 * getDatabase call and keeps it in a static field. Later calls return that same instance, so every
 * caller shares one connection pool.
 */
package com.lorbelix.card.records.repository.local.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.lorbelix.card.records.repository.local.db.converter.DateConverter
import com.lorbelix.card.records.repository.local.db.dao.PlayerDao
import com.lorbelix.card.records.repository.local.db.dao.RecordDao
import com.lorbelix.card.records.repository.local.db.dao.ScoreDao
import com.lorbelix.card.records.repository.local.db.dao.SessionDao
import com.lorbelix.card.records.repository.local.db.dao.UserDao
import com.lorbelix.card.records.repository.local.db.entity.PlayerEntity
import com.lorbelix.card.records.repository.local.db.entity.RecordEntity
import com.lorbelix.card.records.repository.local.db.entity.ScoreEntity
import com.lorbelix.card.records.repository.local.db.entity.SessionEntity
import com.lorbelix.card.records.repository.local.db.entity.UserEntity

/**
 * DateConverter is registered for the whole database, so any Date field in these five entities is
 * stored as a Long.
 */
@Database(entities = [SessionEntity::class, UserEntity::class, PlayerEntity::class, RecordEntity::class, ScoreEntity::class], version = 1, exportSchema = true)
@TypeConverters(value = [DateConverter::class])
abstract class CardDb : RoomDatabase() {
    abstract val sessionDao: SessionDao
    abstract val userDao: UserDao
    abstract val playerDao: PlayerDao
    abstract val recordDao: RecordDao
    abstract val scoreDao: ScoreDao

    companion object {
        // Lazily created single database instance
        private var instance: CardDb? = null

        /**
         * The context is force-unwrapped, so a null context throws a NullPointerException here on
         * the first call.
         */
        private fun buildDatabase(context: Context?): CardDb =
            Room.databaseBuilder(context!!, CardDb::class.java, "card.db").build()

        /**
         * The synchronized check-then-assign means that when two threads call this at once, only
         * one database gets built.
         */
        @Synchronized
        fun getDatabase(context: Context?): CardDb? {
            if (instance == null) instance = buildDatabase(context)
            return instance
        }
    }
}
