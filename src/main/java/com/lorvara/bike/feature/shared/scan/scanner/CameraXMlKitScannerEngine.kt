/*
 * Runs one back-camera session that shows a live preview and decodes barcodes from analysis
 * frames, delivering at most one result per decoding round. bind() reuses or creates a
 * PreviewView, waits for the camera provider on the main executor, then binds preview and analysis
 * under the view's ViewPort, deferring once if the view has no size yet. Each analysis frame runs
 * through ML Kit on a single worker thread, and its boxes are mapped into view coordinates using a
 * cached output transform that is refreshed on the main executor. Only a candidate inside
 * roiInView is posted back. The threads share atomic flags and volatile fields; bind() must
 * precede startDecoding() and setTorch(), and release() is final.
 */
package com.lorvara.bike.feature.shared.scan.scanner

import android.content.Context
import android.graphics.Rect
import android.graphics.RectF
import android.util.Size
import android.view.ViewGroup
import androidx.annotation.OptIn
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.ExperimentalGetImage
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import androidx.camera.core.Preview
import androidx.camera.core.UseCase
import androidx.camera.core.UseCaseGroup
import androidx.camera.core.ViewPort
import androidx.camera.core.resolutionselector.ResolutionSelector
import androidx.camera.core.resolutionselector.ResolutionStrategy
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.camera.view.transform.CoordinateTransform
import androidx.camera.view.transform.ImageProxyTransformFactory
import androidx.camera.view.transform.OutputTransform
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import com.google.android.gms.tasks.Tasks
import com.google.common.util.concurrent.ListenableFuture
import com.google.mlkit.vision.barcode.BarcodeScanner
import com.google.mlkit.vision.barcode.BarcodeScannerOptions
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.common.InputImage
import java.util.ArrayList
import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.roundToInt
import timber.log.Timber

/**
 * [SharedScannerEngine] using a CameraX [PreviewView] (COMPATIBLE mode) with `FILL_CENTER` scale
 * and ML Kit Barcode on a single [ImageAnalysis] `YUV_420_888` stream.
 *
 * On each analysis frame the ML Kit bounding box is converted from image coordinates into
 * `PreviewView` display coordinates by composing [ImageProxyTransformFactory] (uses the
 * ImageProxy's `cropRect` and `imageInfo.rotationDegrees`) with a snapshot of
 * [PreviewView.getOutputTransform]. Only candidates inside [roiInView] are delivered.
 *
 * - `ImageProxy` is closed in `finally` for every analyzer frame (success and failure).
 * - Decoding is gated by [decodingEnabled]; `stopDecoding()` halts analyzer processing.
 * - ML Kit failure does not silently succeed; it reports `Error(AnalyzerFailure)`.
 * - `decodingEnabled` and `resultDelivered` are reset in `startDecoding()`, not `bind()`.
 * - Idempotent [release]: unbinds the stored use cases, shuts down the analyzer thread and
 *   closes the ML Kit client.
 * - Bind schedules one post-layout retry; if the preview is still zero-sized it emits `BindFailed`.
 */
class CameraXMlKitScannerEngine(
    private val appContext: Context,
) : SharedScannerEngine {

    /**
     * Results from the analysis thread and from CameraX futures are moved onto this executor
     * before any listener is called.
     */
    private val mainExecutor: Executor by lazy { ContextCompat.getMainExecutor(appContext) }

    private var cameraProvider: ProcessCameraProvider? = null
    private var camera: Camera? = null
    private var previewView: PreviewView? = null
    /**
     * The executor and scanner are created on first use in bindUseCases, reused on later binds,
     * and shut down and cleared only in release.
     */
    private var analysisExecutor: ExecutorService? = null
    private var barcodeScanner: BarcodeScanner? = null

    /**
     * Kept so that the next bindUseCases and release unbind exactly these use cases and nothing
     * else bound to the shared provider.
     */
    private var previewUseCase: Preview? = null
    private var analysisUseCase: ImageAnalysis? = null
    /**
     * Async callbacks compare this field and previewView by identity against the values they
     * captured, and do nothing if a later bind or release replaced them.
     */
    private var lifecycleOwner: LifecycleOwner? = null
    private var listener: SharedScannerEngine.Listener? = null

    /**
     * Set by the analyzer's compare-and-set when a result is chosen; later frames are skipped
     * until startDecoding clears it.
     */
    private val resultDelivered = AtomicBoolean(false)
    private val decodingEnabled = AtomicBoolean(false)
    /**
     * One-way flag: once set, every posted task and every callback returns early.
     */
    private val released = AtomicBoolean(false)
    /**
     * Coalesces refresh requests so that at most one outputTransform read is queued on the main
     * executor at a time.
     */
    private val transformRefreshPending = AtomicBoolean(false)
    /**
     * Limits AnalyzerFailure to one report per bind or startDecoding round, even when many frames
     * fail in a row.
     */
    private val analyzerFailureReported = AtomicBoolean(false)

    private val imageProxyTransformFactory: ImageProxyTransformFactory =
        ImageProxyTransformFactory().apply {
            // Both flags are on, so the per-frame transform includes the frame's crop rect and
            // rotation; the same rotationDegrees is passed to InputImage in analyzeFrame.
            isUsingCropRect = true
            isUsingRotationDegrees = true
        }

    /** Volatile snapshot of the most recent `PreviewView.getOutputTransform()`. */
    @Volatile
    private var outputTransformSnapshot: OutputTransform? = null

    /**
     * bound gates startDecoding, stopDecoding and setTorch. layoutBindPosted allows a single
     * deferred bind attempt per bind() call.
     */
    private var bound = false
    private var layoutBindPosted = false

    /** Remaining frame-posted retries to obtain a PreviewView.outputTransform after bind()/startDecoding(). */
    private var transformRetriesLeft: Int = 0

    /**
     * Written by the caller in PreviewView display coordinates and read once per frame. The
     * default empty rect makes every frame return without a result.
     */
    @Volatile
    var roiInView: RectF = RectF()

    override fun bind(
        lifecycleOwner: LifecycleOwner,
        previewContainer: ViewGroup,
        listener: SharedScannerEngine.Listener,
    ) {
        // The stored listener may already be cleared by release, so the failure goes to the
        // listener passed in.
        if (released.get()) {
            listener.onError(SharedScannerError.BindFailed)
            return
        }
        this.lifecycleOwner = lifecycleOwner
        this.listener = listener
        // Clears any transform from an earlier view so that frames wait for one that matches this
        // preview.
        this.outputTransformSnapshot = null
        this.analyzerFailureReported.set(false)

        // A view found by tag is reused, so repeated binds on one container do not stack previews.
        // A new view is inserted at index 0, so it is drawn beneath the container's other
        // children.
        val pv = previewContainer.findViewWithTag<PreviewView>(PREVIEW_TAG)
            ?: PreviewView(previewContainer.context).apply {
                tag = PREVIEW_TAG
                // These settings apply only to a newly created view; a tagged view that already
                // exists keeps its own.
                implementationMode = PreviewView.ImplementationMode.COMPATIBLE
                scaleType = PreviewView.ScaleType.FILL_CENTER
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                )
                previewContainer.addView(this, 0)
            }
        previewView = pv
        bound = true
        // Resets the single deferred attempt for this bind.
        layoutBindPosted = false

        val providerFuture = ProcessCameraProvider.getInstance(appContext)
        providerFuture.addListener({
            // Drops the callback if release ran or another bind replaced the owner or view while
            // the provider future was pending.
            if (released.get() || this.lifecycleOwner !== lifecycleOwner || this.previewView !== pv) return@addListener
            try {
                val provider = providerFuture.get()
                cameraProvider = provider
                scheduleBindUseCases(provider, lifecycleOwner, pv)
            } catch (e: Exception) {
                Timber.e(e, "CameraXMlKitEngine camera provider bind failed")
                emitError(SharedScannerError.BindFailed)
            }
        }, mainExecutor)
    }

    private fun scheduleBindUseCases(
        provider: ProcessCameraProvider,
        owner: LifecycleOwner,
        preview: PreviewView,
    ) {
        if (released.get() || this.lifecycleOwner !== owner || previewView !== preview) return
        // The ViewPort comes from the view's size, so use cases are bound only once width and
        // height are positive.
        if (preview.width > 0 && preview.height > 0) {
            bindUseCases(provider, owner, preview)
            return
        }
        // A deferred attempt was already posted for this bind, so a second zero-size call fails
        // instead of posting again.
        if (layoutBindPosted) {
            Timber.w("CameraXMlKitEngine preview still zero-sized after deferred layout; bind failed")
            emitError(SharedScannerError.BindFailed)
            return
        }
        layoutBindPosted = true
        // The posted block runs after the pending layout pass. If the view is still zero-sized
        // then, bind fails with BindFailed and there is no further retry.
        preview.post {
            if (released.get() || this.lifecycleOwner !== owner || previewView !== preview) return@post
            if (preview.width <= 0 || preview.height <= 0) {
                Timber.w("CameraXMlKitEngine preview zero-sized on deferred bind")
                emitError(SharedScannerError.BindFailed)
                return@post
            }
            bindUseCases(provider, owner, preview)
        }
    }

    private fun bindUseCases(
        provider: ProcessCameraProvider,
        owner: LifecycleOwner,
        preview: PreviewView,
    ) {
        if (released.get() || this.lifecycleOwner !== owner || previewView !== preview) return
        // Can still be null even with a non-zero size; this is reported as BindFailed.
        val viewPort: ViewPort = preview.viewPort
            ?: run {
                Timber.w("CameraXMlKitEngine ViewPort null despite non-zero size")
                emitError(SharedScannerError.BindFailed)
                return
            }

        val executor = analysisExecutor
            ?: Executors.newSingleThreadExecutor().also { analysisExecutor = it }
        val analyzedScanner = barcodeScanner
            ?: BarcodeScanning.getClient(barcodeOptions()).also { barcodeScanner = it }

        // Both use cases share one selector bounded at 1920x1080.
        val resolutionSelector = ResolutionSelector.Builder()
            .setResolutionStrategy(
                ResolutionStrategy(
                    Size(1920, 1080),
                    3,
                ),
            )
            .build()

        val previewUc = Preview.Builder()
            .setResolutionSelector(resolutionSelector)
            .build()
            .apply { setSurfaceProvider(preview.surfaceProvider) }

        // Tasks.await blocks the worker thread during decoding, so KEEP_ONLY_LATEST drops the
        // frames that arrive in the meantime. YUV_420_888 is the format that
        // InputImage.fromMediaImage reads.
        val analysisUc = ImageAnalysis.Builder()
            .setResolutionSelector(resolutionSelector)
            .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
            .setOutputImageFormat(ImageAnalysis.OUTPUT_IMAGE_FORMAT_YUV_420_888)
            .build()
            .apply {
                // The analyzer captures this bind's scanner instance rather than reading the field
                // on each frame.
                setAnalyzer(executor) { imageProxy ->
                    analyzeFrame(imageProxy, analyzedScanner)
                }
            }

        try {
            // Unbind the use cases of a previous bind before binding the new group.
            val alreadyBound: List<UseCase> = listOfNotNull(previewUseCase, analysisUseCase)
            if (alreadyBound.isNotEmpty()) {
                provider.unbind(*alreadyBound.toTypedArray())
            }
            // The group's ViewPort sets each analysis frame's crop rect to the visible preview
            // region, and that crop rect feeds the per-frame transform.
            val group = UseCaseGroup.Builder()
                .setViewPort(viewPort)
                .addUseCase(previewUc)
                .addUseCase(analysisUc)
                .build()
            // The fields are assigned only after binding succeeds. On failure all three are
            // nulled, so setTorch reports failure and the next bind has nothing to unbind.
            camera = provider.bindToLifecycle(owner, CameraSelector.DEFAULT_BACK_CAMERA, group)
            previewUseCase = previewUc
            analysisUseCase = analysisUc
            // The view's transform can only be read after binding, so it is refreshed here with a
            // full retry budget.
            refreshOutputTransformSnapshotWithRetries(preview)
            // If startDecoding ran while the provider was still pending, the state goes straight
            // to Decoding.
            emitState(
                if (decodingEnabled.get()) SharedScannerState.Decoding
                else SharedScannerState.PreviewRunning,
            )
        } catch (e: Exception) {
            Timber.e(e, "CameraXMlKitEngine bindToLifecycle failed")
            camera = null
            previewUseCase = null
            analysisUseCase = null
            emitError(SharedScannerError.BindFailed)
        }
    }

    private fun refreshOutputTransformSnapshot(preview: PreviewView) {
        // If a read is already queued, this call returns. The queued read still uses whatever
        // retry budget the caller just set.
        if (!transformRefreshPending.compareAndSet(false, true)) {
            return
        }
        mainExecutor.execute {
            // The flag is cleared before the read, so a request arriving during or after it queues
            // a fresh read.
            transformRefreshPending.set(false)
            if (released.get() || previewView !== preview) return@execute
            val snapshot = try {
                // This is null until the preview has laid out and received its stream.
                preview.outputTransform
            } catch (e: Exception) {
                Timber.w(e, "CameraXMlKitEngine outputTransform read failed")
                null
            }
            outputTransformSnapshot = snapshot
            if (snapshot != null) {
                transformRetriesLeft = 0
            } else if (transformRetriesLeft > 0) {
                transformRetriesLeft--
                // Post the next attempt to the next animation frame instead of looping
                // back-to-back on the main looper.
                preview.postOnAnimation { refreshOutputTransformSnapshot(preview) }
            } else {
                // The snapshot stays null, and analyzeFrame drops every frame until
                // invalidateOutputTransform or startDecoding starts a new retry chain.
                Timber.w("CameraXMlKitEngine outputTransform still not ready; ROI stays fail-closed")
            }
        }
    }

    private fun refreshOutputTransformSnapshotWithRetries(preview: PreviewView) {
        // Resets the budget even when a chain is already running; that chain then continues with
        // the renewed count.
        transformRetriesLeft = TRANSFORM_MAX_RETRIES
        refreshOutputTransformSnapshot(preview)
    }

    /**
     * Requests a `PreviewView.outputTransform` refresh, retrying on the following frames
     * until a transform is available.
     */
    fun invalidateOutputTransform() {
        // Does nothing before bind and after release, because previewView is null then.
        val preview = previewView ?: return
        refreshOutputTransformSnapshotWithRetries(preview)
    }

    @OptIn(ExperimentalGetImage::class)
    private fun analyzeFrame(imageProxy: ImageProxy, scanner: BarcodeScanner) {
        try {
            // Cheap checks come before any decoding work.
            if (released.get() || !decodingEnabled.get() || resultDelivered.get()) {
                // The `finally` block closes the ImageProxy.
                return
            }
            // A frame with no backing image is skipped without any report.
            val mediaImage = imageProxy.image ?: return
            val inputImage = InputImage.fromMediaImage(mediaImage, imageProxy.imageInfo.rotationDegrees)

            val barcodes: List<Barcode> = try {
                // Blocks the analysis thread until ML Kit finishes, so frames are decoded one at a
                // time.
                Tasks.await(scanner.process(inputImage))
            } catch (e: Exception) {
                Timber.e(e, "CameraXMlKitEngine analyzer failure")
                // Unlike the outer catch, this path leaves decoding enabled, so later frames keep
                // trying after the single report.
                if (analyzerFailureReported.compareAndSet(false, true)) {
                    mainExecutor.execute {
                        if (released.get()) return@execute
                        emitError(SharedScannerError.AnalyzerFailure)
                    }
                }
                return
            }
            if (barcodes.isEmpty()) return
            // Checked again because stopDecoding may have run during the blocking await.
            if (resultDelivered.get() || !decodingEnabled.get()) return
            val roi = roiInView
            // Each of these missing inputs (empty ROI, no snapshot, no frame transform) fails
            // closed: the frame is dropped without an error.
            if (roi.isEmpty) return
            val outputTransform = outputTransformSnapshot
            if (outputTransform == null) {
                return
            }
            val imageProxyToPreviewTransform = try {
                imageProxyTransformFactory.getOutputTransform(imageProxy)
            } catch (e: Exception) {
                Timber.w(e, "CameraXMlKitEngine ImageProxy transform unavailable")
                return
            }

            val frameToPreviewTransform = try {
                CoordinateTransform(imageProxyToPreviewTransform, outputTransform)
            } catch (e: Exception) {
                // If the snapshot does not fit this frame's transform, fail closed for this frame.
                Timber.w(e, "CameraXMlKitEngine CoordinateTransform unavailable")
                return
            }

            val candidates = ArrayList<SharedRoiGate.Candidate>(barcodes.size)
            for (barcode in barcodes) {
                val raw = barcode.rawValue
                // Skips barcodes that have an empty value, no box or a zero-sized box.
                if (raw.isNullOrEmpty()) continue
                val frameBounds = barcode.boundingBox ?: continue
                if (frameBounds.width() <= 0 || frameBounds.height() <= 0) continue
                // mapRect maps the rect in place to its axis-aligned bounds in view coordinates.
                // For example, under a plain 2x scale, (100,200,300,260) becomes
                // (200,400,600,520).
                val viewRect = RectF(frameBounds)
                try {
                    frameToPreviewTransform.mapRect(viewRect)
                } catch (e: Exception) {
                    Timber.w(e, "CameraXMlKitEngine mapRect failed")
                    continue
                }
                // The mapped rect can collapse to zero area and is dropped if it does.
                if (viewRect.isEmpty()) continue
                candidates.add(
                    SharedRoiGate.Candidate(
                        rawValue = raw,
                        format = SharedBarcodeFormatMapper.map(barcode.format),
                        boundsInView = viewRect,
                    ),
                )
            }

            // A null result means no candidate was accepted for the ROI, and the frame ends with
            // nothing delivered.
            val selected = SharedRoiGate.selectFirstInsideRoi(candidates, roi) ?: return
            // The compare-and-set lets only one frame deliver a payload per round.
            if (!resultDelivered.compareAndSet(false, true)) return
            // Later frames then return at the first check in analyzeFrame.
            decodingEnabled.set(false)
            val payload = SharedScanResultPayload(
                rawValue = selected.rawValue,
                format = selected.format,
                boundingBox = selected.boundsInView.toRect(),
            )
            // Paused is emitted before the result, both on the main executor; both are dropped if
            // release ran in between.
            mainExecutor.execute {
                if (released.get()) return@execute
                emitState(SharedScannerState.Paused)
                listener?.onScanResult(payload)
            }
        } catch (e: Exception) {
            Timber.e(e, "CameraXMlKitEngine unexpected analyzer error")
            if (analyzerFailureReported.compareAndSet(false, true)) {
                // Decoding is disabled only by the frame that makes the first report.
                decodingEnabled.set(false)
                mainExecutor.execute {
                    if (released.get()) return@execute
                    emitError(SharedScannerError.AnalyzerFailure)
                }
            }
        } finally {
            // Runs on every path. CameraX delivers no further frames to the analyzer until this
            // proxy is closed.
            imageProxy.close()
        }
    }

    override fun startDecoding() {
        // Throws IllegalStateException before bind or after release.
        check(bound && !released.get()) {
            "SharedScannerEngine.startDecoding() called before bind() or after release()"
        }
        // Both flags are cleared before decoding is enabled, so the next frame starts a fresh
        // round.
        resultDelivered.set(false)
        analyzerFailureReported.set(false)
        decodingEnabled.set(true)
        val preview = previewView
        if (preview != null) {
            // Fetches the transform again, since the view's layout may have changed since bind.
            refreshOutputTransformSnapshotWithRetries(preview)
        }
        emitState(SharedScannerState.Decoding)
    }

    override fun stopDecoding() {
        // Safe to call at any time; Paused is emitted only while bound and not released.
        decodingEnabled.set(false)
        if (bound && !released.get()) {
            emitState(SharedScannerState.Paused)
        }
    }

    override fun setTorch(enabled: Boolean) {
        check(bound && !released.get()) {
            "SharedScannerEngine.setTorch() called before bind() or after release()"
        }
        // camera is null while the provider is pending or after a failed bind; both cases report a
        // torch failure.
        val currentCamera = camera
        if (currentCamera == null) {
            emitTorchFailure()
            return
        }
        if (!currentCamera.cameraInfo.hasFlashUnit()) {
            emitTorchFailure()
            return
        }
        val future: ListenableFuture<Void> = try {
            currentCamera.cameraControl.enableTorch(enabled)
        } catch (e: Exception) {
            Timber.e(e, "CameraXMlKitEngine enableTorch threw")
            emitTorchFailure()
            return
        }
        // The outcome is reported on the main executor and echoes `enabled` on success; it is
        // skipped after release.
        future.addListener({
            if (released.get()) return@addListener
            try {
                future.get()
                listener?.onTorchResult(enabled = enabled, success = true)
            } catch (e: Exception) {
                Timber.e(e, "CameraXMlKitEngine enableTorch future failed enabled=$enabled")
                emitTorchFailure()
            }
        }, mainExecutor)
    }

    private fun emitTorchFailure() {
        // Every failure reports enabled=false, then a TorchUnavailable error followed by its Error
        // state.
        listener?.onTorchResult(enabled = false, success = false)
        emitError(SharedScannerError.TorchUnavailable)
    }

    override fun release() {
        // The compare-and-set makes everything below run only once.
        if (!released.compareAndSet(false, true)) return
        decodingEnabled.set(false)
        bound = false
        layoutBindPosted = false
        // The listener is captured before the field is cleared, so the final Idle still reaches it
        // while later emits inside posted tasks see null.
        val currentListener = listener
        listener = null
        lifecycleOwner = null
        val provider = cameraProvider
        val preview = previewUseCase
        val analysis = analysisUseCase
        if (provider != null) {
            try {
                // Unbind on the main executor so the camera provider is used on the main thread.
                mainExecutor.execute {
                    try {
                        if (preview != null) provider.unbind(preview)
                        if (analysis != null) provider.unbind(analysis)
                    } catch (e: Exception) {
                        Timber.w(e, "CameraXMlKitEngine unbind on release")
                    }
                }
            } catch (e: Exception) {
                Timber.w(e, "CameraXMlKitEngine release unbind schedule failed")
            }
        }
        camera = null
        previewUseCase = null
        analysisUseCase = null
        cameraProvider = null
        previewView = null
        outputTransformSnapshot = null
        try {
            barcodeScanner?.close()
        } catch (e: Exception) {
        }
        barcodeScanner = null
        // A frame already in the analyzer may still finish, but released makes it return early and
        // makes its posted tasks do nothing.
        analysisExecutor?.shutdown()
        analysisExecutor = null
        // Idle is delivered directly to the captured listener on the caller's thread.
        currentListener?.onStateChanged(SharedScannerState.Idle)
    }

    private fun emitState(state: SharedScannerState) {
        listener?.onStateChanged(state)
    }

    private fun emitError(error: SharedScannerError) {
        listener?.onError(error)
        // Every error reaches the listener twice: first as onError, then as an Error state.
        listener?.onStateChanged(SharedScannerState.Error(error))
    }

    companion object {
        private const val TAG = "CameraXMlKitEngine"
        private const val PREVIEW_TAG = "shared_scanner_preview"

        /**
         * Maximum frame-posted retries to obtain a non-null `PreviewView.outputTransform`
         * before giving up; until then the ROI gate stays fail-closed.
         */
        private const val TRANSFORM_MAX_RETRIES: Int = 60

        /** Barcode symbologies decoded by the shared scanner. */
        private fun barcodeOptions(): BarcodeScannerOptions =
            BarcodeScannerOptions.Builder()
                .setBarcodeFormats(
                    Barcode.FORMAT_QR_CODE,
                    Barcode.FORMAT_CODE_128,
                    Barcode.FORMAT_CODE_39,
                    Barcode.FORMAT_CODE_93,
                    Barcode.FORMAT_EAN_13,
                    Barcode.FORMAT_EAN_8,
                    Barcode.FORMAT_UPC_A,
                    Barcode.FORMAT_UPC_E,
                    Barcode.FORMAT_ITF,
                    Barcode.FORMAT_CODABAR,
                    Barcode.FORMAT_DATA_MATRIX,
                )
                .build()

        /**
         * Each edge is rounded on its own, so (10.4, 2.5, 30.6, 8.5) becomes (10, 3, 31, 9).
         */
        private fun RectF.toRect(): Rect =
            Rect(left.roundToInt(), top.roundToInt(), right.roundToInt(), bottom.roundToInt())
    }
}
