/*
 * Holds one user's cycle and reminder settings as a mutable kotlinx.serialization data class, with
 * no logic of its own.
 */
package com.tallario.acycycle.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only userId is renamed in JSON, to user_id.
 */
@Serializable
data class CycleConfigModel (
    // 开启消息
    var appNotify: Int,
    // 开启通话
    var callNotify: Int,
    // 经期天数
    var ceased: Int,
    // 持续天数
    var continued: Int,
    // 提醒时间
    var eatTime: String,
    var id: Int,
    // 安全期
    var safed: Int,
    // 开启短信
    var smsNotify: Int,
    // 标题key
    var titleKey: String,

    @SerialName("user_id")
    var userId: Int
)
