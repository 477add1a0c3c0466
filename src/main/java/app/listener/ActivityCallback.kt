/*
 * Callback a screen gets once a purchase or consent flow has ended.
 */
package app.listener

interface ActivityCallback {
    fun onComplete()
}
