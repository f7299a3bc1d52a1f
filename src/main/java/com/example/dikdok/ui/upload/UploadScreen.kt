/*
 * Lets the user pick a video, fill in the post details and publish it through UploadViewModel.
 * Every value on screen comes from the view model's state flows, and every user action is passed
 * back to a view model method, so the composable keeps no state of its own besides the launchers
 * and the scroll position. Choosing a video takes two launchers in a fixed order: a tap first asks
 * for a media-read permission, and only a grant opens the system content picker, whose Uri goes to
 * onVideoSelected. A separate one-off event stream shows toasts or asks MainViewModel to open the
 * auth popup, and the upload result is shown both as a toast and as inline text.
 */
package com.example.dikdok.ui.upload

import android.net.Uri
import android.widget.Toast
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.CloudUpload
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.dikdok.ui.components.VideoPlayer
import com.example.dikdok.ui.main.MainViewModel
import com.example.dikdok.ui.profile.SettingsSwitchItem
import com.example.dikdok.ui.theme.TikTokRed
import com.example.dikdok.util.UiEvent

@Composable
fun UploadScreen(viewModel: UploadViewModel, mainViewModel: MainViewModel) {
    // Each collectAsState subscription recomposes the screen whenever the matching view model flow
    // emits, so these locals are always the latest snapshot.
    val videoUri by viewModel.videoUri.collectAsState()
    val title by viewModel.title.collectAsState()
    val description by viewModel.description.collectAsState()
    val hashtags by viewModel.hashtags.collectAsState()
    val isUploading by viewModel.isUploading.collectAsState()
    val uploadProgress by viewModel.uploadProgress.collectAsState()
    val uploadSuccess by viewModel.uploadSuccess.collectAsState()

    // The context is read here in composition because the LaunchedEffect blocks below are not
    // composable and cannot read LocalContext themselves.
    val context = LocalContext.current

    // UI hadisələrinin gözləyicisi (Toast, giriş tələbi)
    LaunchedEffect(viewModel.events) {
        // collect suspends for as long as the effect lives; keying the effect on the flow object
        // restarts collection only if the view model hands out a different flow, and event types
        // other than these two are ignored.
        viewModel.events.collect { event ->
            when (event) {
                is UiEvent.ShowToast -> Toast.makeText(context, event.message, Toast.LENGTH_SHORT).show()
                is UiEvent.RequireLogin -> mainViewModel.showAuthPopup(true)
                else -> {}
            }
        }
    }

    // Null means no result yet and shows nothing; because the effect is keyed on the value, a
    // result equal to the previous one does not rerun it, so that result is not toasted again.
    LaunchedEffect(uploadSuccess) {
        uploadSuccess?.let { isSuccess ->
            val message = if (isSuccess) "Video uğurla paylaşıldı!" else "Xəta baş verdi. Yenidən yoxlayın."
            Toast.makeText(context, message, Toast.LENGTH_LONG).show()
        }
    }

    // GetContent hands back null when the user backs out, and passing that null to onVideoSelected
    // clears any earlier selection.
    val pickVideo = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.GetContent(),
        onResult = { uri: Uri? -> viewModel.onVideoSelected(uri) }
    )

    // The picker opens only when the permission is granted; a denial does nothing and shows no
    // message.
    val permissionLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.RequestPermission(),
        onResult = { isGranted -> if (isGranted) pickVideo.launch("video/*") }
    )

    Scaffold(
        topBar = { },
        containerColor = MaterialTheme.colorScheme.background
    ) { padding ->
        Column(
            modifier = Modifier
                .padding(padding)
                .fillMaxSize()
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Video Seçici / Önizləmə
            if (videoUri == null) {
                Box(
                    modifier = Modifier
                        .padding(16.dp)
                        .fillMaxWidth()
                        .height(350.dp)
                        .background(Color.Gray.copy(alpha = 0.1f), RoundedCornerShape(16.dp))
                        .clickable {
                            // From API 33 (TIRAMISU) reading videos needs the per-media
                            // READ_MEDIA_VIDEO permission, while older releases use
                            // READ_EXTERNAL_STORAGE.
                            val permission = if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
                                android.Manifest.permission.READ_MEDIA_VIDEO
                            } else android.Manifest.permission.READ_EXTERNAL_STORAGE
                            permissionLauncher.launch(permission)
                        },
                    contentAlignment = Alignment.Center
                ) {
                    Column(horizontalAlignment = Alignment.CenterHorizontally) {
                        Icon(Icons.Default.CloudUpload, null, Modifier.size(64.dp), tint = Color.Gray)
                        Spacer(Modifier.height(16.dp))
                        Text("Yükləmək üçün video seçin", fontWeight = FontWeight.Bold)
                        Text("Və ya bura klikləyin", color = Color.Gray, fontSize = 12.sp)
                        Spacer(Modifier.height(24.dp))
                        Text("MP4 və ya WebM tövsiyə olunur", color = Color.Gray, fontSize = 11.sp)
                    }
                }
            } else {
                // Preview branch, shown only once a Uri is selected; the player receives the
                // content Uri as a string.
                Box(
                    modifier = Modifier
                        .padding(16.dp)
                        .fillMaxWidth()
                        .height(350.dp)
                        .clip(RoundedCornerShape(16.dp))
                        .background(Color.Black),
                    contentAlignment = Alignment.TopStart
                ) {
                    VideoPlayer(
                        url = videoUri.toString(),
                        modifier = Modifier.fillMaxSize()
                    )
                    // Clearing the selection flips the screen back to the placeholder above and
                    // disables the publish button, since that button needs a non-null Uri.
                    IconButton(
                        onClick = { viewModel.onVideoSelected(null) },
                        modifier = Modifier
                            .align(Alignment.TopEnd)
                            .padding(8.dp)
                            .background(Color.Black.copy(alpha = 0.5f), CircleShape)
                    ) {
                        Icon(Icons.Default.Close, contentDescription = "Sil", tint = Color.White)
                    }
                }
            }

            // Post Məlumatları
            Column(modifier = Modifier.padding(16.dp).fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(16.dp)) {
                // The text fields are disabled while uploading, so the post details cannot change
                // in the middle of a publish.
                OutlinedTextField(title, { viewModel.onTitleChanged(it) }, Modifier.fillMaxWidth(), label = { Text("Başlıq") }, enabled = !isUploading, shape = RoundedCornerShape(12.dp))
                OutlinedTextField(description, { viewModel.onDescriptionChanged(it) }, Modifier.fillMaxWidth(), label = { Text("Təsvir") }, enabled = !isUploading, minLines = 3, shape = RoundedCornerShape(12.dp))
                // The "#" prefix is drawn by the field only and never becomes part of the hashtags
                // string sent to the view model.
                OutlinedTextField(hashtags, { viewModel.onHashtagsChanged(it) }, Modifier.fillMaxWidth(), label = { Text("Hashtaglar (məs: #gəzinti #macəra)") }, prefix = { Text("#") }, enabled = !isUploading, shape = RoundedCornerShape(12.dp))

                // These two flows are collected inside the Column, but they recompose the screen
                // in the same way as the ones at the top.
                val allowComments by viewModel.allowComments.collectAsState()
                val allowDownload by viewModel.allowDownload.collectAsState()

                SettingsSwitchItem("Şərhlərə icazə ver", allowComments, { viewModel.onAllowCommentsChanged(it) })
                SettingsSwitchItem("Yükləməyə icazə ver", allowDownload, { viewModel.onAllowDownloadChanged(it) })

                // During an upload the progress bar replaces the button, so publish cannot be
                // tapped twice. Progress is treated as a fraction: 0.425 becomes 42.5, and toInt
                // truncates that to 42%.
                if (isUploading) {
                    Spacer(Modifier.height(8.dp))
                    LinearProgressIndicator(progress = uploadProgress, modifier = Modifier.fillMaxWidth(), color = TikTokRed, trackColor = Color.Gray.copy(alpha = 0.2f))
                    Text("Yüklənir: ${(uploadProgress * 100).toInt()}%", Modifier.align(Alignment.CenterHorizontally), fontSize = 12.sp)
                } else {
                    // Publishing needs a selected video and a title with at least one
                    // non-whitespace character; the description and hashtags are optional.
                    Button(
                        onClick = { viewModel.publish() },
                        modifier = Modifier.fillMaxWidth().height(56.dp),
                        enabled = videoUri != null && title.isNotBlank(),
                        shape = RoundedCornerShape(12.dp),
                        colors = ButtonDefaults.buttonColors(containerColor = TikTokRed)
                    ) { Text("Paylaş", fontWeight = FontWeight.Bold, fontSize = 16.sp) }
                }
                
                // Unlike the short-lived toast, this inline message stays visible for as long as
                // uploadSuccess is non-null.
                if (uploadSuccess != null) {
                    // Comparing with true turns the nullable Boolean into a plain Boolean for the
                    // two branches below.
                    val isSuccess = uploadSuccess == true
                    Text(
                        if (isSuccess) "Video uğurla paylaşıldı!" else "Xəta baş verdi. Yenidən yoxlayın.", 
                        Modifier.align(Alignment.CenterHorizontally), 
                        color = if (isSuccess) Color.Green else Color.Red
                    )
                }
            }
            // Leaves space at the bottom so the last control does not sit flush against the end of
            // the scroll area.
            Spacer(Modifier.height(32.dp))
        }
    }
}
