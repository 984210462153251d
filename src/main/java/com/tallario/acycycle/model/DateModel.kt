/*
 * Pairs a date string with a created_at integer for kotlinx.serialization.
 */
package com.tallario.acycycle.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class DateModel(
    @SerialName("created_at")
    var createdAt: Int,
    var date: String
)
