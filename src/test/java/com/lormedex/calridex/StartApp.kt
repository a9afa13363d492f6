/*
 * Prints the application class and the dialog's condition rows without asserting anything, so it
 * fails only if startup, showing the dialog or the view lookups throw.
 */
package com.lormedex.calridex

import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.gj.basemodule.BaseApp
import com.yueliao.vchatapp.R
import com.zenlemex.chatapp.dialog.OneKeyFindFilterDialog
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Starts the app on Robolectric (the host creates BaseApp from the manifest), opens the one-key
 * find filter over an activity and prints its three lines. Run: mvn -B -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    @Test
    fun start() {
        println("Application: " + BaseApp.context.javaClass.name)
        Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val dialog = OneKeyFindFilterDialog()
        println("Dialog shown: " + dialog.showIfActivityReady())
        // Idling runs the queued fragment work, so the dialog's view exists for requireView.
        shadowOf(Looper.getMainLooper()).idle()
        val root = dialog.requireView()
        // Each line reuses the same title and value ids, so each lookup goes through the line's
        // own view first.
        for (id in intArrayOf(R.id.condition_line1, R.id.condition_line2, R.id.condition_line3)) {
            val line = root.findViewById<android.view.View>(id)
            val title = line.findViewById<TextView>(R.id.tv_condition_title).text
            val value = line.findViewById<TextView>(R.id.tv_condition_value).text
            println("$title: $value")
        }
    }
}
