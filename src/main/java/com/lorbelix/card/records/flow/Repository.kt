/*
 * Wraps the CardDb DAOs for users, sessions, players, records and scores, turning stored entities
 * into domain models through the mapper classes and returning most results as BaseResult.Success
 * or BaseResult.Failure. The observe methods return flows, some built from custom Flow classes.
 * Their collectors run further repository queries on each database emission, so every new list
 * from a DAO triggers per-item lookups before it reaches the collector. Suspend methods move their
 * DAO work to Dispatchers.IO and catch exceptions into Failure. Sessions are assembled by joining
 * players, users, record counts and scores, and the delete methods remove child scores and players
 * before their record and session.
 */
package com.lorbelix.card.records.flow

import com.lorbelix.card.records.R
import com.lorbelix.card.records.mapping.ListMapper
import com.lorbelix.card.records.models.BaseResult
import com.lorbelix.card.records.models.Player
import com.lorbelix.card.records.models.Record
import com.lorbelix.card.records.models.Score
import com.lorbelix.card.records.models.Session
import com.lorbelix.card.records.models.User
import com.lorbelix.card.records.models.mapper.PlayerDomainToEntity
import com.lorbelix.card.records.models.mapper.ScoreDomainToEntity
import com.lorbelix.card.records.models.mapper.SessionDomainToEntity
import com.lorbelix.card.records.models.mapper.UserDomainToEntity
import com.lorbelix.card.records.repository.local.db.CardDb
import com.lorbelix.card.records.repository.local.db.entity.PlayerEntity
import com.lorbelix.card.records.repository.local.db.entity.RecordEntity
import com.lorbelix.card.records.repository.local.db.entity.ScoreEntity
import com.lorbelix.card.records.repository.local.db.entity.SessionEntity
import com.lorbelix.card.records.repository.local.db.entity.UserEntity
import com.lorbelix.card.records.repository.local.db.join_entity.RecordWithScore
import com.lorbelix.card.records.repository.local.db.join_entity.SessionWithPlayer
import com.lorbelix.card.records.repository.local.db.join_entity.SessionWithRecord
import com.lorbelix.card.records.repository.local.db.join_entity.UserWithPlayer
import com.lorbelix.card.records.repository.local.db.mapper.PlayerEntityToDomain
import com.lorbelix.card.records.repository.local.db.mapper.RecordEntityToDomain
import com.lorbelix.card.records.repository.local.db.mapper.ScoreEntityToDomain
import com.lorbelix.card.records.repository.local.db.mapper.SessionEntityToDomain
import com.lorbelix.card.records.repository.local.db.mapper.SessionWithPlayerToDomain
import com.lorbelix.card.records.repository.local.db.mapper.UserEntityToDomain
import com.lorbelix.card.records.repository.local.db.mapper.UserWithPlayerToDomain
import com.lorbelix.card.records.util.JsonHelper
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext

/**
 * Holds no state beyond db, and every method reads or writes through it. The nested flows that
 * take a Repository reach the database through that reference.
 */
class Repository(private val db: CardDb) {


    /**
     * Cold flow that maps each List<UserEntity> from source to a list of User. Each collect starts
     * a fresh collection of source.
     */
    class AllUserFlow(val source: Flow<Any?>): Flow<List<User>>{
        override suspend fun collect(collector: FlowCollector<List<User>>) {
            source.collect(AllUserFlowCollector(collector, this))
        }
    }

    /**
     * Receives raw emissions from source. Because element types are erased, the cast only checks
     * that value is a List, so a wrong element type fails inside the mapper rather than at the
     * cast.
     */
    class AllUserFlowCollector(val collector: FlowCollector<List<User>>, flow: AllUserFlow): FlowCollector<Any?> {
        override suspend fun emit(value: Any?) {
            value as List<UserEntity>
            timber.log.Timber.d("getAllUser(): ${JsonHelper.getInstance().toJson(value)}")
            val result = ListMapper(
                UserEntityToDomain()
            ).map(value)
            collector.emit(result)
        }

    }



    /**
     * Turns each list of SessionWithPlayer into Session models with record counts and user lists.
     * Nothing here changes the dispatcher, so the per-session queries in its collector run on the
     * collecting context, except where getUserByIdList switches to IO itself.
     */
    class SessionHistoryFlow(val source: Flow<Any?>, val repository: Repository): Flow<List<Session>>{
        override suspend fun collect(collector: FlowCollector<List<Session>>) {
            source.collect(SessionHistoryCollector(collector, this))
        }

    }

    class SessionHistoryCollector(private val collector: FlowCollector<List<Session>>, private val flow: SessionHistoryFlow):
        FlowCollector<Any?> {
        override suspend fun emit(value: Any?) {
            // For each session this runs one record count plus one user lookup per player, so an
            // emission of n sessions costs n queries plus the total player count.
            val processedList = (value as List<SessionWithPlayer>).map {
                //Sort player in this Session
                it.playerList = it.playerList.sortedWith(PlayerRankComparator())
                timber.log.Timber.d("Rank:${JsonHelper.getInstance().toJson(it.playerList)}")
                val session =
                    SessionWithPlayerToDomain().map(
                        it
                    )
                // numRecord comes from a separate count query keyed by the domain session's _id,
                // not from the joined data.
                session.numRecord = flow.repository.db.recordDao.countRecords(session._id)
                //Get user list participate this session
                val resultUserList =
                    flow.repository.getUserByIdList(it.playerList.map { player -> player.userId })
                // On Failure the session is still emitted, just without its user list set.
                if (resultUserList is BaseResult.Success) {
                    session.setUserList(resultUserList.data)
                }
                return@map session
            }
            collector.emit(processedList)
        }
    }

    /**
     * Orders players by descending rank by passing the arguments to compareValues in swapped
     * order; for example, ranks 1, 3, 2 come out as 3, 2, 1. compareValues ranks null below any
     * value, so a null rank would sort last here.
     */
    class PlayerRankComparator : Comparator<PlayerEntity> {

        override fun compare(o1: PlayerEntity, o2: PlayerEntity): Int {
            return compareValues(o2.rank, o1.rank)
        }
    }

    /**
     * Emits the leaderboard: users joined with their players, each given a record count and sorted
     * by totalRank with the highest first.
     */
    class LeaderBoardFlow(val source: Flow<Any?>, val repository: Repository): Flow<List<User>>{
        override suspend fun collect(collector: FlowCollector<List<User>>) {
            source.collect(LeaderBoardCollector(collector, this))
        }

    }

    class LeaderBoardCollector(private val collector: FlowCollector<List<User>>, private val flow: LeaderBoardFlow): FlowCollector<Any?>{
        override suspend fun emit(value: Any?) {
            val result = ListMapper(UserWithPlayerToDomain()).map(value as List<UserWithPlayer>)
            // getUserWithNumberRecord fills _numRecord on these same User objects and returns the
            // same list, so result and userWithRecordCount hold the same users.
            val userWithRecordCount = flow.repository.getUserWithNumberRecord(result)
            // sortedWith returns a new list, but the users inside it are the objects updated
            // above.
            val sortedList = userWithRecordCount.sortedWith(UserTotalRankComparator())

            collector.emit(sortedList)
        }

    }

    /**
     * Swaps its arguments the same way as PlayerRankComparator, so totalRank values 5, 9, 7 are
     * ordered 9, 7, 5.
     */
    class UserTotalRankComparator : Comparator<User> {
        override fun compare(o1: User, o2: User): Int {
            return compareValues(o2.totalRank, o1.totalRank)
        }
    }



    /**
     * Flattens the scores of every record in one session into a single list per emission, fetching
     * each record's scores through getRecordWithScore.
     */
    class RecordInSessionFlow(
        private val flow: Flow<List<SessionWithRecord>>,
        private val repository: Repository
    ) : Flow<List<ScoreEntity>> {

        class RecordInSessionCollector(
            private val coll: FlowCollector<List<ScoreEntity>>,
            private val flow: RecordInSessionFlow
        ) : FlowCollector<List<SessionWithRecord>> {
            override suspend fun emit(value: List<SessionWithRecord>) {
                timber.log.Timber.d("SessionWithRecord: " + JsonHelper.getInstance().toJson(value))
                val allScore: MutableList<ScoreEntity> = ArrayList()
                // Only the first SessionWithRecord is read, so value must not be empty. A null
                // recordList emits an empty score list.
                val recordList = value[0].recordList
                if (recordList != null) {
                    for (record in recordList) {
                        // Makes one getRecordWithScore call per record. That call gives Failure
                        // when the DAO returns null, and such records add nothing.
                        val result = flow.repository.getRecordWithScore(record.id)
                        timber.log.Timber.d("All score: " + JsonHelper.getInstance().toJson(result))
                        if (result is BaseResult.Success<*>) {
                            val recordWithScoreList: List<RecordWithScore> =
                                (result as BaseResult.Success<List<RecordWithScore>>).data
                            // Takes scores from the first RecordWithScore only, so a Success
                            // holding an empty list would throw here. A null scoreList adds
                            // nothing.
                            allScore.addAll(
                                recordWithScoreList[0].scoreList ?: emptyList()
                            )
                        }
                    }
                }
                coll.emit(allScore)
            }
        }

        override suspend fun collect(collector: FlowCollector<List<ScoreEntity>>) {
            flow.collect(RecordInSessionCollector(collector, this))
        }
    }



    /**
     * Removes the scores listed in the record's _scoreList, then the record itself. Scores stored
     * for the record but absent from that list are not touched. No transaction is opened here, so
     * an exception midway returns Failure with the earlier deletions already done.
     */
    suspend fun deleteRecord(record: Record): BaseResult<Boolean> {
        return withContext(Dispatchers.IO) {
            try {
                // delete all scores then delete record
                for (score in record._scoreList) {
                    timber.log.Timber.d("Delete score ${score._id}")
                    db.scoreDao.deleteById(score._id)
                }

                db.recordDao.deleteById(record._id)

                BaseResult.Success(true)
            } catch (e: Exception) {
                BaseResult.Failure(e)
            }
        }
    }

    /**
     * Follows the same pattern for a session, but only the single record passed in is deleted; the
     * session's other records and their scores stay. Players come from session._playerList, not
     * from a query.
     */
    suspend fun deleteSession(session: Session, record: Record): BaseResult<Boolean> {
        return withContext(Dispatchers.IO) {
            try {
                // delete all scores then delete all players then delete record then session
                for (score in record._scoreList) {
                    timber.log.Timber.d("Delete score ${score._id}")
                    db.scoreDao.deleteById(score._id)
                }

                for (player in session._playerList) {
                    timber.log.Timber.d("Delete player ${player._id}")
                    db.playerDao.deleteById(player._id)
                }

                db.recordDao.deleteById(record._id)
                db.sessionDao.deleteById(session._id)

                BaseResult.Success(true)

            } catch (e: Exception) {
                BaseResult.Failure(e)
            }
        }
    }

    /**
     * The try only covers building the flow. Mapping runs lazily on each emission during
     * collection, so errors there reach the collector instead of becoming Failure.
     */
    fun observeUsers(): BaseResult<Flow<List<User>>> = try {
        val usersFlow = db.userDao.observeAll()

        BaseResult.Success(
            usersFlow.map {
                ListMapper(
                    UserEntityToDomain()
                ).map(it)
            }
        )

    } catch (e: Exception) {
        timber.log.Timber.d(e.localizedMessage)
        BaseResult.Failure(e)
    }

    /**
     * The try only guards creating the flows. The per-emission queries in SessionHistoryCollector
     * run later, at collection time.
     */
    fun observeSessions(): BaseResult<Flow<List<Session>>> {
        return try {
            val sessionFlow: Flow<List<SessionWithPlayer>> = db.sessionDao.observeWithPlayers()

            return BaseResult.Success(SessionHistoryFlow(sessionFlow, this))

        } catch (e: Exception) {
            BaseResult.Failure(e)
        }

    }

    /**
     * Wraps the user-with-players flow in LeaderBoardFlow, so every emission is mapped, given
     * record counts and sorted before collectors see it.
     */
    fun observeUserWithPlayers(): BaseResult<Flow<List<User>>> {
        return try {
            val userFlow: Flow<List<UserWithPlayer>> = db.userDao.observeWithPlayers()

            return BaseResult.Success(LeaderBoardFlow(userFlow, this))

        } catch (e: Exception) {
            BaseResult.Failure(e)
        }

    }

    suspend fun getNewestSession(): BaseResult<Session> {
        return withContext(Dispatchers.IO) {
            try {
                // getLatest decides which session is returned. This method accepts that session
                // only if it is still open.
                val sessionEntity: SessionEntity? = db.sessionDao.getLatest()

                // only a session whose end time still equals its start time is unfinished
                if (sessionEntity == null || sessionEntity.endTime != sessionEntity.startTime) {
                    return@withContext BaseResult.Failure(Throwable("Not found"))
                }

                val sessionDomain: Session =
                    SessionEntityToDomain().map(sessionEntity)

                val playerEntityList: List<PlayerEntity> =
                    db.playerDao.getPlayersBySessionId(sessionEntity.id)

                // Players come from a direct query by session id, not from a join.
                sessionDomain._playerList = ListMapper(
                    PlayerEntityToDomain()
                ).map(playerEntityList)

                val userList: ArrayList<User> = arrayListOf()

                // Looks up a user for each player and skips players whose user is missing.
                // _userList can therefore hold fewer entries than _playerList, and the positions
                // of the two lists need not line up.
                for (player in playerEntityList) {
                    val user = db.userDao.getById(player.userId)
                    if (user != null) {
                        userList.add(
                            UserEntityToDomain().map(user)
                        )
                    }
                }

                sessionDomain._userList = userList

                BaseResult.Success(sessionDomain)

            } catch (e: Exception) {

                BaseResult.Failure(e)
            }

        }

    }

    fun observeSessionRecords(sessionId: Long): BaseResult<Flow<List<ScoreEntity>>> {
        return try {
            // Each emission builds a fresh score list by querying every record of every session in
            // the list. flowOn(Dispatchers.IO) moves both the DAO flow and these reads in map onto
            // IO, while the collector keeps its own context.
            return db.sessionDao.observeWithRecords(sessionId).let { flow ->
                BaseResult.Success(
                    flow.map { sessionWithRecords ->
                        val scores: ArrayList<ScoreEntity> = arrayListOf()

                        sessionWithRecords.forEach { sessionWithRecord ->
                            sessionWithRecord.recordList?.forEach { recordEntity ->
                                db.recordDao
                                    .getRecordsWithScores(recordEntity.id)
                                    ?.forEach { recordWithScore ->
                                        recordWithScore.scoreList?.let { scores.addAll(it) }
                                    }
                            }
                        }

                        scores
                    }.flowOn(Dispatchers.IO)
                )
            }
        } catch (e: Exception) {
            BaseResult.Failure(e)
        }

    }

    suspend fun getRecordWithScore(recordId: Long): BaseResult<List<RecordWithScore>> {
        return withContext(Dispatchers.IO) {
            try {
                // A null from the DAO becomes Failure("Not found"), while an empty list is still
                // returned as Success.
                return@withContext db.recordDao
                    .getRecordsWithScores(recordId)
                    ?.let {

                        BaseResult.Success(it)
                    }
                    ?: BaseResult.Failure(Throwable("Not found"))

            } catch (e: Exception) {
                BaseResult.Failure(e)
            }
        }

    }

    /**
     * Gives one score per entry of userIds, in the same order, so duplicate ids give duplicate
     * scores. Scores are looked up by user id, matching insertMultipleScores, which stores the
     * user id as userId.
     */
    suspend fun getScoreByRecordUser(recordId: Long, userIds: List<Long>): BaseResult<List<Score>> {
        return withContext(Dispatchers.IO) {
            try {
                // Runs one query per id. An exception on any of them discards the scores gathered
                // so far and returns Failure.
                val scores: ArrayList<Score> = arrayListOf()
                for (userId in userIds) {
                    val scoreEntity = db.scoreDao.getByRecordAndUser(recordId, userId)
                    scores.add(
                        ScoreEntityToDomain().map(scoreEntity)
                    )
                }

                BaseResult.Success(scores)
            } catch (e: Exception) {
                BaseResult.Failure(e)
            }
        }

    }

    /**
     * Builds the ordered records of a session, each carrying the scores of the session's players
     * in _playerList order.
     */
    suspend fun getSessionWithRecord(session: Session): BaseResult<List<Record>> {
        return withContext(Dispatchers.IO) {
            try {
                val records: ArrayList<Record> = arrayListOf()

                // Only the first SessionWithRecord is used. A null result or null recordList
                // yields Success with an empty list.
                db.sessionDao.getWithRecords(session._id)
                    ?.get(0)
                    ?.recordList
                    ?.forEachIndexed { index, recordEntity ->
                        val record = RecordEntityToDomain().map(recordEntity)

                        val userIds: List<Long> =
                            session._playerList.map {
                                it._userId
                            }

                        // getScoreByRecordUser can be called here because forEachIndexed is
                        // inline. When the call fails, the record is left out, but index still
                        // advances.
                        when (val result =
                            getScoreByRecordUser(recordEntity.id, userIds)
                        ) {
                            is BaseResult.Success -> {
                                timber.log.Timber.d("getSessionDetail(): ${JsonHelper.getInstance().toJson(result)}")


                                // Null points become 0 so callers get a number for every score.
                                // The change is made on the same Score objects that go into the
                                // record.
                                result.data.forEach {
                                    if (it._point == null) {
                                        it._point = 0
                                    }
                                }

                                record._scoreList = result.data
                                // _order is the 1-based position in recordList, counted before any
                                // records are skipped. If the second of three records fails, the
                                // result has orders 1 and 3.
                                record._order = index + 1
                                records.add(record)
                            }
                            else -> {}
                        }
                    }

                timber.log.Timber.d("getSessionWithRecord(): ${JsonHelper.getInstance().toJson(session)}")


                return@withContext BaseResult.Success(records)

            } catch (e: Exception) {
                BaseResult.Failure(e)
            }

        }

    }

    /**
     * Keeps input order and duplicates, and drops ids with no stored user. For example, ids 4, 9,
     * 4 with user 9 missing give two copies of user 4.
     */
    suspend fun getUserByIdList(userIds: List<Long>): BaseResult<List<User>> {
        return withContext(Dispatchers.IO) {
            try {
                val users: ArrayList<User> = arrayListOf()
                for (userId in userIds) {
                    val user = db.userDao.getById(userId)
                    if (user != null) {
                        users.add(
                            UserEntityToDomain().map(user)
                        )
                    }
                }

                BaseResult.Success(users)
            } catch (e: Exception) {
                BaseResult.Failure(e)
            }
        }

    }

    /**
     * A name counts as available when getByName finds no row for it. How names are matched is up
     * to that query.
     */
    suspend fun isUserNameAvailable(name: String): BaseResult<Boolean> {
        return withContext(Dispatchers.IO) {
            try {
                val matchUser: UserEntity? = db.userDao.getByName(name)
                BaseResult.Success(matchUser == null)
            } catch (e: Exception) {
                BaseResult.Failure(e)
            }
        }

    }

    /**
     * Builds one user's history: the user's finished sessions grouped under date header rows, with
     * per-session fields for that user. The session passed in also gets a live-session adjustment.
     */
    suspend fun getUserHistory(
        user: User?,
        session: Session?,
        totalScores: List<Int>?
    ): BaseResult<List<Session>> {
        return withContext(Dispatchers.IO) {
            try {

                // Session ids follow user._playerList. A null user gives an empty history.
                val sessionIds: List<Long> = user
                    ?._playerList
                    ?.map {
                        it._sessionId
                    }
                    ?: emptyList()

                val userPlayers = user?._playerList ?: emptyList()

                val sessionPlayerEntities: List<SessionWithPlayer> =
                    sessionIds.reversed().mapNotNull {
                        db.sessionDao.getSessionWithPlayer(it)
                    }

                val sessionList: ArrayList<Session> = arrayListOf()

                var lastDate: String? = ""

                sessionPlayerEntities.forEach {sessionWithPlayer ->
                    if (sessionWithPlayer.session.endTime == null) return@forEach

                    // Sorting the entity before mapping gives the mapped session its players with
                    // the highest rank first.
                    sessionWithPlayer.playerList = sessionWithPlayer.playerList.sortedByDescending {
                        it.rank
                    }

                    timber.log.Timber.d("getSessionWithPlayerByIds() Rank:${JsonHelper.getInstance().toJson(sessionWithPlayer.playerList)}")
                    val session: Session =
                        SessionWithPlayerToDomain().map(sessionWithPlayer)

                    // playerIds follow the rank-sorted order, so the user list does too, minus any
                    // users not found.
                    val playerIds: List<Long> =
                        sessionWithPlayer.playerList.map {
                            it.userId
                        }

                    val result =
                        getUserByIdList(playerIds)

                    when (result) {
                        is BaseResult.Success -> {
                            val userList = result.data

                            // findLast marks only one entry as _itMe: the last user whose _id
                            // equals the given user's.
                            userList.findLast {
                                return@findLast it._id == user?._id
                            }?._itMe = true

                            session.setUserList(userList)
                        }
                        else -> {}
                    }

                    // The user's player row for this session supplies the score, or 0 when there
                    // is none.
                    session._currentUserScore = userPlayers.find {
                        it._sessionId == session._id
                    }?._totalScore ?: 0

                    session._currentUserRank =
                        when (userPlayers.find { it._sessionId == session._id }?._rank) {
                            3 -> {
                                R.drawable.ic_gold_medal
                            }
                            2 -> {
                                R.drawable.ic_silver_medal
                            }
                            1 -> {
                                R.drawable.ic_bronze_medal
                            }
                            else -> null
                        }

                    // Runs one count query per session shown.
                    session.numRecord = db.recordDao.countRecords(session._id)

                    // _currentUserMatchScore holds the player's _rank, not a score, with 0 when
                    // the user has no player in this session.
                    session._currentUserMatchScore = userPlayers
                        .find {
                            return@find it._sessionId == session._id
                        }?._rank
                        ?: 0

                    // a date title row precedes the first session of each date
                    if (lastDate != session._date) {
                        // Each date is compared only with the previous session's date, so equal
                        // dates share a header only when adjacent. Dates A, A, B, A give header A,
                        // s1, s2, header B, s3, header A, s4.
                        sessionList.add(
                            Session(
                                _isHeader = true,
                                _date = session._date
                            )
                        )
                        lastDate = session._date
                    }
                    sessionList.add(session)
                }

                // The passed session, matched by id, is changed only in this returned list, not in
                // the database. It is flagged live, its end time is set to now, and totals are
                // copied from totalScores by position. find stops at the first match, so one entry
                // at most changes, and a session skipped above for a null endTime is not patched.
                sessionList.find {
                    return@find it._id == session?._id
                }?.apply {
                    _isLive = true
                    val calendar = Calendar.getInstance()
                    _endTime = calendar.time
                    // A null totalScores sets every total to 0, and so does a missing entry.
                    _playerList.forEachIndexed {index, player ->
                        player._totalScore = totalScores?.getOrNull(index) ?: 0
                    }
                }

                BaseResult.Success(sessionList)

            } catch (e: Exception) {
                BaseResult.Failure(e)
            }
        }

    }

    /**
     * Sets each given user's _numRecord to the size of the score list joined to that user, or 0
     * when that list is null. Users the DAO cannot find keep their old value. The same list is
     * always returned; after an exception, counts are set only for the users before the failing
     * one.
     */
    suspend fun getUserWithNumberRecord(users: List<User>): List<User> {
        return withContext(Dispatchers.IO) {
            try {
                for (user in users) {
                    val userWithScores =
                        db.userDao.getWithScore(user._id)

                    userWithScores?.let {

                        val scoreList =
                            userWithScores.scoreList

                        user._numRecord = scoreList?.size ?: 0
                    }
                }
            } catch (e: Exception) {
                BaseResult.Failure(e)
            }

            users
        }

    }

    /**
     * Inserts one player row per user, in users order. A null id skips that user, so the result
     * can be shorter than users. An exception stops the loop and returns Failure, but players
     * already inserted stay in the database.
     */
    suspend fun insertMultiplePlayer(
        sessionId: Long,
        users: List<User>
    ): BaseResult<List<Player>> {
        return withContext(Dispatchers.IO) {
            try {
                val players: ArrayList<Player> = arrayListOf()


                for (user in users) {
                    timber.log.Timber.d("User: ${user._id}")
                    val player = PlayerEntity(
                        userId = user._id,
                        sessionId = sessionId
                    )

                    val newId: Long? = db.playerDao.insert(player)
                    timber.log.Timber.d("insertPlayer(): ${JsonHelper.getInstance().toJson(newId)}")

                    if (newId != null) {
                        // The generated id is written to the entity before mapping so the returned
                        // Player carries it.
                        player.id = newId
                        players.add(
                            PlayerEntityToDomain().map(player)
                        )
                    }
                }

                BaseResult.Success(players)

            } catch (e: Exception) {
                BaseResult.Failure(e)
            }
        }

    }

    /**
     * Handles scores for one record the same way insertMultiplePlayer handles players: it keeps
     * users order, skips a user on a null id, and leaves earlier inserts in place after an
     * exception.
     */
    suspend fun insertMultipleScores(
        recordId: Long,
        users: List<User>
    ): BaseResult<List<Score>> {
        return withContext(Dispatchers.IO) {
            try {
                val scores: ArrayList<Score> = arrayListOf()

                for (user in users) {
                    // userId holds the user's id, which getScoreByRecordUser relies on.
                    val score = ScoreEntity(
                        recordId = recordId,
                        userId = user._id
                    )

                    val newId: Long? = db.scoreDao.insert(score)

                    if (newId != null) {
                        score.id = newId
                        scores.add(
                            ScoreEntityToDomain().map(score)
                        )
                    }
                }

                BaseResult.Success(scores)

            } catch (e: Exception) {
                BaseResult.Failure(e)
            }
        }

    }

    /**
     * Inserts the record, then rereads the row by its new id, so the returned Record reflects what
     * was stored rather than the passed entity. A null id or a missing row gives Failure("Error").
     */
    suspend fun insertRecord(recordEntity: RecordEntity): BaseResult<Record> {
        return withContext(Dispatchers.IO) {
            try {
                val newId: Long? =
                    db.recordDao.insert(recordEntity)

                if (newId == null) {
                    return@withContext BaseResult.Failure(Throwable("Error"))
                }

                db.recordDao
                    .getById(newId)
                    ?.let {

                        BaseResult.Success(RecordEntityToDomain().map(it))

                    }
                    ?: BaseResult.Failure(Throwable("Error"))

            } catch (e: Exception) {
                BaseResult.Failure(e)
            }
        }

    }

    /**
     * A null id is reported as Success(0L), so the result type alone does not tell it apart from a
     * real id.
     */
    suspend fun insertScore(scoreEntity: ScoreEntity): BaseResult<Long> {
        return withContext(Dispatchers.IO) {
            try {
                val newId: Long? = db.scoreDao.insert(scoreEntity)

                BaseResult.Success(newId ?: 0L)

            } catch (e: Exception) {
                BaseResult.Failure(e)
            }
        }

    }

    /**
     * Uses the same insert-then-read pattern as insertRecord, for sessions.
     */
    suspend fun insertSession(sessionEntity: SessionEntity): BaseResult<Session> {
        return withContext(Dispatchers.IO) {
            try {
                val newId: Long? = db.sessionDao.insert(sessionEntity)

                if (newId == null) {
                    return@withContext BaseResult.Failure(Throwable("Error"))
                }

                db.sessionDao.getById(newId)?.let {

                    BaseResult.Success(
                        SessionEntityToDomain().map(it)
                    )

                } ?: BaseResult.Failure(Throwable("Error"))

            } catch (e: Exception) {
                BaseResult.Failure(e)
            }
        }

    }

    /**
     * As in insertScore, a null id becomes Success(0L).
     */
    suspend fun insertUser(userEntity: UserEntity): BaseResult<Long> {
        return withContext(Dispatchers.IO) {
            try {

                BaseResult.Success(db.userDao.insert(userEntity) ?: 0L)

            } catch (e: Exception) {
                BaseResult.Failure(e)
            }

        }
    }

    /**
     * Maps all players and writes them in one insertAll call. Any mapping or DAO exception is
     * logged and returned as Failure.
     */
    suspend fun updatePlayers(players: List<Player>): BaseResult<Boolean> {
        return withContext(Dispatchers.IO) {
            try {
                val playerList = ListMapper(
                    PlayerDomainToEntity()
                ).map(players)

                // Written through insertAll, which replaces the rows already stored.
                db.playerDao.insertAll(playerList)

                BaseResult.Success(true)

            } catch (e: Exception) {
                timber.log.Timber.d(e.localizedMessage)
                BaseResult.Failure(e)

            }
        }

    }

    /**
     * Works the same way as updatePlayers, for scores, and also logs the whole list as JSON on
     * every call.
     */
    suspend fun updateScores(scores: List<Score>): BaseResult<Boolean> {
        return withContext(Dispatchers.IO) {
            try {
                timber.log.Timber.d("updateScore: ${JsonHelper.getInstance().toJson(scores)}")
                val scoreList = ListMapper(
                    ScoreDomainToEntity()
                ).map(scores)

                db.scoreDao.insertAll(scoreList)

                BaseResult.Success(true)

            } catch (e: Exception) {
                timber.log.Timber.d(e.localizedMessage)

                BaseResult.Failure(e)
            }
        }

    }

    /**
     * Returns Success(true) whether or not update matched a row, since its result is not read.
     */
    suspend fun updateSession(session: Session): BaseResult<Boolean> {
        return withContext(Dispatchers.IO) {
            try {
                val sessionEntity =
                    SessionDomainToEntity().map(session)

                db.sessionDao.update(sessionEntity)

                BaseResult.Success(true)

            } catch (e: Exception) {
                BaseResult.Failure(e)
            }
        }

    }

    /**
     * Has the same contract as updateSession, for users.
     */
    suspend fun updateUser(user: User): BaseResult<Boolean> {
        return withContext(Dispatchers.IO) {
            try {
                db.userDao
                    .update(UserDomainToEntity().map(user))

                BaseResult.Success(true)

            } catch (e: Exception) {
                BaseResult.Failure(e)
            }
        }

    }
}
