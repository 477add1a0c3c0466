/*
 * Callback that receives an image to remove along with its list position.
 */
package app.listener

import com.b01t.autophotocompress.datalayers.model.MediaModel

interface RemoveImageListener {
    fun onRemoveImage(mediaModel: MediaModel, position: Int)
}
