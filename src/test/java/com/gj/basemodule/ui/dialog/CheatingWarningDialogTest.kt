/*
 * Covers the cheating warning dialog raised from XposedChecker's callback and the conditions under
 * which the checker reports at all. install registers a fake package with Robolectric's package
 * manager. onSdk overwrites Build.VERSION.SDK_INT through reflection for one block and restores it
 * in finally, even if the block throws.
 */
package com.gj.basemodule.ui.dialog

import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.Build
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.gj.basemodule.BaseApp
import com.gj.basemodule.R
import com.gj.basemodule.utils.XposedChecker
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers

@RunWith(RobolectricTestRunner::class)
class CheatingWarningDialogTest {
    private val app = BaseApp.context
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
    private fun install(n: String) = shadowOf(app.packageManager).installPackage(
        PackageInfo().apply { packageName = n; applicationInfo = ApplicationInfo().apply { packageName = n } })
    private fun onSdk(sdk: Int, f: () -> Unit) {
        val old = Build.VERSION.SDK_INT
        ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", sdk)
        try { f() } finally { ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", old) }
    }

    @Test fun warningFromXposedCallbackIsConfirmed() {
        val a = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        install("io.va.exposed")
        val d = CheatingWarningDialog()
        var showingAtComplete: Boolean? = null
        d.setCompleteListener { showingAtComplete = d.dialog?.isShowing; true }
        // The callback shows the dialog only when the check reports true.
        onSdk(29) { XposedChecker.checkForXposed(a) { it && d.showIfActivityReady() } }
        idle()
        val v = d.requireView()
        assertEquals(a.getString(R.string.cheating_warning), v.findViewById<TextView>(R.id.tv_text).text.toString())
        val dlg = d.requireDialog()
        // Neither back nor a touch outside closes the dialog; only the confirm button does.
        dlg.onBackPressed()
        dlg.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_OUTSIDE, 0f, 0f, 0))
        idle()
        assertTrue(dlg.isShowing)
        v.findViewById<View>(R.id.btn_confirm).performClick()
        idle()
        // The complete listener sees the dialog already hidden, and the fragment is removed
        // afterwards.
        assertEquals(false, showingAtComplete)
        assertFalse(d.isAdded)
    }

    @Test fun xposedCheckNeedsOldApiAndKnownPackage() {
        val got = mutableListOf<Boolean>()
        val cb: (Boolean) -> Boolean = { got += it; true }
        // Without a known package on SDK 29, and with a known package on SDK 30, the callback is
        // not called at all, not even with false.
        onSdk(29) { XposedChecker.checkForXposed(app, cb) }
        install("de.robv.android.xposed.installer")
        onSdk(30) { XposedChecker.checkForXposed(app, cb) }
        assertEquals(emptyList<Boolean>(), got)
        // A known package on SDK 29 yields a single true.
        onSdk(29) { XposedChecker.checkForXposed(app, cb) }
        assertEquals(listOf(true), got)
    }
}
