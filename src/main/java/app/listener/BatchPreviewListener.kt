/*
 * Callback that receives a batch to preview along with its list position.
 */
package app.listener

import com.b01t.autophotocompress.datalayers.database.BatchDetailsModel

interface BatchPreviewListener {
    fun onPreviewBatch(batchDetailsModel: BatchDetailsModel, position: Int)
}
