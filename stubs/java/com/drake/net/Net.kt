// Stand-in for the Net library (com.drake.net): form POSTs over OkHttp, decoded by a converter.
package com.drake.net

import com.drake.net.convert.NetConverter
import java.lang.reflect.Type
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request

/** What every request shares: the base URL, the default converter and a hook run on each request. */
object NetConfig {
    var host = ""
    lateinit var converter: NetConverter
    var onRequest: (BodyRequest.() -> Unit)? = null
    val client = OkHttpClient()
}

class BodyRequest(private val path: String) {
    var converter: NetConverter = NetConfig.converter
    private val form = FormBody.Builder()
    private val headers = linkedMapOf<String, String>()

    fun param(name: String, value: Any?) {
        form.add(name, value?.toString() ?: "")
    }

    fun addHeader(name: String, value: String) {
        headers[name] = value
    }

    fun <M> execute(type: Type): M {
        val request = Request.Builder().url(NetConfig.host + path).post(form.build())
        headers.forEach { (name, value) -> request.header(name, value) }
        NetConfig.client.newCall(request.build()).execute().use {
            @Suppress("UNCHECKED_CAST")
            return converter.onConvert<M>(type, it) as M
        }
    }
}

/** POSTs to [path] off the main thread; the answer is decoded into [M]. */
@OptIn(ExperimentalStdlibApi::class)
inline fun <reified M> CoroutineScope.Post(
    path: String,
    noinline block: (BodyRequest.() -> Unit)? = null
): Deferred<M> = async(Dispatchers.IO) {
    val request = BodyRequest(path)
    NetConfig.onRequest?.invoke(request)
    block?.invoke(request)
    request.execute<M>(typeOf<M>().javaType)
}
