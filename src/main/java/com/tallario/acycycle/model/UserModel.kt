/*
 * Holds one user's avatar, id, status, token and username as a serializable record.
 */
package com.tallario.acycycle.model

import kotlinx.serialization.Serializable

/**
 * Decoding requires all five keys, because no property has a default.
 */
@Serializable
data class UserModel(
    var avatar: String,
    var id: Int,
    var status: Int,
    var token: String,
    var username: String
)
