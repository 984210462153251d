package com.tallario.acycycle.service

import cn.jpush.android.service.JCommonService

/**
 * 极光推送服务
 */
class JPushCommonService: JCommonService()
