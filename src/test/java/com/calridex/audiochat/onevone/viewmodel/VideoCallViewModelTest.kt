/*
 * Checks VideoCallViewModel's waiting animation and its camera settings under Robolectric. The
 * RxJava computation scheduler is replaced by a TestScheduler, so the model's timers fire only
 * when advance moves virtual time. After each second, advance drains the main looper so the
 * model's updates reach the observers that append to dots and tips. Each test builds the model in
 * its own ViewModelStore, so clearing that store runs the model's onCleared.
 */
package com.calridex.audiochat.onevone.viewmodel

import android.app.Application
import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import com.calridex.audiochat.R
import com.calridex.audiochat.onevone.common.ChatCallManger
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import io.reactivex.schedulers.TestScheduler
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class VideoCallViewModelTest {
    private val time = TestScheduler()
    private val store = ViewModelStore()
    private val app: Application = RuntimeEnvironment.getApplication()
    private val dots = mutableListOf<String>()
    private val tips = mutableListOf<String>()

    @Before
    fun setUp() {
        // Computation timers fire only when the test advances this TestScheduler, and io work runs
        // on the calling thread.
        RxJavaPlugins.setComputationSchedulerHandler { time }
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
    }

    @After
    fun tearDown() = RxJavaPlugins.reset()

    private fun create(): VideoCallViewModel {
        val vm = ViewModelProvider(store, ViewModelProvider.AndroidViewModelFactory.getInstance(app))
            .get(VideoCallViewModel::class.java)
        // observeForever needs no lifecycle owner, so every value emitted during the test is
        // recorded.
        vm.waitTips.observeForever { dots.add(it) }
        vm.currentWaitTips.observeForever { tips.add(it) }
        return vm
    }

    private fun advance(seconds: Long) {
        // Stepping one second at a time and idling after each step runs each tick's main-thread
        // work before the next tick fires.
        repeat(seconds.toInt()) {
            time.advanceTimeBy(1, TimeUnit.SECONDS)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    @Test
    fun dotsCycleAndEveryTipShowsOnceThenTimerStops() {
        create()
        advance(1)
        // No dot appears in the first second. Over the next four seconds the dots go from one to
        // three and then wrap back to one.
        assertTrue(dots.isEmpty())
        advance(4)
        assertEquals(listOf(".", "..", "...", "."), dots)
        val all = app.resources.getStringArray(R.array.wait_tips).toList()
        // By the fifth second exactly one tip has been shown.
        assertEquals(1, tips.size)
        // Six seconds per tip covers all the tips. Comparing sorted lists allows any order but
        // requires each tip exactly once.
        advance(6L * all.size)
        assertEquals(all.sorted(), tips.sorted())
        val ticks = dots.size
        // Thirty more seconds change neither list, so the timer stops after the last tip.
        advance(30)
        assertEquals(ticks, dots.size)
        assertEquals(all.size, tips.size)
        // Reading the array again still gives the original order.
        assertEquals(all, app.resources.getStringArray(R.array.wait_tips).toList())
    }

    @Test
    fun onClearedStopsTheTimer() {
        create()
        advance(3)
        // Clearing the store calls onCleared, so the dots stop at the two that were already
        // emitted.
        store.clear()
        advance(10)
        assertEquals(listOf(".", ".."), dots)
    }

    @Test
    fun cameraStateFollowsTheManager() {
        // The manager is a shared singleton, so its front-camera flag is set first to make the
        // test independent of earlier state.
        val manager = ChatCallManger.getInstance()
        manager.setFrontCamera(true)
        val vm = create()
        vm.setFrontCamera(false)
        assertFalse(manager.isFrontCamera())
        vm.setFrontCamera(true)
        // The enabled flag is written through to the manager and read back both from the model and
        // from the manager.
        vm.setCameraEnable(false)
        assertFalse(vm.isCameraEnable())
        assertFalse(manager.isCameraEnable())
        assertFalse(vm.isManagerCameraEnabled())
        vm.setFrontCamera(false)
        vm.setCameraEnable(true)
        assertTrue(manager.isCameraEnable())
        assertTrue(vm.isManagerCameraEnabled())
    }
}
