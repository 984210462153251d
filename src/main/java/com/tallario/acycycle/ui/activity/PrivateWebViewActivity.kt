package com.tallario.acycycle.ui.activity

/**
 * 用户协议、隐私政策页面：显示传入的 "title"，打开传入的 "url"
 */
class PrivateWebViewActivity : TxcH5Activity()
