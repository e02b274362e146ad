/*
 * Manages the on-device telemetry files, kept in three places: per-uid buffer files that lines are
 * appended to, an outbox of rotated parts waiting for upload, and a failed folder pruned after a
 * week. Rotation moves a buffer into the outbox by renaming it to its uid plus a 19-character UTC
 * timestamp, which parseName later splits apart. init must run before any other call, because the
 * directories are lateinit.
 */
package com.lorvara.bike.core.utils.telemetry

import android.content.Context
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap
import java.util.Locale
import java.util.TimeZone
import timber.log.Timber

/** Буфер/outbox/failed. noBackupFilesDir → вне Auto Backup. */
object TelemetryFiles {
    /**
     * 7 × 24 × 3600 × 1000 = 604,800,000 ms, one week.
     */
    private const val FAILED_TTL_MS = 7L * 24 * 3600 * 1000

    private lateinit var root: File
    private lateinit var outbox: File
    private lateinit var failed: File

    fun init(ctx: Context) {
        // Repeat calls return early, so the directories from the first context are kept.
        if (::root.isInitialized) return
        root = File(ctx.noBackupFilesDir, "telemetry").apply { mkdirs() }
        outbox = File(root, "outbox").apply { mkdirs() }
        failed = File(root, "failed").apply { mkdirs() }
    }

    private fun bufferFile(uid: String) = File(root, "buffer-$uid.ndjson")

    /** При смене сессии (uid) — ротация буферов других uid. */
    fun ensureBufferFor(uid: String) {
        root.listFiles { f -> f.name.startsWith("buffer-") && f.name != "buffer-$uid.ndjson" }
            ?.forEach { rotateFile(it) }
    }

    private val lineCounts = HashMap<String, Int>() // uid → эвристика счётчика (сброс на ротации)

    fun append(uid: String, line: String): Int {
        val f = bufferFile(uid)
        // A cached count is used when present; otherwise the file is counted once. For example, a
        // buffer with 5 lines on disk makes this append return 6.
        var n = lineCounts[uid] ?: countLines(f)
        n++
        f.appendText(line + "\n")
        lineCounts[uid] = n
        return n
    }

    fun rotate(uid: String) = rotateFile(bufferFile(uid))
    fun rotateAllBuffers() = root.listFiles { f -> f.name.startsWith("buffer-") }
        ?.forEach { rotateFile(it) }

    private fun rotateFile(f: File) {
        if (!f.exists() || f.length() == 0L) { f.delete(); return }
        val uid = f.name.removePrefix("buffer-").removeSuffix(".ndjson")
        // The pattern gives 19 characters (8 for the date, T, 9 for the time with milliseconds,
        // Z), which is exactly the length parseName accepts.
        val part = "$uid-${tsFmt.format(Date())}.ndjson"
        if (f.renameTo(File(outbox, part)))
            // With the cached count gone, the next append recounts from a missing file and returns
            // 1. If the rename fails, both the buffer and its count stay as they were.
            lineCounts.remove(uid)
        else
            Timber.w("TelemetryFiles: rename failed %s", f.name)
    }

    fun hasOutbox() = outbox.listFiles()?.isNotEmpty() == true
    fun outboxFiles(): List<File> = outbox.listFiles()?.sortedBy { it.lastModified() } ?: emptyList()

    fun markFailed(f: File) {
        // Falls back to deleting the file when it cannot be moved.
        if (!f.renameTo(File(failed, f.name))) f.delete()
    }

    fun purgeFailed() {
        val cutoff = System.currentTimeMillis() - FAILED_TTL_MS
        failed.listFiles()?.filter { it.lastModified() < cutoff }?.forEach { it.delete() }
    }

    /** имя файла <uid>-<ts из 19 символов>.ndjson → split по первому '-' */
    fun parseName(f: File): Pair<String, String>? {
        val core = f.name.removeSuffix(".ndjson")
        val parts = core.split("-", limit = 2)
        // Splits on the first dash only: u1-<19-char timestamp>.ndjson gives (u1, timestamp), and
        // any other shape gives null.
        return if (parts.size == 2 && parts[1].length == 19) parts[0] to parts[1] else null
    }

    private fun countLines(f: File): Int = if (!f.exists()) 0
        else f.useLines { it.count() }

    private val tsFmt = SimpleDateFormat("yyyyMMdd'T'HHmmssSSS'Z'", Locale.US)
        .apply { timeZone = TimeZone.getTimeZone("UTC") }
}
