/*
 * Routes callbacks from an ad SDK, from Gson and from a few platform services into one object,
 * where the integer kind decides how the untyped target is cast and which downstream callback is
 * told. Most SDK listener methods cast target to a loader, wrapper or adapter. On the first
 * success they often build the ad wrapper lazily, then pass a SparseArray bundle to its
 * loadCallback, eventCallback or adapter callback. Gson contexts and the ObjectConstructor forward
 * to a GsonContext, a Class or InstanceAllocator held in target. A target of the wrong type fails
 * at the cast, so kind and target must be chosen together at construction.
 */
package ad.callback

import adapter.BaseAdnAdapter
import android.media.AudioManager
import android.net.NetworkCapabilities
import android.os.Handler
import android.os.Looper
import android.util.SparseArray
import audio.AudioStream
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonSerializationContext
import com.google.gson.internal.ObjectConstructor
import com.qq.e.ads.banner2.UnifiedBannerADListener
import com.qq.e.ads.dfa.GDTAppDialogClickListener
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener
import com.qq.e.ads.nativ.NativeADEventListener
import com.qq.e.ads.nativ.NativeADUnifiedListener
import com.qq.e.ads.nativ.NativeExpressADView
import com.qq.e.ads.nativ.NativeExpressMediaListener
import com.qq.e.ads.nativ.NativeUnifiedADData
import com.qq.e.ads.rewardvideo.RewardVideoADListener
import com.qq.e.ads.splash.SplashADListener
import com.qq.e.comm.util.AdError
import creation.InstanceAllocator
import events.AdEventListener
import gdt.AdErrorWrapper
import gdt.AdInterstitialWrapper
import gdt.AdRewardWrapper
import gdt.AdSplWrapper
import gdt.FullScreenVideoLoader
import gdt.InterstitialLoader
import gdt.NativeAdLoader
import gdt.NativeExpressAdLoader
import gdt.NativeUnifiedAdWrapper
import gdt.NativeUnifiedEventListener
import gdt.NormalUnifiedAdWrapper
import gdt.NormalUnifiedEventListener
import gdt.RewardVideoLoader
import gdt.SplashLoader
import handler.MainHandlerCallback
import json.GsonContext
import log.AdLogger
import kotlin.reflect.KProperty
import mediation.GdtBannerAdapter
import mediation.GdtDialogBridge
import mediation.GdtDrawAdapter
import mediation.GdtFeedAdapter
import mediation.GdtNativeAdapter
import java.lang.reflect.Type
import java.util.ArrayList
import java.util.HashMap

/**
 * Shared callback object: [kind] selects how [target] is interpreted and which
 * SDK or Gson callbacks are forwarded to it.
 */
class AdCallbackDispatcher :
    ObjectConstructor<Any>,
    JsonSerializationContext,
    JsonDeserializationContext,
    NativeADUnifiedListener,
    UnifiedInterstitialADListener,
    NativeExpressMediaListener,
    RewardVideoADListener,
    SplashADListener,
    AdEventListener,
    NativeADEventListener,
    UnifiedBannerADListener,
    GDTAppDialogClickListener {
    companion object {
        @JvmField
        var instance: AdCallbackDispatcher? = null

        /**
         * Turns a capability set into transport labels in a fixed order: wifi, ethernet, vpn,
         * mobile, bluetooth. A network can carry several, so a Wi-Fi link through a VPN yields
         * [wifi, vpn]. Labels are only added when the capabilities report internet access.
         */
        @JvmStatic
        fun getNetworkTransports(cm: NetworkCapabilities?): ArrayList<String> {
            val result = ArrayList<String>()
            if (cm != null && cm.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
                // Wi-Fi Aware counts as wifi too, so a network with both transports still adds a
                // single wifi entry.
                if (cm.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) || cm.hasTransport(NetworkCapabilities.TRANSPORT_WIFI_AWARE)) {
                    result.add("wifi")
                }
                if (cm.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
                    result.add("ethernet")
                }
                if (cm.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
                    result.add("vpn")
                }
                if (cm.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                    result.add("mobile")
                }
                if (cm.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH)) {
                    result.add("bluetooth")
                }
                // Internet access with none of the five checked transports is reported as [other]
                // rather than left empty.
                if (result.isEmpty() && cm.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
                    result.add("other")
                }
            }

            // A null argument, or one without internet capability, ends up here. The list is
            // therefore never empty and is [none] in that case.
            if (result.isEmpty()) {
                result.add("none")
            }
            return result
        }
    }

    /**
     * Selects the branch in every kind-switching callback and in toString. It is a val, so one
     * instance keeps one role for its whole life.
     */
    @JvmField
    val kind: Int

    /**
     * Untyped and mutable. Each callback casts it to the type its branch expects: a loader,
     * adapter, AudioManager, Class, GsonContext or Float. It must match kind whenever a callback
     * may fire.
     */
    @JvmField
    var target: Any? = null

    constructor(kind: Int, target: Any?) {
        this.kind = kind
        this.target = target
    }

    /**
     * Leaves target null. Only paths that accept a null target, such as toString for kind 7, work
     * on such an instance until target is assigned.
     */
    constructor(kind: Int, value: Boolean) {
        this.kind = kind
    }

    /**
     * Kind 19 gets an empty HashMap as target. Every other kind gets a plain Any placeholder,
     * which none of the typed casts accept, so target has to be replaced before any typed callback
     * arrives.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            19 -> target = HashMap<Any?, Any?>()
            else -> {
                target = Any()
                Handler(Looper.getMainLooper(), MainHandlerCallback(this))
            }
        }
    }

    /**
     * 状态回调
     */
    override fun onADStatusChanged() {
    }

    override fun onADPresent() {

    }

    private fun onLoadError(e: AdError?) {}

    private fun onShowError(e: AdError?) {}

    private fun onRenderError(e: AdError?) {}

    private fun onRelease() {
    }

    private fun onReset() {}

    private fun onCancel() {}

    private fun onRetry() {}

    private fun onFinish() {
    }

    private fun onStop() {
    }

    private fun onResume() {
    }

    private fun onPause() {
    }

    private fun onStart() {
    }

    private fun onPrepare() {
    }

    /**
     * Reward-video load success. It ignores kind and always treats target as a RewardVideoLoader.
     * With no loadCallback nothing happens, not even wrapper creation. The AdRewardWrapper is
     * built only on the first success, so a repeated callback reuses the same wrapper and its
     * eventCallback.
     */
    override fun onADLoad() {
        AdLogger.log("adn onADLoad")
        val state = target as RewardVideoLoader
        if (state.loadCallback != null) {
            if (state.rewardAd == null) {
                val ad = state.rewardVideoAd
                val reward = AdRewardWrapper(1)
                reward.rewardVideoAd = ad
                state.rewardAd = reward
            }

            val bundle = SparseArray<Any?>()
            // Load bundles share one layout: the event code under -99999987, null under -99999985,
            // and the ad wrapper under 50005. onVideoCached sends the same shape with 60003
            // instead of 60000.
            bundle.put(-99999987, 60000)
            bundle.put(-99999985, null)
            bundle.put(50005, state.rewardAd)

            state.loadCallback.apply(bundle)
        }
    }

    /**
     * Kinds 11, 12 and 16 forward a click with code 60004 to the eventCallback of the full-screen,
     * interstitial or splash wrapper. Kinds 21 and 22 notify the feed and draw adapters directly,
     * and 23 and all others send 1009 to an adapter callback. Each wrapper path does nothing while
     * the wrapper or its callback is still null, for example on a click before load success.
     */
    override fun onADClicked() {
        when (kind) {
            11 -> {
                AdLogger.log("onADClicked")
                val interstitialWrapper = (target as FullScreenVideoLoader).interstitialWrapper
                if (interstitialWrapper != null && interstitialWrapper.eventCallback != null) {
                    val bundle = SparseArray<Any?>()
                    // Every event in this class uses this same putEvent call shape and differs
                    // only in the code, here 60004, with the same two keys the load bundles use.
                    EventBundle.putEvent(60004, bundle, -99999987, -99999985, Void::class.java)
                    interstitialWrapper.eventCallback.apply(bundle)
                }
            }
            12 -> {
                AdLogger.log("onADClicked")
                val interstitialWrapper = (target as InterstitialLoader).interstitialWrapper
                if (interstitialWrapper != null && interstitialWrapper.eventCallback != null) {
                    val bundle = SparseArray<Any?>()
                    EventBundle.putEvent(60004, bundle, -99999987, -99999985, Void::class.java)
                    interstitialWrapper.eventCallback.apply(bundle)
                }
            }
            16 -> {
                AdLogger.log("onADClicked")
                val splashWrapper = (target as SplashLoader).splashWrapper
                if (splashWrapper != null && splashWrapper.eventCallback != null) {
                    val bundle = SparseArray<Any?>()
                    EventBundle.putEvent(60004, bundle, -99999987, -99999985, Void::class.java)
                    splashWrapper.eventCallback.apply(bundle)
                }
            }
            21 -> {
                // Feed and draw adapters handle click notification themselves instead of receiving
                // a bundle here.
                val wrapper = target as GdtFeedAdapter
                wrapper.notifyClicked()
            }
            22 -> {
                val wrapper = target as GdtDrawAdapter
                wrapper.notifyClicked()
            }
            23 -> {
                val wrapper: BaseAdnAdapter = target as GdtBannerAdapter
                if (wrapper.callback != null) {
                    val bundle = SparseArray<Any?>()
                    EventBundle.putEvent(1009, bundle, -99999987, -99999985, Void::class.java)
                    wrapper.callback.apply(bundle)
                }
            }
            else -> {
                // Any kind not listed above, including unknown ones, is treated as a native
                // adapter, and a different target fails at this cast.
                val wrapper: BaseAdnAdapter = target as GdtNativeAdapter
                if (wrapper.callback != null) {
                    val bundle = SparseArray<Any?>()
                    EventBundle.putEvent(1009, bundle, -99999987, -99999985, Void::class.java)
                    wrapper.callback.apply(bundle)
                }
            }
        }
    }

    override fun onADTick(millisUntilFinished: Long) {
    }

    /**
     * Exposure uses code 60009 for the three wrapper kinds and 1008 for adapters. Unlike
     * onADClicked, the fallback here is the banner adapter. Native, feed and draw exposure arrive
     * through onADExposed instead.
     */
    override fun onADExposure() {
        when (kind) {
            11 -> {
                AdLogger.log("onADExposure")
                val interstitialWrapper = (target as FullScreenVideoLoader).interstitialWrapper
                if (interstitialWrapper != null && interstitialWrapper.eventCallback != null) {
                    val bundle = SparseArray<Any?>()
                    EventBundle.putEvent(60009, bundle, -99999987, -99999985, Void::class.java)
                    interstitialWrapper.eventCallback.apply(bundle)
                }
            }
            12 -> {
                AdLogger.log("onADExposure")
                val interstitialWrapper = (target as InterstitialLoader).interstitialWrapper
                if (interstitialWrapper != null && interstitialWrapper.eventCallback != null) {
                    val bundle = SparseArray<Any?>()
                    EventBundle.putEvent(60009, bundle, -99999987, -99999985, Void::class.java)
                    interstitialWrapper.eventCallback.apply(bundle)
                }
            }
            16 -> {
                AdLogger.log("onADExposure")
                val splashWrapper = (target as SplashLoader).splashWrapper
                if (splashWrapper != null && splashWrapper.eventCallback != null) {
                    val bundle = SparseArray<Any?>()
                    EventBundle.putEvent(60009, bundle, -99999987, -99999985, Void::class.java)
                    splashWrapper.eventCallback.apply(bundle)
                }
            }
            else -> {
                val wrapper: BaseAdnAdapter = target as GdtBannerAdapter
                if (wrapper.callback != null) {
                    val bundle = SparseArray<Any?>()
                    EventBundle.putEvent(1008, bundle, -99999987, -99999985, Void::class.java)
                    wrapper.callback.apply(bundle)
                }
            }
        }
    }

    /**
     * Feed and draw adapters (21, 22) are notified directly. Every other kind sends 1008 to the
     * native adapter's callback, the same code banner exposure uses.
     */
    override fun onADExposed() {
        when (kind) {
            21 -> {
                val wrapper = target as GdtFeedAdapter
                wrapper.notifyExposed()
            }
            22 -> {
                val wrapper = target as GdtDrawAdapter
                wrapper.notifyExposed()
            }
            else -> {
                val wrapper: BaseAdnAdapter = target as GdtNativeAdapter
                if (wrapper.callback != null) {
                    val bundle = SparseArray<Any?>()
                    EventBundle.putEvent(1008, bundle, -99999987, -99999985, Void::class.java)
                    wrapper.callback.apply(bundle)
                }
            }
        }
    }

    override fun onADError(adError: AdError?) {
    }

    /**
     * Reward-video load failure, independent of kind. The SDK error is wrapped under key 50006
     * with code 60001, the same shape onNoAD uses for the other loaders. A null adError is still
     * wrapped and sent.
     */
    override fun onError(adError: AdError?) {
        AdLogger.log("adnOnError adError = $adError")
        val state = target as RewardVideoLoader
        if (state.loadCallback != null) {
            val bundle = SparseArray<Any?>()
            bundle.put(-99999987, 60001)
            bundle.put(-99999985, null)
            bundle.put(50006, AdErrorWrapper(adError))
            state.loadCallback.apply(bundle)
        }
    }

    /**
     * Reward close (60006) reaches the callback only after load success has created rewardAd;
     * before that the event is dropped.
     */
    override fun onADClose() {
        AdLogger.log("adn onADClose")
        val wrapper = target as RewardVideoLoader
        val nativeRewardWrapper = wrapper.rewardAd
        if (nativeRewardWrapper != null && nativeRewardWrapper.eventCallback != null) {
            val bundle = SparseArray<Any?>()
            EventBundle.putEvent(60006, bundle, -99999987, -99999985, Void::class.java)
            nativeRewardWrapper.eventCallback.apply(bundle)
        }
    }

    /**
     * Kinds 11 and 12 send 60006 to the interstitial wrapper, the same code as reward close. Every
     * other kind is treated as a banner adapter and gets 1014.
     */
    override fun onADClosed() {
        when (kind) {
            11 -> {
                AdLogger.log("onADClose")
                val interstitialWrapper = (target as FullScreenVideoLoader).interstitialWrapper
                if (interstitialWrapper != null && interstitialWrapper.eventCallback != null) {
                    val bundle = SparseArray<Any?>()
                    EventBundle.putEvent(60006, bundle, -99999987, -99999985, Void::class.java)
                    interstitialWrapper.eventCallback.apply(bundle)
                }
            }
            12 -> {
                AdLogger.log("onADClose")
                val interstitialWrapper = (target as InterstitialLoader).interstitialWrapper
                if (interstitialWrapper != null && interstitialWrapper.eventCallback != null) {
                    val bundle = SparseArray<Any?>()
                    EventBundle.putEvent(60006, bundle, -99999987, -99999985, Void::class.java)
                    interstitialWrapper.eventCallback.apply(bundle)
                }
            }
            else -> {
                val wrapper: BaseAdnAdapter = target as GdtBannerAdapter
                if (wrapper.callback != null) {
                    val bundle = SparseArray<Any?>()
                    EventBundle.putEvent(1014, bundle, -99999987, -99999985, Void::class.java)
                    wrapper.callback.apply(bundle)
                }
            }
        }
    }

    /**
     * Full-screen kind 11 ignores this event. Kind 12 sends 60012 to the interstitial wrapper, and
     * other kinds send 1016 to the banner adapter.
     */
    override fun onADLeftApplication() {
        when (kind) {
            11 -> {

            }
            12 -> {
                AdLogger.log("onADLeftApplication")
                val wrapper = target as InterstitialLoader
                val unifiedCallback = wrapper.interstitialWrapper
                if (unifiedCallback != null && unifiedCallback.eventCallback != null) {
                    val bundle = SparseArray<Any?>()
                    EventBundle.putEvent(60012, bundle, -99999987, -99999985, Void::class.java)
                    unifiedCallback.eventCallback.apply(bundle)
                }
            }
            else -> {
                val wrapper: BaseAdnAdapter = target as GdtBannerAdapter
                if (wrapper.callback != null) {
                    val bundle = SparseArray<Any?>()
                    EventBundle.putEvent(1016, bundle, -99999987, -99999985, Void::class.java)
                    wrapper.callback.apply(bundle)
                }
            }
        }
    }

    /**
     * Only kind 11 is skipped. Every other kind is cast as an InterstitialLoader and sends 60011
     * once its wrapper exists.
     */
    override fun onADOpened() {
        when (kind) {
            11 -> {

            }
            else -> {
                AdLogger.log("onADOpened")
                val wrapper = target as InterstitialLoader
                val unifiedCallback = wrapper.interstitialWrapper
                if (unifiedCallback != null && unifiedCallback.eventCallback != null) {
                    val bundle = SparseArray<Any?>()
                    EventBundle.putEvent(60011, bundle, -99999987, -99999985, Void::class.java)
                    unifiedCallback.eventCallback.apply(bundle)
                }
            }
        }
    }

    /**
     * Property-delegate read for a Float stored in target. It returns the value boxed, or throws
     * IllegalStateException naming the property while target is still null. A non-Float target
     * fails at the cast instead.
     */
    fun getValue(property: KProperty<*>): Any {
        val value = target as Float?
        if (value == null) {
            throw IllegalStateException("Property ${property.name} should be initialized before get.")
        }
        return value
    }

    /**
     * Reward show, code 60002. It uses the wrapper created on load, so a show before load success
     * sends nothing.
     */
    override fun onADShow() {
        AdLogger.log("adn onADShow")
        val wrapper = target as RewardVideoLoader
        val nativeRewardWrapper = wrapper.rewardAd
        if (nativeRewardWrapper != null && nativeRewardWrapper.eventCallback != null) {
            val bundle = SparseArray<Any?>()
            EventBundle.putEvent(60002, bundle, -99999987, -99999985, Void::class.java)
            nativeRewardWrapper.eventCallback.apply(bundle)
        }
    }

    override fun onADExpose() {

    }

    /**
     * Reward video completion, code 60005, the same code express-video completion uses further
     * down.
     */
    override fun onVideoComplete() {
        AdLogger.log("adn onVideoComplete")
        val nativeRewardWrapper = (target as RewardVideoLoader).rewardAd
        if (nativeRewardWrapper != null && nativeRewardWrapper.eventCallback != null) {
            val bundle = SparseArray<Any?>()
            EventBundle.putEvent(60005, bundle, -99999987, -99999985, Void::class.java)
            nativeRewardWrapper.eventCallback.apply(bundle)
        }
    }

    /**
     * Kind 11 reports a cached full-screen video with 60003, calling ensureWrapper before reading
     * interstitialWrapper. Kind 12 ignores the event. Any other kind is treated as a reward video
     * and, like onADLoad, creates rewardAd at most once before sending 60003.
     */
    override fun onVideoCached() {
        when (kind) {
            11 -> {
                AdLogger.log("adn onVideoCached")
                val wrapper = target as FullScreenVideoLoader
                if (wrapper.loadCallback != null) {
                    wrapper.ensureWrapper()
                    val bundle = SparseArray<Any?>()
                    bundle.put(-99999987, 60003)
                    bundle.put(-99999985, null)
                    bundle.put(50005, wrapper.interstitialWrapper)
                    wrapper.loadCallback.apply(bundle)
                }
            }
            12 -> {
            }
            else -> {
                AdLogger.log("adn onVideoCached")
                val state = target as RewardVideoLoader
                if (state.loadCallback != null) {
                    if (state.rewardAd == null) {
                        val ad = state.rewardVideoAd
                        val reward = AdRewardWrapper(1)
                        reward.rewardVideoAd = ad
                        state.rewardAd = reward
                    }

                    val bundle = SparseArray<Any?>()
                    bundle.put(-99999987, 60003)
                    bundle.put(-99999985, null)
                    bundle.put(50005, state.rewardAd)

                    state.loadCallback.apply(bundle)
                }
            }
        }
    }

    /**
     * Express-video errors ignore kind and the view and go to the NativeExpressAdLoader's
     * eventCallback with 60010. Unlike load errors, the bundle puts Void::class.java rather than
     * null under -99999985.
     */
    override fun onVideoError(nativeExpressADView: NativeExpressADView?, adError: AdError?) {
        AdLogger.log("onVideoError nativeExpressADView = $nativeExpressADView adError = $adError")
        val loader = target as NativeExpressAdLoader
        if (loader.eventCallback != null) {
            val bundle = SparseArray<Any?>()
            bundle.put(-99999987, 60010)
            bundle.put(-99999985, Void::class.java)
            bundle.put(50006, AdErrorWrapper(adError))
            loader.eventCallback.apply(bundle)
        }
    }

    /**
     * The remaining express-video stages are accepted and dropped. Only error and completion reach
     * the loader.
     */
    override fun onVideoReady(nativeExpressADView: NativeExpressADView?, time: Long) {

    }

    override fun onVideoLoading(nativeExpressADView: NativeExpressADView?) {

    }

    override fun onVideoCached(nativeExpressADView: NativeExpressADView?) {

    }

    override fun onVideoInit(nativeExpressADView: NativeExpressADView?) {

    }

    override fun onVideoStart(nativeExpressADView: NativeExpressADView?) {

    }

    override fun onVideoPause(nativeExpressADView: NativeExpressADView?) {

    }

    override fun onVideoComplete(nativeExpressADView: NativeExpressADView?) {
        AdLogger.log("onVideoComplete nativeExpressADView = $nativeExpressADView")
        val loader = target as NativeExpressAdLoader
        if (loader.eventCallback != null) {
            val bundle = SparseArray<Any?>()
            EventBundle.putEvent(60005, bundle, -99999987, -99999985, Void::class.java)
            loader.eventCallback.apply(bundle)
        }
    }

    override fun onVideoPageClose(nativeExpressADView: NativeExpressADView?) {

    }

    override fun onVideoPageOpen(nativeExpressADView: NativeExpressADView?) {

    }

    /**
     * Load failure per kind. The splash wrapper (10) is told through its eventCallback.
     * Full-screen (11), interstitial (12) and splash loader (16) are told through loadCallback,
     * all with 60001 and the wrapped error under 50006. Kind 14 delegates to
     * NativeAdLoader.notifyError.
     */
    override fun onNoAD(adError: AdError?) {
        when (kind) {
            10 -> {
                AdLogger.log("onNoAD adError = $adError")
                val wrapper = target as AdSplWrapper
                if (wrapper.eventCallback != null) {
                    val bundle = SparseArray<Any?>()
                    bundle.put(-99999987, 60001)
                    bundle.put(-99999985, null)
                    bundle.put(50006, AdErrorWrapper(adError))
                    wrapper.eventCallback.apply(bundle)
                }
            }
            11 -> {
                AdLogger.log("adnOnError adError = $adError")
                val loader = target as FullScreenVideoLoader
                if (loader.loadCallback != null) {
                    val bundle = SparseArray<Any?>()
                    bundle.put(-99999987, 60001)
                    bundle.put(-99999985, null)
                    bundle.put(50006, AdErrorWrapper(adError))
                    loader.loadCallback.apply(bundle)
                }
            }
            12 -> {
                AdLogger.log("adnOnError adError = $adError")
                val loader = target as InterstitialLoader
                if (loader.loadCallback != null) {
                    val bundle = SparseArray<Any?>()
                    bundle.put(-99999987, 60001)
                    bundle.put(-99999985, null)
                    bundle.put(50006, AdErrorWrapper(adError))
                    loader.loadCallback.apply(bundle)
                }
            }
            14 -> {
                AdLogger.log("onNoAD adError = $adError")
                NativeAdLoader.notifyError(target as NativeAdLoader, adError)
            }
            16 -> {
                AdLogger.log("onNoAD adError = $adError")
                val state = target as SplashLoader
                if (state.loadCallback != null) {
                    val bundle = SparseArray<Any?>()
                    bundle.put(-99999987, 60001)
                    bundle.put(-99999985, null)
                    bundle.put(50006, AdErrorWrapper(adError))
                    state.loadCallback.apply(bundle)
                }
            }
            else -> {
                // Banner results are reported at most once. resultReported is shared with
                // onADReceive, so whichever fires first wins and later calls are ignored.
                val state = target as GdtBannerAdapter
                if (!state.resultReported) {
                    state.resultReported = true
                    // A null adError becomes code -1 with the fallback message.
                    state.loadTask.listener.onLoadFailed(adError?.errorCode ?: -1, adError?.errorMsg ?: "位置错误")
                }
            }
        }
    }

    /**
     * Load success per kind. Full-screen (11) and interstitial (12) send 60008 with their
     * interstitial wrapper under 50005. All other kinds finish a banner load through the load task
     * listener instead of a bundle.
     */
    override fun onADReceive() {
        when (kind) {
            11 -> {
                AdLogger.log("adn onADReceive")
                val unifiedCallback = target as FullScreenVideoLoader
                if (unifiedCallback.loadCallback != null) {
                    unifiedCallback.ensureWrapper()

                    val bundle = SparseArray<Any?>()
                    bundle.put(-99999987, 60008)
                    bundle.put(-99999985, null)
                    bundle.put(50005, unifiedCallback.interstitialWrapper)

                    unifiedCallback.loadCallback.apply(bundle)
                }
            }
            12 -> {
                AdLogger.log("adn onADReceive")
                val unifiedCallback = target as InterstitialLoader
                if (unifiedCallback.loadCallback != null) {
                    // Unlike kind 11, the interstitial wrapper is built inline here, once, from
                    // interstitialAd.
                    if (unifiedCallback.interstitialWrapper == null) {
                        val ad = unifiedCallback.interstitialAd
                        val interstitial = AdInterstitialWrapper(1)
                        interstitial.interstitialAd = ad
                        unifiedCallback.interstitialWrapper = interstitial
                    }

                    val bundle = SparseArray<Any?>()
                    bundle.put(-99999987, 60008)
                    bundle.put(-99999985, null)
                    bundle.put(50005, unifiedCallback.interstitialWrapper)

                    unifiedCallback.loadCallback.apply(bundle)
                }
            }
            else -> {
                val adapter = target as GdtBannerAdapter
                val state = adapter.loadTask
                if (adapter.resultReported) {
                    return
                }
                adapter.resultReported = true

                // Price bidding is checked before level bidding. A zero or negative price is
                // stored as 0.0, so getECPM() returning -1 gives setEcpm(0.0). A level is stored
                // as given. Neither is set while bannerView is null.
                var ecpm = 0.0
                if (adapter.bannerView != null) {
                    if (state.listener.isBiddingByPrice()) {
                        val value = adapter.bannerView.getECPM()
                        if (value > 0) {
                            ecpm = value.toDouble()
                        }
                        adapter.setEcpm(ecpm)
                    } else if (state.listener.isBiddingByLevel()) {
                        val level = adapter.bannerView.getECPMLevel()
                        adapter.setEcpmLevel(level)
                    }
                }

                // Called even when bannerView is null, so success is still reported, just without
                // a price or level.
                state.listener.onLoadSuccess(adapter, adapter.callback)
            }
        }
    }

    /**
     * Splash load success, independent of kind. The AdSplWrapper is built once and linked back to
     * its loader through spl.loader. expireTimestamp is added under 50012 next to the usual load
     * fields.
     */
    override fun onADLoaded(expireTimestamp: Long) {
        AdLogger.log("onADLoaded expireTimestamp = $expireTimestamp")
        val splash = target as SplashLoader
        if (splash.loadCallback != null) {
            if (splash.splashWrapper == null) {
                val ad = splash.splashAd
                val spl = AdSplWrapper(1)
                spl.splashAd = ad
                spl.loader = splash
                splash.splashWrapper = spl
            }

            val bundle = SparseArray<Any?>()
            bundle.put(-99999987, 60000)
            bundle.put(-99999985, null)
            bundle.put(50005, splash.splashWrapper)
            bundle.put(50012, expireTimestamp)

            splash.loadCallback.apply(bundle)
        }
    }

    /**
     * Splash dismissal, code 60013. It is dropped until load success has created splashWrapper.
     */
    override fun onADDismissed() {
        AdLogger.log("onADDismissed")
        val loader = target as SplashLoader
        val splashCallback = loader.splashWrapper
        if (splashCallback != null && splashCallback.eventCallback != null) {
            val bundle = SparseArray<Any?>()
            EventBundle.putEvent(60013, bundle, -99999987, -99999985, Void::class.java)
            splashCallback.eventCallback.apply(bundle)
        }
    }

    /**
     * Native list load. Kind 10 sends NativeUnifiedAdWrapper items to an AdSplWrapper's
     * eventCallback. Other kinds send NormalUnifiedAdWrapper items to a NativeAdLoader's
     * loadCallback. A null list sends nothing, while an empty list still sends 60000 with an empty
     * list under 50015.
     */
    override fun onADLoaded(list: List<NativeUnifiedADData>?) {
        when (kind) {
            10 -> {
                AdLogger.log("onADLoaded native list = $list list.size = ${list?.size ?: 0}")
                val wrapper = target as AdSplWrapper
                if (wrapper.eventCallback != null && list != null) {
                    val bundle = SparseArray<Any?>()
                    bundle.put(-99999987, 60000)
                    bundle.put(-99999985, null)
                    val adList = ArrayList<NativeUnifiedAdWrapper>(list.size)
                    // Each SDK item gets a fresh wrapper with closed = false and its own listener
                    // bound to that wrapper, so events on one ad never reach another.
                    for (ad in list) {
                        val nativeAd = NativeUnifiedAdWrapper()
                        nativeAd.closed = false
                        nativeAd.eventListener = NativeUnifiedEventListener(nativeAd)
                        nativeAd.adData = ad
                        adList.add(nativeAd)
                    }
                    bundle.put(50015, adList)
                    wrapper.eventCallback.apply(bundle)
                }
            }
            else -> {
                AdLogger.log("onADLoaded native list = $list list.size = ${list?.size ?: 0}")
                val loader = target as NativeAdLoader
                if (loader.loadCallback != null && list != null) {
                    val bundle = SparseArray<Any?>()
                    val adList = ArrayList<NormalUnifiedAdWrapper>(list.size)
                    for (ad in list) {
                        val nativeAd = NormalUnifiedAdWrapper()
                        nativeAd.closed = false
                        nativeAd.eventListener = NormalUnifiedEventListener(nativeAd)
                        nativeAd.adData = ad
                        adList.add(nativeAd)
                    }
                    bundle.put(50015, adList)
                    bundle.put(-99999987, 60000)
                    bundle.put(-99999985, null)
                    loader.loadCallback.apply(bundle)
                }
            }
        }
    }

    /**
     * Gson ObjectConstructor: target must be the Class to build. InstanceAllocator creates the
     * instance, and any Exception is rethrown as RuntimeException with the cause kept.
     */
    override fun construct(): Any {
        val clazz = target as Class<*>
        try {
            return InstanceAllocator.INSTANCE.newInstance(clazz)
        } catch (t: Exception) {
            throw RuntimeException(
                "Unable to create instance of $clazz." +
                        " Registering an InstanceCreator or a TypeAdapter for this type, or adding a no-args" +
                        " constructor may fix this problem.", t
            )
        }
    }

    /**
     * Both serialize overloads and deserialize delegate to the Gson held by a GsonContext target,
     * so nested values use that instance's registered adapters.
     */
    override fun serialize(o: Any?): JsonElement {
        return (target as GsonContext).gson.toJsonTree(o)
    }

    override fun serialize(o: Any?, type: Type?): JsonElement {
        return (target as GsonContext).gson.toJsonTree(o, type)
    }

    override fun <T> deserialize(json: JsonElement?, typeOfT: Type?): T {
        return (target as GsonContext).gson.fromJson(json, typeOfT)
    }

    /**
     * Reward click, code 60004, the same code the interstitial and splash click paths use.
     */
    override fun onADClick() {
        AdLogger.log("adn onADClick")
        val wrapper = target as RewardVideoLoader
        val nativeRewardWrapper = wrapper.rewardAd
        if (nativeRewardWrapper != null && nativeRewardWrapper.eventCallback != null) {
            val bundle = SparseArray<Any?>()
            EventBundle.putEvent(60004, bundle, -99999987, -99999985, Void::class.java)
            nativeRewardWrapper.eventCallback.apply(bundle)
        }
    }

    /**
     * Reward grant, code 60007, carries the SDK's map under 50010. The map is put as received,
     * even when null.
     */
    override fun onReward(map: Map<String, Any>?) {
        AdLogger.log("adn onReward map = $map")
        val wrapper = target as RewardVideoLoader
        val nativeRewardWrapper = wrapper.rewardAd
        if (nativeRewardWrapper != null && nativeRewardWrapper.eventCallback != null) {
            val bundle = SparseArray<Any?>()
            EventBundle.putEvent(60007, bundle, -99999987, -99999985, Void::class.java)
            bundle.put(50010, map)
            nativeRewardWrapper.eventCallback.apply(bundle)
        }
    }

    override fun onRenderFail() {
    }

    override fun onRenderSuccess() {
    }

    /**
     * The volume argument is a fraction of the stream maximum, truncated toward zero. For example,
     * a max of 15 with volume 0.5 sets level 7. When showUi is true, FLAG_SHOW_UI displays the system
     * volume UI.
     */
    public fun adjustVolume(volume: Double, showUi: Boolean, stream: AudioStream) {
        // Target must be the AudioManager. The computed level is passed on unchanged, so callers
        // keep volume within 0..1 to stay inside the stream's range.
        val manager = target as AudioManager

        val max = manager.getStreamMaxVolume(stream.streamType())
        manager.setStreamVolume(
            stream.streamType(), (max * volume)
                .toInt(), if (showUi) AudioManager.FLAG_SHOW_UI else 0
        )
    }

    /**
     * Dialog button clicks go to the bridge's eventCallback with code 8212 and the button value
     * under 8095. Nothing is sent while the bridge or its callback is null.
     */
    override fun onButtonClick(button: Int) {
        val dialogBridge = target as GdtDialogBridge
        val bridge = dialogBridge.bridge
        if (bridge != null && bridge.eventCallback() != null) {
            val bundle = SparseArray<Any?>()
            EventBundle.putEvent(8212, bundle, -99999987, -99999985, Void::class.java)
            bundle.put(8095, button)
            dialogBridge.bridge.eventCallback().apply(bundle)
        }
    }

    /**
     * Kind 7 describes a Float property, for example NotNullProperty(value=1.5), or
     * NotNullProperty(value not initialized yet) while target is null. Other kinds use the default
     * Object form.
     */
    public override fun toString(): String {
        return when (kind) {
            7 -> "NotNullProperty(" + (if (target as Float? == null) "value not initialized yet" else "value=${target as Float}") + ")"
            else -> super.toString()
        }
    }
}
