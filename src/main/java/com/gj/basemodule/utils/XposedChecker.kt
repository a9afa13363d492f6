/*
 * Detects an Xposed installer package, but only on devices below API level R. Each of two fixed
 * package ids is looked up through PackageManager, and a lookup that throws counts as absent. On a
 * hit it logs and calls the callback with true. Otherwise the callback is never called, so callers
 * must treat no call as "not detected".
 */
package com.gj.basemodule.utils

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageInfo
import android.os.Build
import log.util.core.logger.Logger

object XposedChecker {
    private const val XPOSED_P_NAME1 = "io.va.exposed"
    private const val XPOSED_P_NAME2 = "de.robv.android.xposed.installer"

    private const val XPOSED_HELPERS = "de.robv.android.xposed.XposedHelpers"
    private const val XPOSED_BRIDGE = "de.robv.android.xposed.XposedBridge"

    private val packageNames = arrayListOf(XPOSED_P_NAME1, XPOSED_P_NAME2)


    private fun isBelowAndroid11(): Boolean {
        // R is API 30, so the check runs only on API 29 and lower.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.R
    }

    @SuppressLint("QueryPermissionsNeeded")
    private fun hasXposedPackageName(context: Context): Boolean {
        var found = false
        val list: List<PackageInfo> = context.packageManager.getInstalledPackages(0)
        for (i in list.indices) {
            val packageInfo = list[i]
            val packageName = packageInfo.applicationInfo.packageName
            Logger.log("CheatingChecker", ":$packageName")
            if (packageName.isNotEmpty()) {
                // The OR keeps found true once any package matches.
                found = found || packageName.contains(XPOSED_P_NAME1) || packageName.contains(XPOSED_P_NAME2)
            }
        }
        return found
    }

    @JvmStatic
    fun checkForXposed(context: Context, callback: (Boolean) -> Boolean) {
        if (isBelowAndroid11()) {
            if (isXposedPackageInstalled(context)) {
                Logger.log("CheatingChecker", "createTask existXposed()=true")
                // The callback only ever receives true, and its Boolean result is not used.
                callback(true)
            }
        }
    }


    private fun isXposedPackageInstalled(context: Context): Boolean {
        val packageManager = context.packageManager
        var packageInfo: PackageInfo? = null
        var exist = false
        for (packageName: String in packageNames){
            try {
                // getPackageInfo throws for an uninstalled package. The catch below lets the loop
                // go on to the next name.
                packageInfo = packageManager.getPackageInfo(packageName, 0)
                if (packageInfo != null){
                    // One found name is enough, and later misses never reset exist.
                    exist = true
                }
            }catch (e: Exception){
                e.printStackTrace()
            }
        }
        return exist
    }
}
