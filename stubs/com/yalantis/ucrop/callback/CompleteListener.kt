// Stand-in for the crop library's load listener: told once UCropFragment shows the source image.
package com.yalantis.ucrop.callback

interface CompleteListener {
    fun doneWorkLoading()
}
