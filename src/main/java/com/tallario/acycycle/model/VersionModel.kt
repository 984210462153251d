/*
 * Holds one version record decoded by kotlinx.serialization, mapping the JSON keys created_at and
 * version_number onto camelCase properties.
 */
package com.tallario.acycycle.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * No property has a default, so decoding throws if any of these keys is missing.
 */
@Serializable
data class VersionModel(
    var content: String,
    @SerialName("created_at")
    var createdAt: String,
    var id: Int,
    var must: Int,
    var platform: String,
    var title: String,
    var url: String,
    var version: String,
    @SerialName("version_number")
    var versionNumber: Int
)
