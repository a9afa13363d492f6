/*
 * Typed key-value access over one private SharedPreferences file. Getters take a default, except
 * getString, which gives null for a missing key. Putters write a single key each.
 */
package tv.zenlemex.core.util

import android.content.Context
import android.content.SharedPreferences
import com.gj.basemodule.BaseApp

/**
 * 本地偏好设置，保存在应用私有的 SharedPreferences 中
 */
object PreferenceStore {
    private const val NAME = "preference_store"

    /**
     * Looked up through BaseApp.context on every access, so BaseApp.onCreate must have run first.
     */
    private val preferences: SharedPreferences
        get() = BaseApp.context.getSharedPreferences(NAME, Context.MODE_PRIVATE)

    fun getString(key: String): String? = preferences.getString(key, null)

    /**
     * apply returns at once and writes to disk in the background, while an immediate read already
     * sees the new value.
     */
    fun putString(key: String, value: String?) = preferences.edit().putString(key, value).apply()

    fun getLong(key: String, defValue: Long): Long = preferences.getLong(key, defValue)

    fun putLong(key: String, value: Long) = preferences.edit().putLong(key, value).apply()

    fun getInt(key: String, defValue: Int): Int = preferences.getInt(key, defValue)

    fun putInt(key: String, value: Int) = preferences.edit().putInt(key, value).apply()

    fun getBoolean(key: String, defValue: Boolean): Boolean = preferences.getBoolean(key, defValue)

    fun putBoolean(key: String, value: Boolean) = preferences.edit().putBoolean(key, value).apply()
}
