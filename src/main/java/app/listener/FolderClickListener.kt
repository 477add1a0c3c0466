/*
 * Callback that receives the list position of a tapped folder.
 */
package app.listener

interface FolderClickListener {
    fun onFolderClick(position: Int)
}
