/*
 * Callback that receives the MediaModel of an image that was selected.
 */
package app.listener

import com.b01t.autophotocompress.datalayers.model.MediaModel

interface ImageSelectListener {
    fun onImageSelect(mediaModel: MediaModel)
}
