// Stand-in for the crop library's fragment callback: the host activity of a UCropFragment implements it.
package com.yalantis.ucrop

interface UCropFragmentCallback {
    /** True while the fragment crops and writes the image, false when it is done. */
    fun loadingProgress(showLoader: Boolean)

    /** RESULT_OK with the output URI (UCrop.getOutput), or UCrop.RESULT_ERROR with the error (UCrop.getError). */
    fun onCropFinish(result: UCropFragment.UCropResult?)
}
