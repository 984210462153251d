// Stand-in for the CheckVersionLib library (com.allenliu.versionchecklib): offers an update in a
// dialog of its own screen; confirming downloads the file.
package com.allenliu.versionchecklib.v2

import android.content.Context
import android.content.Intent
import com.allenliu.versionchecklib.v2.builder.UIData
import com.allenliu.versionchecklib.v2.ui.VersionDialogActivity

object AllenVersionChecker {
    fun getInstance() = this

    fun downloadOnly(uiData: UIData) = DownloadBuilder(uiData)

    class DownloadBuilder(private val uiData: UIData) {
        fun executeMission(context: Context) {
            context.startActivity(
                Intent(context, VersionDialogActivity::class.java)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .putExtra("title", uiData.title)
                    .putExtra("content", uiData.content)
                    .putExtra("url", uiData.downloadUrl)
            )
        }
    }
}
