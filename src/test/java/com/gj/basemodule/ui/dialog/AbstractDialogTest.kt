/*
 * Exercises the show and dismiss helpers shared by the app's dialogs, using CheatingWarningDialog
 * and OneKeyFindBottomFilterDialog. The main looper is idled by hand so that queued fragment
 * transactions actually run before each check.
 */
package com.gj.basemodule.ui.dialog

import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import com.gj.basemodule.R
import com.zenlemex.chatapp.dialog.OneKeyFindBottomFilterDialog
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AbstractDialogTest {
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test fun showsOnlyOverStartedActivity() {
        val c = Robolectric.buildActivity(FragmentActivity::class.java).create()
        val d = CheatingWarningDialog()
        // An activity that is only created is not ready, so nothing is added.
        assertFalse(d.showIfActivityReady())
        idle()
        assertFalse(d.isAdded)
        c.start()
        // After start the dialog attaches to that activity's supportFragmentManager.
        assertTrue(d.showIfActivityReady())
        idle()
        assertSame(c.get().supportFragmentManager, d.parentFragmentManager)
        assertTrue(d.requireDialog().isShowing)
    }

    @Test fun showHelpersDismissAndDestroyFlag() {
        val a = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val d = CheatingWarningDialog()
        // Dismissing before the dialog has been shown must not throw.
        d.dismiss()
        var stateAtListener: Lifecycle.State? = null
        // The listener records the lifecycle state at the moment it fires. Reading DESTROYED shows
        // it runs after the fragment has been torn down.
        d.setListener { stateAtListener = d.lifecycle.currentState }
        d.showActivity(a)
        idle()
        assertTrue(d.requireDialog().isShowing)
        d.dismiss()
        idle()
        assertFalse(d.isAdded)
        assertEquals(Lifecycle.State.DESTROYED, stateAtListener)
        // Dismissing again after removal must not throw either.
        d.dismiss()
        val host = Fragment()
        a.supportFragmentManager.beginTransaction().add(host, "h").commitNow()
        val e = CheatingWarningDialog()
        // showFragment attaches the dialog to the host fragment's child fragment manager.
        e.showFragment(host)
        idle()
        assertSame(host.childFragmentManager, e.parentFragmentManager)
        val f = CheatingWarningDialog()
        // With the destroy flag set, showActivity adds nothing, and the dialog is either absent or
        // not showing.
        f.setDestroyDialog(true)
        f.showActivity(a)
        idle()
        assertFalse(f.isAdded)
        assertNotEquals(true, f.dialog?.isShowing)
    }

    @Test fun findCachedViewCachesUntilDestroyView() {
        Robolectric.buildActivity(FragmentActivity::class.java).setup()
        val d = OneKeyFindBottomFilterDialog.newInstance(0)
        d.showIfActivityReady()
        idle()
        val v = d.findCachedView(R.id.tv_video_has)!!
        // Clearing the view's id proves the second lookup is served from the cache rather than by
        // findViewById.
        v.id = View.NO_ID
        assertSame(v, d.findCachedView(R.id.tv_video_has))
        d.dismiss()
        idle()
        // After dismissal the cache is emptied along with the view, so the lookup returns null.
        assertNull(d.findCachedView(R.id.tv_video_has))
    }
}
