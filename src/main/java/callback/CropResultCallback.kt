package callback

import android.net.Uri

/**
 * The result of GestureCropImageView.cropAndSaveImage: the saved file's uri, or the failure.
 */
interface CropResultCallback {
    fun onCropped(resultUri: Uri)

    fun onCropFailed(t: Throwable)
}
