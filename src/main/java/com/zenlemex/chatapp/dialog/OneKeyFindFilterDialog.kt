/*
 * A modal dialog where the user edits three search filters (has video, age range, city) and
 * commits them to FilterSettings. The working values are copied from FilterSettings when the
 * dialog is created. Tapping a condition line opens a bottom picker for video or age, or a
 * division picker for city. Each picker's callback writes the local fields and redraws the lines
 * through updateConditionLines. Nothing is saved until one_key_find_tv is tapped. The close icon
 * and empty views dismiss the dialog and discard any edits.
 */
package com.zenlemex.chatapp.dialog

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.gj.basemodule.ui.dialog.AbstractDialog
import com.zenlemex.chatapp.callback.DialogCallback
import com.zenlemex.chatapp.filter.FilterSettings
import com.zenlemex.chatapp.fragments.BaseDialogFragment
import com.zenlemex.chatapp.fragments.DivisionPickerDialog
import com.zenlemex.chatapp.model.DivisionModel
import com.zenlemex.chatapp.model.Divisions
import com.zenlemex.chatapp.view.ConditionLineView
import com.scwang.smart.refresh.layout.util.SmartUtil
import com.yueliao.vchatapp.R

class OneKeyFindFilterDialog : AbstractDialog() {

    /**
     * These are assigned in initViews only when the root view exists, and are read in onViewReady
     * and updateConditionLines, so those must run after initViews.
     */
    private lateinit var conditionLine1: ConditionLineView
    private lateinit var conditionLine2: ConditionLineView
    private lateinit var conditionLine3: ConditionLineView

    /**
     * Fired only from the confirm button, after the settings are saved and before dismiss; closing
     * the dialog never fires it.
     */
    var completeListener: (() -> Unit)? = null

    // 年龄默认范围（表示无限制）
    private val DEFAULT_AGE_MIN = 18
    /**
     * The age line shows the default text only when both bounds equal these exactly, so a range
     * such as 18–60 is still shown as a range.
     */
    private val DEFAULT_AGE_MAX = 80

    /**
     * Set only when the user confirms the city picker, so they stay null if no city is chosen
     * during this dialog.
     */
    private var provinceModel: DivisionModel? = null
    private var cityModel: DivisionModel? = null

    /**
     * 刷新三条筛选条件的显示内容
     */
    private fun updateConditionLines() {
        val videoDes = if (isVideoDes) getString(R.string.me_has_video)
        else  getString(R.string.dialog_filter_onekey_find_value_default)
        // With ageMin 25 and ageMax 25 the single-value format is used, though both numbers are
        // still passed; otherwise the min–max format applies.
        val ageDes = if (ageMin == DEFAULT_AGE_MIN && ageMax == DEFAULT_AGE_MAX) {
            getString(R.string.dialog_filter_onekey_find_value_default)
        } else  if(ageMin == ageMax){
            tv.zenlemex.core.util.ResourceUtils.getString(R.string.friend_filter_age_desc_single, ageMin,ageMax)
        }else{
            getString(R.string.friend_filter_age_desc, ageMin, ageMax)
        }
        // A cid of 0 counts as no city chosen and shows the default text; any other value shows
        // the stored city name.
        val cityDes  = if (cid == 0 ) getString(R.string.dialog_filter_onekey_find_value_default)
        else city

        conditionLine1.setText(getString(R.string.me_desc_video), videoDes)
        conditionLine2.setText(getString(R.string.friend_filter_age_range), ageDes)
        conditionLine3.setText(getString(R.string.other_city), cityDes)
    }

    /**
     * 保存筛选条件到 FilterSettings
     */
    private fun saveFilterSettings() {
        val settings = FilterSettings.getInstance()
        settings.saveAgeRange(ageMin, ageMax)
        settings.saveHasVideo(isVideoDes)
        // Age and video are always written, but the division is saved only if a city was picked in
        // this session, even though pid and cid were loaded earlier.
        if(provinceModel!= null && cityModel != null){
            FilterSettings.getInstance().saveDivision(provinceModel!!,cityModel!!, true)
        }

    }

    /**
     * This is the working copy edited by the pickers, loaded from FilterSettings once when the
     * dialog object is constructed.
     */
    private var ageMin: Int = FilterSettings.getInstance().ageMin
    private var ageMax: Int = FilterSettings.getInstance().ageMax
    private var isVideoDes: Boolean = FilterSettings.getInstance().hasVideo
    private var pid = FilterSettings.getInstance().provinceId
    private var cid = FilterSettings.getInstance().cityId
    private var province = FilterSettings.getInstance().provinceName
    private var city = FilterSettings.getInstance().cityName

    /**
     * 显示底部筛选对话框
     * @param filterType 0=视频, 1=年龄
     */
    private fun showBottomFilterDialog(filterType: Int) {
        val dialog = OneKeyFindBottomFilterDialog.newInstance(filterType)

        // The picker is given the current working values, with the video flag encoded as 1 or 0.
        dialog.setAgeMin(ageMin)
        dialog.setAgeMax(ageMax)
        dialog.setVideoDes(if(isVideoDes) 1 else 0)

        // Only the field that matches the result's type changes, and the lines are then redrawn.
        dialog.setCallback { result ->
            when (result) {
                is OneKeyFindBottomFilterDialog.FilterResult.VideoDes -> {
                    isVideoDes = result.getVideoDes() == 1
                }
                is OneKeyFindBottomFilterDialog.FilterResult.AgeRange -> {
                    ageMin = result.getAgeMin()
                    ageMax = result.getAgeMax()
                }
            }
            updateConditionLines()
        }

        dialog.showIfActivityReady()
    }

    /**
     * 显示城市选择器
     */
    private fun showDivisionPicker() {
        // 城市数据
        val cities = Divisions.get(activity)

        // Without division data the city tap is ignored and no picker opens.
        if (cities.isNullOrEmpty()) return

        val dialog = DivisionPickerDialog.newInstance(0, object : DialogCallback{
            override fun onCancel(fragment: BaseDialogFragment?) {

            }

            override fun onConfirm(fragment: BaseDialogFragment?) {
                    // The chosen division comes from casting createCustomView's return to
                    // DivisionModel; if the cast yields null, nothing changes. Its parent supplies
                    // the province id and name.
                    var model =  (fragment as? DivisionPickerDialog)?.createCustomView() as? DivisionModel
                        model?.let {
                            provinceModel = it.parent
                            cityModel = it
                            pid = it.parent.id
                            province = it.parent.name
                            cid = it.id
                            city = it.name
                            updateConditionLines()
                        }
                }
            }, pid, cid)
        dialog.show(childFragmentManager,"view")
    }
    override fun getDialogWidth(): Int {
        // Fixed dp sizes are converted to pixels.
        return  SmartUtil.dp2px(285f)
    }

    override fun getDialogHeight(): Int {
        return SmartUtil.dp2px(394f)
    }
    override fun initViews() {
        super.initViews()
        // If the view is null here, the lateinit lines stay unassigned, and onViewReady would
        // throw.
        view?.let { root ->
            conditionLine1 = root.findViewById<ConditionLineView>(R.id.condition_line1)
            conditionLine2 = root.findViewById<ConditionLineView>(R.id.condition_line2)
            conditionLine3 = root.findViewById<ConditionLineView>(R.id.condition_line3)
            // This is the only path that persists the edits.
            root.findViewById<TextView>(R.id.one_key_find_tv).setOnClickListener { view ->
                log.util.core.logger.Logger.log("one_key_find_tv","hasVideo=${isVideoDes} agemin=$ageMin ageMax=${ageMax} city=$province$city")
                saveFilterSettings()
                completeListener?.invoke()
                dismiss()
            }
            root.findViewById<ImageView>(com.lormedex.calridex.R.id.close_iv).setOnClickListener {
                dismiss()
            }
            // The empty views dismiss the dialog just like the close icon, so edits are discarded.
            root.findViewById<View>(R.id.empty_view1).setOnClickListener {
                dismiss()
            }
            root.findViewById<View>(R.id.empty_view2).setOnClickListener {
                dismiss()
            }
            root.findViewById<View>(R.id.empty_view3).setOnClickListener {
                dismiss()
            }
        }
    }

    override fun onViewReady() {
        super.onViewReady()
        // 初始化三条筛选条件
        conditionLine1.setFilterType(0) // 视频筛选
        conditionLine2.setFilterType(1) // 年龄筛选
        conditionLine3.setFilterType(2) // 城市筛选
        // The lines are filled with the current values before their tap callbacks are attached.
        updateConditionLines()
        // 设置点击回调

        conditionLine1.setResultCallback {
            showBottomFilterDialog(0)
        }

        conditionLine2.setResultCallback {
            showBottomFilterDialog(1)
        }

        conditionLine3.setResultCallback {
            showDivisionPicker()
        }
    }

    private var viewCache: HashMap<Int, View?>? = null
    override fun clearViewCache() {
        viewCache?.clear()
    }

    override fun findCachedView(resId: Int): View? {
        // 延迟创建缓存map
        if (viewCache == null) {
            viewCache = HashMap()
        }

        // A null result counts as a miss, so an id that findViewById cannot resolve is searched
        // again on every call.
        var view: View? = viewCache!![resId]
        if (view == null) {
            // When there is no root view, null is returned and nothing is cached.
            val cacheView = getView() ?: return null
            view = cacheView.findViewById(resId)
            viewCache!![resId] = view
        }
        return view
    }
    override fun getLayoutId(): Int {
            return R.layout.dialog_one_key_find_filter
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The cache is emptied when the view is destroyed, so views from a destroyed hierarchy are
        // not returned after it is recreated.
        clearViewCache()
    }

}
