// Stand-in for the JPush SDK (cn.jpush.android): the service the SDK binds to; nothing binds here.
package cn.jpush.android.service

import android.app.Service
import android.content.Intent
import android.os.IBinder

open class JCommonService : Service() {
    override fun onBind(intent: Intent?): IBinder? = null
}
