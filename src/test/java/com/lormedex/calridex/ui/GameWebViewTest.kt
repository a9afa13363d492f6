/*
 * Builds a GameWebView and checks its settings and how its WebViewClient routes urls: plain loads
 * with or without a Referer, the bridge scheme, and payment schemes that open an installed app or
 * show a tip. It also checks the copy of CookieStoreManager cookies into the platform cookie
 * manager and the debug overlay. route calls the client through the inner WebView that gw.view
 * returns, then idles the main looper so posted loads and toasts have run.
 */
package com.lormedex.calridex.ui

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageInfo
import android.content.pm.ResolveInfo
import android.graphics.Canvas
import android.graphics.Paint
import android.net.Uri
import android.os.Build
import android.os.Looper
import android.os.Process
import androidx.fragment.app.FragmentActivity
import com.gj.basemodule.common.Constants
import com.gj.basemodule.common.Consts
import com.gj.basemodule.cookie.CookieStoreManager
import com.lormedex.calridex.R
import okhttp3.Cookie
import okhttp3.HttpUrl
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import android.webkit.CookieManager as Engine

@RunWith(RobolectricTestRunner::class)
class GameWebViewTest {
    lateinit var act: FragmentActivity
    lateinit var gw: GameWebView
    val web get() = shadowOf(gw.view)
    /**
     * nextStartedActivity removes the intent it returns, so each read sees the next started intent
     * or null.
     */
    val started get() = shadowOf(act.application).nextStartedActivity

    @Before
    fun setUp() {
        // The cookie store is a singleton whose list outlives a single test, so the list is
        // emptied by reflection before each test.
        CookieStoreManager::class.java.getDeclaredField("cookies").apply { isAccessible = true }
            .get(CookieStoreManager.getInstance()).let { (it as MutableList<*>).clear() }
        act = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        gw = GameWebView(act, Robolectric.buildAttributeSet().build())
    }

    fun route(url: String): Boolean {
        val r = web.webViewClient.shouldOverrideUrlLoading(gw.view, url)
        shadowOf(Looper.getMainLooper()).idle()
        return r
    }

    /**
     * Saves one cookie per name for the domain, with the name plus v as its value, so "a" becomes
     * a=av.
     */
    fun store(domain: String, vararg nv: String) = CookieStoreManager.getInstance().saveFromResponse(
        HttpUrl.get("https://$domain/"), nv.map { Cookie.Builder().domain(domain).name(it).value(it + "v").build() })

    @Test
    fun createRouteAndSyncCookies() {
        val s = gw.view.settings
        // The user agent is the platform default with the package id, version 1.0.0 and channel
        // official appended.
        assertEquals(android.webkit.WebView(act).settings.userAgentString + " zenlemex_android zenlemex_package/"
            + Constants.PACKAGE_ID + " zenlemex_version/1.0.0 zenlemex_channel/official", s.userAgentString)
        assertTrue(s.javaScriptEnabled && s.domStorageEnabled && s.databaseEnabled && s.useWideViewPort && s.supportZoom())
        assertFalse(s.savePassword)
        assertEquals(act.applicationContext.getDir("databases", Context.MODE_PRIVATE).path, s.databasePath)

        gw.setReferer("https://ref.test/game")
        // true means the view loaded the url itself, here with the Referer set just before.
        assertTrue(route("https://game.test/play"))
        assertEquals("https://game.test/play", web.lastLoadedUrl)
        assertEquals(mapOf("Referer" to "https://ref.test/game"), web.lastAdditionalHttpHeaders)

        store(Consts.getCookieDomain(), "a", "b")
        gw.syncCookiesToWebView()
        // Both cookies saved for the cookie domain land under BASE_M_URL_SERVER, joined as "a=av;
        // b=bv".
        assertEquals("a=av; b=bv", Engine.getInstance().getCookie(Consts.BASE_M_URL_SERVER))
    }

    @Test
    fun bridgeUrlLeftToEngineAndPlainLoadWithoutReferer() {
        // false hands the bridge url back to the engine, so the app loads nothing.
        assertFalse(route("wvjbscheme://__BRIDGE_LOADED__"))
        assertNull(web.lastLoadedUrl)
        assertTrue(route("https://game.test/x"))
        assertEquals("https://game.test/x", web.lastLoadedUrl)
        assertTrue(web.lastAdditionalHttpHeaders.isNullOrEmpty())
    }

    @Test
    fun alipayInstalledOrNot() {
        val url = "alipays://platformapi/startapp?appId=1"
        assertTrue(route(url))
        assertEquals(act.getString(R.string.uninstall_alipay_tip), ShadowToast.getTextOfLatestToast())
        assertNull(started)
        // The activity is registered for a fixed alipays uri, but the started intent still carries
        // the page's url.
        shadowOf(act.packageManager).addResolveInfoForIntent(
            Intent(Intent.ACTION_VIEW, Uri.parse("alipays://platformapi/startApp")),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "com.eg.android.AlipayGphone"; name = "A" } })
        assertTrue(route(url))
        started.let { assertEquals(Intent.ACTION_VIEW, it.action); assertEquals(url, it.dataString) }
        assertNull(web.lastLoadedUrl)
    }

    @Test
    fun weixinInstalledOrNot() {
        val url = "weixin://wap/pay?prepayid=1"
        assertTrue(route(url))
        assertEquals(act.getString(R.string.uninstall_weixin_tip), ShadowToast.getTextOfLatestToast())
        assertNull(started)
        // Installing com.tencent.mm is enough here for the weixin url to open as a view intent
        // instead of showing the tip.
        shadowOf(act.packageManager).installPackage(PackageInfo().apply { packageName = "com.tencent.mm" })
        assertTrue(route(url))
        started.let { assertEquals(Intent.ACTION_VIEW, it.action); assertEquals(url, it.dataString) }
        assertNull(web.lastLoadedUrl)
    }

    @Test
    fun noCookiesForDomainLeavesEngineCookies() {
        Engine.getInstance().setCookie(Consts.BASE_M_URL_SERVER, "k=v")
        store("other.test", "a")
        gw.syncCookiesToWebView()
        // Cookies saved only for another domain leave the engine's existing cookie untouched.
        assertEquals("k=v", Engine.getInstance().getCookie(Consts.BASE_M_URL_SERVER))
    }

    @Test
    fun debugOverlayDrawnOnlyWhenOn() {
        val texts = mutableListOf<String>()
        val c = object : Canvas() {
            override fun drawText(t: String, x: Float, y: Float, p: Paint) { texts += t }
        }
        // The raw 100 reads as an unspecified measure spec; layout then gives the view 100 by 100
        // bounds for draw.
        gw.measure(100, 100); gw.layout(0, 0, 100, 100)
        gw.draw(c)
        assertEquals(emptyList<String>(), texts)
        gw.setDebug(true)
        gw.draw(c)
        // With debug on, four lines are drawn in order: package and pid, Sys Core, manufacturer
        // and model.
        assertEquals(listOf("${act.packageName}-pid:${Process.myPid()}", "Sys Core", Build.MANUFACTURER, Build.MODEL), texts)
    }
}
