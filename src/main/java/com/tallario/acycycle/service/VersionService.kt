/*
 * Compares the installed version code with the one returned by a POST to the version-check
 * endpoint, and starts a download-only update through AllenVersionChecker when the server's code
 * is higher. The request runs inside scopeNet, so check returns before the comparison happens.
 */
package com.tallario.acycycle.service

import android.content.pm.PackageManager
import com.allenliu.versionchecklib.v2.AllenVersionChecker
import com.allenliu.versionchecklib.v2.builder.UIData
import com.drake.net.Post
import com.drake.net.utils.scopeNet
import com.tallario.acycycle.App
import com.tallario.acycycle.model.VersionModel
import com.tallario.acycycle.utils.Global

/**
 * 版本更新接口
 */
object VersionService {
    fun check() {
        try {
            val pm = App.context.packageManager
            val packageInfo = pm.getPackageInfo(App.context.packageName, 0)
            // Uses the integer version code, so installed 5 against server 6 starts the download,
            // while 6 against 6 does nothing.
            val appVersionCode = packageInfo.versionCode
            scopeNet {
                val result = Post<VersionModel>(Global.checkVersion) {}.await()
                val versionCode = result.versionNumber
                val downloadUrl = result.url
                val title = result.title
                val content = result.content
                if(versionCode > appVersionCode) {
                    AllenVersionChecker
                        .getInstance()
                        .downloadOnly(
                            UIData.create()
                                .setDownloadUrl(downloadUrl)
                                .setTitle(title)
                                .setContent(content)
                        ).executeMission(App.context)
                }
            }
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
    }
}
