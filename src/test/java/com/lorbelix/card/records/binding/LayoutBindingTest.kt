package com.lorbelix.card.records.binding

import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import android.os.Parcel
import com.lorbelix.card.records.R
import com.lorbelix.card.records.models.User
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LayoutBindingTest {
    @Test
    fun everyMappedLayoutInflatesIntoItsBinding() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).create().get()
        activity.setTheme(R.style.AppTheme)
        val parent = FrameLayout(activity)
        val expected = mapOf(
            R.layout.activity_main to ActivityMainBindingImpl::class, R.layout.dialog_add_session to AddGameDialogBinding::class,
            R.layout.dialog_feedback to FeedbackDialogBindingImpl::class, R.layout.dialog_note to NoteDialogBindingImpl::class,
            R.layout.dialog_user to UserDialogBinding2::class, R.layout.dialog_winner to WinnerCardBinding::class,
            R.layout.fragment_board to BoardFragmentBinding::class, R.layout.fragment_detail to FragmentDetailBinding::class,
            R.layout.fragment_game to FragmentGameBinding::class, R.layout.fragment_history to FragmentCalendarBinding::class,
            R.layout.fragment_user_session to UserSessionBinding::class, R.layout.item_board to UserItemBinding3::class,
            R.layout.item_detail to RecordCardBinding::class, R.layout.item_header to ItemHeaderBindingImpl::class,
            R.layout.item_history to ItemHistoryBindingImpl::class, R.layout.item_record to RecordScoreBindingImpl::class,
            R.layout.item_user to UserItemBindingImpl::class, R.layout.item_user_session to SessionItemBindingImpl::class,
            R.layout.layout_empty to HistoryUserItemBinding::class, R.layout.layout_progress to LoadingItemBinding::class
        )
        expected.forEach { (layout, type) ->
            val binding = DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(activity), layout, parent, false)
            assertEquals(activity.resources.getResourceEntryName(layout), type, binding::class)
        }
    }

    @Test
    fun userRowsAndParcelsFollowTheUsersProperties() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).create().get()
        activity.setTheme(R.style.AppTheme)
        val inflater = LayoutInflater.from(activity)
        val user = User(1, "An", "/An.png", "cũ")
        val row = DataBindingUtil.inflate<UserItemBinding>(inflater, R.layout.item_user, FrameLayout(activity), false)
        val board = DataBindingUtil.inflate<UserInfoBinding>(inflater, R.layout.item_board, FrameLayout(activity), false)
        listOf(row, board).forEach { it.setVariable(com.lorbelix.card.records.BR.user, user); it.executePendingBindings() }

        user.note = "mới"
        user.totalRank = 7
        user.hasSelect = true
        listOf(row, board).forEach { it.executePendingBindings() }
        assertEquals("mới", row.noteText.text.toString())
        assertEquals("mới", board.noteText.text.toString())
        assertTrue(board.rankText.text.startsWith("7"))

        val parcel = Parcel.obtain().apply { user.writeToParcel(this, 0); setDataPosition(0) }
        val copy = User.CREATOR.createFromParcel(parcel)
        assertEquals(listOf<Any?>("mới", 7, true), listOf(copy.note, copy.totalRank, copy.hasSelect))
    }
}
