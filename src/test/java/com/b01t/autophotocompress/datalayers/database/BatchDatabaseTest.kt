/*
 * Exercises the batch dao directly. It inserts three batches with different statuses and checks
 * which ones the status-filtered list returns and in what order. It then applies the status,
 * timestamp and full-row updates to one row and reads every field back. Last come a lookup of an
 * id that does not exist and a delete.
 */
package com.b01t.autophotocompress.datalayers.database

import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BatchDatabaseTest {
    /**
     * batchId is left out, so insert assigns it; every other field is fixed except name and
     * status.
     */
    private fun batch(name: String, status: Int) = BatchDetailsModel(
        batchName = name, batchFolderName = "f", batchFolderPath = "/p", dateAndTime = 1L, sizeValue = 0,
        qualityValue = 50, destinationPathLocation = "/d", statusOfBatch = status, repeatMode = "Daily",
        repeatModeArrayJson = "[]", lastCompressedTimeStamp = 0L
    )

    @Test
    fun daoStoresUpdatesAndDeletesBatches() {
        val dao = BatchDatabase.getInstance(RuntimeEnvironment.getApplication()).batchDetailsDao()
        // insert returns the new row id as a Long; toInt matches the Int batchId.
        val a = dao.insert(batch("a", 0)).toInt()
        val b = dao.insert(batch("b", 2)).toInt()
        dao.insert(batch("done", 1))
        // The status-1 row "done" is left out, and the others come back in insert order.
        assertEquals(listOf("a", "b"), dao.getBatches(0, 2).map { it.batchName })
        assertEquals(a, dao.getBatches(0, 2)[0].batchId)

        // The new status comes first and the batch id last; updateBatchStatus and
        // lastCompressedTimeStamp share that order.
        dao.updateBatchStatus(1, b)
        dao.lastCompressedTimeStamp(99L, a)
        // All fields are positional, with the target id last.
        dao.updateBatch("a2", "g", "/q", true, 5L, true, 500, 80, true, "/e", 0, "Weekly", "[1]", a)
        val read = dao.getBatchDetails(a)
        assertEquals(listOf("a2", "g", "/q", "/e", "Weekly", "[1]"),
            listOf(read.batchName, read.batchFolderName, read.batchFolderPath, read.destinationPathLocation, read.repeatMode, read.repeatModeArrayJson))
        // Size and quality are turned into Long so that all four values compare in one list.
        assertEquals(listOf(99L, 5L, 500L, 80L), listOf(read.lastCompressedTimeStamp, read.dateAndTime, read.sizeValue.toLong(), read.qualityValue.toLong()))
        assertEquals(1, dao.getBatchDetails(b).statusOfBatch)
        // A missing id gives null rather than throwing.
        assertNull(dao.getBatchDetails(12345))

        dao.deleteBatchFromId(a)
        assertNull(dao.getBatchDetails(a))
    }
}
