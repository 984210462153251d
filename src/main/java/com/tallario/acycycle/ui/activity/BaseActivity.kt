package com.tallario.acycycle.ui.activity

import androidx.fragment.app.FragmentActivity

/**
 * 页面基类
 */
open class BaseActivity : FragmentActivity()
