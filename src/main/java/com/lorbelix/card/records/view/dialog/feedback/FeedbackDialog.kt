/*
 * Shows a feedback form in a dialog whose binding is wired to the activity-shared MainViewModel,
 * so the typed text lives in feedbackMessage rather than in the fragment. initViews hands the
 * binding both the view model and this dialog so the layout can reach the click handlers, and
 * onDestroyView clears both. Sending needs a non-empty message and a passing network check, then
 * passes the device id to the view model and closes.
 */
package com.lorbelix.card.records.view.dialog.feedback

import android.text.TextUtils
import android.view.View
import android.widget.Toast
import com.lorbelix.card.records.R
import com.lorbelix.card.records.base.dialog.BaseDialogFragment
import com.lorbelix.card.records.binding.DialogFeedbackBinding
import com.lorbelix.card.records.util.DeviceIdUtils
import com.lorbelix.card.records.util.NetworkUtils
import com.lorbelix.card.records.view.activity.main.MainViewModel
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class FeedbackDialog : BaseDialogFragment() {

    private val viewModel by sharedViewModel<MainViewModel>()

    private var binding: DialogFeedbackBinding? = null

    override fun getLayoutId(): Int {
        return R.layout.dialog_feedback
    }

    override fun initViews() {

        timber.log.Timber.d("initData()")

        binding = getBinding() as DialogFeedbackBinding
        binding?.setViewModel(viewModel)
        binding?.setFeedbackDialog(this)

    }

    fun onClickCancel(view: View) {
        timber.log.Timber.d("onClickCancel()")

        dismissAllowingStateLoss()
        // The view model outlives this dialog, so clearing the message here makes the next opening
        // start empty.
        viewModel.feedbackMessage.value = null
    }

    fun onClickSend(view: View) {
        timber.log.Timber.d("onClickSend()")

        // TextUtils.isEmpty counts both null and "" as empty, so an untouched or cleared message
        // shows the warning and keeps the dialog open.
        if (TextUtils.isEmpty(viewModel.feedbackMessage.value)) {
            Toast.makeText(context, R.string.warn_feedback, Toast.LENGTH_SHORT).show()
        } else {
            // Feedback is only sent when the network check passes
            if (NetworkUtils.isNetworkAvailable(requireActivity(), true)) {
                viewModel.sendFeedback(DeviceIdUtils.getDeviceId(requireActivity()))
                Toast.makeText(context, R.string.thanks_fb, Toast.LENGTH_SHORT).show()

                dismissAllowingStateLoss()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

        binding?.setFeedbackDialog(null)
        binding?.setViewModel(null)
        binding = null
        setBinding(null)
    }
}
