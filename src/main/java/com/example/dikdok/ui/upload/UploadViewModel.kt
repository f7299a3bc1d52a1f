/*
 * Holds the video upload form as separate state flows and turns them into one multipart request.
 * The screen writes each field through its on…Changed setter and calls publish, which copies the
 * picked content URI into a cache file off the main thread. It then builds the form parts and
 * passes them to the repository. Results come back through isUploading, uploadProgress and
 * uploadSuccess, and a one-shot login request goes through events. A successful upload clears the
 * text fields and the video.
 */
package com.example.dikdok.ui.upload

import android.app.Application
import android.content.Context
import android.net.Uri
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.example.dikdok.data.repository.UploadRepository
import com.example.dikdok.util.UiEvent
import dagger.hilt.android.lifecycle.HiltViewModel
import java.io.File
import java.io.FileOutputStream
import javax.inject.Inject
import kotlin.io.copyTo
import kotlin.io.use
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

@HiltViewModel
class UploadViewModel @Inject constructor(
    private val repository: UploadRepository,
    application: Application
) : AndroidViewModel(application) {

    // --- State-lər ---
    private val _videoUri = MutableStateFlow<Uri?>(null)
    val videoUri: StateFlow<Uri?> = _videoUri

    private val _title = MutableStateFlow("")
    val title: StateFlow<String> = _title

    private val _description = MutableStateFlow("")
    val description: StateFlow<String> = _description

    private val _hashtags = MutableStateFlow("")
    val hashtags: StateFlow<String> = _hashtags

    private val _allowComments = MutableStateFlow(true)
    val allowComments: StateFlow<Boolean> = _allowComments

    private val _allowDownload = MutableStateFlow(true)
    val allowDownload: StateFlow<Boolean> = _allowDownload

    // UI feedback
    private val _isUploading = MutableStateFlow(false)
    val isUploading: StateFlow<Boolean> = _isUploading

    private val _uploadProgress = MutableStateFlow(0f)
    val uploadProgress: StateFlow<Float> = _uploadProgress

    /**
     * Null means no attempt yet for the current video, true means the last publish succeeded, and
     * false means the copy or the upload failed.
     */
    private val _uploadSuccess = MutableStateFlow<Boolean?>(null)
    val uploadSuccess: StateFlow<Boolean?> = _uploadSuccess
    /**
     * With no replay or buffer, emit waits until every current collector has taken the event, and
     * an event sent while nothing collects is dropped.
     */
    private val _events = MutableSharedFlow<UiEvent>()
    val events: SharedFlow<UiEvent> = _events.asSharedFlow()

    // --- Metodlar ---
    fun onVideoSelected(uri: Uri?) {
        _videoUri.value = uri
        // Clears the last result so that an earlier success or failure is not shown against a
        // newly picked video.
        _uploadSuccess.value = null
    }

    fun onTitleChanged(text: String) { _title.value = text }
    fun onDescriptionChanged(text: String) { _description.value = text }
    fun onHashtagsChanged(text: String) { _hashtags.value = text }
    fun onAllowCommentsChanged(value: Boolean) { _allowComments.value = value }
    fun onAllowDownloadChanged(value: Boolean) { _allowDownload.value = value }

    fun publish() {
        // With no video picked, publish does nothing and no upload state changes.
        val uri = _videoUri.value ?: return
        val currentTitle = _title.value
        val currentDesc = _description.value
        val currentTags = _hashtags.value
        // Values are read before launch, so edits made during the upload do not alter this
        // request; the toggles become "1" or "0", for example comments on gives "1".
        val comments = if (_allowComments.value) "1" else "0"
        val download = if (_allowDownload.value) "1" else "0"

        viewModelScope.launch {
            _isUploading.value = true
            _uploadProgress.value = 0.1f

            // 1. URI'dan fiziksel dosya yarat
            val context = getApplication<Application>().applicationContext
            // The copy is plain blocking I/O, so it runs off the main thread.
            val file = withContext(Dispatchers.IO) { getFileFromUri(uri, context) }

            if (file != null) {
                // 2. Multipart Hazırla
                val requestFile = file.asRequestBody("video/*".toMediaTypeOrNull())
                // The server receives the cache file's own timestamped name as the video's
                // filename.
                val videoPart = MultipartBody.Part.createFormData("video", file.name, requestFile)

                val titlePart = MultipartBody.Part.createFormData("title", currentTitle)
                val descPart = MultipartBody.Part.createFormData("description", currentDesc)
                val tagsPart = MultipartBody.Part.createFormData("hashtags", currentTags)
                val commentPart = MultipartBody.Part.createFormData("allow_comments", comments)
                val downloadPart = MultipartBody.Part.createFormData("allow_download", download)

                // 3. API'yi Çağır
                val result = repository.uploadVideo(titlePart, descPart, tagsPart, commentPart, downloadPart, videoPart)

                // Failure covers any exception the repository wraps in the Result, not only
                // network errors.
                if (result.isSuccess) {
                    // Başarılı!
                    _uploadSuccess.value = true
                    // Sets uploadSuccess first, so an observer sees true before the fields clear.
                    resetForm()
                } else {
                    val error = result.exceptionOrNull()
                    // The login event fires only when the error message contains this exact
                    // phrase; all other failures just set false.
                    if (error?.message?.contains("Giriş tələb olunur") == true) {
                        // Login istəyimizi tetikləyirik
                        _events.emit(UiEvent.RequireLogin)
                    }
                    _uploadSuccess.value = false
                }
                // The cache copy is only needed while the request sends it.
                file.delete()
            } else {
                _uploadSuccess.value = false
            }

            // Progress is set to 1 on both success and failure, so it marks the end of an attempt,
            // not a completed transfer.
            _isUploading.value = false
            _uploadProgress.value = 1f
        }
    }

    private fun resetForm() {
        // The two permission toggles are left as the user set them.
        _videoUri.value = null
        _title.value = ""
        _description.value = ""
        _hashtags.value = ""
    }

    // URI -> File çevirici
    private fun getFileFromUri(uri: Uri, context: Context): File? {
        return try {
            // If the resolver returns no stream, the empty cache file is still created and
            // returned.
            val inputStream = context.contentResolver.openInputStream(uri)
            // The millisecond timestamp gives each publish its own file name; the .mp4 suffix is
            // fixed whatever the source type.
            val file = File(context.cacheDir, "temp_video_${System.currentTimeMillis()}.mp4")
            // use closes both streams even when the copy throws, and that exception then becomes a
            // null result.
            FileOutputStream(file).use { outputStream ->
                inputStream?.use { it.copyTo(outputStream) }
            }
            file
        } catch (e: Exception) {
            null
        }
    }
}
