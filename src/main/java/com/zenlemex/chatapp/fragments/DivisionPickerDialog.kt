/*
 * Two-list region picker in which the checked province decides which cities are listed. The
 * initial checks come from the pid and cid arguments. On confirm, the DialogCallback receives this
 * dialog while its lists still exist, so createCustomView can turn the checked rows into the
 * result.
 */
package com.zenlemex.chatapp.fragments

import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import android.widget.ListView
import com.yueliao.vchatapp.R
import com.zenlemex.chatapp.callback.DialogCallback
import com.zenlemex.chatapp.model.DivisionModel
import com.zenlemex.chatapp.model.Divisions

/**
 * 省市选择：左侧省份，右侧所选省份的城市
 */
class DivisionPickerDialog : BaseDialogFragment() {

    private lateinit var provinceList: ListView
    private lateinit var cityList: ListView
    private var provinces: List<DivisionModel> = emptyList()

    override fun getLayoutId(): Int = R.layout.dialog_division_picker

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = requireArguments()
        // Missing or unreadable data produces empty lists instead of a crash.
        provinces = Divisions.get(context) ?: emptyList()
        provinceList = view.findViewById(R.id.lv_province)
        cityList = view.findViewById(R.id.lv_city)
        // Each row shows DivisionModel.toString, which is the name.
        provinceList.adapter = ArrayAdapter(requireContext(), android.R.layout.simple_list_item_single_choice, provinces)
        // Tapping a province passes cid 0, so the city list is rebuilt with nothing checked unless
        // a city has id 0.
        provinceList.setOnItemClickListener { _, _, position, _ -> showCities(position, 0) }

        val provinceIndex = provinces.indexOfFirst { it.id == args.getInt(KEY_PID) }
        // An unknown pid leaves nothing checked, and the city list has no adapter.
        if (provinceIndex >= 0) {
            provinceList.setItemChecked(provinceIndex, true)
            showCities(provinceIndex, args.getInt(KEY_CID))
        }
        view.findViewById<View>(R.id.tv_confirm).setOnClickListener { confirm() }
        view.findViewById<View>(R.id.tv_cancel).setOnClickListener { cancel() }
    }

    /**
     * 显示省份的城市，选中 id 为 cid 的城市（没有则不选）
     */
    private fun showCities(provinceIndex: Int, cid: Int) {
        val cities = provinces[provinceIndex].children ?: emptyList()
        cityList.adapter = ArrayAdapter(requireContext(), android.R.layout.simple_list_item_single_choice, cities)
        // Drops the check left over from the previous province's list.
        cityList.clearChoices()
        val cityIndex = cities.indexOfFirst { it.id == cid }
        if (cityIndex >= 0) {
            cityList.setItemChecked(cityIndex, true)
        }
    }

    /**
     * 选择结果：TYPE_CITY 为所选城市（parent 为其省份），TYPE_PROVINCE 为所选省份；未选时为 null
     */
    fun createCustomView(): DivisionModel? {
        // Needs onViewCreated to have run, because the lists are lateinit. checkedItemPosition is
        // -1 when nothing is checked, and getOrNull turns that into null.
        val province = provinces.getOrNull(provinceList.checkedItemPosition) ?: return null
        // Any type other than TYPE_PROVINCE returns a city, whose parent was linked by
        // Divisions.get.
        if (requireArguments().getInt(KEY_TYPE) == TYPE_PROVINCE) return province
        // Null when no city is checked or when the province has no children.
        return province.children?.getOrNull(cityList.checkedItemPosition)
    }

    companion object {
        const val TYPE_CITY = 0
        const val TYPE_PROVINCE = 1

        private const val KEY_TYPE = "type"
        private const val KEY_PID = "pid"
        private const val KEY_CID = "cid"

        @JvmStatic
        fun newInstance(type: Int, callback: DialogCallback, pid: Int, cid: Int): DivisionPickerDialog {
            return DivisionPickerDialog().apply {
                // The callback lives only in this field, not in the arguments.
                this.callback = callback
                arguments = Bundle().apply {
                    putInt(KEY_TYPE, type)
                    putInt(KEY_PID, pid)
                    putInt(KEY_CID, cid)
                }
            }
        }
    }
}
