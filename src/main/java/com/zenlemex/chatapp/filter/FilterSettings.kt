/*
 * Stores the one-key-find filter choices in PreferenceStore under fixed keys. Every getter reads
 * the store on each access, so nothing is cached in the instance and each read reflects the latest
 * save. AGE_MIN and AGE_MAX serve as the read defaults and as the bounds the filter dialog gives
 * its pickers.
 */
package com.zenlemex.chatapp.filter

import com.zenlemex.chatapp.model.DivisionModel
import tv.zenlemex.core.util.PreferenceStore

/**
 * 一键寻找的筛选条件，保存在本地偏好设置中。
 * 年龄 18–80 表示不限，省市 id 为 0 表示未选择。
 */
class FilterSettings private constructor() {

    val ageMin: Int
        get() = PreferenceStore.getInt(KEY_AGE_MIN, AGE_MIN)

    val ageMax: Int
        get() = PreferenceStore.getInt(KEY_AGE_MAX, AGE_MAX)

    val hasVideo: Boolean
        get() = PreferenceStore.getBoolean(KEY_HAS_VIDEO, false)

    val provinceId: Int
        get() = PreferenceStore.getInt(KEY_PROVINCE_ID, 0)

    val cityId: Int
        get() = PreferenceStore.getInt(KEY_CITY_ID, 0)

    /**
     * A name that was never saved reads as an empty string, which matches what saveDivision writes
     * when disabled.
     */
    val provinceName: String
        get() = PreferenceStore.getString(KEY_PROVINCE_NAME) ?: ""

    val cityName: String
        get() = PreferenceStore.getString(KEY_CITY_NAME) ?: ""

    fun saveAgeRange(ageMin: Int, ageMax: Int) {
        // The range is stored as given; the filter dialog's pickers are what keep min ≤ max.
        PreferenceStore.putInt(KEY_AGE_MIN, ageMin)
        PreferenceStore.putInt(KEY_AGE_MAX, ageMax)
    }

    fun saveHasVideo(hasVideo: Boolean) {
        PreferenceStore.putBoolean(KEY_HAS_VIDEO, hasVideo)
    }

    /**
     * enabled 为 true 时保存所选省市，为 false 时清除城市筛选
     */
    fun saveDivision(province: DivisionModel, city: DivisionModel, enabled: Boolean) {
        // With enabled false, the models are ignored and all four keys reset to 0 or empty, so any
        // models may be passed.
        PreferenceStore.putInt(KEY_PROVINCE_ID, if (enabled) province.id else 0)
        PreferenceStore.putString(KEY_PROVINCE_NAME, if (enabled) province.name else "")
        PreferenceStore.putInt(KEY_CITY_ID, if (enabled) city.id else 0)
        PreferenceStore.putString(KEY_CITY_NAME, if (enabled) city.name else "")
    }

    companion object {
        const val AGE_MIN = 18
        const val AGE_MAX = 80

        private const val KEY_AGE_MIN = "filter_age_min"
        private const val KEY_AGE_MAX = "filter_age_max"
        private const val KEY_HAS_VIDEO = "filter_has_video"
        private const val KEY_PROVINCE_ID = "filter_province_id"
        private const val KEY_PROVINCE_NAME = "filter_province_name"
        private const val KEY_CITY_ID = "filter_city_id"
        private const val KEY_CITY_NAME = "filter_city_name"

        /**
         * Created eagerly. It keeps no fields of its own, so every read goes to the shared
         * preference file.
         */
        private val instance = FilterSettings()

        @JvmStatic
        fun getInstance(): FilterSettings = instance
    }
}
