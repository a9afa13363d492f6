/*
 * Clickable filter row that inflates its own layout, shows a title and a value, and passes its
 * filter type to a callback when tapped.
 */
package com.zenlemex.chatapp.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import com.yueliao.vchatapp.R

/**
 * 一行筛选条件：标题和当前值，点击时回调其筛选类型
 */
class ConditionLineView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    private val titleTv: TextView
    private val valueTv: TextView
    /**
     * Stays 0 until setFilterType is called.
     */
    private var filterType = 0
    private var resultCallback: ((Int) -> Unit)? = null

    init {
        // attachToRoot true makes the inflated views children of this LinearLayout.
        LayoutInflater.from(context).inflate(R.layout.view_condition_line, this, true)
        titleTv = findViewById(R.id.tv_condition_title)
        valueTv = findViewById(R.id.tv_condition_value)
        // The type is read at click time, so setters may be called in any order; with no callback,
        // a tap does nothing.
        setOnClickListener { resultCallback?.invoke(filterType) }
    }

    fun setText(title: String, value: String) {
        titleTv.text = title
        valueTv.text = value
    }

    fun setFilterType(filterType: Int) {
        this.filterType = filterType
    }

    fun setResultCallback(callback: (Int) -> Unit) {
        resultCallback = callback
    }
}
