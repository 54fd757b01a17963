/*
 * Exercises Repository against a real CardDb in the Robolectric application. Small helpers repeat
 * the inserts the game screen makes: a user, a session with players, and a round with one empty
 * score per player. Another helper finishes a game by setting ranks, totals and an end time. Each
 * test then reads back through the repository or the DAOs and checks order, totals, history
 * entries and deletions. The database singleton is closed and cleared after every test.
 */
package com.lorbelix.card.records.flow

import com.lorbelix.card.records.R
import com.lorbelix.card.records.resetApp
import com.lorbelix.card.records.models.BaseResult
import com.lorbelix.card.records.models.Score
import com.lorbelix.card.records.models.Session
import com.lorbelix.card.records.models.User
import com.lorbelix.card.records.repository.local.db.CardDb
import com.lorbelix.card.records.repository.local.db.entity.RecordEntity
import com.lorbelix.card.records.repository.local.db.entity.SessionEntity
import com.lorbelix.card.records.repository.local.db.entity.UserEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class RepositoryTest {
    private lateinit var db: CardDb
    private lateinit var repo: Repository

    @Before
    fun open() {
        // getDatabase returns the shared instance; resetApp in close() clears it, so each test
        // opens its own.
        db = CardDb.getDatabase(RuntimeEnvironment.getApplication())!!
        repo = Repository(db)
    }

    @After
    fun close() = resetApp()

    /**
     * Unwraps a Success; a Failure fails the cast, and with it the test.
     */
    private fun <T> ok(result: BaseResult<T>): T = (result as BaseResult.Success<*>).data as T

    private suspend fun user(name: String): User {
        val id = ok(repo.insertUser(UserEntity(name = name, avatar = "/$name.png", note = null)))
        // Built from the returned id and the given values rather than read back from the database.
        return User(id, name, "/$name.png")
    }

    /** The steps the game screen takes to start a game: session, players, round 1, empty scores. */
    private suspend fun game(users: List<User>, date: String = "17-12-2026", start: Date = Date()): Session {
        val session = ok(repo.insertSession(SessionEntity(0, "Quán", date, start)))
        // Kept on the session so that finish() can update the same player rows.
        session._playerList = ok(repo.insertMultiplePlayer(session._id, users))
        round(session, users)
        return session
    }

    private suspend fun round(session: Session, users: List<User>) =
        ok(repo.insertRecord(RecordEntity(sessionId = session._id))).also {
            // Creates one score row per user, each with its point unset until updateScores.
            it._scoreList = ok(repo.insertMultipleScores(it._id, users))
        }

    private suspend fun finish(session: Session, ranks: List<Int>, totals: List<Int>) {
        // Ranks and totals are matched to players by index, so both lists need at least one entry
        // per player.
        session._playerList.forEachIndexed { i, p -> p._rank = ranks[i]; p._totalScore = totals[i] }
        repo.updatePlayers(session._playerList)
        // An end time one minute after the start marks the game finished, and getNewestSession
        // then skips it.
        session._endTime = Date(session._startTime.time + 60_000)
        repo.updateSession(session)
    }

    /**
     * Runs a block on Dispatchers.IO, off the test thread; the tests use it for direct DAO reads
     * and for first() on repository flows.
     */
    private suspend fun <T> io(block: suspend () -> T): T = withContext(Dispatchers.IO) { block() }

    private suspend fun leaderBoard() = io { ok(repo.observeUserWithPlayers()).first() }

    @Test
    fun userNameCheck() = runBlocking {
        user("An")
        assertEquals(false, ok(repo.isUserNameAvailable("An")))
        assertEquals(true, ok(repo.isUserNameAvailable("Bình")))
    }

    @Test
    fun newGameHasPlayersFirstRoundAndEmptyScores() = runBlocking {
        val users = listOf(user("An"), user("Bình"), user("Chi"))
        val session = game(users)

        // Players come back in the order the users were given.
        assertEquals(users.map { it._id }, io { db.playerDao.getPlayersBySessionId(session._id) }.map { it.userId })
        val records = ok(repo.getSessionWithRecord(session))
        assertEquals(1, records.size)
        assertEquals(1, records[0]._order)
        val stored = io { ok(repo.observeSessionRecords(session._id)).first() }
        assertEquals(users.map { it._id }, stored.map { it.userId })
        // Every player has a stored score row for round 1, and none has a point yet.
        assertTrue(stored.all { it.point == null })
    }

    @Test
    fun scoresReadBackPerRoundAndAsTotals() = runBlocking {
        val users = listOf(user("An"), user("Bình"))
        val session = game(users)
        val first = ok(repo.getSessionWithRecord(session))[0]
        first._scoreList[0]._point = 5
        first._scoreList[1]._point = -5
        repo.updateScores(first._scoreList)
        val second = round(session, users)
        second._scoreList[0]._point = -2
        repo.updateScores(second._scoreList)

        val records = ok(repo.getSessionWithRecord(session))
        assertEquals(listOf(1, 2), records.map { it._order })
        // The second player's unset point reads as 0 through getSessionWithRecord but stays null
        // in the stored rows read below.
        assertEquals(listOf(listOf(5, -5), listOf(-2, 0)), records.map { r -> r._scoreList.map { it._point } })
        val scores = io { ok(repo.observeSessionRecords(session._id)).first() }
        assertEquals(listOf(5, -5, -2, null), scores.map { it.point })
        // a score not stored yet is added, not dropped
        repo.updateScores(listOf(Score(_recordId = second._id, _userId = users[1]._id, _point = 4)))
        // This Score is built without an id, so it becomes a fifth row with point 4; the earlier
        // unset row for the same record and player stays null.
        assertEquals(listOf(5, -5, -2, null, 4), io { ok(repo.observeSessionRecords(session._id)).first() }.map { it.point })
    }

    @Test
    fun newestSessionIsTheUnfinishedOne() = runBlocking {
        val users = listOf(user("An"), user("Bình"))
        val session = game(users)
        val newest = ok(repo.getNewestSession())
        assertEquals(session._id, newest._id)
        // The newest session carries its users and players, not only its own columns.
        assertEquals(users.map { it._name }, newest._userList.map { it._name })
        assertEquals(2, newest._playerList.size)

        finish(session, listOf(3, 2), listOf(4, -4))
        // With the only game finished, no unfinished session is left, so a Failure comes back.
        assertTrue(repo.getNewestSession() is BaseResult.Failure)
    }

    @Test
    fun sessionsNewestFirstByStartTimeNotByDateText() = runBlocking {
        val users = listOf(user("An"), user("Bình"))
        val december = game(users, "20-12-2025", Date(1_766_200_000_000))
        val january = game(users, "05-01-2026", Date(1_767_600_000_000))
        val sessions = ok(repo.observeSessions()).first()
        // The later game's date text sorts lower as a string, yet its larger start time puts it
        // first, so the order follows start time.
        assertEquals(listOf(january._id, december._id), sessions.map { it._id })
        assertEquals(january._id, ok(repo.getNewestSession())._id)
    }

    @Test
    fun userHistoryHasDateHeadersRankAndScore() = runBlocking {
        val an = user("An")
        val binh = user("Bình")
        // Two of the three games share one date text, so they fall under one header.
        val first = game(listOf(an, binh), "15-12-2026", Date(1_797_300_000_000))
        round(first, listOf(an, binh))
        finish(first, listOf(3, 2), listOf(10, -10))
        val second = game(listOf(an, binh), "16-12-2026", Date(1_797_400_000_000))
        finish(second, listOf(2, 3), listOf(-1, 1))
        val third = game(listOf(an, binh), "16-12-2026", Date(1_797_410_000_000))
        finish(third, listOf(1, 2), listOf(0, 7))

        val anWithGames = leaderBoard().first { it._id == an._id }
        val history = ok(repo.getUserHistory(anWithGames, null, null))

        // There is one header per date text, each followed by that date's games, newest first.
        assertEquals(listOf(true, false, false, true, false), history.map { it._isHeader })
        assertEquals(listOf("16-12-2026", "16-12-2026", "16-12-2026", "15-12-2026", "15-12-2026"), history.map { it._date })
        val games = history.filterNot { it._isHeader }
        assertEquals(listOf(third._id, second._id, first._id), games.map { it._id })
        // These are An's own totals per game, newest first.
        assertEquals(listOf(0, -1, 10), games.map { it._currentUserScore })
        // Ranks 1, 2 and 3 map to the bronze, silver and gold medal drawables.
        assertEquals(listOf(R.drawable.ic_bronze_medal, R.drawable.ic_silver_medal, R.drawable.ic_gold_medal), games.map { it._currentUserRank })
        // Round counts: the first game got an extra round, while the others have only the one
        // round that game() opens.
        assertEquals(listOf(1, 1, 2), games.map { it.numRecord })
        // Exactly one user in the game's list is marked as the user whose history this is.
        assertTrue(games[0].getUserList().single { it._itMe }._id == an._id)
    }

    @Test
    fun leaderBoardCountsGamesRanksAndScoredRounds() = runBlocking {
        val an = user("An")
        val binh = user("Bình")
        val chi = user("Chi")
        val first = game(listOf(an, binh))
        round(first, listOf(an, binh))
        finish(first, listOf(3, 2), listOf(3, 1))
        val second = game(listOf(an, chi))
        finish(second, listOf(2, 3), listOf(0, 2))

        val board = leaderBoard().associateBy { it._name }
        // Games played: An was in both games, and the others were in one each.
        assertEquals(listOf(2, 1, 1), listOf("An", "Bình", "Chi").map { board[it]!!._playerList.size })
        // Ranks are summed over games: An 3 + 2 = 5, Bình 2, Chi 3.
        assertEquals(listOf(5, 2, 3), listOf("An", "Bình", "Chi").map { board[it]!!._totalRank })
        // Rounds in each user's games: An 2 + 1 = 3, Bình 2 from the first game, Chi 1 from the
        // second.
        assertEquals(listOf(3, 2, 1), listOf("An", "Bình", "Chi").map { board[it]!!._numRecord })
    }

    @Test
    fun deleteRecordAndSessionRemoveTheirRows() = runBlocking {
        val users = listOf(user("An"), user("Bình"))
        val session = game(users)
        val last = round(session, users)

        // Deleting the second round leaves one record and removes that round's score rows, leaving
        // only the first round's two.
        assertTrue(ok(repo.deleteRecord(last)))
        assertEquals(1, db.recordDao.countRecords(session._id))
        assertNull(io { db.recordDao.getRecordsWithScores(last._id) }.firstOrNull())
        assertEquals(2, io { ok(repo.observeSessionRecords(session._id)).first() }.size)

        val first = ok(repo.getSessionWithRecord(session))[0]
        // deleteSession takes the session and its first round; afterwards no records, players or
        // sessions remain.
        assertTrue(ok(repo.deleteSession(session, first)))
        assertEquals(0, db.recordDao.countRecords(session._id))
        assertTrue(io { db.playerDao.getPlayersBySessionId(session._id) }.isEmpty())
        assertTrue(ok(repo.observeSessions()).first().isEmpty())
    }
}

