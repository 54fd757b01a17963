/*
 * A dialog for choosing the players of a new game session from the shared MainViewModel's user
 * list. Tapping a list row flips that User's hasSelect flag. Each selected user is shown as a chip
 * tagged with the user's name, and tapping a chip clears the flag again. initViews must run before
 * initListeners and the click handlers, because they all reach the views through the binding it
 * stores. Creating a session needs two to four selected users, and a non-null currentSession shows
 * a toast and closes the dialog.
 */
package com.lorbelix.card.records.view.dialog.add_game

import android.graphics.Typeface
import android.os.Bundle
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.chip.Chip
import com.lorbelix.card.records.R
import com.lorbelix.card.records.base.dialog.BaseDialogFragment
import com.lorbelix.card.records.binding.DialogAddSessionBinding
import com.lorbelix.card.records.models.User
import com.lorbelix.card.records.util.DisplayUtils
import com.lorbelix.card.records.util.JsonHelper
import com.lorbelix.card.records.media.showImagePopUp
import com.lorbelix.card.records.media.showToast
import com.lorbelix.card.records.view.activity.main.MainViewModel
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class AddGameFragment : BaseDialogFragment() {
    /**
     * sharedViewModel gives the activity's MainViewModel, so the users' hasSelect flags and
     * currentSession outlive this dialog.
     */
    private val viewModel by sharedViewModel<MainViewModel>()
    override fun getLayoutId(): Int {
        return R.layout.dialog_add_session
    }
    private var binding : DialogAddSessionBinding? = null

    override fun initViews() {
        binding = getBinding() as DialogAddSessionBinding
        binding?.setViewModel(viewModel)
        binding?.setFragment(this)
    }

    override fun initListeners() {
        timber.log.Timber.d("initView()")
        // The row position from the adapter is ignored, because toggleUserSelection finds the row
        // again by looking the user up in the list.
        binding?.listView?.adapter =  UserListAdapter { user, _ -> toggleUserSelection(user)}
    }

    override fun initData() {
        viewModel.currentSession.observe(this, { session ->
            if (session != null) {
                showToast(context, "Tạo trận đánh thành công")
                dismiss()
            }
        })
        // The chips are rebuilt from the hasSelect flags, because the flags live in the shared
        // view model while the chips belong to this view.
        viewModel.users.value?.filter { it.hasSelect }?.forEach {
            addNewChip(it)
        }
    }
    private fun addNewChip(user: User){
        timber.log.Timber.d("addNewChip() " + user._name)
        val chip = Chip(requireContext())
        val paddingDp = DisplayUtils.dpToPx(10f, requireContext())
        chip.setPadding(paddingDp, paddingDp, paddingDp, paddingDp)
        chip.setText(user._name)
        // The user's name is the tag that removeChip searches for, so two users with the same name
        // share a tag and only the first match is removed.
        chip.tag = user._name
        chip.textSize = 14f
        chip.setTypeface(chip.typeface, Typeface.BOLD)
        chip.isSingleLine = true
        chip.setCloseIconResource(R.drawable.ic_minus)
        chip.isCloseIconVisible = true
        binding?.chipGroup?.addView(chip)
        // Tapping the chip clears hasSelect on the first listed user with the same name, then
        // rebinds that user's row to show the cleared flag.
        chip.setOnClickListener {
            binding?.chipGroup?.removeView(chip)
            val selectUser = viewModel.users.value?.firstOrNull {
                it._name == user._name  }
            selectUser?.hasSelect = false
            binding?.listView?.adapter?.let {
                it.notifyItemChanged(viewModel.users.value?.indexOf(user) ?: 0)
            }
        }
    }
    private fun toggleUserSelection(user: User) {
        // With four users already selected, selecting another is refused with a toast, while
        // deselecting is always allowed; for example, with four selected, tapping a selected row
        // clears it and removes its chip.
        if (viewModel.users.value?.filter { it.hasSelect }?.size == 4 && !user.hasSelect){
            context?.let { showToast(it, "Tối đa 4 người chơi") }
        } else {
            user.hasSelect = !user.hasSelect
            if (user.hasSelect){
                addNewChip(user)
            } else {
                removeChip(user)
            }
            viewModel.users.value?.let {
                // Only a user still in the current list has a row to refresh.
                if (it.contains(user)){
                    binding?.listView?.adapter?.notifyItemChanged(it.indexOf(user))
                }
            }
        }
    }
    private fun removeChip(user: User){
       binding?.chipGroup?.findViewWithTag<Chip>(user._name)?.let { binding?.chipGroup?.removeView(it) }
    }

    override fun initObservers() {
        viewModel.loadAllUsers()
    }

    fun navigateToUsers(){
        val bundle = Bundle().apply { putString("from", "add_session") }
        NavHostFragment.findNavController(this).navigate(R.id.action_addSessionFrag_To_userFrag, bundle)
    }
    fun onCreateSessionClick(){
        timber.log.Timber.d("onClickCreateSession " + JsonHelper.getInstance().toJson(viewModel.users.value))
        // A null list counts as zero selected users; for example, one selected user gives the
        // minimum toast, and three go on to addSession.
        val userSelect = viewModel.users.value?.filter { it.hasSelect }?.size ?: 0
        if (userSelect < 2) {
            context?.let { showToast(it, "Tối thiểu 2 người chơi") }
        } else if (userSelect > 4) {
            context?.let { showToast(it, "Tối đa 4 người chơi") }
        } else {
            viewModel.addSession()
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
        timber.log.Timber.d("onDestroy()")
        // Observers registered with this fragment as owner are removed, and address and
        // errorMessage are cleared in the shared view model, so that their old values do not reach
        // the next screen that observes them.
        viewModel.currentSession.removeObservers(this)
        viewModel.users.removeObservers(this)
        viewModel.address.setValue(null)
        viewModel.errorMessage.setValue(null)
        // The binding's references to the view model and this fragment are dropped, so that the
        // destroyed views are not kept reachable.
        binding?.setViewModel(null)
        binding?.setFragment(null)
        binding = null
        setBinding(null)
    }
    fun dismissDialog(){
        dismiss()
    }
}
