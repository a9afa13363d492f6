/*
 * A WebView on the X5 SDK's WebView that loads pages and hands payment links to external apps. The
 * attribute constructor installs navigationClient and the settings from initSettings. The client
 * opens payment-scheme URLs in another app or shows a toast, and reloads every other URL itself,
 * adding a Referer header when setReferer has supplied one. syncCookiesToWebView copies stored
 * OkHttp cookies into the engine's cookie manager for the server URL. setDebug turns on a text
 * overlay that drawChild paints over the child views.
 */
package com.lormedex.calridex.ui;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.lormedex.calridex.R;
import com.gj.basemodule.common.Constants;
import com.gj.basemodule.common.Consts;
import com.gj.basemodule.cookie.CookieStoreManager;
import com.gj.basemodule.host.HostConfig;
import com.gj.basemodule.utils.AppUtils;
import com.gj.basemodule.utils.ChannelUtils;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;

import tv.zenlemex.core.util.UiUtils;

public class GameWebView extends WebView {
    /**
     * When true, drawChild paints process, engine and device details over each child view; false
     * by default.
     */
    private boolean debug = false;
    /**
     * Null or empty means the client reloads navigations without an extra Referer header.
     */
    private String referer;


    @SuppressLint({"SetJavaScriptEnabled"})
    public GameWebView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // navigationClient is a field initializer, which runs once super(...) returns, so it is
        // already non-null when it is assigned here.
        setWebViewClient(this.navigationClient);
        this.initSettings(context);
        this.getView().setClickable(true);
    }

    public GameWebView(Context context) {
        // Only makes the background transparent; this constructor installs no navigation client
        // and applies none of the initSettings configuration.
        super(context);
        setBackgroundColor(android.graphics.Color.TRANSPARENT);
    }

    /**
     * Builds a VIEW intent for the alipays scheme and returns true only when some installed
     * activity resolves it; the client checks this before launching such a URL.
     */
    public static boolean isAlipayInstalled(Context context) {
        Uri uri = Uri.parse("alipays://platformapi/startApp");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        ComponentName componentName = intent.resolveActivity(context.getPackageManager());
        return componentName != null;
    }


    private void initSettings(Context context) {
        final WebSettings webSettings = this.getSettings();

        // Appends app tokens to the engine's own user agent so the loaded page can read package,
        // version and channel, e.g. "<default UA> zenlemex_android zenlemex_package/<id>
        // zenlemex_version/<name> zenlemex_channel/<channel>".
        webSettings.setUserAgentString(webSettings.getUserAgentString() + " zenlemex_android "
                + "zenlemex_package/" + Constants.PACKAGE_ID
                + " zenlemex_version/" + AppUtils.getVersionName()
                + " zenlemex_channel/" + ChannelUtils.getChannel(context));

        webSettings.setUseWideViewPort(true);
        webSettings.setSupportZoom(true);
        webSettings.setJavaScriptEnabled(true);
        // 设置保存密码不可利用
        webSettings.setSavePassword(false);

        //开启缓存功能
        webSettings.setCacheMode(android.webkit.WebSettings.LOAD_DEFAULT);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setDatabaseEnabled(true);
        // Web database storage goes to the app-private "databases" directory, which getDir creates
        // if it is absent.
        webSettings.setDatabasePath(context.getApplicationContext().getDir("databases", Context.MODE_PRIVATE).getPath());
        webSettings.setDomStorageEnabled(true);

        setWebChromeClient(new WebChromeClient());
        // Removes any JavaScript interfaces registered under these three names, so pages cannot
        // call them as bridge objects.
        removeJavascriptInterface("searchBoxJavaBridge_");
        removeJavascriptInterface("accessibility");
        removeJavascriptInterface("accessibilityTraversal");
    }

    private WebViewClient navigationClient = new WebViewClient() {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            d.l.a.j.c("url:" + url);
            if (url.startsWith("wvjbschem")) {
                return false;
            } else if (url.contains("alipays://platformapi")) {
                if (isAlipayInstalled(UiUtils.getContext())) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    getContext().startActivity(intent);
                } else {
                    UiUtils.showToast(R.string.uninstall_alipay_tip);
                }
            } else if (url.startsWith("weixin://wap/pay?")) {
                // Unlike the branch above, this one uses startsWith and checks for an installed
                // package rather than for a resolvable intent.
                if (isWeChatInstalled(UiUtils.getContext())) { // 微信支付时先判断是否安装微信客户端
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    getContext().startActivity(intent);
                } else {
                    UiUtils.showToast(R.string.uninstall_weixin_tip);
                }
            } else {
                if (TextUtils.isEmpty(referer)) {
                    view.loadUrl(url);
                } else {
                    Map<String, String> extraHeaders = new HashMap<>();
                    extraHeaders.put("Referer", referer);
                    view.loadUrl(url, extraHeaders);
                }
            }
            return true;
        }
    };

    /**
     * 判断微信是否安装
     */
    public static boolean isWeChatInstalled(Context context) {
        // Scans the full installed-package list for one fixed package name; returns false when the
        // list is null or no entry matches.
        PackageManager manager = context.getPackageManager();
        List<PackageInfo> pkgList = manager.getInstalledPackages(0);
        if (null != pkgList) {
            for (int i = 0; i < pkgList.size(); i++) {
                PackageInfo packageInfo = pkgList.get(i);
                if (packageInfo.packageName.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }

        return false;
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        // The child is drawn first so the debug text lands on top of it, and the overlay is
        // repeated for each child drawn.
        boolean drawChild = super.drawChild(canvas, child, drawingTime);
        if (debug) {
            canvas.save();
            Paint paint = new Paint();
            // Red with alpha 0x7F, which is about half opacity.
            paint.setColor(0x7FFF0000);
            paint.setTextSize(24);
            paint.setAntiAlias(true);
            // A non-null X5 extension means the X5 core is rendering, so its TBS version is shown;
            // otherwise the label reads "Sys Core".
            if (getX5WebViewExtension() != null) {
                canvas.drawText(this.getContext().getPackageName() + "-pid:" + android.os.Process.myPid(), 10, 50, paint);
                canvas.drawText("X5  Core:" + QbSdk.getTbsVersion(this.getContext()), 10, 100, paint);
            } else {
                canvas.drawText(this.getContext().getPackageName() + "-pid:" + android.os.Process.myPid(), 10, 50, paint);
                canvas.drawText("Sys Core", 10, 100, paint);
            }
            canvas.drawText(Build.MANUFACTURER, 10, 150, paint);
            canvas.drawText(Build.MODEL, 10, 200, paint);
            canvas.restore();
        }

        return drawChild;
    }

    /**
     * 将Cookie同步到WebView
     */
    public void syncCookiesToWebView() {

        d.l.a.j.g("local host: " + HostConfig.getInstance().localHost);
        // Reads the cookies stored for the cookie domain; when there are none, nothing is written
        // and the method returns early.
        List<Cookie> cookies = CookieStoreManager.getInstance().getCookies(Consts.getCookieDomain());
        if (cookies == null || cookies.size() == 0) {
            d.l.a.j.m("Native --> No Cookies");
            return;
        }

        // Below Lollipop, the sync manager has to be created before CookieManager is used.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            CookieSyncManager.createInstance(UiUtils.getContext());
        }
        CookieManager cookieManager = CookieManager.getInstance();
        for (Cookie cookie : cookies) {
            d.l.a.j.c("Native Cookie : " + cookie.name() + "=" + cookie.value());
            // Each cookie is written as a bare name=value pair against BASE_M_URL_SERVER, so its
            // domain, path and expiry are not carried over.
            cookieManager.setCookie(Consts.BASE_M_URL_SERVER, cookie.name() + "=" + cookie.value());
        }
        // The cookie string is read back after writing so that the following call receives what
        // the engine actually stored.
        String cookiesString = cookieManager.getCookie(Consts.BASE_M_URL_SERVER);
        d.l.a.j.m("WebView --> " + cookiesString);
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public void setReferer(String referer) {
        this.referer = referer;
    }
}
