/*
 * Lets the user save a note for the current session in a dialog bound to the activity-shared
 * MainViewModel. The note is read from that view model's currentSession, so this dialog only
 * checks it and triggers the save. Cancel just closes without resetting anything, and send saves
 * only when a note is present.
 */
package com.lorbelix.card.records.view.dialog.note

import android.text.TextUtils
import android.view.View
import android.widget.Toast
import com.lorbelix.card.records.R
import com.lorbelix.card.records.base.dialog.BaseDialogFragment
import com.lorbelix.card.records.binding.DialogNoteBinding
import com.lorbelix.card.records.view.activity.main.MainViewModel
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class NoteDialog : BaseDialogFragment(){

    private val viewModel by sharedViewModel<MainViewModel>()

    private var binding: DialogNoteBinding? = null

    override fun getLayoutId(): Int {
        return R.layout.dialog_note
    }

    override fun initViews() {

        timber.log.Timber.d("initData()")

        binding = getBinding() as DialogNoteBinding
        binding?.setViewModel(viewModel)
        binding?.setNoteDialog(this)
    }

    fun onClickCancel(view: View) {
        timber.log.Timber.d("onClickCancel()")

        dismissAllowingStateLoss()
    }

    fun onClickSend(view: View) {
        timber.log.Timber.d("onClickSend()")

        val session = viewModel.currentSession.value
        // A null session and a null or empty note both count as empty, so nothing is saved and the
        // dialog stays open.
        if (TextUtils.isEmpty(session?._note)) {
            Toast.makeText(context, R.string.warn_feedback, Toast.LENGTH_SHORT).show()
        } else {
            viewModel.updateCurrentSession()
            Toast.makeText(context, R.string.save_note, Toast.LENGTH_SHORT).show()
            dismissAllowingStateLoss()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding?.setNoteDialog(null)
        binding?.setViewModel(null)
        setBinding(null)
        binding = null
    }
}
