/*
 * Shows the leaderboard held by the shared MainViewModel in a RecyclerView. Tapping a row
 * navigates to the user history screen with that user as the "user" argument and the row's views
 * as shared elements. The fragment reacts to leaderboard changes only by starting the list's
 * layout animation. A button opens the user screen, and the congratulation animation replays on
 * each resume.
 */
package com.lorbelix.card.records.view.fragment.board

import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import androidx.navigation.fragment.FragmentNavigatorExtras
import androidx.navigation.fragment.findNavController
import com.lorbelix.card.records.R
import com.lorbelix.card.records.base.fragment.BaseFragment
import com.lorbelix.card.records.binding.FragmentBoardBinding
import com.lorbelix.card.records.view.activity.main.MainViewModel
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class BoardFragment : BaseFragment() {

    private val mainViewModel: MainViewModel by sharedViewModel()
    private var binding: FragmentBoardBinding? = null

    override fun getLayoutId(): Int = R.layout.fragment_board

    override fun initViews() {
        binding = super.getBinding() as FragmentBoardBinding
        binding?.setViewModel(mainViewModel)
    }

    override fun initListeners() {
        binding?.recyclerView?.let { rv ->
            rv.adapter = BoardAdapter { user, _, itemBoard ->
                val extras = FragmentNavigatorExtras(
                    itemBoard.root.findViewById<View>(R.id.item_board_user) to
                            String.format(getString(R.string.avatar_trans), user._id),
                    itemBoard.root.findViewById<View>(R.id.item_board_txt_name) to
                            String.format(getString(R.string.name_trans), user._id),
                    itemBoard.root.findViewById<View>(R.id.item_board_txt_note) to
                            String.format(getString(R.string.note_trans), user._id),
                    itemBoard.root.findViewById<View>(R.id.item_board_txt_score) to
                            String.format(getString(R.string.score_trans), user._id)
                )
                val bundle = Bundle().apply {
                    putParcelable("user", user)
                }
                // The bundle carries the tapped user, with the rank the adapter has just set,
                // under "user", and no NavOptions are passed.
                findNavController().navigate(R.id.action_boardFrag_To_userHistoryFrag, bundle, null, extras)
            }
            // Hold the shared element transition until the list is about to be drawn
            postponeEnterTransition()
            // Returning true lets each draw go ahead. The listener stays registered, so it also
            // runs before every later draw.
            rv.viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
                override fun onPreDraw(): Boolean {
                    startPostponedEnterTransition()
                    return true
                }
            })
        }
    }

    /**
     * Left empty because the leaderboard is observed in initData instead.
     */
    override fun initObservers() {
    }

    override fun initData() {
        binding?.actionButton?.setOnClickListener {
            findNavController().navigate(R.id.userFrag)
        }
        // Observing with viewLifecycleOwner ends the observer with the view, and an empty list
        // skips the animation.
        mainViewModel.leaderBoard.observe(viewLifecycleOwner) {
            if (it.isNotEmpty()) {
                binding?.recyclerView?.scheduleLayoutAnimation()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, so the animation also replays when coming back from user
        // history.
        binding?.congratulationAnimation?.playAnimation()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the layout's viewModel variable and the base class binding stops the destroyed
        // view from holding the shared MainViewModel, which outlives this view.
        binding?.setViewModel(null)
        setBinding(null)
        binding = null
    }
}
