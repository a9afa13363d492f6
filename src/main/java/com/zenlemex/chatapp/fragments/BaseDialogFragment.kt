/*
 * Base dialog that inflates a layout chosen by the subclass and, on confirm or cancel, notifies an
 * optional callback before closing.
 */
package com.zenlemex.chatapp.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.zenlemex.chatapp.callback.DialogCallback

/**
 * 带确认/取消回调的对话框基类
 */
abstract class BaseDialogFragment : DialogFragment() {

    var callback: DialogCallback? = null

    protected abstract fun getLayoutId(): Int

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(getLayoutId(), container, false)
    }

    protected fun confirm() {
        // The callback runs while the dialog is still shown, so it can read the dialog's views.
        // dismissAllowingStateLoss also works after state has been saved.
        callback?.onConfirm(this)
        dismissAllowingStateLoss()
    }

    protected fun cancel() {
        callback?.onCancel(this)
        dismissAllowingStateLoss()
    }
}
