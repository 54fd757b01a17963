/*
 * Checks the rules beneath the history screens directly: date formatting and the view model's day
 * filter, the calendar decorators, the leaderboard query and a player's history list. Most tests
 * build their own Repository on CardDb and never launch the app. Only the day filter test launches
 * MainActivity and uses the Koin Repository behind its view model. game() stores a session, its
 * players and score rows left at their default points. Only when ranks are given does it save
 * ranks, totals of twice the rank and an end time a minute after the start.
 */
package com.lorbelix.card.records.view

import android.graphics.Color
import com.lorbelix.card.records.R
import com.lorbelix.card.records.flow.Repository
import com.lorbelix.card.records.idle
import com.lorbelix.card.records.launchApp
import com.lorbelix.card.records.models.BaseResult
import com.lorbelix.card.records.models.Session
import com.lorbelix.card.records.models.User
import com.lorbelix.card.records.repository.local.db.CardDb
import com.lorbelix.card.records.repository.local.db.entity.RecordEntity
import com.lorbelix.card.records.repository.local.db.entity.SessionEntity
import com.lorbelix.card.records.repository.local.db.entity.UserEntity
import com.lorbelix.card.records.resetApp
import com.lorbelix.card.records.util.formatDate
import com.lorbelix.card.records.util.parseDate
import com.lorbelix.card.records.util.today
import com.lorbelix.card.records.view.custom.calendar.DotDecorator
import com.lorbelix.card.records.view.custom.calendar.SelectedDayDecorator
import com.lorbelix.card.records.view.custom.calendar.SelectionDecorator
import com.prolificinteractive.materialcalendarview.CalendarDay
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.Calendar
import java.util.Date

/** The rules history, leaderboard and a player's history rest on; games are stored through Repository. */
@RunWith(RobolectricTestRunner::class)
class HistoryRulesTest {
    private val context get() = RuntimeEnvironment.getApplication()
    /**
     * Built on CardDb.getDatabase directly rather than taken from Koin, and only when first used.
     */
    private val repo by lazy { Repository(CardDb.getDatabase(context)!!) }

    @After
    fun reset() = resetApp()

    private fun <T> ok(result: BaseResult<T>): T = (result as BaseResult.Success<*>).data as T

    private suspend fun user(name: String) = User(ok(repo.insertUser(UserEntity(name = name, avatar = "/$name.png", note = null))), name, "/$name.png")

    /** Stores a game as the game screen does; ranks and totals are saved only when ranks are given. */
    private suspend fun game(place: String, date: String, start: Date, users: List<User>, rounds: Int, ranks: List<Int>? = null): Session {
        val session = ok(repo.insertSession(SessionEntity(0, place, date, start)))
        session._playerList = ok(repo.insertMultiplePlayer(session._id, users))
        // Score rows are created but never given points, so the totals come only from what the
        // ranks set.
        repeat(rounds) { ok(repo.insertMultipleScores(ok(repo.insertRecord(RecordEntity(sessionId = session._id)))._id, users)) }
        if (ranks != null) {
            // A total score is twice the rank, so the leaderboard averages follow from the ranks
            // alone.
            session._playerList.forEachIndexed { i, p -> p._rank = ranks[i]; p._totalScore = ranks[i] * 2 }
            repo.updatePlayers(session._playerList)
            // An end time one minute (60,000 ms) after the start marks the game finished.
            session._endTime = Date(start.time + 60_000)
            repo.updateSession(session)
        }
        return session
    }

    @Test
    fun dayFilterKeepsThePickedDatesGamesInTheAppsDateFormat() {
        assertEquals(formatDate(Date()), today())
        // The app's date format runs day, month, year, so this string is 5 January 2026.
        val fifth = parseDate("05-01-2026")!!
        // CalendarDay months count from zero, so month 0 is January.
        assertEquals(CalendarDay.from(2026, 0, 5), CalendarDay.from(fifth[Calendar.YEAR], fifth[Calendar.MONTH], fifth[Calendar.DAY_OF_MONTH]))
        assertEquals("05-01-2026", formatDate(CalendarDay.from(2026, 0, 5).date))

        val vm = launchApp().get().exposeViewModel()
        val koinRepo = GlobalContext.get().get<Repository>()
        runBlocking(Dispatchers.IO) {
            val an = User(ok(koinRepo.insertUser(UserEntity(name = "An", avatar = "/An.png", note = null))), "An", "/An.png")
            // These sessions are stored with only a date string and no start time.
            listOf("Tết" to "05-01-2026", "Rằm" to "06-01-2026").forEach { (place, date) ->
                koinRepo.insertSession(SessionEntity(0, place, date)).let { koinRepo.insertMultiplePlayer(ok(it)._id, listOf(an)) }
            }
        }
        // Polls up to 500 times at 10 ms, about five seconds, until the view model holds both
        // sessions.
        for (i in 0 until 500) { idle(); if (vm.sessions.value!!.size == 2) break; Thread.sleep(10) }
        vm.selectedDate.value = "05-01-2026"
        vm.loadSessionsByDate()
        idle()
        assertEquals(listOf("Tết"), vm.filteredSessions.value!!.map { it._address })
        vm.selectedDate.value = "07-01-2026"
        vm.loadSessionsByDate()
        idle()
        // A day with no games gives an empty list, not null.
        assertTrue(vm.filteredSessions.value!!.isEmpty())
    }

    @Test
    fun calendarDecoratorsMarkOnlyGameDaysTodayAndTheSelectedDay() {
        val days = mutableListOf(CalendarDay.from(2026, 0, 5), CalendarDay.from(2026, 1, 5))
        val dots = DotDecorator(Color.RED, days)
        // Added after the decorator was built; the next assertion shows DotDecorator does not pick
        // it up.
        days.add(CalendarDay.from(2026, 2, 5))
        // Only the two dates given at construction are marked, not the later addition or another
        // day.
        assertEquals(listOf(true, true, false, false), (days + CalendarDay.from(2026, 0, 6)).map(dots::shouldDecorate))

        // SelectedDayDecorator marks today and not another date.
        assertTrue(SelectedDayDecorator(context).shouldDecorate(CalendarDay.today()))
        assertFalse(SelectedDayDecorator(context).shouldDecorate(CalendarDay.from(2026, 0, 5)))
        val selection = SelectionDecorator(context)
        // SelectionDecorator marks nothing until a date is set, then marks that date and not
        // another.
        assertFalse(selection.shouldDecorate(CalendarDay.from(2026, 0, 5)))
        selection.setSelectionDate(CalendarDay.from(2026, 0, 5))
        assertEquals(listOf(true, false), listOf(CalendarDay.from(2026, 0, 5), CalendarDay.from(2026, 1, 5)).map(selection::shouldDecorate))
    }

    @Test
    fun leaderBoardIsOrderedByRankPointsAndAPlayerWithoutGamesHasZeroAverages() = runBlocking {
        val (an, binh, chi, dung) = listOf("An", "Bình", "Chi", "Dũng").map { user(it) }
        // Two rounds with ranks An 3, Bình 1, Chi 2.
        game("A", "05-01-2026", Date(1_767_600_000_000), listOf(an, binh, chi), 2, listOf(3, 1, 2))
        game("B", "06-01-2026", Date(1_767_700_000_000), listOf(an, chi), 1, listOf(3, 2))

        // The first value of the leaderboard flow, read on IO.
        val board = withContext(Dispatchers.IO) { ok(repo.observeUserWithPlayers()).first() }
        // Sorted by summed rank points: An 3+3=6, Chi 2+2=4, Bình 1, and Dũng, with no games, 0.
        assertEquals(listOf("An", "Chi", "Bình", "Dũng"), board.map { it._name })
        assertEquals(listOf(6, 4, 1, 0), board.map { it.totalRank })
        // Rounds joined: An 2+1=3, Chi 3, Bình 2.
        assertEquals(listOf(3, 3, 2, 0), board.map { it.numRecord })
        assertEquals(listOf(listOf(2, 0, 0), listOf(0, 2, 0), listOf(0, 0, 1), listOf(0, 0, 0)), board.map { listOf(it.numWin, it.numSecond, it.numThird) })
        // Rank points per game: An 6/2, Chi 4/2, Bình 1/1; with no games the average is the
        // unformatted "0.0" rather than "0.00".
        assertEquals(listOf("3.00", "2.00", "1.00", "0.0"), board.map { it.averageMatch })
        // Totals of twice the rank over rounds: An (6+6)/3 = 4.00, Chi (4+4)/3 = 2.67, Bình 2/2 =
        // 1.00.
        assertEquals(listOf("4.00", "2.67", "1.00", "0.0"), board.map { it.averageRecord })
    }

    @Test
    fun playerHistoryPutsOneDateHeaderBeforeEachDaysGamesAndMarksTheLiveOne() = runBlocking {
        val (an, binh) = listOf("An", "Bình").map { user(it) }
        val old = game("A", "05-01-2026", Date(1_767_600_000_000), listOf(an, binh), 1, listOf(3, 2))
        val sameDay = game("B", "06-01-2026", Date(1_767_700_000_000), listOf(an, binh), 1, listOf(2, 3))
        // No ranks, so this game stays unfinished and is passed to getUserHistory as the live
        // session.
        val live = game("C", "06-01-2026", Date(1_767_710_000_000), listOf(an, binh), 1)

        val anOnBoard = withContext(Dispatchers.IO) { ok(repo.observeUserWithPlayers()).first() }.first { it._id == an._id }
        val history = ok(repo.getUserHistory(anOnBoard, live, emptyList()))
        // Newest day first, with each header sharing its games' date.
        assertEquals(listOf("06-01-2026", "06-01-2026", "06-01-2026", "05-01-2026", "05-01-2026"), history.map { it._date })
        assertEquals(listOf(true, false, false, true, false), history.map { it._isHeader })
        // Within a day the live game comes before the finished one.
        assertEquals(listOf(live._id, sameDay._id, old._id), history.filterNot { it._isHeader }.map { it._id })
        assertEquals(listOf(true, false, false), history.filterNot { it._isHeader }.map { it._isLive })
        // No medal for the live game; rank 2 maps to silver and rank 3 to gold.
        assertEquals(listOf(null, R.drawable.ic_silver_medal, R.drawable.ic_gold_medal), history.filterNot { it._isHeader }.map { it._currentUserRank })
    }
}
