/*
 * Callback that receives an image to preview along with its list position.
 */
package app.listener

import com.b01t.autophotocompress.datalayers.model.MediaModel

interface ItemClickListener {
    fun onPreviewImage(mediaModel: MediaModel, position: Int)
}
