/*
 * Handles a click on a stream link row, using the adapter's busy flag as a shared guard against
 * overlapping work. When a finished download has a subtitle path, or no stream details are loaded,
 * it opens a popup menu for the saved subtitle folder and clears busy at once. Otherwise it checks
 * connectivity, shows a loading dialog and launches SubtitleDownloadTask. That task dismisses the
 * dialog and clears busy itself.
 */
package app.subtitle.ui

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.os.Build
import android.view.View
import android.widget.ImageView
import app.details.LoadingDialog
import app.exception.ToastUtils
import app.util.NavigationHelper
import androidx.appcompat.widget.PopupMenu
import com.ralnerel.subtitlewithmovie.databinding.ItemStreamLinkBinding
import com.ralnerel.subtitlewithmovie.R
import com.ralnerel.subtitlewithmovie.data.model.DownloadState
import com.ralnerel.subtitlewithmovie.data.model.StreamLink
import java.io.File

class DownloadClickListener(
    val owner: ExpandableStreamAdapter,
    val context: Context?,
    val streamLink: StreamLink,
    val binding: ItemStreamLinkBinding,
    val group: Pair<*, *>) : View.OnClickListener {


    override fun onClick(view: View?) {
        // While busy is true, another row's work is running, so the click only shows a waiting
        // toast.
        if (owner.busy) {
            context?.let { ToastUtils.showToast(it, R.string.waiting) }
        } else {
            owner.busy = true
            val ctx = context!!
            val details = owner.details
            // Without stream details the saved subtitle file is used instead of a download
            if ((streamLink.downloadState == DownloadState.COMPLETE && streamLink.subFile != null) || details == null) {
                // The popup anchors to the clicked view, so a null view fails here.
                view!!
                val subFile = streamLink.subFile
                if (subFile != null) {
                    val file = File(subFile)
                    if (file.exists()) {
                        // listFiles returns null when the path is not a directory or cannot be
                        // read. Swapping in an empty array keeps the menu usable.
                        var files = file.listFiles()
                        if (files == null) {
                            files = emptyArray<File>()
                        }

                        var menu = PopupMenu(view.context, view)
                        menu.inflate(R.menu.menu_subtitle)
                        menu.menu.findItem(R.id.action_share).isVisible = !files.isNotEmpty()
                        menu.setOnMenuItemClickListener(OptionsMenuClickListener(
                            owner,
                            file,
                            view,
                            files,
                            streamLink,
                            0,
                        ))
                        menu.show()
                    } else {
                        ToastUtils.showToast(ctx, R.string.subtitle_not_found)
                    }
                } else {
                    ToastUtils.showToast(ctx, R.string.missing_info_error)
                }
                // Nothing asynchronous started on this path, so busy is released before returning.
                owner.busy = false
            } else {
                // The task switches this button's icon to a trash icon once the download succeeds.
                val downloadView = binding.downloadButton
                val cm = ctx.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                // On API 23 and above, only Wi-Fi or cellular transports count. An active network
                // with neither, such as Ethernet alone, reads as offline. Older versions rely only
                // on activeNetworkInfo.isConnected.
                val hasInternet = if (Build.VERSION.SDK_INT >= 23) {
                    val network: Network? = cm.activeNetwork
                    if (network != null) {
                        val caps = cm.getNetworkCapabilities(network)
                        caps != null && (caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) || caps.hasTransport(
                            NetworkCapabilities.TRANSPORT_CELLULAR
                        ))
                    } else false
                } else {
                    cm.activeNetworkInfo?.isConnected == true
                }

                if (!hasInternet) {
                    // Busy is cleared here because no task will run to clear it.
                    owner.busy = false
                    ToastUtils.showToast(ctx, R.string.no_internet)
                } else {
                    // The dialog is handed to the task, which dismisses it on the provider-failure
                    // path and may use it while the file downloads.
                    val dialog = LoadingDialog(ctx)
                    dialog.setMessage(R.string.waiting)
                    dialog.show()
                    val task = SubtitleDownloadTask(
                        details,
                        streamLink,
                        ctx,
                        dialog,
                        owner,
                        downloadView,
                    )

                    // Busy stays true after this returns and is cleared from inside the task once
                    // it reaches a result.
                    NavigationHelper.launch(view!!) { task(this, owner) }
                }
            }
        }

    }


}
