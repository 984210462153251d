/*
 * Shows a page in a JavaScript-enabled WebView under a title; the intent's "title" and "url"
 * extras choose both, else the default title and SUPPORT_URL.
 */
package com.tallario.acycycle.ui.activity

import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import com.tallario.acycycle.R

/**
 * 常见问题与意见反馈的 H5 页面；带 "title" 与 "url" 时显示该标题并打开该地址
 */
open class TxcH5Activity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_txc)
        findViewById<TextView>(R.id.textView).text = intent.getStringExtra("title") ?: "常见问题与反馈"
        findViewById<WebView>(R.id.web_view).apply {
            settings.javaScriptEnabled = true
            // A plain WebViewClient keeps link navigation inside this WebView instead of handing
            // it to a browser.
            webViewClient = WebViewClient()
            loadUrl(intent.getStringExtra("url") ?: SUPPORT_URL)
        }
    }

    companion object {
        const val SUPPORT_URL = "https://app.example/support.html"
    }
}
