/*
 * Checks how SocialLiveRoomInfoBean picks targetDomain from msgIps or msgIp and how it keeps that
 * choice under the "domain" key of the MMKV store; cache reads that key, first writing v when one
 * is given.
 */
package com.lormedex.calridex.live.model

import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import tv.zenlemex.core.util.MmkvUtil

@RunWith(RobolectricTestRunner::class)
class TargetDomainTest {
    val b = SocialLiveRoomInfoBean().apply { msgIp = "m"; msgIps = listOf("a", "b", "c") }
    fun cache(v: String? = null): String {
        if (v != null) MmkvUtil.getMmkv().putString("domain", v).apply()
        return MmkvUtil.getMmkv().getString("domain", "")
    }

    @Test
    fun chooseAndSwitchDomain() {
        assertEquals(listOf("a", "a"), listOf(b.targetDomain, cache()))
        cache("b")
        assertEquals("b", b.targetDomain)
        // Starting from a stored "b", one reset stores "a" and the next reset stores "b".
        b.resetTargetDomain()
        assertEquals("a", cache())
        b.resetTargetDomain()
        assertEquals("b", cache())
    }

    @Test
    fun fallbacks() {
        // A stored "z" that is not in the list gives way to the first entry, or to msgIp "m" when
        // the list is null, empty or holds only an empty string.
        for ((l, want) in listOf(listOf("a", "b") to "a", null to "m", listOf<String>() to "m", listOf("") to "m")) {
            b.msgIps = l; cache("z")
            assertEquals(listOf(want, want), listOf(b.targetDomain, cache()))
        }
        // With a one-entry list, a reset leaves "z" stored.
        b.msgIps = listOf("x"); cache("z")
        b.resetTargetDomain()
        assertEquals("z", cache())
    }
}
