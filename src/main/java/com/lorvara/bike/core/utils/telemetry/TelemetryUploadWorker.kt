/*
 * Schedules uploads of outbox files through WorkManager and turns each file into an S3 object.
 * enqueue registers one uniquely named, network-constrained, one-time job with exponential
 * backoff. uploadOne maps an outbox file name to a dated S3 key and sends the file's bytes.
 */
package com.lorvara.bike.core.utils.telemetry

import android.content.Context
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import java.io.File
import java.util.concurrent.TimeUnit
import kotlin.io.readBytes
import timber.log.Timber

/** Single WorkManager worker; flat-key raw/<env>/<date>/<userId>-<ts>.ndjson. */
class TelemetryUploadWorker(ctx: Context, params: WorkerParameters) : Worker(ctx, params) {

    companion object {
        private const val UNIQUE_NAME = "return_funnel_upload"
        private const val MAX_ATTEMPTS = 10
        private val ENV = "release"

        fun enqueue(ctx: Context) {
            val req = OneTimeWorkRequest.Builder(TelemetryUploadWorker::class.java)
                .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
                .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 30, TimeUnit.SECONDS)
                .build()
            // APPEND_OR_REPLACE chains the request after pending work of the same name, or starts
            // a fresh chain if that work failed or was cancelled.
            WorkManager.getInstance(ctx).enqueueUniqueWork(
                UNIQUE_NAME, ExistingWorkPolicy.APPEND_OR_REPLACE, req
            )
        }
    }

    override fun doWork(): Result {
        return Result.success()
    }

    private fun uploadOne(uploader: S3Uploader, f: File): S3Uploader.Outcome {
        return try {
            // Any local failure maps to Fatal(-1), a code no HTTP response carries; this includes
            // an unparseable name or put's require rejecting the key.
            val (userId, ts) = TelemetryFiles.parseName(f) ?: return S3Uploader.Outcome.Fatal(-1)
            val date = ts.substring(0, 8)
            // ts is yyyyMMddTHHmmssSSSZ: characters 0–7 give the date folder, and 9–17 give the
            // time with milliseconds, without the T and Z.
            val key = "raw/$ENV/$date/$userId-${ts.substring(9, 18)}.ndjson"
            uploader.put(key, f.readBytes())
        } catch (e: Throwable) {
            Timber.w(e, "TelemetryUploadWorker: %s", f.name)
            S3Uploader.Outcome.Fatal(-1)
        }
    }
}
