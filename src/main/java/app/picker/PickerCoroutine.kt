/*
 * Collects the activity's video page flow into a PickerFlowCollector, suspending while collecting.
 */
package app.picker

import com.ralnerel.subtitlewithmovie.activity.PickerActivity

class PickerCoroutine {

    suspend fun observe(activity: PickerActivity) {
        activity.viewModel.videoPages
            .collect(PickerFlowCollector(activity, 1))
    }
}
