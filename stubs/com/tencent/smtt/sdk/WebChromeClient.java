/*
 * Stand-in for the X5 web engine (com.tencent.smtt.sdk), a renderer that is not served. It keeps
 * the calls the app makes and hands them on to the platform android.webkit classes.
 */
package com.tencent.smtt.sdk;

public class WebChromeClient extends android.webkit.WebChromeClient {
}
