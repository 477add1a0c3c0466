/*
 * File helpers for the screens. It creates output folders under the external storage root, turns
 * files into shareable content URIs through the app's FileProvider, and formats byte counts for
 * display. The ad data call only passes through to Ads.
 */
package app.util

import android.content.Context
import android.net.Uri
import android.os.Environment
import androidx.core.content.FileProvider
import com.b01t.autophotocompress.standin.Ads
import java.io.File
import java.text.DecimalFormat
import kotlin.math.log10
import kotlin.math.pow

object FileProviderUtils {
    /** Creates the folder (relative to the external storage root) when missing and returns its path. */
    fun getFolderPath(context: Context, folderName: String): String {
        val folder = File(Environment.getExternalStorageDirectory(), folderName)
        // The result of mkdirs is ignored: an existing folder is fine, and the path is returned
        // even if creation failed.
        folder.mkdirs()
        return folder.path
    }

    /** A content URI that other apps may be granted, served by the app's FileProvider. */
    fun getUriForFile(file: File, context: Context): Uri =
        FileProvider.getUriForFile(context, context.packageName + ".provider", file)

    /** The ad data stored on the device (see the ad stand-in), or null when none is stored. */
    fun getAdDataJson(context: Context): String? = Ads.getAdDataJson()

    /** Readable size, e.g. 1536 gives "1.5 KB". */
    fun formatSize(size: Number): String {
        val bytes = size.toLong()
        // Zero and negative sizes return early, because log10 of a value that is not positive
        // yields no usable unit index.
        if (bytes <= 0) return "0 B"
        val units = arrayOf("B", "KB", "MB", "GB", "TB")
        // group is the whole part of the base-1024 logarithm. 1023 gives 0 (B), 1536 gives 1 (KB),
        // 5,000,000 gives 2 (MB).
        val group = (log10(bytes.toDouble()) / log10(1024.0)).toInt()
        // The pattern keeps at most two decimals and groups by the default locale. 5,000,000 /
        // 1024² ≈ 4.768, shown as "4.77 MB".
        return DecimalFormat("#,##0.##").format(bytes / 1024.0.pow(group)) + " " + units[group]
    }
}
