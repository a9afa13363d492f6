/*
 * Parses the bundled region list afresh on every call and links each city back to its province.
 */
package com.zenlemex.chatapp.model

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.IOException
import java.io.InputStreamReader

/**
 * 省市数据，读自 assets 中的 divisions.json
 */
object Divisions {
    private const val FILE_NAME = "divisions.json"

    /**
     * 省份列表，每个城市的 parent 指向其省份；没有数据时为 null
     */
    fun get(context: Context?): List<DivisionModel>? {
        if (context == null) return null
        val provinces: List<DivisionModel> = try {
            InputStreamReader(context.assets.open(FILE_NAME), Charsets.UTF_8).use {
                // TypeToken keeps the element type, so Gson builds DivisionModel objects rather
                // than maps.
                Gson().fromJson(it, object : TypeToken<List<DivisionModel>>() {}.type)
            }
        } catch (e: IOException) {
            // A missing or unreadable asset gives null, which the picker treats as empty.
            return null
        }
        provinces.forEach { province -> province.children?.forEach { it.parent = province } }
        return provinces
    }
}
