/*
 * Bottom sheet that shows either the video choice or the age pickers, depending on the filter type
 * stored in its arguments. Callers set the current values and a callback on the instance before
 * showing it. initViews reads those values once to preselect the UI. Every choice ends in finish,
 * which reports the result and closes the sheet.
 */
package com.zenlemex.chatapp.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.NumberPicker
import com.gj.basemodule.ui.dialog.AbstractDialog
import com.yueliao.vchatapp.R
import com.zenlemex.chatapp.filter.FilterSettings

/**
 * 一键寻找的底部筛选框：filterType 0 选择视频条件，1 选择年龄范围
 */
class OneKeyFindBottomFilterDialog : AbstractDialog() {

    /**
     * The result handed to the callback; the caller tells video and age results apart by subtype.
     */
    sealed class FilterResult {
        class VideoDes(private val videoDes: Int) : FilterResult() {
            /** 1 = 有视频，0 = 不限 */
            fun getVideoDes(): Int = videoDes
        }

        class AgeRange(private val ageMin: Int, private val ageMax: Int) : FilterResult() {
            fun getAgeMin(): Int = ageMin

            fun getAgeMax(): Int = ageMax
        }
    }

    /**
     * Until setAgeMin and setAgeMax are called, the defaults cover the full picker range.
     */
    private var ageMin = FilterSettings.AGE_MIN
    private var ageMax = FilterSettings.AGE_MAX
    private var videoDes = 0
    private var callback: ((FilterResult) -> Unit)? = null

    fun setAgeMin(ageMin: Int) {
        this.ageMin = ageMin
    }

    fun setAgeMax(ageMax: Int) {
        this.ageMax = ageMax
    }

    fun setVideoDes(videoDes: Int) {
        this.videoDes = videoDes
    }

    fun setCallback(callback: (FilterResult) -> Unit) {
        this.callback = callback
    }

    override fun getLayoutId(): Int = R.layout.dialog_one_key_find_bottom_filter

    override fun getGravity(): Int = Gravity.BOTTOM

    override fun getDialogWidth(): Int = WindowManager.LayoutParams.MATCH_PARENT

    override fun initViews() {
        super.initViews()
        // Without a view there is nothing to wire up.
        val root = view ?: return
        val videoGroup = root.findViewById<View>(R.id.ll_video)
        val ageGroup = root.findViewById<View>(R.id.ll_age)
        // Only TYPE_VIDEO selects the video section; any other value shows the age pickers.
        if (requireArguments().getInt(KEY_FILTER_TYPE) == TYPE_VIDEO) {
            ageGroup.visibility = View.GONE
            // In video mode, each option reports as soon as it is tapped, so no confirm button is
            // needed.
            root.findViewById<View>(R.id.tv_confirm).visibility = View.GONE
            val hasVideo = root.findViewById<View>(R.id.tv_video_has)
            val unlimited = root.findViewById<View>(R.id.tv_video_unlimited)
            hasVideo.isSelected = videoDes == 1
            // Any value other than 1 preselects the unlimited option.
            unlimited.isSelected = videoDes != 1
            hasVideo.setOnClickListener { finish(FilterResult.VideoDes(1)) }
            unlimited.setOnClickListener { finish(FilterResult.VideoDes(0)) }
        } else {
            videoGroup.visibility = View.GONE
            val minPicker = root.findViewById<NumberPicker>(R.id.np_age_min)
            val maxPicker = root.findViewById<NumberPicker>(R.id.np_age_max)
            for (picker in listOf(minPicker, maxPicker)) {
                picker.minValue = FilterSettings.AGE_MIN
                picker.maxValue = FilterSettings.AGE_MAX
                // With wrapping off, NumberPicker clamps a preset value into 18–80; for example,
                // an ageMin of 10 shows as 18.
                picker.wrapSelectorWheel = false
            }
            minPicker.value = ageMin
            maxPicker.value = ageMax
            // 最小年龄不能大于最大年龄
            minPicker.setOnValueChangedListener { _, _, newVal -> if (newVal > maxPicker.value) maxPicker.value = newVal }
            // A value set from code does not fire the other picker's listener, so the two never
            // loop. For example, with max at 25, moving min to 30 pushes max to 30, and moving max
            // down to 20 pulls min to 20.
            maxPicker.setOnValueChangedListener { _, _, newVal -> if (newVal < minPicker.value) minPicker.value = newVal }
            root.findViewById<View>(R.id.tv_confirm).setOnClickListener {
                finish(FilterResult.AgeRange(minPicker.value, maxPicker.value))
            }
        }
    }

    private fun finish(result: FilterResult) {
        // The callback runs before dismiss; with no callback, the sheet just closes.
        callback?.invoke(result)
        dismiss()
    }

    companion object {
        const val TYPE_VIDEO = 0

        private const val KEY_FILTER_TYPE = "filter_type"

        @JvmStatic
        fun newInstance(filterType: Int): OneKeyFindBottomFilterDialog {
            // Only the filter type goes into the arguments. Preset values and the callback must be
            // set on the returned instance.
            return OneKeyFindBottomFilterDialog().apply { arguments = Bundle().apply { putInt(KEY_FILTER_TYPE, filterType) } }
        }
    }
}
