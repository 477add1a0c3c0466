/*
 * Holds the crop output folder name, which ExtraKeys.cropPath turns into an absolute path.
 */
package app.util

import android.os.Environment

object AppConstants {
    /** The crop screen's output folder, relative to the external storage root. */
    fun getFolderName() = "${Environment.DIRECTORY_PICTURES}/Auto Photo Compress/Cropped"
}
