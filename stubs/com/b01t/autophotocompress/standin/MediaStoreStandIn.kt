// Stand-in for the device's media store (MediaStore.Images, authority "media") on the host: a content provider whose
// image table is built at each query from the real image files in a folder and its sub-folders (each folder that holds
// images is a bucket, i.e. an album). The query's projection, selection, arguments and sort order run as SQL over that
// table, so the gallery's "DISTINCT bucket_display_name" and "bucket_id='..'" work as on a device.
// Install it over a folder: ShadowContentResolver.registerProviderInternal("media", MediaStoreStandIn(folder)), or
// Robolectric.setupContentProvider(MediaStoreStandIn::class.java, "media") with the folder in -Dphotos=/path.
package com.b01t.autophotocompress.standin

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.CursorWrapper
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteQueryBuilder
import android.net.Uri
import android.provider.MediaStore.Images.Media
import java.io.File

class MediaStoreStandIn(private val folder: File? = null) : ContentProvider() {
    override fun onCreate() = true

    /**
     * The uri is ignored, so every URI, including an item or video one, gets this same image
     * table, unlike the device's media store, which serves each table and item by its URI.
     */
    override fun query(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?): Cursor {
        val db = SQLiteDatabase.create(null)
        db.execSQL("CREATE TABLE images (${Media._ID} INTEGER PRIMARY KEY, ${Media.DATA} TEXT, ${Media.DISPLAY_NAME} TEXT, " +
            "${Media.BUCKET_ID} INTEGER, ${Media.BUCKET_DISPLAY_NAME} TEXT, ${Media.DATE_MODIFIED} INTEGER, ${Media.SIZE} INTEGER, " +
            "${Media.MIME_TYPE} TEXT)")
        val root = folder ?: System.getProperty("photos")?.let(::File)
        root?.walkTopDown()?.filter { it.isFile && it.extension.lowercase() in TYPES.keys }?.forEach { file ->
            val parent = file.absoluteFile.parentFile!!
            db.insert("images", null, ContentValues().apply {
                put(Media.DATA, file.absolutePath)
                put(Media.DISPLAY_NAME, file.name)
                put(Media.BUCKET_ID, parent.path.lowercase().hashCode()) // as the device's media store derives it
                put(Media.BUCKET_DISPLAY_NAME, parent.name)
                put(Media.DATE_MODIFIED, file.lastModified() / 1000)
                put(Media.SIZE, file.length())
                put(Media.MIME_TYPE, TYPES[file.extension.lowercase()])
            })
        }
        val cursor = SQLiteQueryBuilder().apply { tables = "images" }
            .query(db, projection, selection, selectionArgs, null, null, sortOrder)
        return object : CursorWrapper(cursor) {
            override fun close() {
                super.close()
                db.close()
            }
        }
    }

    override fun getType(uri: Uri): String = "image/*"
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?) = 0

    private companion object {
        val TYPES = mapOf("jpg" to "image/jpeg", "jpeg" to "image/jpeg", "png" to "image/png", "webp" to "image/webp",
            "gif" to "image/gif", "bmp" to "image/bmp")
    }
}
