/*
 * In-memory OkHttp cookie jar shared as one instance. Responses feed saveFromResponse, requests
 * read loadForRequest, and getCookies returns the cookies of a single domain. Every access goes
 * through a synchronized method, and expired cookies are dropped lazily whenever cookies are read.
 * Nothing is persisted, so the store starts empty in each process.
 */
package com.gj.basemodule.cookie;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * 网络请求的 Cookie 仓库：OkHttp 客户端把服务端下发的 Cookie 存到这里，网页再从这里同步
 */
public class CookieStoreManager implements CookieJar {

    private static final CookieStoreManager INSTANCE = new CookieStoreManager();

    private final List<Cookie> cookies = new ArrayList<>();

    public static CookieStoreManager getInstance() {
        return INSTANCE;
    }

    @Override
    public synchronized void saveFromResponse(HttpUrl url, List<Cookie> received) {
        for (Cookie cookie : received) {
            // A cookie with the same name, domain and path replaces the stored one.
            for (int i = cookies.size() - 1; i >= 0; i--) {
                Cookie old = cookies.get(i);
                if (old.name().equals(cookie.name()) && old.domain().equals(cookie.domain())
                        && old.path().equals(cookie.path())) {
                    cookies.remove(i);
                }
            }
            cookies.add(cookie);
        }
    }

    @Override
    public synchronized List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> result = new ArrayList<>();
        // Builds a new list, so the caller never holds the internal one.
        for (Cookie cookie : liveCookies()) {
            if (cookie.matches(url)) {
                result.add(cookie);
            }
        }
        return result;
    }

    /**
     * 取出属于该域名的 Cookie
     */
    public synchronized List<Cookie> getCookies(String domain) {
        List<Cookie> result = new ArrayList<>();
        for (Cookie cookie : liveCookies()) {
            // Exact string match with no suffix matching, so a cookie for a subdomain is not
            // returned for its parent domain.
            if (cookie.domain().equals(domain)) {
                result.add(cookie);
            }
        }
        return result;
    }

    private List<Cookie> liveCookies() {
        long now = System.currentTimeMillis();
        for (int i = cookies.size() - 1; i >= 0; i--) {
            // expiresAt is in epoch milliseconds; OkHttp gives session cookies a far-future value,
            // so they stay here.
            if (cookies.get(i).expiresAt() < now) {
                cookies.remove(i);
            }
        }
        // Returns the internal list itself, so it may only be used while the lock is held; every
        // caller is synchronized.
        return cookies;
    }
}
