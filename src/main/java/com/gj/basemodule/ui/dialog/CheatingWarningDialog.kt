/*
 * Fixed-size 285×180 dp dialog that cannot be cancelled and shows the cheating_warning string. Its
 * one button dismisses the dialog and then calls completeListener. It keeps its own view cache
 * instead of the base one.
 */
package com.gj.basemodule.ui.dialog

import android.view.View
import android.widget.TextView
import com.gj.basemodule.R
import com.scwang.smart.refresh.layout.util.SmartUtil

class CheatingWarningDialog : AbstractDialog() {


    private lateinit var titleTv: TextView
    private lateinit var btnConfirm: TextView

    /**
     * Its Boolean result is ignored by the click handler.
     */
    private var completeListener: (() -> Boolean)? = null

    override fun getDialogHeight(): Int {
        return SmartUtil.dp2px(180f)
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_cheating_warning
    }

    override fun getDialogWidth(): Int {
        return SmartUtil.dp2px(285f)
    }

    override fun initViews() {
        super.initViews()

        // initViews runs from onViewCreated, so view is set here.
        view?.let { view ->
            titleTv = view.findViewById(R.id.tv_text)
            btnConfirm = view.findViewById(R.id.btn_confirm)

            btnConfirm.setOnClickListener {
                // Dismisses before the callback runs, so the callback runs while the dialog is
                // closing.
                dismiss()
                completeListener?.invoke()
            }


            titleTv.text = getString(R.string.cheating_warning)
        }
    }


    fun getCompleteListener(): (() -> Boolean)? {
        return completeListener
    }

    fun setCompleteListener(completeListener: (() -> Boolean)?) {
        this.completeListener = completeListener
    }


    /**
     * A separate private field; the overrides below use it, so the base class's cache stays null.
     */
    private var viewCache: HashMap<Int, View?>? = null

    /**
     * 清除viewCache缓存
     */
    override fun clearViewCache() {
        viewCache?.clear()
    }

    /**
     *  对DialogFragment的View进行缓存，防止过多重复的从Android的findViewId
     */
    override fun findCachedView(viewId: Int): View? {
        val views = viewCache ?: hashMapOf<Int, View?>().also { viewCache = it }
        val cachedView = views[viewId]
        if (cachedView != null) {
            return cachedView
        } else {
            val viewById = (view ?: return null).findViewById<View?>(viewId)
            views[viewId] = viewById
            return viewById
        }

    }

    /**
     * Both overrides return false, so the back key and outside taps do not close it; only the
     * button does.
     */
    override fun shouldBeCancelable(): Boolean {
        return false
    }

    override fun shouldCancelOnTouchOutside(): Boolean {
        return false
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // super.onDestroyView already calls this override, so the same map is cleared twice.
        clearViewCache()
    }

}
