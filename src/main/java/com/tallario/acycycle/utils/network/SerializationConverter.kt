/*
 * Net's response converter, set in App: it is the one place where a non-zero server code becomes
 * an IOException.
 */
package com.tallario.acycycle.utils.network

import com.drake.net.convert.NetConverter
import java.io.IOException
import java.lang.reflect.Type
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.serializer
import okhttp3.Response

/**
 * 接口返回 {"code": 0, "msg": "…", "data": …}：code 为 0 时把 data 解析成所需类型，否则抛出 msg
 */
class SerializationConverter : NetConverter {

    companion object {
        val jsonDecoder = Json {
            ignoreUnknownKeys = true
        }
    }

    override fun <R> onConvert(succeed: Type, response: Response): R? {
        val body = jsonDecoder.parseToJsonElement(response.body!!.string()).jsonObject
        // A missing or non-zero code fails: {"code":1,"msg":"x"} throws IOException("x"), and with
        // no msg the text is "HTTP " plus the status, such as "HTTP 500".
        if (body["code"]?.jsonPrimitive?.int != 0) {
            throw IOException(body["msg"]?.jsonPrimitive?.content ?: "HTTP ${response.code}")
        }
        // ignoreUnknownKeys lets data carry fields the target type lacks; a reply with no data
        // field throws at `!!`.
        @Suppress("UNCHECKED_CAST")
        return jsonDecoder.decodeFromJsonElement(serializer(succeed), body["data"]!!) as R
    }
}
