/*
 * Immutable data class for a named storage entry, with companion constants for its type values.
 */
package com.b01t.autophotocompress.datalayers.model

data class StorageModel(
    val name: String,
    val path: String,
    val date: Long,
    val totalItem: Int,
    val type: Int
) {
    companion object {
        const val TYPE_FOLDER = 0
        const val TYPE_FILE = 1
    }
}
