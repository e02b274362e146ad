package com.lorvara.bike.testing

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.lorvara.bike.SignIn
import com.lorvara.bike.TestBackend
import com.lorvara.bike.feature.shared.login.region.AppRegion
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Waits as the start command does, and reads what a screen shows. */
object Screens {
    /**
     * Signs in as [SignIn] does (TestBackend drops PrefsUtils' cache of an earlier test's preferences).
     */
    @JvmStatic
    @JvmOverloads
    fun signIn(region: AppRegion = AppRegion.HONG_KONG, phone: String = "91234567") {
        SignIn.asUser(region, phone)
    }

    @JvmStatic
    fun idle(rounds: Int = 10) = repeat(rounds * 5) { // the app's clock no faster than real time
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        Thread.sleep(100)
    }

    /** Every text shown on the activity's window (views that are not GONE). */
    @JvmStatic
    fun texts(activity: Activity): List<String> = mutableListOf<String>().also { collect(activity.window.decorView, it) }

    /** Taps the view showing [text] (once it shows), or its nearest clickable parent, as a finger would. */
    @JvmStatic
    fun tap(activity: Activity, text: String) {
        TestBackend.await("a view shows \"$text\"") { find(activity.window.decorView, text) != null }
        var v: View? = find(activity.window.decorView, text)
        while (v != null && !v.isClickable) v = v.parent as? View
        v!!.performClick()
    }

    private fun find(v: View, text: String): View? {
        if (v.visibility == View.GONE) return null
        if (v is TextView && v.text.toString() == text) return v
        if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i), text)?.let { return it }
        return null
    }

    private fun collect(v: View, out: MutableList<String>) {
        if (v.visibility == View.GONE) return
        if (v is TextView) out += v.text.toString()
        if (v is ViewGroup) for (i in 0 until v.childCount) collect(v.getChildAt(i), out)
    }
}
