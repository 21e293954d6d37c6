package app.picker

import com.ralnerel.subtitlewithmovie.activity.PickerActivity

class PickerCoroutine {

    /**
     * Suspends until pickerFlow completes or the calling coroutine is cancelled.
     */
    suspend fun observe(activity: PickerActivity) {
        activity.mainViewModel.pickerFlow
            .collect(PickerCollector(activity, 1))
    }

    suspend fun downloadWorker(worker: b0.c_2): Any? {
        return worker.a()
    }
}
