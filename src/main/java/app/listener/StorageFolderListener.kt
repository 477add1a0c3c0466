/*
 * Callback that receives a tapped storage folder along with its list position.
 */
package app.listener

import com.b01t.autophotocompress.datalayers.model.StorageModel

interface StorageFolderListener {
    fun onFolderClick(storageModel: StorageModel, position: Int)
}
