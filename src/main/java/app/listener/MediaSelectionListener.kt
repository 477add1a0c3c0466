/*
 * Callback pair for media items: one handles a selection toggle, the other a plain tap with its
 * position.
 */
package app.listener

import com.b01t.autophotocompress.datalayers.model.MediaModel

interface MediaSelectionListener {
    fun onMediaToggled(mediaModel: MediaModel)
    fun onMediaClicked(position: Int, mediaModel: MediaModel)
}
