/*
 * Shows VideoShareDialog on a Robolectric activity and checks which share target each button
 * reports into got, when the QQ rows are hidden, and that QQ and QZone shares first need storage
 * permission. Each show adds a new dialog to the activity's fragment manager and idles the main
 * looper, so the transaction and its views are in place before any click.
 */
package com.lormedex.calridex.social.dialog

import android.os.Looper
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import androidx.fragment.app.FragmentActivity
import com.gj.basemodule.utils.ShareUtil
import com.lormedex.calridex.R
import com.lormedex.calridex.social.dialog.VideoShareDialog.*
import com.yanzhenjie.permission.bridge.BridgeActivity
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import tv.zenlemex.core.util.PreferenceStore

@RunWith(RobolectricTestRunner::class)
class VideoShareDialogTest {
    private val a by lazy { Robolectric.buildActivity(FragmentActivity::class.java).setup().get() }
    private val got = mutableListOf<Int>()
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
    private fun show() = VideoShareDialog().also {
        it.setShareClickListener { t -> got += t }
        it.show(a.supportFragmentManager, null)
        idle()
    }
    private fun click(d: VideoShareDialog, id: Int) = d.requireView().findViewById<View>(id).performClick().also { idle() }
    /**
     * Polls up to 500 times, idling the looper and sleeping 10 ms between tries, so it waits about
     * five seconds for a non-null result before failing; it is used where the result arrives only
     * after more than one idle.
     */
    private fun <T> until(f: () -> T?): T {
        repeat(500) { idle(); f()?.let { return it }; Thread.sleep(10) }
        throw AssertionError("timed out")
    }

    @Test fun reportsChosenTarget() {
        val w = show().requireDialog().window!!.attributes
        assertEquals(Gravity.BOTTOM, w.gravity)
        assertEquals(WindowManager.LayoutParams.MATCH_PARENT, w.width)
        // Cancel is paired with null, so listOfNotNull expects no reported target, yet the dialog
        // must still be dismissed.
        for ((id, t) in listOf(R.id.tvWechat to SHARE_WECHAT, R.id.tvWechatCircle to SHARE_WECHAT_CIRCLE,
                R.id.tvSina to SHARE_SINA, R.id.tvShareCancel to null)) {
            got.clear()
            val d = show()
            assertEquals(R.style.BottomDialogTheme, d.theme)
            click(d, id)
            assertEquals(listOfNotNull(t), got)
            assertFalse(d.isAdded)
        }
    }

    @Test fun qqHiddenForOppoChannelOrSavedFlag() {
        fun vis() = show().requireView().let { v -> listOf(R.id.tvQQ, R.id.tvQZone).map { v.findViewById<View>(it).visibility } }
        assertEquals(listOf(View.VISIBLE, View.VISIBLE), vis())
        val meta = shadowOf(a.packageManager).getInternalMutablePackageInfo(a.packageName).applicationInfo!!.metaData
        // The channel is read from the manifest meta-data key CHANNEL; an OPPO store channel hides
        // only the QQ row.
        meta.putString("CHANNEL", "Store_OPPO")
        assertEquals(listOf(View.GONE, View.VISIBLE), vis())
        meta.putString("CHANNEL", "official")
        // With the channel back to official, the saved flag alone hides both QQ and QZone.
        PreferenceStore.putBoolean(ShareUtil.KEY_QQ_SHARE_HIDDEN, true)
        assertEquals(listOf(View.GONE, View.GONE), vis())
    }

    @Test fun qqShareNeedsStoragePermission() {
        val d = show()
        click(d, R.id.tvQQ)
        // The QQ click starts the permission library's BridgeActivity; building that activity from
        // the intent lets the test answer the permission request.
        val intent = until { shadowOf(a.application).nextStartedActivity }
        val b = Robolectric.buildActivity(BridgeActivity::class.java, intent).setup().get()
        val r = shadowOf(b).lastRequestedPermission
        // -1 is PackageManager.PERMISSION_DENIED, given here for every requested permission.
        b.onRequestPermissionsResult(r.requestCode, r.requestedPermissions, IntArray(r.requestedPermissions.size) { -1 })
        assertEquals(a.getString(R.string.qq_share_need_permission), until { ShadowToast.getTextOfLatestToast() })
        assertTrue(d.requireDialog().isShowing)
        assertTrue(got.isEmpty())
        shadowOf(a.application).grantPermissions(*r.requestedPermissions)
        // Once the permissions are granted, the same click reports SHARE_QQ and dismisses the
        // dialog.
        click(d, R.id.tvQQ)
        assertEquals(SHARE_QQ, until { got.firstOrNull() })
        assertFalse(d.isAdded)
        got.clear()
        click(show(), R.id.tvQZone)
        assertEquals(SHARE_QZONE, until { got.firstOrNull() })
    }
}
