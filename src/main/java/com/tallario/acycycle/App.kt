/*
 * Sets up the process once at start. It stores the application context for static use, points both
 * HTTP stacks (the Net library and NetHttp) at one base address, installs the JSON converter and
 * token header, and starts JPush and the notification channel. Last, it restores the stored user
 * inside a network scope.
 */
package com.tallario.acycycle

import android.app.Application
import android.content.Context
import cn.jpush.android.api.JPushInterface
import com.drake.net.NetConfig
import com.drake.net.utils.scopeNet
import com.tallario.acycycle.repository.DataRepository_Factory
import com.tallario.acycycle.utils.Global
import com.tallario.acycycle.utils.network.NetHttp
import com.tallario.acycycle.utils.network.SerializationConverter

/**
 * 应用入口：网络、推送、通知通道，并恢复上次的登录
 */
class App : Application() {

    companion object {
        /** 设计稿宽度(pt)，AdaptScreenUtils 按它适配屏幕 */
        const val baseDP = 360

        @JvmStatic
        lateinit var context: Context
            private set
    }

    override fun onCreate() {
        super.onCreate()
        context = this

        // The setting acycycle.api points both network stacks at another server, such as the API
        // stand-in on this machine.
        val baseUrl = System.getProperty("acycycle.api") ?: Global.BASE_URL
        NetConfig.host = baseUrl
        NetConfig.converter = SerializationConverter()
        // Runs for each Net request; the header is added only while Global.token is non-null, so
        // requests made before sign-in go out without it.
        NetConfig.onRequest = { Global.token?.let { addHeader("token", it) } }
        NetHttp.baseUrl = baseUrl

        JPushInterface.init(this)
        Global.createNotificationChannel()

        scopeNet {
            DataRepository_Factory.create().get().stateUserInfo()
        }
    }
}
