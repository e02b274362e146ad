/*
 * Turns each return-flow step into one JSON line that merges the open flow's context, per-process
 * device fields and caller parameters. init must run first, because start, emit and flushPending
 * return early while app is null. start opens a Flow and end clears it, and emit drops events when
 * no flow is open. Every file operation is queued on one executor, so appends, rotations and
 * upload scheduling run in the order they were submitted. flushPending, also triggered by the
 * lifecycle observer's onStop, seals all buffers and schedules an upload if anything is waiting.
 */
package com.lorvara.bike.core.utils.telemetry

import android.app.Application
import android.os.Build
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.google.android.gms.maps.model.LatLng
import com.lorvara.bike.core.utils.UserUtils
import com.lorvara.bike.core.utils.extensions.isNetworkAvailable
import java.util.UUID
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlin.jvm.JvmStatic
import org.json.JSONObject
import timber.log.Timber

/**
 * 还车流程遥测：每个事件一行 JSON 追加到当前用户的本地缓冲，
 * 满 [MAX_BUFFER_LINES] 行或应用进入后台时轮转缓冲并调度上传。
 * 所有文件操作都在单线程 io 执行器上进行。
 */
object ReturnFunnel {

    /**
     * Ordered parameter builder whose setters return this for chaining. buildLine writes these
     * entries last, so they override same-named keys; for example, p().s("event", "x") replaces
     * the event name.
     */
    class P {
        internal val map = LinkedHashMap<String, Any>()
        fun s(k: String, v: String): P = apply { map[k] = v }
        fun b(k: String, v: Boolean): P = apply { map[k] = v }
        fun i(k: String, v: Int): P = apply { map[k] = v }
    }

    // ──────────────────────────────────────────────────────────── Singleton

    private const val MAX_BUFFER_LINES = 50

    /**
     * A non-null value marks a successful init, makes repeated init calls return early, and gates
     * every other public entry point.
     */
    @Volatile private var app: Application? = null
    /**
     * Replaced by start and cleared by end; while it is null, emit discards events.
     */
    @Volatile private var flow: Flow? = null
    private var sessionId: String = ""
    /**
     * Filled only in init and copied into every line by buildLine.
     */
    private val staticFields = JSONObject()

    /**
     * A single thread keeps file operations ordered. The thread is a daemon, so it never keeps the
     * process alive.
     */
    private val ioExecutor: ExecutorService = Executors.newSingleThreadExecutor { r ->
        Thread(r, "ReturnFunnel-io").apply { isDaemon = true }
    }

    /**
     * Immutable ride context captured by start; every line in one flow shares its flowId.
     */
    private class Flow(
        val flowId: String,
        val uid: String,
        val rideId: String,
        val bikeNo: String,
        val bikeModel: String,
        val transport: String,
        val lat: Double?,
        val lng: Double?,
    )

    // ──────────────────────────────────────────────────────────── Public API

    @JvmStatic
    fun init(application: Application) {
        /**
         * Each public method catches Throwable, so telemetry failures are logged and never reach
         * the caller.
         */
        try {
            if (app != null) return
            // 本构建的 S3 凭据为空，遥测保持关闭
            if ("".isBlank() ||
                "".isBlank()) {
                Timber.w("ReturnFunnel: no S3 credential in BuildConfig, disabled")
                // Returning here leaves app null, so every later public call does nothing.
                return
            }
            app = application
            sessionId = UUID.randomUUID().toString()
            staticFields.put("session_id", sessionId)
            staticFields.put("app_ver", appVersion(application))
            staticFields.put("os_version", Build.VERSION.RELEASE ?: "")
            staticFields.put("sdk_int", Build.VERSION.SDK_INT)
            staticFields.put("manufacturer", Build.MANUFACTURER ?: "")
            staticFields.put("model", Build.MODEL ?: "")

            // This runs on the caller's thread before the io task is queued, so the task always
            // runs after it.
            TelemetryFiles.init(application)
            io {
                // 启动时封存残留缓冲、清理失败文件，有待上传文件则调度上传
                TelemetryFiles.rotateAllBuffers()
                TelemetryFiles.purgeFailed()
                if (TelemetryFiles.hasOutbox()) {
                    TelemetryUploadWorker.enqueue(application)
                }
            }
        } catch (t: Throwable) {
            Timber.w(t, "ReturnFunnel.init")
        }
    }

    @JvmStatic
    fun start(
        rideId: String,
        bikeNo: String,
        bikeModel: String?,
        transport: String,
        latLng: LatLng?,
    ) {
        try {
            // The flow is cleared first so any early return leaves no flow open; an unfinished
            // previous flow is dropped without an end event.
            flow = null
            val a = app ?: return
            val uid = UserUtils.getInstance(a).getUserId()
            // A uid of "0" is treated the same as a missing uid.
            if (uid.isNullOrBlank() || uid == "0") {
                Timber.w("ReturnFunnel.start: no uid, flow not opened")
                return
            }
            // 没有 bikeModel 时不开 flow
            if (bikeModel.isNullOrBlank()) {
                Timber.w("ReturnFunnel.start: no bike_model, flow not opened")
                return
            }
            // Coordinates are rounded to five decimals; for example, 31.2304167 becomes 31.23042.
            flow = Flow(
                flowId = UUID.randomUUID().toString(),
                uid = uid,
                rideId = rideId,
                bikeNo = bikeNo,
                bikeModel = bikeModel,
                transport = transport,
                lat = latLng?.latitude?.round5(),
                lng = latLng?.longitude?.round5(),
            )
            // 确保该用户的 buffer 文件存在
            io { TelemetryFiles.ensureBufferFor(uid) }
            // This is queued after ensureBufferFor on the same executor, so the buffer exists
            // before the append.
            emit("return_confirmed", P())
        } catch (t: Throwable) {
            Timber.w(t, "ReturnFunnel.start")
        }
    }

    @JvmStatic
    fun emit(event: String, params: P) {
        try {
            val a = app ?: return
            val f = flow ?: return
            // The line is built on the caller's thread, so ts and online reflect the time of the
            // call, not the time the io task runs.
            val line = buildLine(a, f, event, params)
            io {
                // Once the value returned by append reaches 50, the buffer is sealed and an upload
                // is enqueued.
                if (TelemetryFiles.append(f.uid, line) >= MAX_BUFFER_LINES) {
                    TelemetryFiles.rotate(f.uid)
                    TelemetryUploadWorker.enqueue(a)
                }
            }
        } catch (t: Throwable) {
            Timber.w(t, "ReturnFunnel.emit %s", event)
        }
    }

    @JvmStatic
    fun end(event: String, params: P) {
        try {
            // The event is emitted before the flow is cleared, so it still carries the flow's
            // fields.
            emit(event, params)
            flow = null
        } catch (t: Throwable) {
            Timber.w(t, "ReturnFunnel.end %s", event)
        }
    }

    /** 当前 flow 是否属于该车 */
    @JvmStatic
    fun isFlowBike(bikeCode: String?): Boolean {
        val f = flow ?: return false
        // A null or empty bikeCode gives false even while a flow is open.
        return !bikeCode.isNullOrEmpty() && f.bikeNo == bikeCode
    }

    @JvmStatic
    fun p(): P = P()

    @JvmStatic
    fun flushPending() {
        try {
            val a = app ?: return
            io {
                // Seals every user's buffer, not only the current flow's.
                TelemetryFiles.rotateAllBuffers()
                if (TelemetryFiles.hasOutbox()) {
                    TelemetryUploadWorker.enqueue(a)
                }
            }
        } catch (t: Throwable) {
            Timber.w(t, "ReturnFunnel.flushPending")
        }
    }

    @JvmStatic
    val lifecycleObserver: DefaultLifecycleObserver = object : DefaultLifecycleObserver {
        override fun onStop(owner: LifecycleOwner) {
            flushPending()
        }
    }

    // ──────────────────────────────────────────────────────────── Private

    private fun appVersion(a: Application): String {
        var s = ""
        try {
            val packageInfo = a.packageManager.getPackageInfo(a.packageName, 0)
            // Produces versionName+longVersionCode, for example "2.3+57"; a null versionName gives
            // "+57".
            s = (packageInfo.versionName ?: "") + "+" + packageInfo.longVersionCode
        } catch (t: Throwable) {
            // 取不到版本信息时留空
        }
        // Returns an empty string when the package info cannot be read.
        return s
    }

    private fun buildLine(
        a: Application,
        f: Flow,
        event: String,
        params: P,
    ): String {
        val obj = JSONObject()
        obj.put("event", event)
        obj.put("ts", System.currentTimeMillis())
        obj.put("online", a.isNetworkAvailable())
        obj.put("flow_id", f.flowId)
        obj.put("uid", f.uid)
        obj.put("ride_id", f.rideId)
        obj.put("bike_no", f.bikeNo)
        obj.put("bike_model", f.bikeModel)
        obj.put("transport", f.transport)
        // Coordinates are written only when both values are present.
        if (f.lat != null && f.lng != null) {
            obj.put("lat", f.lat)
            obj.put("lng", f.lng)
        }
        for (k in staticFields.keys()) {
            obj.put(k, staticFields.get(k))
        }
        for ((k, v) in params.map) {
            obj.put(k, v)
        }
        return obj.toString()
    }

    private fun io(block: () -> Unit) {
        // Exceptions are caught inside the task, so a failing file operation is logged and the
        // next queued task still runs.
        ioExecutor.execute {
            try {
                block()
            } catch (t: Throwable) {
                Timber.w(t, "ReturnFunnel.io")
            }
        }
    }

    /**
     * Rounds half-up to five decimals; for example, 121.4737021 gives 12147370.21, which rounds to
     * 12147370 and becomes 121.4737.
     */
    private fun Double.round5(): Double =
        Math.round(this * 100000.0) / 100000.0
}
