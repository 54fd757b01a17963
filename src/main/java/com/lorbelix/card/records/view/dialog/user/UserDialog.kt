/*
 * Adds a new user or edits the one passed as the parcelable "user" argument, in a dialog bound to
 * the activity-shared MainViewModel, which holds the name, avatar and extra fields. initListeners
 * depends on user having been read in initViews, then copies its values into the view model and
 * locks the name input. Sending either updates a copy of the user and clears the shared fields, or
 * calls addUser. The avatar comes from a camera or gallery result, which is copied to internal
 * storage while the shared loading flag is set.
 */
package com.lorbelix.card.records.view.dialog.user

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.provider.MediaStore
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.lorbelix.card.records.R
import com.lorbelix.card.records.base.dialog.BaseDialogFragment
import com.lorbelix.card.records.binding.DialogUserBinding
import com.lorbelix.card.records.models.User
import com.lorbelix.card.records.util.ImageUtils
import com.lorbelix.card.records.media.showImagePopUp
import com.lorbelix.card.records.media.showToast
import com.lorbelix.card.records.view.activity.main.MainViewModel
import com.tbruyelle.rxpermissions2.RxPermissions
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.core.parameter.parametersOf

class UserDialog : BaseDialogFragment() {

    private val viewModel by sharedViewModel<MainViewModel>()

    /**
     * The host activity is the injection parameter, and Koin's inject resolves it lazily on first
     * use in pickImage.
     */
    private val permissionsRequester: RxPermissions by inject { parametersOf(activity) }

    private var binding: DialogUserBinding? = null

    /**
     * This is non-null only while editing, and it is reset after an update, so a later send takes
     * the add branch.
     */
    var user: User? = null
        private set

    override fun getLayoutId(): Int {
        return R.layout.dialog_user
    }

    override fun initViews() {

        binding = getBinding() as DialogUserBinding
        binding?.setActivity(viewModel)
        binding?.setDialog(this)

        user = arguments?.getParcelable<User>("user")
    }

    override fun initListeners() {

        // Editing an existing user: prefill the fields and lock the name input
        user?.let {
            viewModel.userName.value = it._name
            viewModel.avatar.value = it._avatar
            viewModel.userExtra.value = it._note

            // When editing, the name field is read-only.
            binding?.nameInput?.isEnabled = false
        }
    }

    fun onClickSend() {

        if (user != null) {

            val myUser = user?.copy()
            // The view model value wins, with the user's own value as fallback, e.g. a null avatar
            // in the view model and _avatar "a.png" keeps "a.png", and if both are null the avatar
            // becomes an empty string.
            myUser?._avatar = viewModel.avatar.value ?: myUser?._avatar ?: ""
            myUser?._note = viewModel.userExtra.value ?: myUser?._note

            // The shared fields are cleared so this user's values do not carry into the next add
            // or edit.
            viewModel.avatar.value = null
            viewModel.userExtra.value = null
            viewModel.userName.value = null

            myUser?.let { viewModel.updateUser(it) }

            user = null
        } else {

            viewModel.addUser()

        }

    }

    fun onClickBack() {

        // Any non-null "from" argument navigates to the add-session destination instead of only
        // dismissing.
        if (arguments?.getString("from") != null) {
            findNavController().
            navigate(R.id.action_userFrag_To_addSessionFrag)
        } else {
            dismissAllowingStateLoss()
        }
    }

    @SuppressLint("CheckResult")
    fun pickImage() {

        // The chooser opens only when the emitted result is true, and a false result does nothing.
        permissionsRequester
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA)
                .subscribe { hasPermission ->
                    if (hasPermission) {
                        // 1111: camera capture, 2222: gallery pick
                        requireContext().showImagePopUp({
                            val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                            startActivityForResult(intent, 1111)
                        }, {
                            val intent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)

                            startActivityForResult(intent, 2222)
                        })
                    }
                }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        // Cancelled results are ignored, leaving the avatar as it was.
        if (resultCode == Activity.RESULT_OK) {

            when (requestCode) {
                1111 -> {
                    lifecycleScope.launch {
                        viewModel.loading.value = true
                        // The camera returns a thumbnail Bitmap in the "data" extra. A missing one
                        // is passed on as null, and whatever the copy returns becomes the avatar.
                        viewModel.avatar.value = ImageUtils.copyBitmapToInternalStorage(requireContext(), data?.extras?.get("data") as Bitmap?)
                        viewModel.loading.value = false
                    }
                }
                2222 -> {
                    lifecycleScope.launch {
                        viewModel.loading.value = true
                        // The gallery result carries the picked image's content URI in data.data.
                        viewModel.avatar.value = ImageUtils.copyImageToInternalStorage(requireContext(), data?.data)
                        viewModel.loading.value = false
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        binding?.setActivity(null)
        binding?.setDialog(null)
        binding = null
        setBinding(null)
    }
}
