/*
 * Shows the winning user passed in the "user" argument, then closes itself on a countdown and asks
 * the shared MainViewModel to finish the game near its end. The binding and the timer live only as
 * long as the view.
 */
package com.lorbelix.card.records.view.dialog.winner

import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import com.lorbelix.card.records.R
import com.lorbelix.card.records.base.dialog.BaseDialogFragment
import com.lorbelix.card.records.binding.DialogWinnerBinding
import com.lorbelix.card.records.models.User
import com.lorbelix.card.records.view.activity.main.MainViewModel
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class WinnerDialog : BaseDialogFragment() {

    private val mainViewModel: MainViewModel by sharedViewModel()
    private var binding: DialogWinnerBinding? = null
    private var timer: CountDownTimer? = null
    override fun getLayoutId(): Int = R.layout.dialog_winner

    override fun initViews() {
        // The cast assumes the base class inflated dialog_winner from getLayoutId. With no
        // arguments or no "user" entry, user is null and the layout binds null.
        binding = super.getBinding() as DialogWinnerBinding
        val user = arguments?.getParcelable<User>("user")
        binding?.setUser(user)
        binding?.executePendingBindings()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs for 5000 ms with a tick about every 1000 ms and dismisses the dialog when it ends.
        // It is cancelled with the view; a recreated dialog starts its own.
        timer = object : CountDownTimer(5000, 1000) {
            override fun onFinish() {
                dismiss()
            }

            override fun onTick(millisUntilFinished: Long) {
                // Ticks land at about 4000, 3000, 2000 and 1000 ms left, so the one near 1000
                // passes this check. Timing drift can put a tick just under 2000, so finishGame
                // may run more than once before dismissal.
                if (millisUntilFinished < 2000) {
                    mainViewModel.finishGame()
                }
            }
        }.start()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cancelling here keeps onFinish from calling dismiss and onTick from calling finishGame
        // once the view is gone.
        timer?.cancel()
        binding = null
    }
}
