package com.valdetra.broken.screen.diamond.bg.ui.fragment

import android.app.Activity.RESULT_OK
import android.content.Intent
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import analytics.logEvent
import app.navigation.addBackPressedCallback
import app.navigation.loadUriImage
import app.navigation.popBackStack
import app.navigation.showToast
import app.screen.AddNewCallModelClickListener
import app.screen.AddNewCallModelFocusListener
import app.screen.BaseFragment
import app.viewmodel.CallViewModel
import com.valdetra.broken.screen.diamond.bg.R
import com.valdetra.broken.screen.diamond.bg.data.model.CallModel
import databinding.FragmentAddNewCallModelBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.io.File

/**
 * "Add a caller" screen, reached from the first tile of the fake-call list: the user names the
 * caller and picks an avatar and a video; Save writes the caller into Room (table callModel) and
 * goes back to the list. Leaving with changes asks first (DiscardChangesDialog).
 */
class AddNewCallModelFragment : BaseFragment<FragmentAddNewCallModelBinding>() {

    private val callViewModel: CallViewModel by viewModel()

    /** The caller being written; avatar and video are filled in as the user picks them. */
    var newCallModel = CallModel((System.currentTimeMillis() / 1000).toInt(), "", "", "", 0L, CallModel.LOCAL, "")

    // Avatar picked from the gallery: copied into the app's files and shown at once.
    private val avatarLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { activityResult ->
        // Any other result code, such as a cancelled picker, leaves the avatar and the model
        // unchanged.
        if (activityResult.resultCode == RESULT_OK) {
            val intent: Intent? = activityResult.data
            val uri: Uri = saveMediaToFile(intent?.data, "image")
            loadUriImage(uri, binding.ivAvatarModelAdd)
            // The model keeps the URI as a string, the same URI that was just loaded into the
            // avatar view.
            newCallModel.avatar = uri.toString()
            binding.ivIconAdd.visibility = View.GONE
            logEvent(requireContext(), "success_upload_photo_new")
        }
    }

    // Video picked from the gallery: copied into the app's files; its length is the call's length.
    private val videoLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { activityResult ->
        if (activityResult.resultCode == RESULT_OK) {
            val uri: Uri = saveMediaToFile(activityResult.data?.data, "video")
            newCallModel = newCallModel.copy(video = uri.toString(), duration = videoDuration(uri))
            binding.btnAddVideo.text = uri.lastPathSegment
        }
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentAddNewCallModelBinding =
        FragmentAddNewCallModelBinding.inflate(inflater, container, false)

    override fun showConnectionState() {
        super.showConnectionState()
        binding.toolBar.toolbarTitle.text = getString(R.string.add_new_call_model)
        binding.toolBar.backButton.setOnClickListener { leave() }
        addBackPressedCallback { leave() }

        binding.ivAvatarModelAdd.setOnClickListener(AddNewCallModelClickListener(this, 1))
        binding.btnAddVideo.setOnClickListener(AddNewCallModelClickListener(this, 1))
        binding.btnSave.setOnClickListener(AddNewCallModelClickListener(this, 1))
        // A tap outside the fields hides the keyboard.
        binding.root.setOnClickListener(AddNewCallModelClickListener(this, 2))
        binding.edtName.onFocusChangeListener = AddNewCallModelFocusListener(this)
    }

    override fun setUpViews() {
        // Saved: back to the list with a toast.
        callViewModel.finished.observe(viewLifecycleOwner) {
            // Only a Boolean true counts, so false or null leaves the screen as it is.
            if (it == true) {
                popBackStack(R.id.fakeCallListFragment)
                showToast(getString(R.string.add_call_model_success))
                logEvent(requireContext(), "osv_toast_success_add_new")
            }
        }
    }

    private fun hasChanges(): Boolean =
        binding.edtName.text.isNotBlank() || newCallModel.avatar.isNotEmpty() || newCallModel.video.isNotEmpty()

    // Back without changes leaves at once; with changes the discard dialog asks first.
    private fun leave() {
        if (hasChanges()) {
            AddNewCallModelClickListener(this, 0).onClick(null)
        } else {
            popBackStack(R.id.fakeCallListFragment)
        }
    }

    // A caller needs a name; without one nothing is saved.
    private fun save() {
        val name = binding.edtName.text.toString().trim()
        if (name.isEmpty()) {
            showToast(getString(R.string.add_call_model_empty_name))
            return
        }
        newCallModel = newCallModel.copy(name = name)
        callViewModel.save(newCallModel)
    }

    /**
     * Copies a picked file into files/PD/<type>/ so the caller keeps working after the gallery entry
     * is gone, and returns the copy's URI (the source URI itself when it cannot be read).
     */
    fun saveMediaToFile(source: Uri?, type: String): Uri {
        source ?: return Uri.EMPTY
        return try {
            val folder = File(requireContext().filesDir, "PD/$type")
            folder.mkdirs()
            val file = File(folder, "${type}_${System.currentTimeMillis()}")
            requireContext().contentResolver.openInputStream(source)!!.use { input ->
                file.outputStream().use { input.copyTo(it) }
            }
            Uri.fromFile(file)
        } catch (e: Exception) {
            e.printStackTrace()
            source
        }
    }

    private fun videoDuration(uri: Uri): Long {
        val retriever = MediaMetadataRetriever()
        return try {
            retriever.setDataSource(requireContext(), uri)
            retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLongOrNull() ?: 0L
        } catch (e: Exception) {
            0L
        } finally {
            retriever.release()
        }
    }

    companion object {
        fun handleClick(fragment: AddNewCallModelFragment, view: View?) {
            when (view?.id) {
                R.id.iv_avatar_model_add ->
                    fragment.avatarLauncher.launch(Intent(Intent.ACTION_PICK).setType("image/*"))

                R.id.btn_add_video ->
                    fragment.videoLauncher.launch(Intent(Intent.ACTION_PICK).setType("video/*"))

                R.id.btn_save -> fragment.save()
            }
        }
    }
}
