// Stand-in for the JPush SDK (cn.jpush.android): the push service itself is not rebuilt; an install
// gets one registration id, kept in its own preferences.
package cn.jpush.android.api

import android.content.Context
import java.util.UUID

object JPushInterface {
    @JvmStatic
    fun init(context: Context) {
        getRegistrationID(context)
    }

    @JvmStatic
    fun getRegistrationID(context: Context): String {
        val prefs = context.getSharedPreferences("jpush", Context.MODE_PRIVATE)
        return prefs.getString("registrationId", null)
            ?: UUID.randomUUID().toString().replace("-", "").also {
                prefs.edit().putString("registrationId", it).apply()
            }
    }
}
