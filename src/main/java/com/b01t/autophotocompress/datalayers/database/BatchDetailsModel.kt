package com.b01t.autophotocompress.datalayers.database

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Keeping batchId at 0 lets Room assign the next id on insert. Renaming this table or any field
 * changes the schema of BatchDatabase.
 */
@Entity(tableName = "batch_detail_table")
data class BatchDetailsModel(

    @PrimaryKey(autoGenerate = true)
    val batchId: Int = 0,// Primary key
    var batchName: String, // Name of the batch
    var batchFolderName: String,
    var batchFolderPath: String,
    var isAlsoGetInnerFoldersPhoto: Boolean = false,
    var dateAndTime: Long, // Date and time as a timestamp
    var isSizeCompressMode: Boolean = false, // Size compression mode (true/false)
    var sizeValue: Int, // Size value (if applicable)
    var qualityValue: Int, // Quality value (if applicable)
    var isAspectRatio: Boolean = false,
    var destinationPathLocation: String, // Destination path location
    var statusOfBatch: Int, // Status of the batch
    var repeatMode: String, // Repeat mode
    var repeatModeArrayJson: String, // JSON string to store the array of repeat mode details
    var lastCompressedTimeStamp: Long
) {}
