/*
 * Verifies that ChatLocalConfig persists its values across reloads and keeps some of them per
 * user. fresh() clears the singleton's private instance field through reflection, so the next
 * getInstance builds a new object that must read everything back from storage. The tests set the
 * shared UserInfoConfig's id and sex to steer the per-user values.
 */
package com.gj.basemodule.common

import com.gj.basemodule.model.UserInfoConfig
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import tv.zenlemex.core.util.PreferenceStore

@RunWith(RobolectricTestRunner::class)
class ChatLocalConfigTest {
    val user = UserInfoConfig.getInstance()

    fun fresh() = ChatLocalConfig::class.java.getDeclaredField("instance").run { isAccessible = true; set(null, null); ChatLocalConfig.getInstance() }

    @Test
    fun savedValuesReadBackAfterFreshLoad() {
        var c = fresh()
        assertFalse(c.isStrategyWindowShow("u1"))
        c.saveIsStrategyShow("u1")
        c.saveLastShowNotificationTime(123)
        // A value above the Int range shows that the dynamic id is stored as a long.
        c.saveMaxDynamicId(5_000_000_000)
        assertEquals(5_000_000_000, fresh().maxDynamicId)
        c = fresh()
        assertEquals(listOf(true, false, 123L, 5_000_000_000), listOf(c.isStrategyWindowShow("u1"), c.isStrategyWindowShow("u2"), c.lastShowNotificationTime, c.maxDynamicId))

        // The local max dynamic id is kept per user id: user b reads 0 while a holds 7, and both
        // survive a reload.
        user.id = "a"; c.saveLocalMaxDynamicId(7)
        user.id = "b"; assertEquals(0L, c.localMaxDynamicId)
        c.saveLocalMaxDynamicId(9)
        c = fresh()
        user.id = "a"; assertEquals(7L, c.localMaxDynamicId)
        user.id = "b"; assertEquals(9L, c.localMaxDynamicId)
    }

    @Test
    fun recommendPrompt() {
        val c = fresh()
        user.sex = 0
        // For sex 0 the prompt is allowed three times and suppressed after the third count. For
        // sex 1 the same count does not suppress it.
        repeat(3) { assertFalse(c.isNotShowRecommendAgain("r")); c.updateRecommendCount("r") }
        assertTrue(c.isNotShowRecommendAgain("r"))
        user.sex = 1
        assertFalse(c.isNotShowRecommendAgain("r"))
        user.sex = 0

        // A stored record with count 5 and time 1000 does not suppress the prompt, and the next
        // update restarts the count at 1.
        PreferenceStore.putString("old", """{"count":5,"time":1000}""")
        assertFalse(c.isNotShowRecommendAgain("old"))
        c.updateRecommendCount("old")
        assertTrue(PreferenceStore.getString("old")!!.contains("\"count\":1,"))

        assertFalse(c.isNotShowRecommendAgain("n"))
        // An explicit opt-out suppresses the prompt without any counting.
        c.doNotShowRecommendAgain("n", true)
        assertTrue(c.isNotShowRecommendAgain("n"))
    }
}
