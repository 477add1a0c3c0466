/*
 * Callback that receives a batch to delete along with its list position.
 */
package app.listener

import com.b01t.autophotocompress.datalayers.database.BatchDetailsModel

interface BatchDeleteListener {
    fun onDeleteBatch(batchDetailsModel: BatchDetailsModel, position: Int)
}
