/*
 * Base DialogFragment that builds its content from createCustomView, or by inflating getLayoutId
 * when that returns null, then styles the dialog window and runs the subclass hooks initViews,
 * onViewReady and initData in that order. Window gravity, width, height and cancel behaviour all
 * come from overridable getters, and configureWindow runs last so it can adjust the window
 * further. A lazily built id-to-View cache lives while the view exists and is cleared in
 * onDestroyView, right after onReleaseViews. Dismissal is guarded by lifecycle state and allows
 * state loss, and the optional listener fires in onDestroy.
 */
package com.gj.basemodule.ui.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import com.blankj.utilcode.util.ActivityUtils

abstract class AbstractDialog : DialogFragment() {
    /**
     * Inflated only when createCustomView returns null.
     */
    protected abstract fun getLayoutId(): Int

    /**
     * Invoked from onDestroy after the superclass call; it stays null unless setListener is
     * called.
     */
    private var listener: (() -> Unit)? = null

    /**
     * A non-null return is used as the dialog content, and getLayoutId is then never inflated.
     */
    open fun createCustomView(): View? = null

    /**
     * 初始化View
     */
    protected open fun initViews() {}

    /**
     * 释放View
     */
    protected open fun onReleaseViews() {}


    /**
     * View绑定完毕回调
     */
    protected open fun onViewReady() {}

    /**
     *  初始化数据
     */
    protected open fun initData() {}


    /**
     * 获取对话框宽度
     */
    protected open fun getDialogWidth(): Int {
        return WindowManager.LayoutParams.WRAP_CONTENT
    }

    /**
     * 获取对话框高度
     */
    protected open fun getDialogHeight(): Int {
        return WindowManager.LayoutParams.WRAP_CONTENT
    }

    /**
     * 获取对话框在屏幕中的位置
     */
    protected open fun getGravity(): Int {
        return Gravity.CENTER
    }


    /**
     * 是否点击外部关闭Dialog
     */
    protected open fun shouldCancelOnTouchOutside(): Boolean {
        return true
    }

    /**
     * 是否可以被取消的dialog
     */
    protected open fun shouldBeCancelable(): Boolean {
        // By default this returns the fragment's current flag, so onViewCreated re-applies
        // whatever was set before.
        return isCancelable
    }


    /**
     * When true, onViewCreated dismisses straight away and skips window setup and every init hook.
     */
    private var isDestroyDialog: Boolean = false

    private fun getTopFragmentManager(): FragmentManager? {
        // Gives a manager only when the top activity is a FragmentActivity that is at least
        // STARTED; otherwise it returns null and showIfActivityReady reports false.
        val activity = ActivityUtils.getTopActivity() ?: return null
        if (activity is FragmentActivity && activity.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            return activity.supportFragmentManager
        }
        return null
    }


    /**
     * 外部可以手动销毁dialog
     */
    fun isDestroyDialog(): Boolean {
        return isDestroyDialog
    }

    /**
     * Setting true dismisses now; if the view is not created yet, the flag makes onViewCreated
     * dismiss instead.
     */
    fun setDestroyDialog(destroyDialog: Boolean) {
        isDestroyDialog = destroyDialog
        if (isDestroyDialog) {
            dismiss()
        }
    }


    fun showFragment(fragment: Fragment, tag: String? = null) {
        DialogShowHelper.showFragment(fragment, this, tag)
    }

    fun showActivity(activity: FragmentActivity, tag: String? = null) {
        DialogShowHelper.showActivity(activity, this, tag)
    }

    override fun dismiss() {
        try {
            // Dismisses only once the fragment is at least CREATED; any exception is printed and
            // swallowed.
            if (lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) {
                dismissAllowingStateLoss()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun setListener(listener: () -> Unit) {
        this.listener = listener
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return createCustomView() ?: inflater.inflate(
            getLayoutId(),
            container,
            false
        )
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A dialog marked for destruction before its view existed closes here without running the
        // init hooks.
        if (isDestroyDialog) {
            dismiss()
            return
        }
        // 应用窗口配置
        dialog?.window?.let { window ->
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            window.decorView.setBackgroundColor(Color.TRANSPARENT)
            // Writing the modified params back to the window applies the gravity and size from the
            // getters.
            window.attributes = window.attributes.apply {
                gravity = getGravity()
                width = getDialogWidth()
                height = getDialogHeight()
            }

            // Runs after the base settings, so an override can replace them.
            configureWindow(window)
        }
        // 应用基础配置
        dialog?.apply {
            setCancelable(shouldBeCancelable())
            setCanceledOnTouchOutside(shouldCancelOnTouchOutside())
        }

        // The flag is set on both the Dialog and the fragment; the init hooks then run after the
        // window is configured.
        setCancelable(shouldBeCancelable())
        // 初始化View
        initViews()
        // View绑定完毕回调
        onViewReady()
        // 初始化数据
        initData()
    }

    // 允许子类进一步自定义窗口
    protected open fun configureWindow(window: android.view.Window) {}

    /**
     * 清除viewCache缓存
     */
    open fun clearViewCache() {
        viewCache?.clear()
    }

    /**
     *  对DialogFragment的View进行缓存，防止过多重复的从Android的findViewId
     */
    open fun findCachedView(viewId: Int): View? {
        // The map is created on first lookup.
        val views = viewCache ?: hashMapOf<Int, View?>().also { viewCache = it }
        val cachedView = views[viewId]
        // A cached null looks the same as an absent entry, so an id that was not found is searched
        // again on every call.
        if (cachedView != null) {
            return cachedView
        } else {
            // Returns null while there is no view, which is before onCreateView and after
            // onDestroyView.
            val viewById = (view ?: return null).findViewById<View?>(viewId)
            views[viewId] = viewById
            return viewById
        }

    }

    private var viewCache: HashMap<Int, View?>? = null

    /**
     *  展示
     */
    fun showDialog(fragmentManager: FragmentManager) {
        // Passes the fragment's own tag, which is null until it has been shown with one.
        show(fragmentManager, tag)
    }

    /**
     * Returns true only if a ready activity was found and show was called.
     */
    fun showIfActivityReady(): Boolean {
        getTopFragmentManager()?.let {
            showDialog(it)
            return true
        }
        return false
    }


    override fun onDestroy() {
        super.onDestroy()
        listener?.invoke()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // onReleaseViews runs before the cache is cleared, so subclasses can still use
        // findCachedView there.
        onReleaseViews()
        clearViewCache()
    }

}
