/*
 * Drives the running app through its screens as a user would. Each test launches the app with
 * launchApp, clicks views found through data-binding objects, and waits with idle or waitUntil
 * because Room and IO work finish on other threads. Results are checked at three levels: toasts
 * and shown views, the activity's view model, and rows read straight from the database through the
 * CardDb and Repository held in Koin. The helpers build on one another: openAddGame and pick feed
 * startGame, round and type enter scores, and finishFromTheScreen ends a game. resetApp runs after
 * each test so the next one launches from scratch.
 */
package com.lorbelix.card.records.view

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.graphics.Bitmap
import android.provider.MediaStore
import android.view.View
import android.widget.Button
import android.widget.GridLayout
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import com.lorbelix.card.records.R
import com.lorbelix.card.records.binding.DialogAddSessionBinding
import com.lorbelix.card.records.binding.FragmentGameBinding
import com.lorbelix.card.records.binding.DialogNoteBinding
import com.lorbelix.card.records.binding.ItemRecordBinding
import com.lorbelix.card.records.binding.DialogUserBinding
import com.lorbelix.card.records.flow.Repository
import com.lorbelix.card.records.launchApp
import com.lorbelix.card.records.idle
import com.lorbelix.card.records.waitUntil
import com.lorbelix.card.records.models.BaseResult
import com.lorbelix.card.records.models.User
import com.lorbelix.card.records.repository.local.db.CardDb
import com.lorbelix.card.records.repository.local.db.entity.UserEntity
import com.lorbelix.card.records.resetApp
import com.lorbelix.card.records.view.activity.main.MainActivity
import com.lorbelix.card.records.view.custom.PopupKeyboard
import com.lorbelix.card.records.view.dialog.add_game.AddGameFragment
import com.lorbelix.card.records.view.dialog.note.NoteDialog
import com.lorbelix.card.records.view.dialog.user.UserDialog
import com.lorbelix.card.records.view.dialog.winner.WinnerDialog
import com.lorbelix.card.records.view.fragment.game.GameFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp")
class GameJobsTest {
    private lateinit var app: ActivityController<MainActivity>
    /**
     * A getter rather than a stored value, so after the restart test replaces app, activity and
     * everything reached through it follow the new launch.
     */
    private val activity get() = app.get()

    @Before
    fun start() {
        app = launchApp()
    }

    @After
    fun reset() = resetApp()

    private val vm get() = activity.exposeViewModel()
    /**
     * Resolved from Koin's global context on each use, so these are always the app's own
     * instances, also after a relaunch.
     */
    private val repo get() = GlobalContext.get().get<Repository>()
    private val db get() = GlobalContext.get().get<CardDb>()
    /**
     * Blocks the calling thread until the block finishes on Dispatchers.IO.
     */
    private fun <T> io(block: suspend () -> T): T = runBlocking(Dispatchers.IO) { block() }

    private fun host() = activity.supportFragmentManager.primaryNavigationFragment as NavHostFragment
    /**
     * The last fragment added to the navigation host, which is the dialog whenever one is open.
     */
    private fun top(): Fragment = host().childFragmentManager.fragments.last()
    private fun <T : ViewDataBinding> bindingOf(fragment: Fragment): T = DataBindingUtil.getBinding(fragment.requireView())!!
    /**
     * Finds GameFragment itself, so its views stay reachable while a dialog is on top.
     */
    private fun game(): FragmentGameBinding = bindingOf(host().childFragmentManager.fragments.first { it is GameFragment })

    private fun user(name: String) = io { (repo.insertUser(UserEntity(name = name, avatar = "/$name.jpg", note = null)) as BaseResult.Success).data }

    private fun openAddGame(): DialogAddSessionBinding {
        game().mFabAdd.performClick()
        // Lets the navigation to the add-game dialog run before its binding is looked up.
        idle()
        return bindingOf(top() as AddGameFragment)
    }

    private fun pick(dialog: DialogAddSessionBinding, name: String) {
        // Waits for the first row so the user list has reached the adapter.
        waitUntil { dialog.listView.findViewHolderForAdapterPosition(0) != null }
        // The row index comes from the view model's user list, which presumes the adapter shows
        // users in that same order.
        val position = vm.users.value!!.indexOfFirst { it._name == name }
        dialog.listView.scrollToPosition(position)
        // A row scrolled into place is bound only after a layout pass, so the test waits for its
        // holder rather than reading it at once.
        waitUntil { dialog.listView.findViewHolderForAdapterPosition(position) != null }
        // Clicking the row selects that user in the dialog.
        dialog.listView.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        idle()
    }

    /** Starts a game from the add-game dialog, as a user does. */
    private fun startGame(place: String, vararg names: String) {
        val dialog = openAddGame()
        dialog.inputText.setText(place)
        names.forEach { pick(dialog, it) }
        dialog.confirmButton.performClick()
        // One round with a non-empty score list means the session, players, first round and scores
        // have all been stored and loaded back.
        waitUntil { vm.recordList.value?.size == 1 && vm.currentRecord.value?._scoreList?.isNotEmpty() == true }
    }

    private fun round(index: Int): ItemRecordBinding {
        // Waits until the round's row is bound, then reads that row's data binding from its item
        // view.
        waitUntil { game().mRecyclerView.findViewHolderForAdapterPosition(index) != null }
        return DataBindingUtil.getBinding(game().mRecyclerView.findViewHolderForAdapterPosition(index)!!.itemView)!!
    }

    /** Taps a score field and types the keys on the popup number pad. */
    private fun type(field: PopupKeyboard, vararg keys: String) {
        field.performClick()
        // The number pad is the latest popup window, a GridLayout of buttons.
        val pad = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView as GridLayout
        // Keys are found by button text; a key that is not on the pad throws.
        keys.forEach { key -> (0 until pad.childCount).map { pad.getChildAt(it) as Button }.first { it.text == key }.performClick() }
        idle()
    }

    private fun toast() = ShadowToast.getTextOfLatestToast()

    private fun openUserDialog(): DialogUserBinding {
        openAddGame()
        bindingOf<DialogAddSessionBinding>(top()).addUserButton.performClick()
        idle()
        return bindingOf(top() as UserDialog)
    }

    /** A camera photo, or with [picked] an image picked from the gallery. */
    private fun takeAvatarPhoto(dialog: DialogUserBinding, picked: android.net.Uri? = null) {
        // Grants the permissions that the avatar path may ask for, so the tap leads to the
        // camera-or-gallery chooser.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        dialog.avatarImage.performClick()
        idle()
        val chooser = ShadowDialog.getLatestDialog() as AlertDialog
        // Item 0 starts the camera capture and item 1 the gallery pick, as the action check below
        // confirms.
        chooser.listView.performItemClick(chooser.listView, if (picked == null) 0 else 1, 0)
        idle()
        val capture = shadowOf(activity).nextStartedActivityForResult
        assertEquals(if (picked == null) MediaStore.ACTION_IMAGE_CAPTURE else Intent.ACTION_PICK, capture.intent.action)
        // A camera result carries a small bitmap in the data extra; a gallery result carries the
        // picked URI.
        val photo = if (picked == null) Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)) else Intent().setData(picked)
        shadowOf(activity).receiveResult(capture.intent, Activity.RESULT_OK, photo)
        // The photo is handled once the view model holds a file URI, meaning the image was written
        // to a file.
        waitUntil { vm.avatar.value?.startsWith("file:") == true }
    }

    @Test
    fun addPlayerWithNameAvatarAndNote() {
        val dialog = openUserDialog()
        dialog.nameInput.setText("An")
        dialog.noteInput.setText("Chủ nhà")
        // Creates a gallery entry with real PNG content, so reading the picked URI returns bytes.
        val picked = activity.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, android.content.ContentValues().apply {
            put(MediaStore.Images.Media.DISPLAY_NAME, "picked.png"); put(MediaStore.Images.Media.MIME_TYPE, "image/png") })!!
        activity.contentResolver.openOutputStream(picked)!!.use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        takeAvatarPhoto(dialog, picked)
        dialog.positiveButton.performClick()
        waitUntil { toast() == activity.getString(R.string.create_user_success) }

        val stored = io { db.userDao.getByName("An") }!!
        assertEquals("Chủ nhà", stored.note)
        // The stored avatar points at a non-empty file.
        assertTrue(java.io.File(android.net.Uri.parse(stored.avatar).path!!).length() > 0)
        // After a save, the form is cleared and the pending avatar is dropped.
        assertEquals("", dialog.nameInput.text.toString())
        assertNull(vm.avatar.value)
    }

    @Test
    fun addPlayerIsRefusedWithoutNameAvatarOrWithATakenName() {
        user("An")
        val dialog = openUserDialog()
        // The checks run in this order: name, then avatar, then whether the name is already taken.
        dialog.positiveButton.performClick()
        idle()
        assertEquals(activity.getString(R.string.warn_name), toast())

        dialog.nameInput.setText("An")
        dialog.positiveButton.performClick()
        idle()
        assertEquals(activity.getString(R.string.warn_avatar), toast())

        takeAvatarPhoto(dialog)
        dialog.positiveButton.performClick()
        waitUntil { toast() == activity.getString(R.string.name_duplicate) }
        // The duplicate was not inserted, so only the first An exists.
        assertEquals(listOf("An"), vm.users.value!!.map { it._name })
    }

    @Test
    fun editPlayerSavesTheNewAvatar() {
        val id = user("An")
        val an = io { db.userDao.getById(id) }
        // Passing a user argument opens the dialog for editing with the name locked. The note
        // comes from the argument, not from the stored row, whose note is null.
        host().navController.navigate(R.id.userFrag, Bundle().apply { putParcelable("user", User(id, an.name, an.avatar, "Ghi chú")) })
        idle()
        val dialog = bindingOf<DialogUserBinding>(top() as UserDialog)
        assertEquals("An", dialog.nameInput.text.toString())
        assertFalse(dialog.nameInput.isEnabled)
        takeAvatarPhoto(dialog)
        dialog.positiveButton.performClick()
        waitUntil { toast() == activity.getString(R.string.update_info_success) }

        val stored = io { db.userDao.getById(id) }
        assertTrue(stored.avatar.startsWith("file:"))
        // The note from the argument was saved along with the new avatar.
        assertEquals("Ghi chú", stored.note)
    }

    @Test
    fun startGameCreatesSessionPlayersFirstRoundAndEmptyScores() {
        listOf("An", "Bình", "Chi").forEach { user(it) }
        startGame("Quán Cây Đa", "An", "Bình", "Chi")

        assertTrue(top() is GameFragment)
        val session = vm.currentSession.value!!
        assertEquals("Quán Cây Đa", io { db.sessionDao.getById(session._id) }.address)
        assertEquals(3, io { db.playerDao.getPlayersBySessionId(session._id) }.size)
        val rounds = io { db.sessionDao.getWithRecords(session._id) }.single().recordList!!
        assertEquals(1, rounds.size)
        val scores = io { db.recordDao.getRecordsWithScores(rounds[0].id) }.single().scoreList!!
        assertEquals(listOf(null, null, null), scores.map { it.point })
        // These three text views show the player names in the order they were picked.
        assertEquals(listOf("An", "Bình", "Chi"), game().let { listOf(it.mSubtitleText, it.mHintText, it.mRankText).map { v -> v.text.toString() } })
        // Advancing the main looper's clock by three seconds drives the game timer to 3 and its
        // shown text to 00:03.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertEquals(3L, vm.elapsedSeconds.value)
        assertTrue(com.lorbelix.card.records.shownTexts(game().root).contains("00:03"))
    }

    @Test
    fun startGameIsRefusedForTooFewOrTooManyPlayersOrNoPlace() {
        listOf("An", "Bình", "Chi", "Dũng", "Em").forEach { user(it) }
        val dialog = openAddGame()
        pick(dialog, "An")
        dialog.confirmButton.performClick()
        idle()
        // A single player is refused at confirm with the minimum-players toast.
        assertEquals("Tối thiểu 2 người chơi", toast())

        listOf("Bình", "Chi", "Dũng", "Em").forEach { pick(dialog, it) }
        // The fifth pick is refused with the maximum-players toast, leaving four chips and four
        // selected users.
        assertEquals("Tối đa 4 người chơi", toast())
        assertEquals(4, dialog.chipGroup.childCount)
        assertEquals(4, vm.users.value!!.count { it.hasSelect })

        dialog.confirmButton.performClick()
        idle()
        // With enough players, the empty place is refused next, and no session is created.
        assertEquals(activity.getString(R.string.warn_address), toast())
        assertNull(vm.currentSession.value)
        assertTrue(io { (repo.observeSessions() as BaseResult.Success).data.first() }.isEmpty())
    }

    private fun rounds() = io { db.sessionDao.getWithRecords(vm.currentSession.value!!._id) }.single().recordList!!
    private fun storedPoints(roundId: Long) = io { db.recordDao.getRecordsWithScores(roundId) }.single().scoreList!!.map { it.point }

    @Test
    fun enterScoresInTheCurrentRound() {
        listOf("An", "Bình").forEach { user(it) }
        startGame("Quán", "An", "Bình")
        type(round(0).keyboardFirst, "1", "2")
        type(round(0).keyboardSecond, "-", "7")

        // The field shows the keys typed, and the view model holds them as numbers.
        assertEquals("12", round(0).keyboardFirst.text.toString())
        assertEquals(listOf(12, -7), vm.currentRecord.value!!._scoreList.map { it._point })

        // an erased score is unset again, a lone "-" too
        type(round(0).keyboardFirst, "⌫", "⌫")
        type(round(0).keyboardSecond, "⌫")
        assertEquals(listOf("", "-"), listOf(round(0).keyboardFirst, round(0).keyboardSecond).map { it.text.toString() })
        // Both points go back to null, although the second field still shows '-'.
        assertEquals(listOf(null, null), vm.currentRecord.value!!._scoreList.map { it._point })
    }

    @Test
    fun nextRoundSavesUnsetScoresAsZeroLocksEarlierRoundsAndOpensANewOne() {
        listOf("An", "Bình", "Chi").forEach { user(it) }
        startGame("Quán", "An", "Bình", "Chi")
        type(round(0).keyboardFirst, "5")
        // NEXT_ROUND saves this round and opens the next one; Chi's field was never typed.
        type(round(0).keyboardSecond, "-", "5", PopupKeyboard.NEXT_ROUND)
        waitUntil { vm.recordList.value?.size == 2 }
        type(round(1).keyboardThird, "4", PopupKeyboard.NEXT_ROUND)
        // Totals after two rounds: 5 and -5 from round 1, and 4 from round 2.
        waitUntil { vm.recordList.value?.size == 3 && vm.scores.value == listOf(5, -5, 4) }

        assertEquals(listOf(1, 2, 3), vm.recordList.value!!.map { it.getOrder() })
        // Status 1 marks the two closed rounds, and 0 marks the open third one.
        assertEquals(listOf(1, 1, 0), vm.recordList.value!!.map { it.getStatus() })
        assertFalse(round(0).keyboardFirst.isEnabled)
        assertTrue(round(2).keyboardFirst.isEnabled)
        assertEquals("", round(2).keyboardFirst.text.toString())
        val stored = rounds()
        // Unset points in closed rounds were stored as 0, while the open round's points are still
        // null.
        assertEquals(listOf(listOf(5, -5, 0), listOf(0, 0, 4), listOf(null, null, null)), stored.map { storedPoints(it.id) })
    }

    @Test
    fun noteIsSavedOnTheGameAndAnEmptyNoteIsRefused() {
        listOf("An", "Bình").forEach { user(it) }
        startGame("Quán", "An", "Bình")
        game().mSecondaryButton.performClick()
        idle()
        val note = bindingOf<DialogNoteBinding>(top() as NoteDialog)
        note.firstButton.performClick()
        idle()
        // An empty note is refused before anything is stored.
        assertEquals(activity.getString(R.string.warn_feedback), toast())

        note.editText.setText("Chơi tiến lên")
        note.firstButton.performClick()
        waitUntil { io { db.sessionDao.getById(vm.currentSession.value!!._id) }.note == "Chơi tiến lên" }
        assertEquals(activity.getString(R.string.save_note), toast())
        // A saved note closes the dialog, leaving the game screen on top.
        assertTrue(top() is GameFragment)
    }

    /**
     * Gives the visibility of the four medal icons, in slot order.
     */
    private fun medals() = game().let { listOf(it.mIconFirst, it.mIconSecond, it.mIconThird, it.mIconFourth) }.map { it.visibility }

    /**
     * Taps finish, confirms, and lets the winner dialog run out, with [recreate] after the activity is
     * recreated under it; gives the medals and the winner dialog's texts.
     */
    private fun finishFromTheScreen(recreate: Boolean = false): Pair<List<Int>, String> {
        game().mPrimaryButton.performClick()
        // Lets the confirmation dialog appear before its positive button is pressed.
        idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        // Read before the countdown ends, while the winner dialog is still on top.
        val shown = medals() to shownTextsOf(top() as WinnerDialog)
        if (recreate) app.recreate().also { idle() }
        // the winner dialog counts down 5 s; its ticks are a second apart, as on a device
        repeat(6) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); repeat(20) { Thread.sleep(10); idle() } }
        // The finish is complete once the view model drops the current session.
        waitUntil { vm.currentSession.value == null }
        return shown
    }

    private fun shownTextsOf(fragment: Fragment) = com.lorbelix.card.records.shownTexts(fragment.requireView()).joinToString(" ")

    @Test
    fun finishShowsMedalsAndWinnerAndStoresRanks() {
        listOf("An", "Bình", "Chi", "Dũng").forEach { user(it) }
        startGame("Quán", "An", "Bình", "Chi", "Dũng")
        type(round(0).keyboardFirst, "3")
        type(round(0).keyboardSecond, "9")
        type(round(0).keyboardThird, "-", "2")
        type(round(0).keyboardFourth, "-", "1", "0", PopupKeyboard.NEXT_ROUND)
        // Totals after round 1 are 3, 9, -2 and -10.
        waitUntil { vm.scores.value == listOf(3, 9, -2, -10) && vm.recordList.value?.size == 2 }
        // the open round's points count as if it had been closed
        type(round(1).keyboardFourth, "2", "0")
        val session = vm.currentSession.value!!
        // Dũng's total becomes -10 + 20 = 10, the highest.
        val (medals, winner) = finishFromTheScreen()

        assertTrue(winner, winner.contains("Dũng"))
        // Only Chi's slot, the one with rank 0, shows no medal.
        assertEquals(listOf(View.VISIBLE, View.VISIBLE, View.GONE, View.VISIBLE), medals)
        val players = io { db.playerDao.getPlayersBySessionId(session._id) }.associateBy { it.userId }
        val ids = vm.users.value!!.associate { it._name to it._id }
        // Ranks follow the totals: 10 gives rank 3, 9 gives 2, 3 gives 1, and Chi at -2 gets 0.
        assertEquals(listOf(1, 2, 0, 3), listOf("An", "Bình", "Chi", "Dũng").map { players[ids[it]]!!.rank })
        assertEquals(listOf(3, 9, -2, 10), listOf("An", "Bình", "Chi", "Dũng").map { players[ids[it]]!!.totalScore })
        val stored = io { db.sessionDao.getById(session._id) }
        assertTrue(stored.endTime!!.after(stored.startTime))
        // The open round was kept because it had a point, and its unset points were stored as 0.
        assertEquals(listOf(0, 0, 0, 20), storedPoints(rounds(session._id)[1].id))
        assertTrue(game().mFabAdd.isShown)
        // After the finish, the screen is back to the add button with every medal hidden.
        assertEquals(List(4) { View.GONE }, medals())
    }

    private fun rounds(sessionId: Long) = io { db.sessionDao.getWithRecords(sessionId) }.single().recordList!!

    @Test
    fun finishRules() {
        listOf("An", "Bình", "Chi").forEach { user(it) }
        // a game with no points at all is deleted
        startGame("Quán", "An", "Bình")
        val empty = vm.currentSession.value!!._id
        finishFromTheScreen()
        // Nothing is left of the empty game, not even its rounds.
        assertTrue(io { db.sessionDao.getWithRecords(empty) }.isEmpty())

        // ties keep the earlier player first, each with its own medal; the top player gets rank 3
        // only with a score above 0; the winner dialog counts down once when recreated
        startGame("Quán", "An", "Bình", "Chi")
        // With a typed 0, this game is kept, unlike the earlier one with no points at all.
        type(round(0).keyboardFirst, "0", PopupKeyboard.NEXT_ROUND)
        waitUntil { vm.recordList.value?.size == 2 }
        val tied = vm.currentSession.value!!._id
        assertEquals(listOf(View.VISIBLE, View.VISIBLE, View.VISIBLE, View.GONE), finishFromTheScreen(recreate = true).first)
        // The round that NEXT_ROUND opened had no points and is gone; only the first round
        // remains.
        assertEquals(1, rounds(tied).size)
        // All totals are 0, so An, first in the tie, would take rank 3 but gets 0, leaving 2 and 1
        // for the others.
        assertEquals(listOf(0, 2, 1), io { db.playerDao.getPlayersBySessionId(tied) }.map { it.rank })
    }

    @Test
    fun anUnfinishedGameComesBackAfterARestart() {
        listOf("An", "Bình").forEach { user(it) }
        startGame("Quán", "An", "Bình")
        type(round(0).keyboardFirst, "7")
        type(round(0).keyboardSecond, "-", "7", PopupKeyboard.NEXT_ROUND)
        waitUntil { vm.recordList.value?.size == 2 && vm.scores.value == listOf(7, -7) }
        type(round(1).keyboardFirst, "1")
        game().mSecondaryButton.performClick()
        idle()
        bindingOf<DialogNoteBinding>(top()).let { it.editText.setText("Ván tối"); it.firstButton.performClick() }
        val session = vm.currentSession.value!!._id
        waitUntil { io { db.sessionDao.getById(session) }.note == "Ván tối" }
        // as if the game had started 90 s ago
        io { db.sessionDao.getById(session).let { db.sessionDao.update(it.copy(startTime = java.util.Date(it.startTime.time - 90_000), endTime = java.util.Date(it.startTime.time - 90_000))) } }

        // Tears the activity down and clears Koin, androidx.startup and the database, so the
        // relaunch must load the game from what was stored.
        app.pause().stop().destroy()
        idle()
        resetApp()
        app = launchApp()
        // Waits until the restored rounds and totals have loaded.
        waitUntil { vm.recordList.value?.size == 2 && vm.scores.value == listOf(7, -7) }

        assertEquals(session, vm.currentSession.value!!._id)
        assertEquals(listOf("An", "Bình"), vm.currentSession.value!!._userList.map { it._name })
        // The first round comes back closed and the second comes back open as the current one.
        assertEquals(listOf(1, 0), vm.recordList.value!!.map { it.getStatus() })
        assertEquals(2, vm.currentRecord.value!!.getOrder())
        // The start time was moved back 90 s, so elapsed time resumes near 90; the upper bound
        // allows for the time the test itself takes.
        assertTrue(vm.elapsedSeconds.value!! in 90L..95L)
        // The stored point reappears in the first round's field.
        assertEquals("7", round(0).keyboardFirst.text.toString())
    }
}
