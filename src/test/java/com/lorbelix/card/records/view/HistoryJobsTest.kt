/*
 * Drives the launched MainActivity through its bottom tabs under Robolectric. It checks what the
 * history list, calendar, game detail, leaderboard and player page show for games written straight
 * through the Koin Repository. The seed step writes the data, destroys the activity and calls
 * resetApp before launching again, so every test starts from what a restarted app reads back from
 * storage, with the unfinished game already resumed. Helpers read the screen back through data
 * bindings, RecyclerView holders, the calendar's day cells and Robolectric shadows. Checks wait
 * through waitUntil or idle so that database work on other threads has landed first.
 */
package com.lorbelix.card.records.view

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.text.Spanned
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.lorbelix.card.records.R
import com.lorbelix.card.records.binding.FragmentUserSessionBinding
import com.lorbelix.card.records.binding.FragmentDetailBinding
import com.lorbelix.card.records.binding.FragmentHistoryBinding
import com.lorbelix.card.records.binding.ItemHistoryBinding
import com.lorbelix.card.records.binding.FragmentBoardBinding
import com.lorbelix.card.records.binding.ItemUserSessionBinding
import com.lorbelix.card.records.flow.Repository
import com.lorbelix.card.records.idle
import com.lorbelix.card.records.waitUntil
import com.lorbelix.card.records.launchApp
import com.lorbelix.card.records.models.BaseResult
import com.lorbelix.card.records.models.User
import com.lorbelix.card.records.repository.local.db.CardDb
import com.lorbelix.card.records.repository.local.db.entity.RecordEntity
import com.lorbelix.card.records.repository.local.db.entity.SessionEntity
import com.lorbelix.card.records.repository.local.db.entity.UserEntity
import com.lorbelix.card.records.resetApp
import com.lorbelix.card.records.shownTexts
import com.lorbelix.card.records.util.formatDate
import com.lorbelix.card.records.util.formatTime
import com.lorbelix.card.records.util.parseDate
import com.lorbelix.card.records.util.today
import com.lorbelix.card.records.view.activity.main.MainActivity
import com.lorbelix.card.records.view.dialog.user.UserDialog
import com.lorbelix.card.records.view.fragment.user_session.UserSessionFragment
import com.prolificinteractive.materialcalendarview.CalendarDay
import com.prolificinteractive.materialcalendarview.spans.DotSpan
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.util.Date

/**
 * History, game detail, leaderboard and a player's history, run from the app's screens on games
 * stored through Repository the way the game screen stores them: yesterday "Quán Cũ" (An, Bình, Chi),
 * today "Nhà An" (all four) and the unfinished "Quán Mới" (Chi, Dũng), which the restarted app resumes.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h2000dp")
class HistoryJobsTest {
    /**
     * Reassigned by the relaunch in seed; the getters below read it on each call, so after seed
     * they reach the second launch.
     */
    private lateinit var controller: ActivityController<MainActivity>
    private val activity get() = controller.get()
    private val vm get() = activity.exposeViewModel()
    /**
     * Looked up from Koin on each use, so it follows whatever instance the current launch
     * registered.
     */
    private val repo get() = GlobalContext.get().get<Repository>()
    private val now = Date()
    /**
     * Exactly 24 hours (86,400,000 ms) back, which falls on the previous calendar day.
     */
    private val yesterday = Date(now.time - 86_400_000)
    /**
     * Round-tripping today's date string through formatDate and parseDate drops the time of day,
     * leaving the start of today in milliseconds.
     */
    private val midnight = parseDate(formatDate(now))!!.timeInMillis
    /**
     * One third and two thirds of the way from midnight to now keep both games on today's date, in
     * this order and before now; at 09:00 they fall at 03:00 and 06:00.
     */
    private val earlierToday = Date(midnight + (now.time - midnight) / 3)
    private val laterToday = Date(midnight + (now.time - midnight) * 2 / 3)
    /**
     * Ids follow insertion order Dũng, Chi, Bình, An, so users[1] is Chi.
     */
    private lateinit var users: List<User>

    @Before
    fun seed() {
        controller = launchApp()
        // Blocks the test thread until every insert below has finished.
        io {
            // Each User carries the id its insert returned; ok() fails the setup if any insert
            // does not succeed.
            users = listOf("Dũng", "Chi", "Bình", "An").map { User(ok(repo.insertUser(UserEntity(name = it, avatar = "/$it.png", note = null))), it, "/$it.png") }
            val (dung, chi, binh, an) = users
            // Each inner list is one round's points in the order of players; the last list gives
            // each player's rank points.
            game("Quán Cũ", yesterday, listOf(an, binh, chi), listOf(listOf(5, 1, -6), listOf(2, 1, -3)), listOf(3, 2, 1))
            game("Nhà An", earlierToday, listOf(an, binh, chi, dung),
                listOf(listOf(10, -5, -3, -2), listOf(-4, 6, 0, -2), listOf(1, 1, -1, -1)), listOf(3, 2, 1, 0))
            // Null ranks leave this game without an end time, so the relaunch treats it as the
            // running game.
            game("Quán Mới", laterToday, listOf(chi, dung), listOf(listOf(4, -4)), null)
        }
        // Tearing down and relaunching makes the app load everything from storage rather than keep
        // what the first launch held in memory.
        controller.pause().stop().destroy()
        resetApp()
        controller = launchApp()
        // Setup ends only once the resumed game is Quán Mới with its single round's scores loaded.
        waitUntil { vm.currentSession.value?._address == "Quán Mới" && vm.scores.value == listOf(4, -4) }
    }

    @After
    fun reset() = resetApp()

    /**
     * Runs suspend repository calls off the main looper and hands their value back synchronously.
     */
    private fun <T> io(block: suspend () -> T): T = runBlocking(Dispatchers.IO) { block() }
    /**
     * Any non-Success result throws ClassCastException here, failing the test at the call that
     * went wrong.
     */
    private fun <T> ok(result: BaseResult<T>): T = (result as BaseResult.Success<*>).data as T

    /** Rounds of scores, then ranks and totals saved on finishing; null ranks leave the game unfinished. */
    private suspend fun game(place: String, start: Date, players: List<User>, rounds: List<List<Int>>, ranks: List<Int>?) {
        // The session's date string comes from start through formatDate, the same form the history
        // day filter matches on.
        val session = ok(repo.insertSession(SessionEntity(0, place, formatDate(start), start)))
        // The returned player rows are kept on the session so ranks and totals can be written to
        // them afterwards.
        session._playerList = ok(repo.insertMultiplePlayer(session._id, players))
        rounds.forEach { points ->
            val scores = ok(repo.insertMultipleScores(ok(repo.insertRecord(RecordEntity(sessionId = session._id)))._id, players))
            // points[i] pairs with players[i] because the scores come back in the order the
            // players were given.
            scores.forEachIndexed { i, score -> score._point = points[i] }
            repo.updateScores(scores)
        }
        if (ranks == null) return
        // A total is the sum of that player's column over all rounds; in Nhà An, An gets 10 - 4 +
        // 1 = 7.
        session._playerList.forEachIndexed { i, p -> p._rank = ranks[i]; p._totalScore = rounds.sumOf { it[i] } }
        repo.updatePlayers(session._playerList)
        // A one-hour game (3,600,000 ms), which the history row shows as 01:00:00.
        session._endTime = Date(start.time + 3_600_000)
        repo.updateSession(session)
    }


    /**
     * The NavHostFragment is the activity's primary navigation fragment; top() takes its last
     * child as the screen in front.
     */
    private fun host() = activity.supportFragmentManager.primaryNavigationFragment as NavHostFragment
    private fun top(): Fragment = host().childFragmentManager.fragments.last()
    /**
     * Throws if the view was not inflated through data binding.
     */
    private fun <T : ViewDataBinding> bindingOf(view: View): T = DataBindingUtil.getBinding(view)!!
    private fun bar() = activity.findViewById<View>(R.id.main_bottom_view)
    /**
     * Clicks a bottom bar item by id and drains the main looper so the navigation completes.
     */
    private fun tab(id: Int) = activity.findViewById<View>(id).performClick().also { idle() }

    /**
     * Only holders currently laid out are returned; mapNotNull drops rows scrolled out, which is
     * why the class runs on a 2000dp-tall screen.
     */
    private fun rows(list: RecyclerView): List<View> =
        (0 until (list.adapter?.itemCount ?: 0)).mapNotNull { list.findViewHolderForAdapterPosition(it)?.itemView }
    private fun texts(list: RecyclerView) = rows(list).map(::shownTexts)
    /**
     * Waits for both the adapter count and the laid-out rows to match, since the adapter can
     * report items before their holders are bound.
     */
    private fun waitRows(list: RecyclerView, count: Int) =
        waitUntil { list.adapter?.itemCount == count && rows(list).size == count }.let { rows(list) }

    /**
     * Walks the calendar's view tree and collects its day cells by class name, since the library
     * does not hand them out.
     */
    private fun dayViews(view: View): List<TextView> = when {
        view.javaClass.simpleName == "DayView" -> listOf(view as TextView)
        view is ViewGroup -> (0 until view.childCount).flatMap { dayViews(view.getChildAt(it)) }
        else -> emptyList()
    }
    /**
     * Calls the cell's getDate reflectively to learn which day it draws.
     */
    private fun TextView.day() = javaClass.getMethod("getDate").apply { isAccessible = true }.invoke(this) as CalendarDay
    /**
     * Text that is not Spanned yields an empty list rather than failing.
     */
    private inline fun <reified T> TextView.spans() = (text as? Spanned)?.let { it.getSpans(0, it.length, T::class.java).toList() } ?: emptyList()
    /**
     * The resource id the ImageView's drawable was loaded from, compared against the medal
     * drawable ids.
     */
    private fun medal(view: ImageView) = shadowOf(view.drawable).createdFromResId

    @Test
    fun historyCalendarMarksGameDaysAndListsThePickedDaysGames() {
        tab(R.id.history)
        val history: FragmentHistoryBinding = bindingOf(top().requireView())
        // Today holds two games, the running Quán Mới and the finished Nhà An.
        val today = waitRows(history.recyclerView, 2)
        assertEquals(today(), vm.selectedDate.value)
        // The running game is listed first.
        val (live, done) = today.map { bindingOf<ItemHistoryBinding>(it) }
        assertEquals(listOf("Quán Mới", "Nhà An"), listOf(live, done).map { it.addressText.text.toString() })
        assertEquals(listOf("1 ván", "3 ván"), listOf(live, done).map { it.recordCountText.text.toString() })
        assertEquals(listOf(View.VISIBLE, View.GONE), listOf(live, done).map { it.liveIcon.visibility })
        // The third avatar is hidden for the two-player game; the fourth is shown for the
        // four-player one.
        assertEquals(listOf(View.GONE, View.VISIBLE), listOf(live, done).map { it.avatarThird.visibility })
        assertEquals(View.VISIBLE, done.avatarFourth.visibility)
        // No totals were stored for the running game, yet it carries 4 and -4, the sums of its one
        // round.
        assertEquals(listOf(4, -4), vm.filteredSessions.value!![0]._playerList.map { it._totalScore })
        // The row begins with the start time and an arrow, with no stored end time for this game.
        assertTrue(live.timeText.text.startsWith(formatTime(laterToday) + " ➡ "))

        val days = dayViews(history.calendar)
        // Dots appear only on the two days that hold games.
        assertEquals(setOf(CalendarDay.from(yesterday), CalendarDay.today()),
            days.filter { it.spans<DotSpan>().isNotEmpty() }.map { it.day() }.toSet())
        // Today's cells also carry a style span.
        assertTrue(days.filter { it.day() == CalendarDay.today() }.all { it.spans<android.text.style.StyleSpan>().isNotEmpty() })

        // Picking yesterday refilters the list until it holds only Quán Cũ.
        days.first { it.day() == CalendarDay.from(yesterday) }.performClick()
        waitUntil { texts(history.recyclerView).map { it[0] } == listOf("Quán Cũ") }
        assertEquals(formatDate(yesterday), vm.selectedDate.value)
        // Start and end an hour apart give the 01:00:00 duration; two rounds were played.
        assertEquals(listOf("Quán Cũ", "${formatTime(yesterday)} ➡ ${formatTime(Date(yesterday.time + 3_600_000))} • 01:00:00", "2 ván"),
            texts(history.recyclerView)[0])
    }

    @Test
    fun gameDetailShowsPlayersTotalsMedalsAndEveryRound() {
        tab(R.id.history)
        val history: FragmentHistoryBinding = bindingOf(top().requireView())
        // Row 1 is the finished Nhà An game.
        waitRows(history.recyclerView, 2)[1].performClick()
        idle()
        assertEquals(R.id.historyDetailFrag, host().navController.currentDestination?.id)
        // The bottom bar is hidden while the detail screen is shown.
        assertEquals(View.GONE, bar().visibility)
        val detail: FragmentDetailBinding = bindingOf(top().requireView())
        val rounds = waitRows(detail.mRecyclerView, 3)
        assertEquals(listOf("Nhà An", today(), "3 ván"), listOf(detail.mLabelText, detail.mTitleText, detail.mSubtitleText).map { it.text.toString() })
        // Players appear by descending total: An 10-4+1=7, Bình -5+6+1=2, Chi -3+0-1=-4, Dũng
        // -2-2-1=-5.
        assertEquals(listOf("An", "7", "Bình", "2", "Chi", "-4", "Dũng", "-5"), shownTexts(detail.root.findViewById(R.id.frag_detail_layout_users)))
        assertEquals(listOf(View.VISIBLE, View.VISIBLE, View.VISIBLE, View.GONE),
            listOf(detail.mCoverImage, detail.mIconImage, detail.mBackgroundImage, detail.mCenterImage).map { it.visibility })
        // One row per round, each in the seating order the game was stored with.
        assertEquals(listOf(listOf("10", "-5", "-3", "-2"), listOf("-4", "6", "0", "-2"), listOf("1", "1", "-1", "-1")), rounds.map(::shownTexts))

        // The avatar image acts as the back control, returning to history and showing the bar
        // again.
        detail.mAvatarImage.performClick()
        idle()
        assertEquals(R.id.historyFrag, host().navController.currentDestination?.id)
        assertEquals(View.VISIBLE, bar().visibility)
    }

    @Test
    fun leaderBoardOrdersPlayersByRankPointsWithGamesPlacesAndAverages() {
        tab(R.id.board)
        val board: FragmentBoardBinding = bindingOf(top().requireView())
        waitUntil { texts(board.recyclerView).size == 4 }
        // Ordered by summed rank points: An 3+3=6, Bình 2+2=4, Chi 1+1=2, Dũng 0.
        assertEquals(listOf(listOf("An", "6 điểm"), listOf("Bình", "4 điểm"), listOf("Chi", "2 điểm"), listOf("Dũng", "0 điểm")),
            texts(board.recyclerView))
        val players = vm.leaderBoard.value!!
        // Rounds played over every game, the running one included: An 2+3=5, Chi 2+3+1=6, Dũng
        // 3+1=4.
        assertEquals(listOf(5, 5, 6, 4), players.map { it.numRecord })
        // A rank of 3 counts as a win, 2 as a second place and 1 as a third.
        assertEquals(listOf(listOf(2, 0, 0), listOf(0, 2, 0), listOf(0, 0, 2), listOf(0, 0, 0)), players.map { listOf(it.numWin, it.numSecond, it.numThird) })
        // Rank points per game joined, the running game included: Chi 2/3 = 0.67, Dũng 0/2 = 0.00.
        assertEquals(listOf("3.00", "2.00", "0.67", "0.00"), players.map { it.averageMatch })
        // Stored totals over rounds played: Chi (-9 - 4)/6 = -2.17 and Dũng -5/4 = -1.25, so the
        // running game's 4 and -4 add rounds but no points.
        assertEquals(listOf("2.80", "0.80", "-2.17", "-1.25"), players.map { it.averageRecord })

        board.actionButton.performClick()
        idle()
        assertTrue(top() is UserDialog)
    }

    @Test
    fun playerHistoryShowsGamesByDayOpensDetailAndSavesAvatarAndNote() {
        tab(R.id.board)
        val board: FragmentBoardBinding = bindingOf(top().requireView())
        waitUntil { rows(board.recyclerView).size == 4 }
        // Row 2 is Chi, third on the board.
        rows(board.recyclerView)[2].performClick()
        idle()
        assertEquals(R.id.userHistoryFrag, host().navController.currentDestination?.id)
        val fragment = top() as UserSessionFragment
        val page: FragmentUserSessionBinding = bindingOf(fragment.requireView())
        // Five rows: a header for today, Quán Mới, Nhà An, a header for yesterday, then Quán Cũ.
        val games = waitRows(page.playerList, 5)
        // Chi's page shows 2 rank points, 3 games, third place, no wins or seconds, two thirds,
        // and the averages worked out on the board.
        assertEquals(listOf("Chi", "2", "3", "3", "0", "0", "2", "0.67", "-2.17"), listOf(page.nameText, page.scoreText, page.playerCountText,
            page.rankText, page.winCountText, page.secondCountText, page.thirdCountText, page.averageMatchText, page.averageRecordText).map { it.text.toString() })
        assertEquals(listOf("Ngày ${today()}"), shownTexts(games[0]))
        assertEquals(listOf("Ngày ${formatDate(yesterday)}"), shownTexts(games[3]))
        val (live, mid, old) = listOf(1, 2, 4).map { bindingOf<ItemUserSessionBinding>(games[it]) }
        assertEquals(listOf("Quán Mới", "Nhà An", "Quán Cũ"), listOf(live, mid, old).map { it.addressText.text.toString() })
        assertEquals(listOf(View.VISIBLE, View.GONE, View.GONE), listOf(live, mid, old).map { it.liveIcon.visibility })
        // Chi's stored totals, -3+0-1 and -6-3.
        assertEquals(listOf("-4 điểm", "-9 điểm"), listOf(mid, old).map { it.scoreText.text.toString() })
        // Rank 1 in both finished games maps to the bronze medal.
        assertEquals(listOf(R.drawable.ic_bronze_medal, R.drawable.ic_bronze_medal), listOf(mid, old).map { medal(it.rankIcon) })

        page.noteInput.setText("Hay về ba")
        page.editNoteButton.performClick()
        // Granted before the avatar click so the picker goes on without a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        page.avatarImage.performClick()
        idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.let { it.performItemClick(it, 0, 0) }
        idle()
        val capture = shadowOf(activity).nextStartedActivityForResult
        // Answers the started activity with an 8x8 bitmap in the "data" extra.
        shadowOf(activity).receiveResult(capture.intent, Activity.RESULT_OK, Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)))
        // The fragment keeps the picked image in a private avatarUri field, read by reflection to
        // know the result was handled.
        waitUntil { UserSessionFragment::class.java.getDeclaredField("avatarUri").apply { isAccessible = true }.get(fragment) != null }
        page.editAvatarButton.performClick()
        val db = GlobalContext.get().get<CardDb>()
        // Reads Chi's row straight from the DAO until both the note and a file: avatar are stored.
        waitUntil { io { db.userDao.getById(users[1]._id) }.let { it.note == "Hay về ba" && it.avatar.startsWith("file:") } }
        assertEquals(activity.getString(R.string.update_info_success), ShadowToast.getTextOfLatestToast())

        // A game row on the player page opens the same detail screen that history does.
        games[2].performClick()
        idle()
        assertEquals(R.id.historyDetailFrag, host().navController.currentDestination?.id)
        assertEquals("Nhà An", bindingOf<FragmentDetailBinding>(top().requireView()).mLabelText.text.toString())
    }
}
