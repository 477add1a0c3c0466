// Stand-in for the Play billing client: nothing is sold. A purchase always answers unpaid,
// unless a test itself calls setPaid(true).
package com.b01t.autophotocompress.standin

object Billing {
    private var paid = false

    fun setPaid(paid: Boolean) {
        this.paid = paid
    }

    fun purchase(onResult: (Boolean) -> Unit) = onResult(paid)
}
