/*
 * Every field is nullable and defaults to null, so readers must check each one before showing the
 * promoted app.
 */
package com.common.module.model

/** Stored ad data, read with Gson; changeStatus describes the promoted app. */
class AdDataResponse(val changeStatus: ChangeStatus? = null) {
    class ChangeStatus(
        val appLogo: String? = null,
        val description: String? = null,
        val buttonText: String? = null,
        val playStoreUrl: String? = null
    )
}
