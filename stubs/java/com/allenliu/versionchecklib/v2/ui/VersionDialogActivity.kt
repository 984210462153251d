// Stand-in for the CheckVersionLib library (com.allenliu.versionchecklib): the update dialog's
// screen. Confirming downloads the URL into the app's files, as update.apk.
package com.allenliu.versionchecklib.v2.ui

import android.app.Activity
import android.app.AlertDialog
import android.os.Bundle
import android.util.Log
import java.io.File
import kotlin.concurrent.thread
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * The confirmed download is written to files/update.apk, and a failure is only logged. Nothing
 * then installs the file, unlike the library, which takes the download on to installation.
 */
class VersionDialogActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val url = intent.getStringExtra("url").orEmpty()
        val target = File(filesDir, "update.apk")
        AlertDialog.Builder(this)
            .setTitle(intent.getStringExtra("title"))
            .setMessage(intent.getStringExtra("content"))
            .setPositiveButton("下载") { _, _ ->
                thread {
                    try {
                        OkHttpClient().newCall(Request.Builder().url(url).build()).execute().use { response ->
                            check(response.isSuccessful) { "HTTP ${response.code}" }
                            target.outputStream().use { response.body!!.byteStream().copyTo(it) }
                        }
                    } catch (e: Exception) {
                        Log.e("VersionChecker", "download failed: $url", e)
                    }
                }
            }
            .setNegativeButton("取消", null)
            .setOnDismissListener { finish() }
            .show()
    }
}
