/*
 * Shows a preview of one stream, given either a search result as JSON under "stream_response" or
 * stored details as a bundle under "data". onCreate decodes whichever is present, and
 * onViewCreated launches downloadStreamJob with a StreamResponse or, for stored details while
 * offline, pushes them into the view model. Below API 33 it then checks storage permissions; if
 * any is missing it swaps in a request layout and stops, and the launcher rebuilds the view once
 * all are granted. Otherwise it wires the toolbar, view model observers and buttons, and onClick
 * picks an action by matching the clicked view against the binding's views.
 */
package app.fragment

import android.Manifest.permission.READ_EXTERNAL_STORAGE
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope

import app.details.StreamSelectFragment
import app.search.VideoViewModel
import app.search.downloadStreamJob
import app.exception.ToastUtils

import databinding.PermissionBinding
import com.google.android.material.button.MaterialButton
import com.ralnerel.subtitlewithmovie.MainActivity
import com.ralnerel.subtitlewithmovie.R
import com.ralnerel.subtitlewithmovie.data.model.StreamDetails
import com.ralnerel.subtitlewithmovie.data.model.StreamResponse
import com.ralnerel.subtitlewithmovie.data.model.VideoItem
import viewbinding.FragmentPreviewBinding
import kotlinx.coroutines.launch

import java.io.File

class PreviewFragment : Fragment(), View.OnClickListener {
    /**
     * onCreate sets exactly one of these two: streamDetails when a "data" bundle is present,
     * otherwise streamResponse.
     */
    private var streamResponse: StreamResponse? = null
    private var streamDetails: StreamDetails? = null
    @JvmField val tag = "PreviewFragment"
    /**
     * Assigned in onCreateView, so reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentPreviewBinding
    /**
     * Scoped to the fragment rather than its view, so it keeps its data across the detach and
     * attach rebuild below.
     */
    val viewModel: VideoViewModel by viewModels()
    /**
     * Registered as a property initializer because result launchers must be registered before the
     * fragment is created; the callback logs each result, and once all are granted the view is
     * built again without the request layout.
     */
    private val storagePermissionLauncher =
        registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions()
        ) { results ->
            Log.d(tag, results.entries.joinToString {
                " Permission ${if (it.value) "Granted!!!" else "NOT GRANTED!!!"}"
            })
            // Detach followed by attach keeps the fragment instance but destroys and recreates its
            // view, so onViewCreated runs again, including the permission check and the stream
            // launch.
            if (results.values.all { it }) parentFragmentManager.beginTransaction().detach(this).attach(this).commit()
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requireArguments throws if no arguments were set; the companion's show always sets them.
        requireArguments().apply {
            getBundle("data")?.also {
                streamDetails = StreamDetails.fromBundle(it)
            }
            ?: kotlin.run {
                streamResponse = MainActivity.gson.fromJson<StreamResponse>(
                    requireNotNull(getString("stream_response")) {
                        "streamResponse is null"
                    },
                    StreamResponse::class.java
                )
            }
        }
    }

    override
    fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View{
        // Inflating with a null parent and attachToRoot false returns the layout's root
        // unattached, for the fragment manager to add.
        binding = FragmentPreviewBinding.bind(
            inflater.inflate(R.layout.preview, null, false)
        )
        return binding.root
    }

   override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
      Log.e(tag, "streamResponse $streamResponse streamDetails $streamDetails")
      // Each apply returns its non-null receiver, so the elvis chain goes on only when the value
      // is null, and the throw is reached only when both fields are null.
      streamResponse?.apply {
         lifecycleScope.launch { downloadStreamJob(requireContext(), viewModel, this@apply) }
      } ?: streamDetails?.apply {
          val context = requireContext()
          val connectivityManager =
              context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
          // Only a Wi-Fi or cellular transport counts as connected here, so a network with
          // neither, such as Ethernet, is treated as offline.
          val isConnected = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
              connectivityManager.activeNetwork?.let { network ->
                  connectivityManager.getNetworkCapabilities(network)?.run {
                      hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                              hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                  }
              } ?: false
          } else {
              // Before API 23 activeNetwork does not exist, so the older NetworkInfo state is
              // used.
              connectivityManager.activeNetworkInfo?.isConnected ?: false
          }
          if (isConnected) {
              // A null releaseData is passed as an empty string, so a details entry without a date
              // still builds a StreamResponse.
              lifecycleScope.launch { downloadStreamJob(
                  context, viewModel,
                  StreamResponse(provider, title, cover, releaseData ?: "", url)
              ) }
          } else {
              // Offline: show the stored details instead of fetching the stream
              viewModel.pendingVideos.value = this
              // When id is null only pendingVideos is updated and queryTrigger keeps its previous
              // value.
              id?.also {
                  viewModel.queryTrigger.value = it
              }
          }
      } ?: throw IllegalArgumentException(
         "IDK where im streamResponse[isNull${streamResponse == null}]" +
                 " streamDetails[isNull ${streamDetails == null}]"
      )

      // Storage permissions are checked only below API 33; from API 33 on, this block is skipped
      // entirely. Write access is asked only below API 30, as the manifest declares it.
      if(Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU){
         // On API 29 both permissions stay in the array; on API 30 to 32 the filter leaves only
         // READ_EXTERNAL_STORAGE.
         val permissions = arrayOf(
            WRITE_EXTERNAL_STORAGE,
            READ_EXTERNAL_STORAGE
         ).filter { it != WRITE_EXTERNAL_STORAGE || Build.VERSION.SDK_INT < Build.VERSION_CODES.R }.toTypedArray()
         // One Boolean per entry of permissions, in the same order, true when already granted.
         val status = permissions.map {
             ContextCompat.checkSelfPermission(requireContext(), it) ==
                     PackageManager.PERMISSION_GRANTED
         }
         // The request is launched at once and again on each button tap, since the first prompt
         // may be dismissed.
         if(status.contains(false)){
            // Replace the content with the permission request layout
            PermissionBinding.inflate(
               LayoutInflater.from(requireContext()), binding.root
            ).apply {
               binding.root.run{
                  // Clearing the root first leaves the permission layout as its only child, so no
                  // preview views show behind it.
                  removeAllViews()
                  addView(this@apply.root as ConstraintLayout)
               }
               (button as MaterialButton).setOnClickListener {
                  storagePermissionLauncher.launch(permissions)
               }
            }
            storagePermissionLauncher.launch(
                permissions
            )
         }

         Log.e(tag, "statusP ${
                 status.contains(
                     false
                 )
             }")
         // Returning here skips wiring the toolbar, observers and buttons; they are set up when
         // the launcher rebuilds the view after a grant.
         if(status.contains(false))return
      }
      binding.run{
          toolbar.run{
              setNavigationIcon(R.drawable.arrow_back)
              setNavigationOnClickListener{
                  // The navigation tap is delegated to ActionClickListener with 0 as its second
                  // argument.
                  ActionClickListener(this@PreviewFragment, 0).onClick(it)
              }

          }
          appBarLayout.addOnOffsetChangedListener(
              AppBarOffsetListener(binding))
          viewModel.run {
              // Observing with viewLifecycleOwner drops these observers when the view is
              // destroyed, so a rebuild registers them again without duplicates.
              pendingVideos.observe(
                  viewLifecycleOwner
              ) { it: StreamDetails? ->
                  ("" + it?.title).apply {
                      textView.text = this
                      toolbar.title = this
                  }
                  // Date, cover and the links by language (the user's languages first)
                  StreamsUpdateLambda(binding, this@PreviewFragment, 0).invoke(it)
              }
              videoResults.observe(viewLifecycleOwner) { it: VideoItem? ->
                  StreamsUpdateLambda(binding, this@PreviewFragment, 1).invoke(it)
              }
              subFile.observe(viewLifecycleOwner
              ) { res ->
                  Log.e(tag, "List<Preview> $res")
                  // triple is used only in the log lines of the non-success branches.
                  val triple = res.extractData<Triple<Long, File?, StreamDetails?>>()
                  when(res){
                      is ApiResponse.Success -> {
                          Log.e(tag, "ApiResponse.Success $res")
                          binding.loading.hide()
                          // Only a positive first value counts as a saved row; for example 5 shows
                          // "Subtitle data saved to db id(5)", while 0 skips this message.
                          if(res.data.first > 0){
                              ToastUtils.showMessage(textView, "Subtitle data saved to db id(${res.data.first})")
                          }
                          ToastUtils.showMessage(textView, "sub file(${res.data.second})saved to db $res")
                          // The sheet needs a file or details; with both null, showSubtitleSheet
                          // shows an error instead.
                          showSubtitleSheet(
                              res.data.second, res.data.third
                          )
                      }
                      is ApiResponse.Error -> {
                          Log.e(tag, "ApiResponse.Error from $triple")
                          binding.loading.hide()
                      }
                      is ApiResponse.Loading -> {
                          Log.e(tag, "ApiResponse.Loading from $triple")
                          binding.loading.show()
                      }
                      is ApiResponse.Idle -> {
                          Log.e(tag, "ApiResponse.Idle from $triple")
                          binding.loading.hide()
                      }
                  }
              }
          }

          // These listeners forward to onClick, which matches the view by identity against the
          // binding's views.
          primaryBtn.setOnClickListener {
              onClick(it)
          }

          secondaryBtn.setOnClickListener {
              onClick(it)
          }

          libraryBtn.setOnClickListener {
              onClick(it)
          }
      }
   }

    /**
     * Shows the subtitle sheet only when a file or details exist; the sheet gets "details" only if
     * details and their id are both non-null, while "sub_file" is always put, possibly as null.
     */
    fun showSubtitleSheet(subFile: File?, streamDetails: StreamDetails?) {
        if (subFile == null && streamDetails == null) {
            ToastUtils.show(requireContext(), R.string.something_went_wrong)
            return
        }
        StreamSelectFragment().apply {
            arguments = Bundle().also { bundle ->
                streamDetails?.id?.also {
                    bundle.putLong("details", it)
                }
                bundle.putString("sub_file", subFile?.absolutePath)
            }
        }.show(requireActivity().supportFragmentManager, "")
    }

    override fun onClick(v: View) {
        // Read at click time, so it reflects the latest details posted to pendingVideos, and is
        // null when none have arrived.
        val streamUrl = viewModel.pendingVideos.value?.url
        when(v){
            binding.shareBtn -> {
                Intent(Intent.ACTION_SEND).run {
                    // The URL is sent as plain text, and the chooser lets the user pick the
                    // receiving app each time.
                    putExtra(
                        Intent.EXTRA_TEXT, streamUrl
                    )
                    requireContext().startActivity(
                        Intent.createChooser(this, "share")
                    )
                }
            }
            binding.playBtn -> {
                Intent(Intent.ACTION_VIEW).run {
                    data = Uri.parse(streamUrl)
                    requireContext().startActivity(this)
                }
            }
            // The action row plays the linked video, or opens the subtitle sheet without one
            binding.actionButton, binding.actionLayout -> ActionClickListener(this, 1).onClick(v)
            // The library button goes to ActionClickListener with 2, the action row with 1 and the
            // toolbar with 0.
            binding.libraryBtn -> ActionClickListener(this, 2).onClick(v)
        }
    }

    companion object {
        /** Opens the preview of a search result over the activity's content. */
        @JvmStatic
        fun open(activity: FragmentActivity, response: StreamResponse) =
            show(activity, Bundle().apply { putString("stream_response", MainActivity.gson.toJson(response)) })

        /** Opens the preview of stored details (a saved stream). */
        @JvmStatic
        fun open(activity: FragmentActivity, details: StreamDetails) =
            show(activity, Bundle().apply { putBundle("data", details.toBundle()) })

        /**
         * Adding to android.R.id.content draws the preview over the activity's existing views, and
         * the back stack entry lets Back remove it.
         */
        private fun show(activity: FragmentActivity, args: Bundle) {
            activity.supportFragmentManager.beginTransaction()
                .add(android.R.id.content, PreviewFragment().apply { arguments = args }, "")
                .addToBackStack("")
                .commit()
        }
    }
}
