/*
 * Checks that models survive storage. The feature flags are written and read back through the
 * generated preference helper, and the config and recharge objects go through Java serialization.
 * roundTrip writes a value with ObjectOutputStream and reads it back from the bytes, so any object
 * in the graph that is not Serializable makes the test throw. A plain Application runs the tests,
 * so none of the app's own start-up is involved.
 */
package com.lorvara.bike.core.model

import com.google.gson.Gson
import com.lorvara.bike.bean.AllowedFeaturesBean
import com.lorvara.bike.bean.AllowedFeaturesBean_Preference
import com.lorvara.bike.core.model.config.ActionMsgViewConfig
import com.lorvara.bike.core.model.config.AllowedFeatures
import com.lorvara.bike.core.model.config.AppConfig
import com.lorvara.bike.core.model.config.TradeInfo
import com.lorvara.bike.core.model.user.User
import com.lorvara.bike.core.network.model.RechargeSchemaData
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** Models kept across screens: the feature flags in preferences, the config and recharge data as Serializable. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SavedModelsTest {
    private fun <T> roundTrip(value: T): T {
        // use closes the ObjectOutputStream before toByteArray, which flushes its buffered block
        // data; without that, the bytes could be cut short.
        val bytes = ByteArrayOutputStream().also { ObjectOutputStream(it).use { out -> out.writeObject(value) } }.toByteArray()
        @Suppress("UNCHECKED_CAST")
        return ObjectInputStream(ByteArrayInputStream(bytes)).use { it.readObject() } as T
    }

    @Test
    fun featureFlagsComeBackFromPreferences() {
        val context = RuntimeEnvironment.getApplication()
        val features = AllowedFeaturesBean().apply { paymentStripe = true; allowSubscription = true }
        // commit writes synchronously, so the read on the next line sees the saved flags.
        AllowedFeaturesBean_Preference().save(context, "features", features).commit()
        val read = AllowedFeaturesBean_Preference().get(context, "features")
        assertTrue(read.isPaymentStripe && read.isAllowSubscription)
    }

    @Test
    fun appConfigWithScanButtonAndNotificationsSerializes() {
        val config = AppConfig(user = User(userId = 7), tradeInfo = TradeInfo(allowedFeatures = AllowedFeatures(paymentStripe = true)),
            scanButtonConfig = ActionMsgViewConfig("Scan", "scan"), notificationsConfig = listOf(ActionMsgViewConfig("Hi", "message")))
        // The comparison relies on the models' equals, so every field, nested lists included, must
        // come back equal.
        assertEquals(config, roundTrip(config))
        // The older AppConfig is parsed from JSON with an empty scan-button object. The check is
        // that the parking flag, set from "nopark", survives the round trip.
        val older = Gson().fromJson("""{"user":{"user_id":7},"trade":{"features":{"nopark":true}},"scan_btn":{}}""",
            com.lorvara.base.model.AppConfig::class.java)
        assertTrue(roundTrip(older).tradeInfo.allowedFeatures.NoParkingArea)
    }

    @Test
    fun rechargeDataWithOptionsAndPackagesSerializes() {
        val data = Gson().fromJson("""{"options":{"amount":10},"packages":[{"id":1,"name":"Day"}]}""", RechargeSchemaData::class.java)
        // The two values are compared as their Gson JSON, so the test needs no equals on the
        // recharge classes, and any field lost in the round trip changes the JSON.
        assertEquals(Gson().toJson(data), Gson().toJson(roundTrip(data)))
    }
}
