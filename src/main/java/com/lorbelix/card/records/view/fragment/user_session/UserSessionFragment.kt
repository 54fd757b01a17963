/*
 * Shows one user's profile and session history, lets the user change an avatar and a note, and
 * opens a session's detail screen with shared-element transitions. initObservers reads the user
 * from the arguments, asks the activity-shared MainViewModel to load that user's history, and
 * binds the user to the layout. Tapping the avatar requests permissions, then starts a camera or
 * gallery activity. onActivityResult copies the returned image into internal storage and keeps its
 * path in avatarUri. The edit buttons write avatarUri or the note text into the held User and pass
 * it to updateUser.
 */
package com.lorbelix.card.records.view.fragment.user_session

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.text.TextUtils
import android.view.View
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.FragmentNavigatorExtras
import androidx.navigation.fragment.findNavController
import androidx.transition.TransitionInflater
import com.lorbelix.card.records.R
import com.lorbelix.card.records.base.fragment.BaseFragment
import com.lorbelix.card.records.binding.FragmentUserSessionBinding
import com.lorbelix.card.records.models.User
import com.lorbelix.card.records.util.ImageUtils
import com.lorbelix.card.records.util.JsonHelper
import com.lorbelix.card.records.util.hideKeyboard
import com.lorbelix.card.records.media.showImagePopUp
import com.lorbelix.card.records.media.showToast
import com.lorbelix.card.records.view.activity.main.MainViewModel
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.core.parameter.parametersOf
import timber.log.Timber

class UserSessionFragment :
    BaseFragment() {
    /**
     * Stays null until initObservers reads the "user" argument, and applyEditsToUser does nothing
     * while it is null.
     */
    private var user: User? = null
    private var binding: FragmentUserSessionBinding? = null

    /**
     * Set only after an image has been copied successfully, so null means no new image was chosen
     * in this view.
     */
    private var avatarUri: Uri? = null

    /**
     * Changes the held User in place and sends the same instance to the view model.
     */
    private fun applyEditsToUser() {
        val currentUser = user ?: return
        // Falls back from the new path to the existing avatar, then to an empty string, so with no
        // new image and a null avatar the field becomes "".
        currentUser._avatar = avatarUri?.toString() ?: currentUser._avatar ?: ""
        // While the binding exists, the input's text replaces the note even when empty, for
        // example when the avatar button calls this with a blank input.
        currentUser._note = binding?.noteInput?.text?.toString() ?: currentUser._note
        mainViewModel.updateUser(currentUser)
    }

    /**
     * Created lazily by Koin with the fragment's context as a parameter, on first use inside the
     * avatar click listener.
     */
    private val permissions by inject<com.tbruyelle.rxpermissions2.RxPermissions> { parametersOf(context) }

    override fun getLayoutId(): Int {
        return R.layout.fragment_user_session
    }

    override fun initViews() {
        binding = getBinding() as FragmentUserSessionBinding
        binding?.setViewModel(mainViewModel)
        binding?.setFragment(this)
    }

    override fun initListeners() {
        // The click lambda receives the session, an unused second value and the row's holder,
        // whose views become shared elements.
        binding?.playerList?.adapter = UserSessionAdapter() { session, _, holder ->
            Timber.d("onItemClick(): ${JsonHelper.getInstance().toJson(session)}")
            val args = Bundle()
            args.putParcelable("session", session)
            // Each transition name is formatted with the session id, so the same view in different
            // rows gets a distinct name.
            val transExtras = FragmentNavigatorExtras(
                Pair(
                    holder.root.findViewById<View>(R.id.item_user_session_txt_location),
                    getString(R.string.location_trans).format(session._id)
                ),
                Pair(
                    holder.root.findViewById<View>(R.id.item_user_session_time),
                    getString(R.string.time_trans).format(session._id)
                ),
                Pair(
                    holder.root.findViewById<View>(R.id.item_user_session_txt_num_record),
                    getString(R.string.num_records_trans).format(session._id)
                ),
                Pair(
                    holder.root.findViewById<View>(R.id.item_history_user_1),
                    getString(R.string.user1_trans).format(session._id)
                ),
                Pair(
                    holder.root.findViewById<View>(R.id.item_history_user_2),
                    getString(R.string.user2_trans).format(session._id)
                ),
                Pair(
                    holder.root.findViewById<View>(R.id.item_history_user_3),
                    getString(R.string.user3_trans).format(session._id)
                ),
                Pair(
                    holder.root.findViewById<View>(R.id.item_history_user_4),
                    getString(R.string.user4_trans).format(session._id)
                )
            )
            // The session travels as a parcelable under "session", with no NavOptions.
            findNavController().navigate(
                R.id.action_userHistoryFrag_To_historyDetailFrag,
                args,
                null,
                transExtras
            )
        }
    }

    override fun initData() {
        binding?.avatarImage?.setOnClickListener {
            // With RxPermissions, request emits a single value that is true only when all three
            // permissions are granted.
            permissions
                .request(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA
                )
                .subscribe { granted ->
                    if (granted) {
                        // Show the image popup with selection and capture options
                        requireContext().showImagePopUp(
                            captureEvent = {
                                val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                                // 1111: camera capture request
                                startActivityForResult(intent, 1111)
                            },
                            selectEvent = {
                                val intent = Intent(
                                    Intent.ACTION_PICK,
                                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                                )
                                // 2222: gallery pick request
                                startActivityForResult(intent, 2222)
                            }
                        )
                    }

                }
        }
        binding?.editAvatarButton?.setOnClickListener {
            // Saves only after a camera or gallery image has been copied, and otherwise warns the
            // user.
            if (avatarUri != null) {
                applyEditsToUser()
            } else {
                Toast.makeText(requireContext(), getString(R.string.warn_avatar), Toast.LENGTH_LONG)
                    .show()
                return@setOnClickListener
            }
        }
        binding?.editNoteButton?.setOnClickListener {
            // TextUtils.isEmpty is true for null or zero-length text, so whitespace-only notes
            // still pass.
            if (!TextUtils.isEmpty(binding?.noteInput?.text)) {
                applyEditsToUser()
            } else {
                Toast.makeText(requireContext(), getString(R.string.warn_info), Toast.LENGTH_LONG)
                    .show()
                return@setOnClickListener
            }
        }
        // Bound to the view lifecycle, and the row animation replays only when the loaded history
        // has entries.
        mainViewModel.userHistory.observe(viewLifecycleOwner) {
            if (it.isNotEmpty()) {
                binding?.playerList?.scheduleLayoutAnimation()
            }
        }

    }

    /**
     * Scoped to the host activity, so its state is shared with other fragments of that activity.
     */
    private val mainViewModel by sharedViewModel<MainViewModel>()

    override fun initObservers() {
        arguments?.let {
            user = it.getParcelable("user")
            // Logs only the session ids from the user's player list.
            Timber.d("Session list: ${JsonHelper.getInstance().toJson(user?._playerList?.map { it._sessionId })}")
            Timber.d("User: ${JsonHelper.getInstance().toJson(user)}")
            mainViewModel.loadUserHistory(user)
            // Depends on initViews having set binding, because a null binding skips this call.
            binding?.setUser(user)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Cancelled or failed results, and any unknown request code, are ignored.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                // camera capture
                1111 -> {
                    lifecycleScope.launch {
                        // The loading flag wraps the copy so the UI can show progress, and it is
                        // reset before the result is checked.
                        mainViewModel.loading.value = true
                        // A capture intent without an output extra returns a small Bitmap in the
                        // "data" extra, and a missing one is passed on as null.
                        val localPath = ImageUtils.copyBitmapToInternalStorage(
                            requireContext(),
                            data?.extras?.get("data") as Bitmap?
                        )
                        mainViewModel.loading.value = false
                        // When copying fails, the previous avatarUri and image stay as they were.
                        if (localPath != null) {
                            avatarUri = Uri.parse(localPath)
                            binding?.avatarImage?.setImageURI(avatarUri)
                        }
                    }
                }

                // gallery pick
                2222 -> {
                    lifecycleScope.launch {
                        mainViewModel.loading.value = true
                        // The gallery pick returns a content Uri in data.data, which is copied so
                        // the avatar no longer depends on it.
                        val localPath = ImageUtils.copyImageToInternalStorage(
                            requireContext(),
                            data?.data
                        )
                        mainViewModel.loading.value = false
                        if (localPath != null) {
                            avatarUri = Uri.parse(localPath)
                            binding?.avatarImage?.setImageURI(avatarUri)
                        }
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The move transition animates the shared row views back when returning from the detail
        // screen.
        sharedElementReturnTransition =
            TransitionInflater.from(requireContext()).inflateTransition(android.R.transition.move)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Hides the keyboard before the binding is torn down.
        hideKeyboard(requireContext())
        binding?.setFragment(null)
        binding?.setUser(null)
        binding?.setViewModel(null)
        binding = null
        // Also clears the binding held by BaseFragment, so no reference to the destroyed view
        // remains.
        setBinding(null)
    }
}
