// Stand-in for Firebase Cloud Messaging (com.google.firebase:firebase-messaging): the real client needs a
// google-services configuration and Google Play services, neither of which the host has. No push token exists here.
package com.google.firebase.messaging

class FirebaseMessaging private constructor() {
    /** Nothing to delete: the stand-in never holds a token. */
    fun deleteToken() {}

    companion object {
        private val instance = FirebaseMessaging()

        @JvmStatic
        fun getInstance() = instance
    }
}
