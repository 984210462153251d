// Stand-in for the JVerification one-tap sign-in SDK (cn.jiguang.verifysdk): the sign-in service is
// not rebuilt. loginAuth answers at once, on the main thread, with code 6000 and a login token that
// carries this device's number.
package cn.jiguang.verifysdk.api

import android.content.Context
import android.os.Handler
import android.os.Looper

object JVerificationInterface {
    /** The number the stand-in signs in with. */
    const val PHONE_NUMBER = "13800138000"

    @JvmStatic
    fun setCustomUIWithConfig(portrait: JVerifyUIConfig, landscape: JVerifyUIConfig) {
    }

    @JvmStatic
    fun loginAuth(context: Context, autoFinish: Boolean, listener: VerifyListener, eventListener: AuthPageEventListener) {
        Handler(Looper.getMainLooper()).post { listener.onResult(6000, "jv:$PHONE_NUMBER", "CM") }
    }

    @JvmStatic
    fun dismissLoginAuthActivity() {
    }

    @JvmStatic
    fun dismissLoginAuthActivity(needCloseAnim: Boolean, callback: RequestCallback<String>) {
        callback.onResult(0, "dismissed")
    }
}

fun interface VerifyListener {
    fun onResult(code: Int, content: String, operator: String)
}

fun interface RequestCallback<T> {
    fun onResult(code: Int, content: T)
}

abstract class AuthPageEventListener {
    abstract fun onEvent(cmd: Int, msg: String)
}
