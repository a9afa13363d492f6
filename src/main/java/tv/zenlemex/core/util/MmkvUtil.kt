/*
 * Returns MMKV's default instance; MMKV.initialize in BaseApp.onCreate must run first.
 */
package tv.zenlemex.core.util

import com.tencent.mmkv.MMKV

object MmkvUtil {
    fun getMmkv(): MMKV = MMKV.defaultMMKV()
}
