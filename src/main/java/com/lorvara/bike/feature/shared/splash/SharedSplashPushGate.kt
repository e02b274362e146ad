package com.lorvara.bike.feature.shared.splash

/**
 * 启动期 push / 区域选择的纯决策函数。
 *
 * 输入是 Intent extras 与本地持久化字段的取值，输出是一个 [Decision]，调用方据此 `when`
 * 分发副作用。决策本身不依赖 Android，可在 JVM 上直接测试。
 */
object SharedSplashPushGate {

    /** Extra key，强制区域选择的启动语义。 */
    const val EXTRA_FORCE_REGION_SELECTION = "startup_force_region_selection"

    /** Extra key，push 已被消费的幂等性标记（首次消费置 true，再次读到后不再处理）。 */
    const val EXTRA_PUSH_CONSUMED = "startup_push_consumed"

    /** 静态、受代码控制的已知 region code。 */
    private val KNOWN_REGION_CODES = listOf("HK", "VN")

    /** 启动决策的判别联合。 */
    enum class Decision {
        /** 无副作用，走普通启动/登录流程。 */
        CONTINUE_NORMAL_FLOW,

        /** 强制区域选择且 region 未知，跳转区域选择页。 */
        FORCE_REGION_SELECTION,

        /** 携带 push 且 region 已知 —— 直接交由 push 路由分支处理。 */
        SHORT_CIRCUIT_TO_PUSH_ROUTING,

        /** 携带 push 但 region 未知 —— 进入区域选择页。 */
        DIVERT_TO_REGION_SELECTION,
    }

    /**
     * 启动期决策。
     *
     * @param hasPushPayload 本次启动 Intent 是否携带了 push/link extra；决策本身**不**读 Intent，
     *   仅代入该 boolean，使纯函数无需构造 Intent。
     * @param regionCode 持久化的 region；空/未设视为未知。
     * @param pushAlreadyConsumed push 是否已被消费；true 且未触发强制区域选择时为 [Decision.CONTINUE_NORMAL_FLOW]。
     * @param forceRegionSelection 是否要求强制区域选择。
     */
    fun decide(
        hasPushPayload: Boolean,
        regionCode: String?,
        pushAlreadyConsumed: Boolean,
        forceRegionSelection: Boolean = false,
    ): Decision = when {
        // 强制区域选择在 region 未知时优先于其余所有判定（包括 pushAlreadyConsumed）。
        forceRegionSelection && !isKnownRegion(regionCode) -> Decision.FORCE_REGION_SELECTION
        // hasPushPayload=false（Launcher 等）即无副作用。
        !hasPushPayload -> Decision.CONTINUE_NORMAL_FLOW
        // push 已消费，不再重复处理。
        pushAlreadyConsumed -> Decision.CONTINUE_NORMAL_FLOW
        // 携带 push 且 region 已知，直接交由 push 路由分支处理。
        isKnownRegion(regionCode) -> Decision.SHORT_CIRCUIT_TO_PUSH_ROUTING
        // 携带 push 但 region 未知 —— 去区域选择。
        else -> Decision.DIVERT_TO_REGION_SELECTION
    }

    /**
     * 判定已持久化的 [regionCode] 是否属于已知 region（不区分大小写，容忍首尾空白）。
     *
     * 空/空白 region 一律判定为未知。
     */
    fun isKnownRegion(regionCode: String?): Boolean {
        // isNullOrBlank smart-casts regionCode to non-null below, and null, "" or "  " count as
        // unknown before trimming, so an empty value never reaches the comparison.
        if (regionCode.isNullOrBlank()) return false
        // Without trimming, a value stored with surrounding spaces would never match a known code.
        val trimmed = regionCode.trim()
        // Matching ignores case, so a stored " hk " trims to "hk" and equals "HK", returning true,
        // while "US" returns false and routes a push to region selection.
        return KNOWN_REGION_CODES.any { it.equals(trimmed, ignoreCase = true) }
    }
}
