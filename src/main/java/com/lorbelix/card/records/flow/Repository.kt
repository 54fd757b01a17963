package com.lorbelix.card.records.flow

import com.lorbelix.card.records.mapping.ListMapper
import com.lorbelix.card.records.models.BaseResult
import com.lorbelix.card.records.models.Session
import com.lorbelix.card.records.models.User
import com.lorbelix.card.records.repository.local.db.mapper.SessionWithPlayerToDomain
import com.lorbelix.card.records.repository.local.db.mapper.UserEntityToDomain
import com.lorbelix.card.records.repository.local.db.mapper.UserWithPlayerToDomain
import com.lorbelix.card.records.repository.local.db.entity.PlayerEntity
import com.lorbelix.card.records.repository.local.db.entity.UserEntity
import com.lorbelix.card.records.repository.local.db.join_entity.SessionWithPlayer
import com.lorbelix.card.records.repository.local.db.join_entity.UserWithPlayer
import com.lorbelix.card.records.util.JsonHelper
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class Repository {

    /**
     * Each collect collects the source again and maps every emission it produces.
     */
    class AllUserFlow(val source: Flow<Any?>): Flow<List<User>>{
        override suspend fun collect(collector: FlowCollector<List<User>>) {
            source.collect(AllUserFlowCollector(collector, this))
        }
    }

    class AllUserFlowCollector(val collector: FlowCollector<List<User>>, flow: AllUserFlow): FlowCollector<Any?> {
        override suspend fun emit(value: Any?) {
            // This unchecked cast only verifies that the value is a List. A wrong element type
            // fails later, when an element is used.
            value as List<UserEntity>
            j.a.a.a("getAllUser(): ${JsonHelper.getInstance().toJson(value)}")
            val result = ListMapper(
                UserEntityToDomain()
            ).map(value)
            collector.emit(result)
        }

    }



    class SessionHistoryFlow(val source: Flow<Any?>, val repository: Repository): Flow<List<Session>>{
        override suspend fun collect(collector: FlowCollector<List<Session>>) {
            source.collect(SessionHistoryCollector(collector, this))
        }

    }

    class SessionHistoryCollector(private val collector: FlowCollector<List<Session>>, private val flow: SessionHistoryFlow):
        FlowCollector<Any?> {
        override suspend fun emit(value: Any?) {
            val processedList = (value as List<SessionWithPlayer>).map {
                //Sort player in this Session
                it.playerList = it.playerList.sortedWith(PlayerRankComparator())
                j.a.a.a("Rank:${JsonHelper.getInstance().toJson(it.playerList)}")
                val session =
                    SessionWithPlayerToDomain().map(
                        it
                    )
                // One count query runs per session on every emission.
                session.numRecord = flow.repository.db.recordDao.countScores(session._id)
                //Get user list participate this session
                val resultUserList =
                    flow.repository.getUserByIdList(it.playerList.map { player -> player.userId })
                // If the lookup fails, the session is still emitted, just without userList being
                // set.
                if (resultUserList is BaseResult.Success) {
                    session.userList = resultUserList.data
                }
                return@map session
            }
            collector.emit(processedList)
        }
    }

    class PlayerRankComparator : Comparator<PlayerEntity> {

        override fun compare(o1: PlayerEntity, o2: PlayerEntity): Int {
            // Reversed arguments give descending order, so the player with the highest rank comes
            // first.
            return compareValues(o2.rank, o1.rank)
        }
    }

    class LeaderBoardFlow(val source: Flow<Any?>, val repository: Repository): Flow<List<User>>{
        override suspend fun collect(collector: FlowCollector<List<User>>) {
            source.collect(LeaderBoardCollector(collector, this))
        }

    }

    class LeaderBoardCollector(private val collector: FlowCollector<List<User>>, private val flow: LeaderBoardFlow): FlowCollector<Any?>{
        override suspend fun emit(value: Any?) {
            val result = ListMapper(UserWithPlayerToDomain()).map(value as List<UserWithPlayer>)
            val userWithRecordCount = flow.repository.getUserWithNumberRecord(result)
            // Sort only after record counts are attached, so the emitted list is always ordered by
            // totalRank.
            val sortedList = userWithRecordCount.sortedWith(UserTotalRankComparator())

            collector.emit(sortedList)
        }

    }

    class UserTotalRankComparator : Comparator<User> {
        override fun compare(o1: User, o2: User): Int {
            // Reversed arguments put the user with the highest totalRank first.
            return compareValues(o2.totalRank, o1.totalRank)
        }
    }

}
