/*
 * Hands out Retrofit service proxies for the backend, built lazily and cached. Each property or
 * getter goes through service(), which looks the interface up in the services map and otherwise
 * asks retrofit() for a proxy. retrofit() builds the shared Retrofit once, under a lock, via
 * buildRetrofit(). The built client adds the LocoUtils headers to each request at send time and
 * parses bodies with a Gson that has a Date adapter. invalidateService() empties both the retrofit
 * field and the services map, so the next access rebuilds everything and reads the base URL again.
 */
package com.lorvara.bike.core.network

import android.content.SharedPreferences
import com.google.gson.GsonBuilder
import com.lorvara.bike.core.network.adapter.DateTypeAdapter
import com.lorvara.bike.core.network.service.AIChatServiceInterface
import com.lorvara.bike.core.network.service.ActivityCenterServiceInterface
import com.lorvara.bike.core.network.service.BikeMapServiceInterface
import com.lorvara.bike.core.network.service.BikeServiceInterface
import com.lorvara.bike.core.network.service.BikingSessionServiceInterface
import com.lorvara.bike.core.network.service.CheckoutServiceInterface
import com.lorvara.bike.core.network.service.DashboardServiceInterface
import com.lorvara.bike.core.network.service.FeedbackServiceInterface
import com.lorvara.bike.core.network.service.GodTaxiServiceInterface
import com.lorvara.bike.core.network.service.HkAcademyServiceInterface
import com.lorvara.bike.core.network.service.HkFunServiceInterface
import com.lorvara.bike.core.network.service.HkMartServiceInterface
import com.lorvara.bike.core.network.service.LoginApiService
import com.lorvara.bike.core.network.service.MessageListServiceInterface
import com.lorvara.bike.core.network.service.MyCreditServiceInterface
import com.lorvara.bike.core.network.service.PaymentServiceInterface
import com.lorvara.bike.core.network.service.PowerBankServiceInterface
import com.lorvara.bike.core.network.service.PurchaseServiceInterface
import com.lorvara.bike.core.network.service.ReceiptServiceInterface
import com.lorvara.bike.core.network.service.StripeServiceInterface
import com.lorvara.bike.core.network.service.StudentVerificationServiceInterface
import com.lorvara.bike.core.network.service.UserServiceInterface
import com.lorvara.bike.core.network.service.VNCheckoutServiceInterface
import com.lorvara.bike.core.network.service.VNStudentVerificationServiceInterface
import com.lorvara.bike.core.network.service.WalletServiceInterface
import com.lorvara.bike.core.network.service.WeatherServiceInterface
import com.lorvara.bike.core.network.service.ZendeskMessagingServiceInterface
import com.lorvara.utils.LocoUtils
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import timber.log.Timber
import java.util.Date
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Entry to the backend's Retrofit services. Each service is built on first use from one Retrofit
 * instance; invalidateService() drops them so the next use builds them again. Every request
 * carries the signed headers of LocoUtils.getRequestHeader. The base URL is the system property
 * lorvara.api.baseUrl, else the production URL. One instance serves the app.
 */
@Singleton
class LocoApi @Inject constructor(
    private val sharedPreferences: SharedPreferences
) {
    companion object {
        private const val TAG = "LocoApi"
        private const val DEFAULT_BASE_URL = "https://api.bikeshare.example/"
        /**
         * Retrofit rejects a base URL that does not end in "/", so a value set in this property
         * needs one too.
         */
        private const val BASE_URL_PROPERTY = "lorvara.api.baseUrl"

        /**
         * Read only inside buildRetrofit, so a changed property takes effect only after
         * invalidateService() forces a rebuild.
         */
        private fun baseUrl(): String = System.getProperty(BASE_URL_PROPERTY) ?: DEFAULT_BASE_URL
    }

    @Volatile
    private var retrofit: Retrofit? = null
    /**
     * Keyed by service interface; each value is the proxy that retrofit().create made for that
     * key, which is why the unchecked cast in service() holds.
     */
    private val services = ConcurrentHashMap<Class<*>, Any>()

    /**
     * Double-checked: once built, the fast path skips the lock; the second check inside
     * synchronized stops two threads that both saw null from building two instances.
     */
    private fun retrofit(): Retrofit = retrofit ?: synchronized(this) {
        retrofit ?: buildRetrofit().also { retrofit = it }
    }

    private fun buildRetrofit(): Retrofit {
        // Connecting and reading each time out after 30 seconds.
        val client = OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .addInterceptor { chain ->
                val builder = chain.request().newBuilder()
                // Headers are fetched again for every request, so they reflect what LocoUtils
                // returns at send time; pairs with a null value are skipped, and header() replaces
                // any same-named header already on the request.
                LocoUtils.getRequestHeader().forEach { (name, value) ->
                    if (value != null) builder.header(name, value)
                }
                chain.proceed(builder.build())
            }
            .build()
        // Date fields in response bodies go through DateTypeAdapter instead of Gson's default date
        // handling.
        val gson = GsonBuilder()
            .registerTypeAdapter(Date::class.java, DateTypeAdapter())
            .create()
        val url = baseUrl()
        Timber.tag(TAG).d("build Retrofit for %s", url)
        return Retrofit.Builder()
            .baseUrl(url)
            .client(client)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .build()
    }

    /**
     * When threads race for a new type, getOrPut may call create more than once, but only the
     * first proxy put in the map is kept and returned from then on.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <S> service(type: Class<S>): S =
        services.getOrPut(type) { retrofit().create(type) as Any } as S

    /** Drops the built services and Retrofit, e.g. after sign-out or a base URL change. */
    fun invalidateService() {
        // Holds the same lock as retrofit(), so it cannot interleave with a build in progress; the
        // cached services are cleared before the Retrofit they came from.
        synchronized(this) {
            services.clear()
            retrofit = null
        }
    }

    val bikingSession: BikingSessionServiceInterface
        @JvmName("bikingSessionService") get() = service(BikingSessionServiceInterface::class.java)
    val wallet: WalletServiceInterface get() = service(WalletServiceInterface::class.java)
    val user: UserServiceInterface get() = service(UserServiceInterface::class.java)
    val bike: BikeServiceInterface
        @JvmName("bikeService") get() = service(BikeServiceInterface::class.java)
    val payment: PaymentServiceInterface
        @JvmName("paymentService") get() = service(PaymentServiceInterface::class.java)
    val bikeMap: BikeMapServiceInterface
        @JvmName("bikeMapService") get() = service(BikeMapServiceInterface::class.java)
    val purchase: PurchaseServiceInterface get() = service(PurchaseServiceInterface::class.java)
    val login: LoginApiService get() = service(LoginApiService::class.java)
    /**
     * loginVn and loginHk return the same cached proxy as login.
     */
    val loginVn: LoginApiService get() = login
    val loginHk: LoginApiService get() = login
    val feedback: FeedbackServiceInterface
        @JvmName("feedbackService") get() = service(FeedbackServiceInterface::class.java)
    val hkFun: HkFunServiceInterface get() = service(HkFunServiceInterface::class.java)
    val hkMart: HkMartServiceInterface get() = service(HkMartServiceInterface::class.java)
    val hkAcademy: HkAcademyServiceInterface get() = service(HkAcademyServiceInterface::class.java)
    val studentVerification: StudentVerificationServiceInterface
        get() = service(StudentVerificationServiceInterface::class.java)
    val vnStudentVerification: VNStudentVerificationServiceInterface
        get() = service(VNStudentVerificationServiceInterface::class.java)
    val aiChat: AIChatServiceInterface get() = service(AIChatServiceInterface::class.java)
    val activityCenter: ActivityCenterServiceInterface
        get() = service(ActivityCenterServiceInterface::class.java)
    val powerBank: PowerBankServiceInterface
        @JvmName("powerBankService") get() = service(PowerBankServiceInterface::class.java)
    val stripe: StripeServiceInterface
        @JvmName("stripeService") get() = service(StripeServiceInterface::class.java)
    val dashboard: DashboardServiceInterface
        @JvmName("dashboardService") get() = service(DashboardServiceInterface::class.java)
    val mycredit: MyCreditServiceInterface get() = service(MyCreditServiceInterface::class.java)
    val zendeskMessaging: ZendeskMessagingServiceInterface
        get() = service(ZendeskMessagingServiceInterface::class.java)
    val weather: WeatherServiceInterface get() = service(WeatherServiceInterface::class.java)
    /**
     * Same cached proxy as weather.
     */
    val hkWeather: WeatherServiceInterface get() = weather
    val receipt: ReceiptServiceInterface get() = service(ReceiptServiceInterface::class.java)
    val godTaxi: GodTaxiServiceInterface get() = service(GodTaxiServiceInterface::class.java)
    val vnCheckout: VNCheckoutServiceInterface get() = service(VNCheckoutServiceInterface::class.java)

    // Callers also ask for these services in the getter form.
    fun getBikingSession(): BikingSessionServiceInterface = bikingSession
    fun getBike(): BikeServiceInterface = bike
    fun getPayment(): PaymentServiceInterface = payment
    fun getBikeMap(): BikeMapServiceInterface = bikeMap
    fun getFeedback(): FeedbackServiceInterface = feedback
    fun getPowerBank(): PowerBankServiceInterface = powerBank
    fun getStripe(): StripeServiceInterface = stripe
    fun getDashboard(): DashboardServiceInterface = dashboard
    /**
     * Checkout and message list are reachable only through these functions; they share the same
     * cache as the properties.
     */
    fun getCheckout(): CheckoutServiceInterface = service(CheckoutServiceInterface::class.java)
    fun getMessageList(): MessageListServiceInterface = service(MessageListServiceInterface::class.java)
}
