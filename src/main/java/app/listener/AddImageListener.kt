/*
 * Callback that receives the MediaModel of an image to be added.
 */
package app.listener

import com.b01t.autophotocompress.datalayers.model.MediaModel

interface AddImageListener {
    fun onAddImage(mediaModel: MediaModel)
}
