/*
 * Plays one video item in a full-screen ExoPlayer with custom controls, and writes the playback
 * position back through the view model. loadVideo reads the intent extras and fetches the
 * VideoItem off the main thread. It also merges the item's local subtitle files into
 * viewModel.subtitleFiles. setupControls and startPlayback then use the fields that loadVideo
 * filled (mediaUri, startPosition, videoTitle, videoItem) and mediaItemBuilder, so they require
 * loadVideo to have finished first. savePlayback is called from onPause and releasePlayer, and the
 * shared positionSaved flag, cleared in onResume, limits it to one database write per resume
 * cycle.
 */
package com.ralnerel.subtitlewithmovie.player

import android.content.res.Configuration
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.View
import android.view.WindowInsets
import android.view.WindowInsetsController
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.core.view.WindowCompat
import androidx.lifecycle.lifecycleScope
import androidx.media3.common.AudioAttributes
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.session.MediaSession
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.media3.ui.PlayerControlView
import androidx.viewbinding.ViewBindings
import app.flags.FlagHelper
import app.ui.callback.LocaleActivity
import app.ui.callback.ObserverLambda
import com.ralnerel.subtitlewithmovie.R
import com.ralnerel.subtitlewithmovie.data.model.VideoItem
import com.ralnerel.subtitlewithmovie.player.widget.ThumbnailSeekBar
import display.updateSystemBars
import extensions.launchBackground
import java.io.File
import kotlin.properties.Delegates
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.subtitles.download.LoadVideoItemCoroutine
import app.subtitles.download.PlayerClickListener
import app.subtitles.download.PlayerEventListener
import app.subtitles.download.PlayerInsetsListener
import app.subtitles.download.PlayerResultListener
import app.subtitles.download.PlayerScrollListener
import app.subtitles.download.PlayerTrackLambda
import app.subtitles.download.PlayerViewModel
import app.subtitles.download.RotationMode
import app.subtitles.download.SubtitleConfigs
import app.subtitles.download.SubtitleDownloadJob
import app.subtitle.ui.DatabaseWriteTask
import ui.setFullscreen
import ui.setIcon
import util.getStatusBarHeight

class PlayerActivity : LocaleActivity() {

    /**
     * Becomes true once savePlayback hands a write off and false again in onResume. A pause
     * followed by releasePlayer in onDestroy therefore writes only once.
     */
    var positionSaved = false
    /**
     * Null until it is assigned, and null again after releasePlayer. startPlayback dereferences it
     * with !!, so it must be set before that call.
     */
    @JvmField var player: ExoPlayer? = null
    lateinit var playerView: CustomPlayerView
    lateinit var controlView: PlayerControlView
    var mediaSession: MediaSession? = null
    lateinit var aspectRatioBtn: ImageButton
    lateinit var buttonRotation: ImageButton
    lateinit var titleView: TextView
    /**
     * Assigned from videoItem.path in loadVideo and passed to the seek bar in startPlayback. Being
     * lateinit, reading it before loadVideo throws.
     */
    lateinit var mediaUri: Uri
    var videoTitle: String? = null
    @JvmField
    var startPosition: Long = 0
    @JvmField
    var restoring = false
    lateinit var binding: ActivityPlayerBinding
    lateinit var mediaItemBuilder: MediaItem.Builder
    @JvmField
    var subtitleDetailId: Long? = null
    @JvmField
    var videoItem: VideoItem? = null
    val viewModel: PlayerViewModel by viewModels()
    /**
     * Holds -1 unless something assigns it. savePlayback copies whatever value it holds into the
     * saved item.
     */
    var duration: Long = -1L

    @JvmField
    var rotationMode = RotationMode.SYSTEM
    /**
     * Passes false to updateSystemBars. onStart and onDestroy remove pending posts of it on API 31
     * and above.
     */
    @JvmField val hideControlsRunnable = Runnable { updateSystemBars(this, playerView, false) }
    /**
     * Set only in loadVideo, before videoItem; reading it before then throws
     * IllegalStateException, so savePlayback reads it only once videoItem is loaded.
     */
    var integrateSubMedia: Boolean by Delegates.notNull()

    /**
     * Loads the video item given in the intent together with its subtitles
     */
    suspend fun loadVideo() {
        if (intent == null) {
            finish()
        }
        // -1 marks a missing extra and is turned into null below. savePlayback therefore writes
        // streamDetailsId only when a real id was passed.
        subtitleDetailId = intent.getLongExtra("exo_subdetails", -1L)
        integrateSubMedia = intent.getBooleanExtra("exo_integrate_sub_media", false)
        if (subtitleDetailId == -1L) {
            subtitleDetailId = null
        }
        val videoId = intent.getLongExtra("exo_video_ID", -1L)
        // Runs the lookup on the IO dispatcher and suspends until it returns. The following lines
        // dereference videoItem with !!.
        videoItem = withContext(Dispatchers.IO, LoadVideoItemCoroutine(viewModel, videoId, null) as suspend kotlinx.coroutines.CoroutineScope.() -> VideoItem)

        mediaUri = videoItem!!.path
        startPosition = videoItem!!.position ?: 0L
        videoTitle = videoItem!!.name
        // A null subtitle list is treated as empty, so the merge below is skipped.
        val localSubtitles = videoItem!!.localSubtitles ?: ArrayList<File?>()
        if (localSubtitles.isNotEmpty()) {
            val subtitleList = viewModel.subtitleFiles
            @Suppress("UNCHECKED_CAST")
            val list = (subtitleList.value as MutableList<Any?>?) ?: ArrayList()
            for (file in localSubtitles) {
                // Null entries and files no longer on disk are skipped.
                if (file != null && file.exists()) {
                    list.add(SubtitleConfigs.fromFile(this, file, "Local"))
                }
            }
            subtitleList.value = list
        }
        // A subtitle path passed in the intent is added only if the file exists.
        val subtitlePath = intent.getStringExtra("exo_subtitle_file")
        if (subtitlePath != null) {
            val file = File(subtitlePath)
            if (file.exists()) {
                viewModel.addLocalSubtitle(this, file, videoItem!!)
            }
        }
    }

    fun startPlayback() {
        // Registered with this activity as owner. Changes to the list reach the lambda only while
        // the activity is at least started, and never after it is destroyed.
        viewModel.subtitleFiles.observe(this, ObserverLambda(10, PlayerTrackLambda(this, 0)))

        // movie content, media usage
        val audioAttributes = AudioAttributes.Builder().setContentType(C.AUDIO_CONTENT_TYPE_MOVIE).setUsage(C.USAGE_MEDIA).build()
        // With handleAudioFocus true, the player requests and gives up audio focus itself.
        player!!.setAudioAttributes(
            audioAttributes,
            true /* handleAudioFocus */
        )
        binding.playerView.setPlayer(player)
        // Any earlier session goes through release() before the field is replaced by a new session.
        mediaSession?.release()
        // A failure to build the session is only logged, and playback continues without a new
        // session.
        try {
            mediaSession = MediaSession.Builder(this, player!!).build()
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        }
        val mediaItem = mediaItemBuilder.build()
        // Starts at startPosition milliseconds. prepare plus playWhenReady makes playback begin as
        // soon as enough is buffered.
        player!!.setMediaItem(mediaItem, startPosition)
        player!!.prepare()
        player!!.setPlayWhenReady(true)
        // The !! fails at once if the controller layout lacks exo_progress. The same bar instance
        // goes to both the event listener and the insets listener.
        val seekBar = findViewById<ThumbnailSeekBar>(R.id.exo_progress)!!
        seekBar.setUri(mediaUri)
        player!!.addListener(PlayerEventListener(this, seekBar))
        // Seeded with the saved track index, or 0 when none is stored, before observing. The
        // observer's first callback therefore sees the restored index.
        viewModel.selectedSubtitle.value = videoItem!!.subtitleTrackIndex ?: 0
        viewModel.selectedSubtitle.observe(this, ObserverLambda(10, PlayerTrackLambda(this, 1)))
        playerView.setControllerVisibilityListener(PlayerResultListener(this@PlayerActivity))
        controlView.setOnApplyWindowInsetsListener(PlayerInsetsListener(this, seekBar))
    }

    fun setupControls() {
        // Sets the icon for the current resize mode before the button is placed in the controls.
        updateAspectRatioIcon()

        // Setup aspect ratio button
        aspectRatioBtn.apply {
            id = 2147483547
            contentDescription = getString(R.string.change_aspect_ratio)
            setOnClickListener(PlayerClickListener(this@PlayerActivity, 3))
        }

        // Setup rotation button
        buttonRotation.contentDescription = getString(R.string.rotation_mode)
        updateRotationIcon()
        buttonRotation.setOnClickListener(PlayerClickListener(this@PlayerActivity, 0))

        // Setup additional control buttons
        val extraButtonSpacing = resources.getDimensionPixelOffset(R.dimen.extra_button_spacing)
        val buttonLeft = playerView.findViewById<View>(R.id.exo_video_setting) as LinearLayout
        // The title and back button live in the left bar. The !! fails if either view is missing
        // from the layout.
        titleView = buttonLeft.findViewById<TextView>(R.id.video_name_view)!!
        if (videoTitle != null) {
            titleView.visibility = View.VISIBLE
            titleView.text = videoTitle
            val metadataBuilder = MediaMetadata.Builder()
            metadataBuilder.setTitle(videoTitle)
            metadataBuilder.setDisplayTitle(videoTitle)
            // This only reaches the media item if setupControls runs before startPlayback calls
            // mediaItemBuilder.build().
            mediaItemBuilder.setMediaMetadata(metadataBuilder.build())
        }
        val buttonBack = buttonLeft.findViewById<ImageView>(R.id.exo_back)!!
        buttonBack.setOnClickListener(PlayerClickListener(this@PlayerActivity, 1))
        buttonLeft.apply {
            // The top padding equals the status bar height, so the title and back button stay
            // clear of the status bar when the layout draws under it.
            val statusBarHeight = context.getStatusBarHeight()
            setPadding(paddingLeft, statusBarHeight, paddingRight, paddingBottom)
        }

        // Configure buttons layout
        val buttonRight = playerView.findViewById<View>(R.id.exo_center_controls) as LinearLayout
        // The speed and PiP buttons must be removed from this parent before being added to the new
        // row, because adding a view that still has a parent throws IllegalStateException. The
        // fullscreen button is removed and not re-added.
        buttonRight.apply {
            // Remove existing buttons
            val buttonSetting = findViewById<ImageButton>(R.id.exo_video_speed)!!
            removeView(buttonSetting)
            val exoPip = findViewById<ImageButton>(R.id.exo_pip)!!
            removeView(exoPip)
            removeView(findViewById<ImageButton>(R.id.exo_fullscreen))

            // Add custom layout
            val horizontalScrollView = layoutInflater
                .inflate(R.layout.layout_control_buttons, null)
                    as HorizontalScrollView
            val addingLayout =
                horizontalScrollView.findViewById<LinearLayout>(R.id.layout_control_buttons)!!
            // Insertion order sets the left-to-right order: aspect ratio, speed, rotation, PiP.
            addingLayout.addView(aspectRatioBtn)
            addingLayout.addView(buttonSetting)
            addingLayout.addView(buttonRotation)
            addingLayout.addView(exoPip)
            addView(horizontalScrollView)

            // The check uses > M, so the listener is registered only on API 24 and above.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                horizontalScrollView.setOnScrollChangeListener(PlayerScrollListener(this@PlayerActivity))
            }

            // Set button listeners
            buttonSetting.setOnClickListener(PlayerClickListener(this@PlayerActivity, 2))
        }
    }

    /**
     * Update aspect ratio icon based on current video scaling mode
     */
    fun updateAspectRatioIcon() {
        // 4 is the zoom resize mode
        if (playerView.resizeMode == AspectRatioFrameLayout.RESIZE_MODE_ZOOM) {
            // Every other resize mode, such as fit, fill or fixed width, falls to the aspect ratio
            // icon.
            aspectRatioBtn.setIcon(R.drawable.ic_baseline_fullscreen_24)
        } else {
            aspectRatioBtn.setIcon(R.drawable.ic_baseline_aspect_ratio_24)
        }
    }

    fun updateRotationIcon() {
        val isPortrait = resources.configuration.orientation ==
                Configuration.ORIENTATION_PORTRAIT

        // Check if auto-rotation is enabled
        var autoRotate = false
        try {
            // An ACCELEROMETER_ROTATION value of 1 means auto-rotate is on. If the setting is
            // missing, autoRotate stays false.
            autoRotate = Settings.System.getInt(
                contentResolver,
                Settings.System.ACCELEROMETER_ROTATION
            ) == 1
        } catch (e: Settings.SettingNotFoundException) {
            e.printStackTrace()
        }

        // Set appropriate icon based on mode and orientation
        if (rotationMode == RotationMode.VIDEO) {
            when {
                autoRotate -> buttonRotation.setImageResource(R.drawable.screen_rotation_48)
                isPortrait -> buttonRotation.setImageResource(R.drawable.screen_lock_landscape_48)
                else -> buttonRotation.setImageResource(R.drawable.screen_lock_portrait_48)
            }
        } else {
            when {
                autoRotate -> buttonRotation.setImageResource(R.drawable.screen_rotation_alt_48)
                isPortrait -> buttonRotation.setImageResource(R.drawable.stay_current_landscape_48)
                else -> buttonRotation.setImageResource(R.drawable.stay_current_portrait_48)
            }
        }
    }

    /**
     * Sets the controller show timeout while the player is playing
     */
    fun showControllerBriefly() {
        // Only changes the timeout when isPlaying is true; with no player nothing changes.
        if (player?.isPlaying == true) {
            // Value in milliseconds, so the controller hides 3.5 s after the last interaction.
            playerView.setControllerShowTimeoutMs(3500)
        }
    }

    fun releasePlayer() {
        // Runs first, while the player still exists, so currentPosition and currentTracks can
        // still be read.
        savePlayback()
        mediaSession?.release()
        player?.isPlaying
        player?.stop()
        val exoPlayer = player
        if (exoPlayer != null) {
            exoPlayer.release()
        }
        // Clearing the field makes a later call, such as onDestroy after onBackPressed, skip stop
        // and release.
        player = null
    }

    fun savePlayback() {
        // Nothing is saved while the video item is still loading.
        if (!positionSaved && videoItem != null) {
            // Null when no player exists, and saved as null in that case.
            val position = player?.currentPosition
            // id of the selected text track
            var textTrackId: String? = null
            val currentPlayer = player
            if (currentPlayer != null) {
                val tracks = currentPlayer.currentTracks
                // This check skips the loop over groups when no text track is selected.
                if (tracks.isTypeSelected(C.TRACK_TYPE_TEXT)) {
                    // Only the first selected group whose type is text is used, and only its first
                    // format's id.
                    for (group in tracks.groups) {
                        if (group.isSelected) {
                            val trackGroup = group.mediaTrackGroup
                            if (trackGroup.type == C.TRACK_TYPE_TEXT) {
                                textTrackId = trackGroup.getFormat(0).id
                                break
                            }
                        }
                    }
                }
            }
            Log.e(TAG, "pos $position sub $textTrackId duration $duration")
            // streamDetailsId is written only when both conditions hold. With integrateSubMedia
            // false, or no exo_subdetails extra, only duration and position change.
            val mediaItem = if (integrateSubMedia && subtitleDetailId != null) {
                videoItem!!.copy(
                    duration = duration,
                    streamDetailsId = subtitleDetailId,
                    position = position
                )
            } else videoItem!!.copy(duration = duration, position = position)
            viewModel.launchBackground(DatabaseWriteTask(viewModel, mediaItem, null, 2))
            // Set as soon as the write is handed off, not when it completes.
            positionSaved = true
        }
    }

    override fun onBackPressed() {
        val fragmentManager = supportFragmentManager
        val backStackEntryCount = fragmentManager.backStackEntryCount
        Log.e(TAG, "onBackPressed backStackEntryCount $backStackEntryCount")
        // Back first pops a fragment from the back stack. Only when the stack is empty is the
        // player released and the activity closed.
        if (backStackEntryCount > 0) fragmentManager.popBackStack()
        else {
            releasePlayer()
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // set player view
        val view = layoutInflater.inflate(R.layout.activity_player, null, false)
        // The binding is built by hand from the inflated root, failing fast if the player view is
        // missing.
        val foundPlayerView = ViewBindings.findChildViewById<CustomPlayerView>(view, R.id.playerView)
        if (foundPlayerView == null) {
            val resourceName = view.resources.getResourceName(R.id.playerView)
            // Fails fast when the layout lacks the player view instead of failing later on
            // binding.playerView.
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        // The root of activity_player must be a FrameLayout, or this cast throws
        // ClassCastException.
        val layout = view as FrameLayout
        binding = ActivityPlayerBinding(layout, foundPlayerView)
        setContentView(layout)

        // Keep screen on during playback
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        // Setup system UI
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // On API 31 and above the content draws behind the system bars, which stay hidden
            // until a swipe shows them briefly. Older versions use the setFullscreen helper.
            window?.let {
                WindowCompat.setDecorFitsSystemWindows(it, false)
                val insetsController = it.insetsController
                if (insetsController != null) {
                    insetsController.hide(WindowInsets.Type.systemBars()); insetsController.systemBarsBehavior = WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
                }
            }
        } else {
            setFullscreen(window, true)
        }

        // Initialize player view
        playerView = binding.playerView

        // Initialize control view
        controlView = playerView.findViewById<View>(R.id.exo_controller) as PlayerControlView

        // Initialize buttons
        aspectRatioBtn = ImageButton(
            this,
            /* attrs= */ null,
            /* defStyleAttr= */ 0,
            com.google.android.material.R.style.Widget_MaterialComponents_Button_Icon
        )
        buttonRotation = ImageButton(
            this,
            /* attrs= */ null,
            /* defStyleAttr= */ 0,
            com.google.android.material.R.style.Widget_MaterialComponents_Button_Icon
        )

        // Runs in lifecycleScope, so the job is cancelled when the activity is destroyed.
        lifecycleScope.launch {
            SubtitleDownloadJob(this@PlayerActivity)(this)
        }

        // Results posted under the key TAG reach PlayerResultListener only while this activity is
        // at least started.
        supportFragmentManager.setFragmentResultListener(
            TAG, this, /* listener= */ PlayerResultListener(
                this@PlayerActivity
            )
        )
    }

    override fun onDestroy() {
        // Guarded by the same API level as onStart, which is where the runnable is also removed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) playerView.removeCallbacks(
            hideControlsRunnable
        )
        playerView.setCustomErrorMessage(null)
        releasePlayer()
        // Clears the keep-screen-on flag that onCreate added.
        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        super.onDestroy()
    }

    companion object {
        /**
         * Also used as the fragment result key in onCreate.
         */
        private const val TAG = "playerActivity"
        @JvmField val sharedSpec = FlagHelper()
    }

    override fun onPause() {
        super.onPause()
        // Each pause saves once. onResume clears positionSaved so that the next pause can save
        // again.
        savePlayback()
    }

    override fun onResume() {
        super.onResume()
        positionSaved = false
    }

    override fun onStart() {
        super.onStart()
        // On API 31 and above, a pending call of hideControlsRunnable is removed before
        // updateSystemBars is called with true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            playerView.removeCallbacks(hideControlsRunnable)
            updateSystemBars(this, playerView, true)
        }
    }
}
