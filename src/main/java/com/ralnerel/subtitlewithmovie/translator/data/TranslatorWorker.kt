/*
 * Translates a subtitle file from one language to another as a WorkManager coroutine worker that
 * runs in the foreground with a progress notification. doWork reads the language pair and both
 * file paths from the input data, then promotes itself to the foreground, which formats fromLang
 * and toLang into the notification text. SubtitleTranslator reports progress into the shared
 * NotificationHelper while it works. On success the job is saved to the database through
 * TranslationRepository and a completion notification is shown; on failure the partial output file
 * is deleted and a failure notification is posted.
 */
package com.ralnerel.subtitlewithmovie.translator.data

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.work.CoroutineWorker
import androidx.work.ForegroundInfo
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.ralnerel.subtitlewithmovie.R
import com.ralnerel.subtitlewithmovie.core.db.AppDatabase
import com.ralnerel.subtitlewithmovie.main.ui.MainActivity
import entity.TranslationRecord
import java.io.File
import notification.NotificationHelper
import util.runWithWorker

class TranslatorWorker(context: Context, parameters: WorkerParameters) :
    CoroutineWorker(context, parameters) {

    private val notificationHelper = lazy { NotificationHelper(context) }
    /**
     * Assigned at the start of doWork; getForegroundInfo reads these, so they must be set before
     * setForeground is called.
     */
    lateinit var fromLang: String
    lateinit var toLang: String

    private val repository = TranslationRepository(
        AppDatabase.getDatabase(applicationContext)
    )

    lateinit var outputFile: String

    override suspend fun doWork(): Result {
        // Each missing key throws IllegalArgumentException here, outside the try block, so it
        // escapes doWork instead of returning Result.failure().
        fromLang = inputData.getString("from")
            ?: throw java.lang.IllegalArgumentException("no from language data")
        toLang = inputData.getString("to")
            ?: throw java.lang.IllegalArgumentException("no to language data")
        val subtitleFilePath = inputData.getString("sub_file")
            ?: throw java.lang.IllegalArgumentException("no subtitle file")
        outputFile = inputData.getString("output_file")
            ?: throw java.lang.IllegalArgumentException("no output file")

        // show notification while working on file
        notificationHelper.value.createChannel(
            CHANNEL_ID,
            applicationContext.getString(R.string.translate_progress)
        )

        // This must come after the four input values are assigned, because getForegroundInfo reads
        // fromLang and toLang.
        setForeground(getForegroundInfo())

        try {
            SubtitleTranslator().translate(
                applicationContext.resources,
                fromLang,
                toLang,
                File(subtitleFilePath),
                File(outputFile),
                { progress -> notificationHelper.value.updateProgress(progress) }
            ).onFailure { e ->
                handleFailure(e.message ?: applicationContext.getString(R.string.error_while_translation))
                // The return inside the onFailure lambda leaves doWork itself, so onSuccess, the
                // database insert and the completion notification are all skipped.
                return Result.failure()
            }.onSuccess {
                // The record stores both paths and the finish time in epoch milliseconds from
                // System.currentTimeMillis().
                repository.insertTranslation(
                    TranslationRecord(
                        0L,
                        fromLang,
                        toLang,
                        subtitleFilePath,
                        outputFile,
                        System.currentTimeMillis(),
                    )
                )
            }

            showCompletionNotification()

        } catch (e: Exception) {
            // This catches exceptions thrown by translate or by the database insert; both go
            // through the same cleanup as a reported failure.
            e.printStackTrace()
            handleFailure(e.message ?: applicationContext.getString(R.string.error_while_translation))
            return Result.failure()
        }

        return Result.success()
    }

    override suspend fun getForegroundInfo(): ForegroundInfo {
        val helper = notificationHelper.value
        val title = applicationContext.getString(R.string.translate_progress)
        val content = applicationContext.getString(
            R.string.translate_progress_
              , fromLang
              , toLang,
        )
        val builder = NotificationCompat.Builder(helper.context, CHANNEL_ID)
            .setContentTitle(title)
            .setContentText(content)
            .setSmallIcon(R.drawable.ic_translate)
            .setOngoing(true)
            .setProgress(100, 0, true)
            .apply {
                // lets the user cancel the running translation
                addAction(
                    android.R.drawable.ic_menu_close_clear_cancel,
                    applicationContext.getString(android.R.string.cancel),
                    WorkManager.getInstance(applicationContext).createCancelPendingIntent(id)
                )
            }
        helper.builder = builder
        // the foreground service type is only passed from API 34 on
        return if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
            ForegroundInfo(NOTIFICATION_ID, builder.build(), ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC)
        } else {
            // Below API 34 no foreground service type is passed, so 0 is used.
            ForegroundInfo(NOTIFICATION_ID, builder.build(), 0)
        }
    }

    fun showCompletionNotification() {
        val intent = Intent(applicationContext, MainActivity::class.java)
        intent.putExtra(
            "result_open_translation_frg",
            true
        )
        // Request code 0 with FLAG_UPDATE_CURRENT reuses any existing matching PendingIntent and
        // replaces its extras, and FLAG_IMMUTABLE keeps other apps from changing the intent.
        val pendingIntent = PendingIntent.getActivity(
            applicationContext,
            0, intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        notificationHelper.value.showCompletion(
            applicationContext.getString(R.string.translation_done),
            outputFile
        ) { builder -> builder.setContentIntent(pendingIntent) }

    }

    /**
     * Both failure paths in doWork call this; outputFile is always assigned before either can run,
     * and the file is deleted before the notice is posted.
     */
    private suspend fun handleFailure(message: String) {
        // delete incomplete output_files
        val file = File(outputFile)
        file.delete()

        runWithWorker(this@TranslatorWorker) {
            // show failure message.
            notificationHelper.value.showCompletion(
                applicationContext.getString(
                    R.string.notification_failure_translate
                ),
                message
            ) { }
        }
    }

    companion object {
        /**
         * The foreground notification posted by getForegroundInfo uses this id.
         */
        const val NOTIFICATION_ID = 1
        const val CHANNEL_ID = "translate_worker"
    }

}
