/*
 * Tests the dispatcher that turns the ad SDK's listener calls into SparseArray bundles for the
 * host, with one dispatcher per kind number and target object. Each test builds a loader, wrapper
 * or adapter, hangs a Recorder on its callback, calls the dispatcher's listener methods in order
 * and compares the codes read from key -99999987. Load events go to the loader's loadCallback and
 * carry the new wrapper under 50005. Show, click and close events then go to that wrapper's
 * eventCallback, which the test sets only after loading. Further tests cover banner bidding,
 * network labels, Gson, allocation, volume and a not-null property.
 */
package ad.callback

import adapter.BaseAdnAdapter
import android.media.AudioManager
import android.net.NetworkCapabilities
import android.util.SparseArray
import app.ads2.LoadTracker
import audio.AudioStream
import com.google.gson.Gson
import com.qq.e.ads.banner2.UnifiedBannerView
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD
import com.qq.e.ads.nativ.NativeUnifiedADData
import com.qq.e.ads.rewardvideo.RewardVideoAD
import com.qq.e.ads.splash.SplashAD
import com.qq.e.comm.util.AdError
import gdt.AdErrorWrapper
import gdt.AdSplWrapper
import gdt.FullScreenVideoLoader
import gdt.InterstitialLoader
import gdt.NativeAdLoader
import gdt.NativeExpressAdLoader
import gdt.NativeUnifiedAdWrapper
import gdt.NormalUnifiedAdWrapper
import gdt.RewardVideoLoader
import gdt.SplashLoader
import json.GsonContext
import loader.AdLoadCallback
import mediation.GdtBannerAdapter
import mediation.GdtDialogBridge
import mediation.GdtDrawAdapter
import mediation.GdtFeedAdapter
import mediation.GdtNativeAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.function.Function

/**
 * Robolectric supplies working Android classes such as SparseArray, NetworkCapabilities and
 * AudioManager on the JVM. Plain JUnit would hit the android.jar stubs, which throw.
 */
@RunWith(RobolectricTestRunner::class)
class AdCallbackDispatcherTest {
    /** A host callback that records the bundles it gets. */
    class Recorder : Function<SparseArray<Any>, Any?> {
        val bundles = ArrayList<SparseArray<Any>>()
        override fun apply(bundle: SparseArray<Any>): Any? {
            bundles.add(bundle)
            return null
        }

        /**
         * Reads each bundle's code from -99999987, the key EventBundle.putEvent uses for the code.
         */
        fun codes() = bundles.map { it.get(-99999987) }
        /**
         * Throws NoSuchElementException when no bundle has arrived, so a missing event fails
         * loudly.
         */
        fun last(key: Int): Any? = bundles.last().get(key)
    }

    /** The host's load listener of a banner: records what it is told. */
    class BannerListener(private val price: Boolean, private val level: Boolean) : AdLoadCallback() {
        val told = ArrayList<Any?>()
        override fun onLoadSuccess(adapter: BaseAdnAdapter, callback: Function<SparseArray<Any>, Any>?) {
            told.add(adapter)
            told.add(callback)
        }
        override fun onLoadFailed(code: Int, message: String?) {
            told.add(code)
            told.add(message)
        }
        override fun isBiddingByPrice() = price
        override fun isBiddingByLevel() = level
        override fun onFail(error: String?) {}
        override fun onComplete() {}
    }

    /**
     * One shared error instance, so assertError can check by identity that the dispatcher wrapped
     * this exact AdError.
     */
    private val error = AdError(5001, "no fill")
    /**
     * Serves only as the property reference whose name the not-null property must report.
     */
    private var volumeLevel: Float = 0f

    /**
     * Looks only at the last bundle: its code must be 60001 and its wrapper must hold the same
     * error.
     */
    private fun assertError(recorder: Recorder) {
        assertEquals(60001, recorder.bundles.last().get(-99999987))
        assertSame(error, (recorder.last(50006) as AdErrorWrapper).adError)
    }

    /**
     * With kind 1 and a reward loader, onADLoad sends 60000 and onVideoCached sends 60003. Both
     * bundles carry the one wrapper that the loader keeps in rewardAd.
     */
    @Test
    fun rewardVideoLoadShowAndError() {
        val loader = RewardVideoLoader()
        loader.rewardVideoAd = RewardVideoAD()
        val load = Recorder()
        loader.loadCallback = load
        val dispatcher = AdCallbackDispatcher(1, loader)

        dispatcher.onADLoad()
        dispatcher.onVideoCached()
        // rewardAd is read only after the load calls, so those calls must have created it and
        // copied the ad into it.
        val wrapper = loader.rewardAd
        assertSame(loader.rewardVideoAd, wrapper.rewardVideoAd)
        assertEquals(listOf(60000, 60003), load.codes())
        load.bundles.forEach { assertSame(wrapper, it.get(50005)) }

        // Show sends 60002, click 60004, complete 60005, reward 60007 and close 60006. The reward
        // map passes through by identity under 50010 in the fourth bundle.
        val events = Recorder()
        wrapper.eventCallback = events
        val reward = mapOf<String, Any>("amount" to 10)
        dispatcher.onADShow()
        dispatcher.onADClick()
        dispatcher.onVideoComplete()
        dispatcher.onReward(reward)
        dispatcher.onADClose()
        assertEquals(listOf(60002, 60004, 60005, 60007, 60006), events.codes())
        assertSame(reward, events.bundles[3].get(50010))

        // An error after the ad is shown still goes to the load callback, not to the event
        // callback.
        dispatcher.onError(error)
        assertError(load)
    }

    /**
     * With kind 11, onADReceive sends 60008 and caching sends 60003. Exposure here sends 60009,
     * not the adapters' 1008.
     */
    @Test
    fun fullScreenVideoLoadEventsAndNoAd() {
        val loader = FullScreenVideoLoader()
        loader.interstitialAd = UnifiedInterstitialAD()
        val load = Recorder()
        loader.loadCallback = load
        val dispatcher = AdCallbackDispatcher(11, loader)

        dispatcher.onADReceive()
        dispatcher.onVideoCached()
        assertEquals(listOf(60008, 60003), load.codes())
        val wrapper = loader.interstitialWrapper
        assertSame(loader.interstitialAd, wrapper.interstitialAd)
        load.bundles.forEach { assertSame(wrapper, it.get(50005)) }

        val events = Recorder()
        wrapper.eventCallback = events
        dispatcher.onADClicked()
        dispatcher.onADExposure()
        dispatcher.onADClosed()
        assertEquals(listOf(60004, 60009, 60006), events.codes())

        dispatcher.onNoAD(error)
        assertError(load)
    }

    /**
     * With kind 12 there is no cache step. Opening sends 60011 and leaving the app sends 60012.
     */
    @Test
    fun interstitialLoadEventsAndNoAd() {
        val loader = InterstitialLoader()
        loader.interstitialAd = UnifiedInterstitialAD()
        val load = Recorder()
        loader.loadCallback = load
        val dispatcher = AdCallbackDispatcher(12, loader)

        dispatcher.onADReceive()
        assertEquals(listOf(60008), load.codes())
        val wrapper = loader.interstitialWrapper
        assertSame(wrapper, load.last(50005))
        assertSame(loader.interstitialAd, wrapper.interstitialAd)

        val events = Recorder()
        wrapper.eventCallback = events
        dispatcher.onADClicked()
        dispatcher.onADExposure()
        dispatcher.onADOpened()
        dispatcher.onADLeftApplication()
        dispatcher.onADClosed()
        assertEquals(listOf(60004, 60009, 60011, 60012, 60006), events.codes())

        dispatcher.onNoAD(error)
        assertError(load)
    }

    /**
     * With kind 16, the long given to onADLoaded passes unchanged under 50012, and the wrapper
     * links back to its loader. Dismissal sends 60013.
     */
    @Test
    fun splashLoadEventsAndNoAd() {
        val loader = SplashLoader()
        loader.splashAd = SplashAD()
        val load = Recorder()
        loader.loadCallback = load
        val dispatcher = AdCallbackDispatcher(16, loader)

        dispatcher.onADLoaded(123456L)
        val wrapper = loader.splashWrapper
        assertEquals(listOf(60000), load.codes())
        assertSame(wrapper, load.last(50005))
        assertEquals(123456L, load.last(50012))
        assertSame(loader, wrapper.loader)
        assertSame(loader.splashAd, wrapper.splashAd)

        val events = Recorder()
        wrapper.eventCallback = events
        dispatcher.onADClicked()
        dispatcher.onADExposure()
        dispatcher.onADDismissed()
        assertEquals(listOf(60004, 60009, 60013), events.codes())

        dispatcher.onNoAD(error)
        assertError(load)
    }

    /**
     * Kind 10 delivers a list to the AdSplWrapper's own eventCallback, while kind 3 delivers one
     * to the loader's load callback. Both keep list order under 50015, and each new wrapper starts
     * not closed with a listener pointing back at it.
     */
    @Test
    fun nativeListsWrapEachItemInOrderAndKind14ReportsError() {
        val items = listOf(object : NativeUnifiedADData {}, object : NativeUnifiedADData {})

        val spl = AdSplWrapper(1)
        val splEvents = Recorder()
        spl.eventCallback = splEvents
        AdCallbackDispatcher(10, spl).onADLoaded(items)
        assertEquals(listOf(60000), splEvents.codes())
        val wrapped = splEvents.last(50015) as List<*>
        assertEquals(items, wrapped.map { (it as NativeUnifiedAdWrapper).adData })
        wrapped.forEach {
            val ad = it as NativeUnifiedAdWrapper
            assertTrue(!ad.closed && ad.eventListener.wrapper === ad)
        }

        val loader = NativeAdLoader()
        val load = Recorder()
        loader.loadCallback = load
        AdCallbackDispatcher(3, loader).onADLoaded(items)
        assertEquals(listOf(60000), load.codes())
        val normal = load.last(50015) as List<*>
        assertEquals(items, normal.map { (it as NormalUnifiedAdWrapper).adData })
        normal.forEach {
            val ad = it as NormalUnifiedAdWrapper
            assertTrue(!ad.closed && ad.eventListener.wrapper === ad)
        }

        // Kind 14 on the same loader reports the error to the same recorder, so assertError sees
        // it as the last bundle.
        AdCallbackDispatcher(14, loader).onNoAD(error)
        assertError(load)
    }

    /**
     * Kinds 21, 22 and 5 each send 1009 for a click and 1008 for an exposure, the codes
     * BaseAdnAdapter's notify methods use.
     */
    @Test
    fun nativeClicksAndExposuresReachEachAdapter() {
        for ((kind, adapter) in listOf(21 to GdtFeedAdapter(), 22 to GdtDrawAdapter(), 5 to GdtNativeAdapter())) {
            val events = Recorder()
            adapter.callback = events
            val dispatcher = AdCallbackDispatcher(kind, adapter)
            dispatcher.onADClicked()
            dispatcher.onADExposed()
            assertEquals(listOf(1009, 1008), events.codes())
        }
    }

    /**
     * Gives the listener a start time of 0 and a fresh Recorder, which the tests later cast the
     * adapter's callback back to.
     */
    private fun banner(listener: BannerListener, view: UnifiedBannerView?): GdtBannerAdapter {
        val adapter = GdtBannerAdapter()
        adapter.loadTask = LoadTracker(listener, 0L)
        adapter.bannerView = view
        adapter.callback = Recorder()
        return adapter
    }

    /**
     * With kind 23, onADReceive reports success once and the later onNoAD adds nothing. Price
     * bidding copies the view's ecpm of 250 into the adapter as 250.0, and level bidding copies
     * "A1".
     */
    @Test
    fun bannerReceiveReportsOnceWithTheBid() {
        val byPrice = BannerListener(price = true, level = false)
        val priced = banner(byPrice, UnifiedBannerView().apply { ecpm = 250 })
        val dispatcher = AdCallbackDispatcher(23, priced)
        dispatcher.onADReceive()
        dispatcher.onNoAD(error)
        assertEquals(listOf(priced, priced.callback), byPrice.told)
        assertEquals(250.0, priced.ecpm, 0.0)

        val byLevel = BannerListener(price = false, level = true)
        val levelled = banner(byLevel, UnifiedBannerView().apply { ecpmLevel = "A1" })
        AdCallbackDispatcher(23, levelled).onADReceive()
        assertEquals("A1", levelled.ecpmLevel)
        assertEquals(listOf(levelled, levelled.callback), byLevel.told)
    }

    /**
     * The preset 99.0 proves the field is written: with price bidding, a view ecpm of -1 gives 0.0
     * rather than leaving the old bid.
     */
    @Test
    fun bannerPriceBidWithoutPositiveEcpmIsZero() {
        val adapter = banner(BannerListener(price = true, level = false), UnifiedBannerView().apply { ecpm = -1 })
        adapter.ecpm = 99.0
        AdCallbackDispatcher(23, adapter).onADReceive()
        assertEquals(0.0, adapter.ecpm, 0.0)
    }

    /**
     * A null error makes the failure report -1 with the fixed fallback message, and a later
     * receive adds nothing. With a real error, the code 5001 and message come from the AdError,
     * even when the view is null.
     */
    @Test
    fun bannerNoAdFirstFailsOnceWithFallbackForNullError() {
        val listener = BannerListener(price = true, level = false)
        val dispatcher = AdCallbackDispatcher(23, banner(listener, UnifiedBannerView()))
        dispatcher.onNoAD(null)
        dispatcher.onADReceive()
        assertEquals(listOf(-1, "位置错误"), listener.told)

        val given = BannerListener(price = true, level = false)
        AdCallbackDispatcher(23, banner(given, null)).onNoAD(error)
        assertEquals(listOf(5001, "no fill"), given.told)
    }

    /**
     * Banner exposure sends 1008, click 1009, close 1014 and leaving the app 1016, all to the
     * adapter's own callback.
     */
    @Test
    fun bannerEventsReachTheAdapterCallback() {
        val adapter = banner(BannerListener(price = false, level = false), null)
        val dispatcher = AdCallbackDispatcher(23, adapter)
        dispatcher.onADExposure()
        dispatcher.onADClicked()
        dispatcher.onADClosed()
        dispatcher.onADLeftApplication()
        assertEquals(listOf(1008, 1009, 1014, 1016), (adapter.callback as Recorder).codes())
    }

    /**
     * Before any load no wrapper exists, so the click is dropped and nothing reaches the load
     * callback.
     */
    @Test
    fun clickBeforeAnyLoadIsDropped() {
        val loader = FullScreenVideoLoader()
        val load = Recorder()
        loader.loadCallback = load
        AdCallbackDispatcher(11, loader).onADClicked()
        assertTrue(load.bundles.isEmpty())
    }

    /**
     * With kind 0, a video error sends 60010 and carries the error under 50006 in the first
     * bundle, and completion sends 60005. The null view arguments are accepted.
     */
    @Test
    fun nativeExpressVideoErrorAndComplete() {
        val loader = NativeExpressAdLoader()
        val events = Recorder()
        loader.eventCallback = events
        val dispatcher = AdCallbackDispatcher(0, loader)
        dispatcher.onVideoError(null, error)
        dispatcher.onVideoComplete(null)
        assertEquals(listOf(60010, 60005), events.codes())
        assertSame(error, (events.bundles[0].get(50006) as AdErrorWrapper).adError)
    }

    /**
     * Button index 2 goes out as event 8212, with the index under 8095, to the callback of the
     * adapter the bridge points at.
     */
    @Test
    fun dialogButtonReachesTheBridgeCallback() {
        val bridge = GdtDialogBridge()
        bridge.bridge = GdtNativeAdapter()
        val events = Recorder()
        bridge.bridge.callback = events
        AdCallbackDispatcher(0, bridge).onButtonClick(2)
        assertEquals(listOf(8212), events.codes())
        assertEquals(2, events.last(8095))
    }

    @Test
    fun networkTransportsAreLabelled() {
        // Builds capabilities with or without INTERNET, plus any transports given.
        fun caps(internet: Boolean, vararg transports: Int): NetworkCapabilities {
            val builder = NetworkCapabilities.Builder()
            if (internet) builder.addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            transports.forEach { builder.addTransportType(it) }
            return builder.build()
        }
        // WIFI_AWARE counts as wifi, and wifi comes before mobile even though cellular was added
        // first.
        assertEquals(
            listOf("wifi", "mobile"),
            AdCallbackDispatcher.getNetworkTransports(caps(true, NetworkCapabilities.TRANSPORT_CELLULAR, NetworkCapabilities.TRANSPORT_WIFI_AWARE))
        )
        // INTERNET with no transport is labelled other. Without INTERNET, or with null
        // capabilities, the label is none even when wifi is present.
        assertEquals(listOf("other"), AdCallbackDispatcher.getNetworkTransports(caps(true)))
        assertEquals(listOf("none"), AdCallbackDispatcher.getNetworkTransports(caps(false, NetworkCapabilities.TRANSPORT_WIFI)))
        assertEquals(listOf("none"), AdCallbackDispatcher.getNetworkTransports(null))
    }

    /**
     * Has no no-arg constructor, so construct must allocate it without one. Data class equality
     * lets the round trip compare by value.
     */
    data class Point(val x: Int, val label: String)

    /**
     * Serialising with and without an explicit type must give equal trees, and reading the tree
     * back must give an equal Point.
     */
    @Test
    fun gsonContextRoundTrip() {
        val dispatcher = AdCallbackDispatcher(0, GsonContext(Gson()))
        val point = Point(3, "three")
        val tree = dispatcher.serialize(point)
        assertEquals(tree, dispatcher.serialize(point, Point::class.java))
        assertEquals(point, dispatcher.deserialize<Point>(tree, Point::class.java))
    }

    /**
     * Point is built without running a constructor. An interface such as Runnable cannot be
     * allocated, and the failure arrives as a RuntimeException with its cause attached.
     */
    @Test
    fun constructAllocatesWithoutConstructorAndWrapsFailures() {
        assertTrue(AdCallbackDispatcher(0, Point::class.java).construct() is Point)
        try {
            AdCallbackDispatcher(0, Runnable::class.java).construct()
            fail()
        } catch (e: RuntimeException) {
            assertTrue(e.cause is Exception)
        }
    }

    /**
     * A factor of 0.5 sets the music stream to half its maximum using integer division, so a
     * maximum of 15 would give 7.
     */
    @Test
    fun adjustVolumeSetsHalfOfTheMaximum() {
        val manager = RuntimeEnvironment.getApplication().getSystemService(AudioManager::class.java)!!
        val stream = AudioStream { AudioManager.STREAM_MUSIC }
        AdCallbackDispatcher(0, manager).adjustVolume(0.5, false, stream)
        assertEquals(manager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) / 2, manager.getStreamVolume(AudioManager.STREAM_MUSIC))
    }

    /**
     * Reading before target is set throws IllegalStateException naming volumeLevel. After target
     * is set to 1.5f, reads return it and toString shows the value.
     */
    @Test
    fun floatPropertyThrowsUntilSet() {
        val property = AdCallbackDispatcher(7, false)
        try {
            property.getValue(::volumeLevel)
            fail()
        } catch (e: IllegalStateException) {
            assertTrue(e.message!!.contains("volumeLevel"))
        }
        assertEquals("NotNullProperty(value not initialized yet)", property.toString())
        property.target = 1.5f
        assertEquals(1.5f, property.getValue(::volumeLevel))
        assertEquals("NotNullProperty(value=1.5)", property.toString())
    }
}
