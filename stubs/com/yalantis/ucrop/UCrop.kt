// Stand-in for the crop library's UCrop (a modified uCrop no registry serves): carries the source and
// output URIs to a UCropFragment and reads its result intent. Only what CropImageActivity calls.
package com.yalantis.ucrop

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle

class UCrop private constructor(private val source: Uri, private val output: Uri) {

    /** The options as an intent; its extras are the fragment's arguments. */
    fun getIntent(context: Context): Intent =
        Intent().putExtra(EXTRA_INPUT_URI, source).putExtra(EXTRA_OUTPUT_URI, output)

    fun getFragment(bundle: Bundle?): UCropFragment = UCropFragment().apply { arguments = bundle }

    companion object {
        const val RESULT_ERROR = 96
        const val EXTRA_INPUT_URI = "com.yalantis.ucrop.InputUri"
        const val EXTRA_OUTPUT_URI = "com.yalantis.ucrop.OutputUri"
        const val EXTRA_ERROR = "com.yalantis.ucrop.Error"

        @JvmStatic
        fun of(source: Uri, destination: Uri) = UCrop(source, destination)

        @JvmStatic
        fun getOutput(intent: Intent): Uri? = intent.getParcelableExtra(EXTRA_OUTPUT_URI)

        @JvmStatic
        fun getError(intent: Intent): Throwable? = intent.getSerializableExtra(EXTRA_ERROR) as Throwable?
    }
}
