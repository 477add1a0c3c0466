/*
 * Provides one lazily built Room database holding the batch details table and hands out its DAO;
 * callers go through getInstance, which reuses the cached instance after the first build.
 */
package com.b01t.autophotocompress.datalayers.database

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

@Database(entities = [BatchDetailsModel::class], version = 1, exportSchema = false)
abstract class BatchDatabase : RoomDatabase() {
    abstract fun batchDetailsDao(): BatchDetailsDao

    companion object {
        private var instance: BatchDatabase? = null
        private const val DB_NAME = "batch_db"

        fun getInstance(context: Context): BatchDatabase {
            if (instance == null) {
                // Built on the application context so no activity is held by the cached instance,
                // and main-thread queries are allowed, so DAO calls may run on the UI thread.
                instance = Room.databaseBuilder(
                    context.applicationContext,
                    BatchDatabase::class.java,
                    DB_NAME
                ).allowMainThreadQueries()
                    .build()
            }
            return instance as BatchDatabase
        }
    }
}
