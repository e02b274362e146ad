/*
 * Provides the HK main shell's app-level services. It keeps host activities in a shared activity
 * registry, starts ads on newer Android versions, and shows either the intro walkthrough or the
 * announcement screen at startup. It also turns app links, navigation-name extras and push bundles
 * into an HkMainEntryStep for the host to show, or starts another screen directly and returns
 * null. Push handling removes its bundle from the Intent so the same push is not handled twice.
 * Mall links go through openLocoMart, which either launches at once or first fetches launch
 * parameters from the server.
 */
package com.lorvara.bike.hkentry

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import com.google.android.gms.ads.MobileAds
import com.lorvara.api.BikeApi
import com.lorvara.assets.R
import com.lorvara.base.bean.BikeBaseBean
import com.lorvara.base.model.LinkConfig
import com.lorvara.base.ui.activity.AppIntroActivity
import com.lorvara.bike.feature.hk.purchase2026.screen.planlist.ui.Purchase2026PlanListActivity
import com.lorvara.bike.feature.hk.wallet2026.screen.main.ui.Wallet2026Activity
import com.lorvara.bike.navigation.SharedContentWebLauncher
import com.lorvara.bike.navigation.SharedWalletWebLauncher
import com.lorvara.bike.ui.activity.WalletActivity
import com.lorvara.bike.utils.ActivityManagerUtils
import com.lorvara.core.navigation.AppNavigator
import com.lorvara.core.navigation.Destination
import com.lorvara.core.navigation.HkMainAppServices
import com.lorvara.core.navigation.HkMainEntryStep
import com.lorvara.`fun`.ui.activity.ActivityDetailActivity
import com.lorvara.`fun`.ui.activity.ActivityListActivity
import com.lorvara.listener.LocoActionOnClickListener
import com.lorvara.listener.RxObserverListener
import com.lorvara.utils.AppLinkUtils
import com.lorvara.utils.LocoUtils
import com.lorvara.utils.RxObserver
import com.lorvara.utils.SharedPrefsUtils
import javax.inject.Inject

/**
 * HK app-shell services exposed through the HkMainAppServices contract.
 */
class HkMainAppServicesImpl @Inject constructor(
    private val appNavigator: AppNavigator
) : HkMainAppServices {

    /**
     * Adds the activity to the ActivityManagerUtils singleton list; unregisterHost removes the
     * same instance.
     */
    override fun registerHost(activity: Activity) {
        ActivityManagerUtils.getInstance().addActivity(activity)
    }

    override fun unregisterHost(activity: Activity) {
        ActivityManagerUtils.getInstance().removeActivity(activity)
    }

    override fun initializeAds(activity: Activity) {
        // Runs only when SDK_INT is above P (API 28), so devices on API 28 or lower never
        // initialize ads here.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            MobileAds.initialize(activity) {}
        }
    }

    /**
     * Returns true when it started a screen. The intro walkthrough takes priority, and
     * announcements are checked only once the walkthrough version has been seen.
     */
    override fun launchStartupScreens(activity: Activity): Boolean {
        // A null result from the prefs helper becomes an empty set, so the check below then
        // launches the intro.
        val value = SharedPrefsUtils.getStringSet(
            activity.applicationContext,
            KEY_VIEWED_APP_INTRO_VERSION,
            HashSet()
        ) ?: emptySet()

        // For example, a stored set {"walkthrough_hk_2026"} skips the intro, while an empty set or
        // one holding only other versions launches it with that version string as an extra.
        if (value.isNullOrEmpty() || !value.contains("walkthrough_hk_2026")) {
            val intent = Intent(activity, AppIntroActivity::class.java)
            intent.putExtra("com.lorvara.appIntro.version", "walkthrough_hk_2026")
            activity.startActivity(intent)
            return true
        }

        // A null or empty announcement list starts nothing and returns false.
        val announcementList = LocoUtils.getAnnouncementList() ?: return false
        if (announcementList.size <= 0) return false

        appNavigator.navigate(activity, Destination.HkAnnouncement)
        return true
    }

    /**
     * Only ACTION_VIEW intents with a data URI are handled. Mall hosts are checked first, whatever
     * their path. Other links need "l" as the first path segment. For example, /l/map returns MAP,
     * /l/purchase starts the plan list and returns null, and an unknown second segment does
     * nothing.
     */
    override fun handleAppLink(activity: Activity, intent: Intent): HkMainEntryStep? {
        val action = intent.action
        val link = intent.data
        if (TextUtils.isEmpty(action) || action != Intent.ACTION_VIEW || link == null) return null

        if (AppLinkUtils.isLocoMartUrl(link.host)) {
            openLocoMart(activity, link)
            return null
        }

        val segments = link.pathSegments
        if (segments.size < 2 || "l" != segments[0]) return null

        when (segments[1]) {
            "scan" -> return HkMainEntryStep.SCAN
            "redeem" -> appNavigator.navigate(activity, Destination.RedeemCoupon)
            "harbour-go" -> return HkMainEntryStep.HARBOUR_GO
            "map" -> return HkMainEntryStep.MAP
            "home" -> return HkMainEntryStep.DASHBOARD
            "purchase" -> activity.startActivity(Purchase2026PlanListActivity.createIntent(activity, "purchase"))
            "wallet" -> activity.startActivity(Intent(activity, Wallet2026Activity::class.java))
        }
        return null
    }

    /**
     * Several names ("map", "gco-bike", "hk-shared-path") all map to MAP. A missing, empty or
     * unknown name gives null.
     */
    override fun navNameStep(intent: Intent): HkMainEntryStep? {
        val navName = intent.getStringExtra("com.lorvara.mainNav.name")
        if (TextUtils.isEmpty(navName)) return null

        return when (navName) {
            "harbour-go" -> HkMainEntryStep.HARBOUR_GO
            "map", "gco-bike", "hk-shared-path" -> HkMainEntryStep.MAP
            "news" -> HkMainEntryStep.NEWS
            "scan" -> HkMainEntryStep.SCAN
            else -> null
        }
    }

    /**
     * A push with both image_url and detail_url returns NEWS and skips the navigate field.
     * Otherwise navigate picks a screen to start directly, and the step stays null.
     */
    @Suppress("UNCHECKED_CAST")
    override fun consumePush(
        activity: Activity,
        intent: Intent
    ): HkMainEntryStep? {
        val data = intent.getBundleExtra("push_bundle") ?: return null
        val imageUrl = data.getString("image_url")
        val detailUrl = data.getString("detail_url")
        // Defaults mean a missing navigate key ("") matches no branch, and a missing action is
        // passed as "default".
        val navigate = data.getString("navigate", "")
        val title = data.getString("title")
        val action = data.getString("action", "default")
        // Unchecked cast: the serialized params are read as a map of string keys. A null value
        // keeps params null.
        val params = data.getSerializable("params") as Map<String, Any>?
        var step: HkMainEntryStep? = null

        when {
            !imageUrl.isNullOrEmpty() && !detailUrl.isNullOrEmpty() -> step = HkMainEntryStep.NEWS
            !navigate.isNullOrEmpty() -> when (navigate) {
                "General" -> LocoActionOnClickListener.onClick(activity, action, title, params)
                "LocoBikeMessage" -> params?.let { SharedContentWebLauncher.launch(activity, it["link"] as String?, null, false) }
                "LocoMessage" -> appNavigator.navigate(activity, Destination.MessageList)
                "LocoBikeMyWalletDetail" -> openMyWallet(activity)
                "ActivityList" -> activity.startActivity(Intent(activity, ActivityListActivity::class.java))
                "ActivityDetail" -> if (params != null) {
                    // The id must be a numeric string, for example "42" gives the extra 42. A
                    // missing, non-string or non-numeric id throws, and the exception is caught
                    // and logged, so the push is still consumed below.
                    try {
                        activity.startActivity(
                            Intent(activity, ActivityDetailActivity::class.java).putExtra(
                                "com.lorvara.fun.extraActivityId",
                                (params["id"] as String).toInt()
                            )
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }

        // The bundle is cleared and the extra removed, so a later call with the same Intent finds
        // no push_bundle and returns null.
        data.clear()
        intent.removeExtra("push_bundle")
        return step
    }

    /**
     * The newer wallet opens only when the recharge-packages flag is set; null features fall back
     * to WalletActivity.
     */
    private fun openMyWallet(activity: Activity) {
        val allowedFeatures = LocoUtils.getAllowedFeatures()
        if (allowedFeatures != null && allowedFeatures.isRechargePackages2022) {
            activity.startActivity(Intent(activity, Wallet2026Activity::class.java))
        } else {
            activity.startActivity(Intent(activity, WalletActivity::class.java))
        }
    }

    /**
     * A "route" query param builds a redirect from the raw query. For example,
     * "route=shop/item&product_id=5" becomes "shop/item&target=5". Without it, the last path
     * segment is used as a lookup key that needs a server request.
     */
    private fun openLocoMart(activity: Activity, link: Uri) {
        val querys = link.queryParameterNames
        val paths = link.pathSegments
        val seo: String?
        var router = ""

        if (querys.contains("route")) {
            seo = ""
            router = (link.query ?: "")
                .replaceFirst("route=", "")
                .replace("&(search|product_id|blog_id)=".toRegex(), "&target=")
        } else {
            if (paths.isNotEmpty()) {
                seo = link.lastPathSegment ?: ""
            } else {
                seo = ""
            }
        }

        // With a non-empty key the launch waits for the network lookup. Otherwise the mall opens
        // directly with a "mart" name and the redirect, which is empty when there was neither a
        // route nor a path.
        if (seo.isNotEmpty()) {
            requestLocoMartParams(activity, seo)
        } else {
            val params = HashMap<String, Any>()
            params["name"] = "mart"
            params["redirect"] = router
            launchLocoMart(activity, params)
        }
    }

    /**
     * On success the launch uses the params returned by the server. Errors are only logged, so
     * nothing opens.
     */
    private fun requestLocoMartParams(activity: Activity, seo: String) {
        val observer = object : RxObserverListener.NormalListener<BikeBaseBean<LinkConfig>> {
            override fun onNext(linkConfigBikeBaseBean: BikeBaseBean<LinkConfig>) {
                launchLocoMart(activity, linkConfigBikeBaseBean.data.params)
            }

            override fun onError(e: Throwable) {
                e.printStackTrace()
            }

            override fun onComplete() {}
        }
        BikeApi.getPartnerWebViewData(RxObserver(activity, observer), LocoUtils.getRequestHeader(), seo)
    }

    private fun launchLocoMart(activity: Activity, params: Map<String, Any?>) {
        SharedWalletWebLauncher.launch(activity, params, activity.getString(R.string.Shopping))
    }

    companion object {
        @Deprecated("")
        const val KEY_VIEWED_APP_INTRO_VERSION = "viewedAppIntroVersion"
    }
}
