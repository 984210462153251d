package com.tallario.acycycle.utils

import android.content.Context
import android.content.SharedPreferences
import com.tallario.acycycle.App

/**
 * 应用的 SharedPreferences
 */
class SPSingleton private constructor(private val sp: SharedPreferences) {

    fun getString(key: String, defValue: String?): String? = sp.getString(key, defValue)

    fun putString(key: String, value: String?) {
        sp.edit().putString(key, value).apply()
    }

    fun removeKey(key: String) {
        sp.edit().remove(key).apply()
    }

    companion object {
        // Android keeps one SharedPreferences per name, so every instance reads and writes the same
        // store.
        @JvmStatic
        fun get(): SPSingleton? = SPSingleton(App.context.getSharedPreferences("acycycle", Context.MODE_PRIVATE))
    }
}
