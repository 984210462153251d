/*
 * Serializable holder carrying one integer status value for kotlinx.serialization.
 */
package com.tallario.acycycle.model

import kotlinx.serialization.Serializable

@Serializable
data class DefaultModel(var status: Int)
