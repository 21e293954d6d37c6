// Member of app/picker/PickerCoroutine.kt moved here unchanged: downloadWorker awaits an unidentified
// library call (b0.c_2.a, no caller in the tree). This file stays out of the build (pom.xml build.excluded).
package app.picker

class PickerCoroutineLib {
    suspend fun downloadWorker(worker: b0.c_2): Any? {
        return worker.a()
    }
}
