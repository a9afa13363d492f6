/*
 * Routes a DialogFragment to the right FragmentManager and shows it only when that cannot throw or
 * add the dialog twice.
 */
package com.gj.basemodule.ui.dialog

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

/**
 * 在页面或 Fragment 上显示对话框；已显示或页面状态已保存时不再显示
 */
object DialogShowHelper {

    fun showFragment(fragment: Fragment, dialog: DialogFragment, tag: String?) {
        // childFragmentManager throws when the fragment is not attached.
        if (fragment.isAdded) {
            show(fragment.childFragmentManager, dialog, tag)
        }
    }

    fun showActivity(activity: FragmentActivity, dialog: DialogFragment, tag: String?) {
        if (!activity.isFinishing) {
            show(activity.supportFragmentManager, dialog, tag)
        }
    }

    private fun show(manager: FragmentManager, dialog: DialogFragment, tag: String?) {
        // Showing after state is saved would fail on commit. In that case, and when the dialog is
        // already added, the dialog is silently dropped.
        if (!dialog.isAdded && !manager.isStateSaved) {
            dialog.show(manager, tag)
        }
    }
}
