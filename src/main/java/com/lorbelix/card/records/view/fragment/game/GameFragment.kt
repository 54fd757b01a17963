/*
 * Runs the game screen. It binds the shared MainViewModel and this fragment into the layout, fills
 * the record list with a RecordAdapter, and wires the add, note and end-game buttons. Ending a
 * game asks for confirmation first. It may then request a rewarded ad, places medals through
 * updateMedals and showMedal, and opens the winner screen with the top-scoring player. It also
 * observes the session, hiding the medals when there is none, and the elapsed seconds, showing a
 * StartApp ad to non-premium users on multiples of 2400.
 */
package com.lorbelix.card.records.view.fragment.game

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.navigation.fragment.findNavController
import com.lorbelix.card.records.R
import com.lorbelix.card.records.base.fragment.BaseFragment
import com.lorbelix.card.records.binding.FragmentGameBinding
import com.lorbelix.card.records.models.User
import com.lorbelix.card.records.util.DialogUtils
import com.lorbelix.card.records.view.activity.main.MainViewModel
import com.startapp.sdk.adsbase.Ad
import com.startapp.sdk.adsbase.StartAppAd
import com.startapp.sdk.adsbase.adlisteners.AdEventListener
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class GameFragment : BaseFragment() {
    override fun getLayoutId(): Int = R.layout.fragment_game
    /**
     * sharedViewModel scopes MainViewModel to the hosting activity, so this fragment sees the same
     * session and counters as the activity's other fragments.
     */
    private val viewModel: MainViewModel by sharedViewModel()

    /**
     * Nullable and cleared in onDestroyView; every use goes through ?., so calls made after the
     * view is gone do nothing.
     */
    private var binding: FragmentGameBinding? = null
    override fun initViews() {
        // The base class's binding is cast to the layout's generated binding, and the viewModel
        // and fragment variables let the layout expressions reach both.
        binding = getBinding() as FragmentGameBinding
        binding?.setViewModel(viewModel)
        binding?.setFragment(this)
    }

    override fun initListeners() {
        binding?.mRecyclerView?.adapter = RecordAdapter()
    }

    override fun initData() {
        binding?.mFabAdd?.setOnClickListener { _ -> findNavController().navigate(R.id.action_gameFrag_To_addSessionFrag) }
        binding?.mSecondaryButton?.setOnClickListener { _ -> findNavController().navigate(R.id.action_gameFrag_To_noteFrag) }
        binding?.mPrimaryButton?.setOnClickListener { _ ->
            DialogUtils.showDialogWithCancel(
                requireContext(),
                "Xác nhận hành động",
                "Bạn có chắc muốn kết thúc trận đánh này?",
                "Đồng ý",
                { dialog, which ->
                    if (!prefs.getBoolean("premium", false)) {
                        // This only requests an ad and returns, and the listener shows it later,
                        // so the dismiss, medals and navigation below run without waiting for it.
                        showRewardedAd()
                    }
                    dialog.dismiss()
                    updateMedals()
                    // The winner is the player holding the highest score
                    val totals = viewModel.totalsWithOpenRound()
                    // maxOrNull gives null for an empty list, so with no players nothing
                    // navigates.
                    val winner = totals?.maxOrNull()
                    winner?.let {
                        // indexOf returns the first match, so with totals [7, 9, 9] the winner is
                        // player 1.
                        val indexOfWinner = totals?.indexOf(it)
                        if (indexOfWinner != -1) {
                            val user: User? =
                                viewModel.currentSession.value?.getUserList()?.get(indexOfWinner ?: 0)
                            // The chosen user is passed to the winner screen as a Parcelable under
                            // the key "user".
                            Bundle().apply { putParcelable("user", user) }.let { args ->
                                findNavController().navigate(R.id.winnerFrag, args)
                            }
                        }
                    }

                },
                getString(R.string.cancel),
                null
            )
        }
        viewModel.currentSession.observe(viewLifecycleOwner) { session ->
            timber.log.Timber.d("setListener() session is not null ${session != null}")
            // Only the null case is handled. All four medal icons are hidden when no session is
            // loaded, and a present session leaves them as they are.
            if (session == null) {
                binding?.mIconFirst?.visibility = View.GONE
                binding?.mIconSecond?.visibility = View.GONE
                binding?.mIconThird?.visibility = View.GONE
                binding?.mIconFourth?.visibility = View.GONE
            }
        }
        viewModel.elapsedSeconds.observe(viewLifecycleOwner) { duration: Long? ->
            timber.log.Timber.d("setListener() Duration $duration")
            // Periodic ad for users without premium
            if (duration != null && duration % 2400 == 0L) {
                if (!prefs.getBoolean("premium", false)) {
                    StartAppAd.showAd(requireContext())
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Unhooks the ViewModel from the layout and drops both binding references, so this
        // fragment no longer holds the destroyed view.
        binding?.setViewModel(null)
        setBinding(null)
        binding = null
    }


    // Places gold, silver and bronze medals next to the players with the highest scores
    private fun updateMedals() {
        // The players' indexes by score, highest first; tied players keep their order, so each
        // gets its own medal. A missing place gives -1. The third medal is guarded by the size check.
        val scores = viewModel.totalsWithOpenRound()
        // Sorting the indices by score orders the players; for example, totals [5, 9, 9] give [1,
        // 2, 0], so gold goes to 1, silver to 2 and bronze to 0.
        val sortedScores = scores?.indices?.sortedByDescending { scores[it] }
        val goldIndex = sortedScores?.getOrNull(0) ?: -1
        if (goldIndex != -1) {
            showMedal(goldIndex, R.drawable.ic_gold_medal)
        }
        val silverIndex = sortedScores?.getOrNull(1) ?: -1
        if (silverIndex != -1) {
            showMedal(silverIndex, R.drawable.ic_silver_medal)
        }
        if ((scores?.size ?: 0) > 2) {
            val bronzeIndex = sortedScores?.getOrNull(2) ?: -1
            if (bronzeIndex != -1) {
                showMedal(bronzeIndex, R.drawable.ic_bronze_medal)
            }
        }
    }

    private fun showMedal(index: Int, medalResId: Int) {
        // Only indices 0 to 3 have an icon, and a higher index returns without showing anything.
        val imageView = when (index) {
            0 -> binding?.mIconFirst
            1 -> binding?.mIconSecond
            2 -> binding?.mIconThird
            3 -> binding?.mIconFourth
            else -> return
        }
        imageView?.apply {
            visibility = View.VISIBLE
            setImageResource(medalResId)
            fadeIn()
        }
    }

    private fun ImageView?.fadeIn() {
        // Resetting alpha first makes the icon fade in from invisible every time, even if it was
        // already showing.
        this?.alpha = 0f
        this?.animate()
            ?.alpha(1f)
            ?.setDuration(1000)
            ?.setListener(null)
    }

    private fun showRewardedAd() {
        val startAppAd = StartAppAd(requireContext())
        startAppAd.loadAd(StartAppAd.AdMode.REWARDED_VIDEO, object : AdEventListener {
            override fun onReceiveAd(ad: Ad) {
                startAppAd.showAd()
            }

            override fun onFailedToReceiveAd(ad: Ad?) {
                // Nothing is shown when no ad could be loaded
            }
        })
    }
}
