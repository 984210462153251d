/*
 * Serializable quote record with author, content, two date strings, source and numeric id.
 */
package com.tallario.acycycle.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The serialized key created_at maps to createdAt, and other keys match property names; no field
 * has a default, so each must be present when decoding.
 */
@Serializable
data class QuoteModel(var author: String,
                      var content: String,
                      @SerialName("created_at") var createdAt: String,
                      var date: String,
                      var from: String,
                      var id: Int)
