/*
 * Checks the data-binding layer in two ways. Every listed layout must inflate into its own
 * generated Impl class. The user rows must also refresh from a User whose properties change after
 * binding, and that User must carry the changed values through a Parcel.
 */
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
        // Set before any inflation so that theme attributes in the layouts resolve against
        // AppTheme.
        activity.setTheme(R.style.AppTheme)
        val parent = FrameLayout(activity)
        // Maps each layout to its expected generated class. Asserting the Impl class rather than
        // the interface shows that the binding mapper resolves each layout id to its own class.
        val expected = mapOf(
            R.layout.activity_main to ActivityMainBindingImpl::class, R.layout.dialog_add_session to DialogAddSessionBindingImpl::class,
            R.layout.dialog_feedback to DialogFeedbackBindingImpl::class, R.layout.dialog_note to DialogNoteBindingImpl::class,
            R.layout.dialog_user to DialogUserBindingImpl::class, R.layout.dialog_winner to DialogWinnerBindingImpl::class,
            R.layout.fragment_board to FragmentBoardBindingImpl::class, R.layout.fragment_detail to FragmentDetailBindingImpl::class,
            R.layout.fragment_game to FragmentGameBindingImpl::class, R.layout.fragment_history to FragmentHistoryBindingImpl::class,
            R.layout.fragment_user_session to FragmentUserSessionBindingImpl::class, R.layout.item_board to ItemBoardBindingImpl::class,
            R.layout.item_detail to ItemDetailBindingImpl::class, R.layout.item_header to ItemHeaderBindingImpl::class,
            R.layout.item_history to ItemHistoryBindingImpl::class, R.layout.item_record to ItemRecordBindingImpl::class,
            R.layout.item_user to ItemUserBindingImpl::class, R.layout.item_user_session to ItemUserSessionBindingImpl::class,
            R.layout.layout_empty to LayoutEmptyBindingImpl::class, R.layout.layout_progress to LayoutProgressBindingImpl::class
        )
        expected.forEach { (layout, type) ->
            val binding = DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(activity), layout, parent, false)
            // The resource entry name is the assertion message, so a mismatch names the failing
            // layout.
            assertEquals(activity.resources.getResourceEntryName(layout), type, binding::class)
        }
    }

    @Test
    fun userRowsAndParcelsFollowTheUsersProperties() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).create().get()
        activity.setTheme(R.style.AppTheme)
        val inflater = LayoutInflater.from(activity)
        val user = User(1, "An", "/An.png", "cũ")
        val row = DataBindingUtil.inflate<ItemUserBinding>(inflater, R.layout.item_user, FrameLayout(activity), false)
        val board = DataBindingUtil.inflate<ItemBoardBinding>(inflater, R.layout.item_board, FrameLayout(activity), false)
        // Both bindings get the same User instance, so the later property changes reach both rows.
        listOf(row, board).forEach { it.setVariable(com.lorbelix.card.records.BR.user, user); it.executePendingBindings() }

        user.note = "mới"
        user.totalRank = 7
        user.hasSelect = true
        // No setVariable is repeated, so executePendingBindings can show the new note and rank
        // only if setting those properties notified the bindings.
        listOf(row, board).forEach { it.executePendingBindings() }
        assertEquals("mới", row.noteText.text.toString())
        assertEquals("mới", board.noteText.text.toString())
        // Only the leading number is checked, because the rank text may carry more after it.
        assertTrue(board.rankText.text.startsWith("7"))

        // Rewinding to position 0 is needed; without it createFromParcel would start reading past
        // the written data.
        val parcel = Parcel.obtain().apply { user.writeToParcel(this, 0); setDataPosition(0) }
        val copy = User.CREATOR.createFromParcel(parcel)
        // The copy holds the values set after construction, so the parcel carries the note, total
        // rank and selection.
        assertEquals(listOf<Any?>("mới", 7, true), listOf(copy.note, copy.totalRank, copy.hasSelect))
    }
}
