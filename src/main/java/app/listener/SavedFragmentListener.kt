/*
 * Callback that receives a JSON string to share and its list position.
 */
package app.listener

interface SavedFragmentListener {
    fun onShare(json: String, position: Int)
}
