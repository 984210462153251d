// Stand-in for the CheckVersionLib library (com.allenliu.versionchecklib): what the update dialog shows.
package com.allenliu.versionchecklib.v2.builder

class UIData private constructor() {
    var title = ""
        private set
    var content = ""
        private set
    var downloadUrl = ""
        private set

    fun setTitle(title: String) = apply { this.title = title }
    fun setContent(content: String) = apply { this.content = content }
    fun setDownloadUrl(url: String) = apply { downloadUrl = url }

    companion object {
        fun create() = UIData()
    }
}
