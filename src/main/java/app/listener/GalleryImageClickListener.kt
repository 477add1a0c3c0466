/*
 * Callback that receives a tapped gallery image and its list position.
 */
package app.listener

import com.b01t.autophotocompress.datalayers.model.MediaModel

interface GalleryImageClickListener {
    fun onImageClick(mediaModel: MediaModel, position: Int)
}
