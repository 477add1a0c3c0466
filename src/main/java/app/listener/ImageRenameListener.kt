/*
 * Callback that receives an image to rename along with its list position.
 */
package app.listener

import com.b01t.autophotocompress.datalayers.model.MediaModel

interface ImageRenameListener {
    fun onRename(mediaModel: MediaModel, position: Int)
}
