/*
 * Shared constants and one piece of cross-screen state. Output paths join the external storage
 * root with a folder name and do not create the folder; the resize screen creates its own before
 * writing. The permission arrays are fixed per Android API level. previewList is process-wide: one
 * screen stores a list and another reads the same object back later.
 */
package app.util

import android.Manifest
import android.os.Environment
import com.b01t.autophotocompress.activities.BaseActivity
import com.b01t.autophotocompress.datalayers.model.MediaModel
import java.io.File

/** Intent keys, the app's output folders, the permission sets it asks for, and the list the saved screen hands to its preview. */
object ExtraKeys {
    /**
     * Holds the caller's own list, not a copy, so later edits to it are visible here; it starts
     * empty.
     */
    private var previewList = ArrayList<MediaModel>()

    fun splashFlagKey() = "isFromSplash"
    fun getEditBatchKey() = "isEditBatch"

    /** Folder names are relative to the external storage root, e.g. "Pictures/Auto Photo Compress/Compressed". */
    fun getFolderName() = "${Environment.DIRECTORY_PICTURES}/Auto Photo Compress/Compressed"
    /**
     * For example, a root of /sdcard gives /sdcard/Pictures/Auto Photo Compress/Compressed.
     */
    fun compressedPath(): String = File(Environment.getExternalStorageDirectory(), getFolderName()).path
    fun resizePath(): String = File(Environment.getExternalStorageDirectory(), "${Environment.DIRECTORY_PICTURES}/Auto Photo Compress/Resized").path
    fun cropPath(): String = File(Environment.getExternalStorageDirectory(), AppConstants.getFolderName()).path

    /**
     * The API 34 set adds READ_MEDIA_VISUAL_USER_SELECTED, the permission Android 14 uses when the
     * user grants access to only some photos.
     */
    fun mediaPermissionsApi34() = arrayOf(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED, Manifest.permission.POST_NOTIFICATIONS)
    fun mediaPermissionsApi33() = arrayOf(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.POST_NOTIFICATIONS)
    fun storagePermissionsApi30() = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)
    /**
     * Older devices also need write access to create files in shared storage.
     */
    fun storagePermissionsLegacy() = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)

    fun setPreviewList(list: ArrayList<MediaModel>) {
        previewList = list
    }
    fun getMediaList() = previewList

    /** While a share, camera or settings screen is open, going to the background is expected and is not flagged. */
    fun shouldSkipBackgroundFlag() = BaseActivity.isExternalActivityOpen()
}
