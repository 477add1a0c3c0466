/*
 * Room DAO for batch_detail_table: inserts batch rows; updates a whole batch, its status or its
 * last compressed time by id; reads one batch by id or all batches matching either of two
 * statuses; and deletes by id.
 */
package com.b01t.autophotocompress.datalayers.database;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import java.util.List;

@Dao
public interface BatchDetailsDao {

    /**
     * Returns the row id assigned to the new row by AUTOINCREMENT.
     */
    @Insert
    long insert(BatchDetailsModel batchDetailsModel);


    /**
     * Overwrites every column except batchId and lastCompressedTimeStamp, which keeps its stored
     * value. An id with no row changes nothing.
     */
    @Query("UPDATE batch_detail_table SET batchName=:batchName ,batchFolderName=:batchFolderName,  batchFolderPath=:batchFolderPath, isAlsoGetInnerFoldersPhoto=:isAlsoGetInnerFoldersPhoto,dateAndTime=:dateAndTime ,isSizeCompressMode=:isSizeCompressMode,sizeValue=:sizeValue,qualityValue=:qualityValue,isAspectRatio=:isAspectRatio,destinationPathLocation=:destinationPathLocation,statusOfBatch=:statusOfBatch,repeatMode=:repeatMode,repeatModeArrayJson=:repeatModeArrayJson WHERE  batchId=:id")
    void updateBatch(String batchName, String batchFolderName, String batchFolderPath, boolean isAlsoGetInnerFoldersPhoto, long dateAndTime, boolean isSizeCompressMode, int sizeValue, int qualityValue, boolean isAspectRatio, String destinationPathLocation, int statusOfBatch, String repeatMode, String repeatModeArrayJson, int id);
    @Query("UPDATE batch_detail_table SET statusOfBatch=:statusOfBatch WHERE batchId=:id")
    void updateBatchStatus(int statusOfBatch, int id);
    /**
     * Passing the same value for both statuses selects batches with that single status.
     */
    @Query("SELECT *  FROM batch_detail_table  WHERE statusOfBatch=:status OR statusOfBatch=:statusSecond")
    List<BatchDetailsModel> getBatches(int status,int statusSecond);
    @Query("UPDATE batch_detail_table SET lastCompressedTimeStamp=:timeStampValue WHERE batchId=:id")
    void lastCompressedTimeStamp(long timeStampValue, int id);
    @Query("DELETE FROM batch_detail_table WHERE batchId=:id")
    void deleteBatchFromId(int id);
    /**
     * Returns null when no row has the given id.
     */
    @Query("SELECT *  FROM batch_detail_table  WHERE batchId=:id")
    BatchDetailsModel getBatchDetails(int id);


}
