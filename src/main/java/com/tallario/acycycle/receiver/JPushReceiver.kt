package com.tallario.acycycle.receiver

import cn.jpush.android.service.JPushMessageReceiver

/**
 * 极光推送接收器
 */
class JPushReceiver: JPushMessageReceiver() {
}
