/*
 * Copies an image into app storage as a JPEG at quality 70 and returns the new file's URI as text,
 * doing the work on the IO dispatcher. A bitmap is written directly. A URI is first resolved to a
 * file path, decoded, and turned upright from its EXIF orientation by decodeAndRotate before
 * writing. Both copy paths use createImageUri for the target and return null when it or its path
 * is missing. They return an empty string when there is no input or the write fails.
 */
package com.lorbelix.card.records.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.media.ExifInterface
import android.net.Uri
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import com.lorbelix.card.records.media.createImageUri
import com.lorbelix.card.records.media.getRealPathFromUri
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object ImageUtils {
    /**
     * Writes the bitmap as JPEG at quality 70 to a new file from createImageUri and
     * returns that URI as text. A null bitmap or a write error gives an empty string. Null is
     * returned when no URI or path can be made.
     */
    suspend fun copyBitmapToInternalStorage(
        context: Context,
        bitmap: Bitmap?
    ): String? {
        return withContext(Dispatchers.IO) {
            if (bitmap == null) {
                return@withContext ""
            }
            val fileUri = createImageUri(context) ?: return@withContext null
            val file = fileUri.path?.let { File(it) } ?: return@withContext null
            try {
                val fos = FileOutputStream(file)
                bitmap.compress(Bitmap.CompressFormat.JPEG, 70, fos)
                fos.flush()
                fos.close()
                timber.log.Timber.d("Select: $fileUri")
                fileUri.toString()
            } catch (e: IOException) {
                e.printStackTrace()
                ""
            }
        }
    }

    suspend fun copyImageToInternalStorage(context: Context, uri: Uri?): String? {
        return withContext(Dispatchers.IO) {
            timber.log.Timber.d("Select: $uri")
            if (uri == null) {
                return@withContext ""
            }
            // A path that cannot be resolved becomes empty, so decoding fails and the method
            // returns an empty string.
            val imagePath = getRealPathFromUri(context, uri) ?: ""
            val bitmap: Bitmap = decodeAndRotate(imagePath) ?: return@withContext ""
            val fileUri = createImageUri(context) ?: return@withContext null
            val file = fileUri.path?.let { File(it) } ?: return@withContext null
            try {
                val fos = FileOutputStream(file)
                bitmap.compress(Bitmap.CompressFormat.JPEG, 70, fos)
                fos.flush()
                fos.close()
                timber.log.Timber.d("Select: $fileUri")
                fileUri.toString()
            } catch (e: IOException) {
                e.printStackTrace()
                ""
            }
        }
    }


    /**
     * A failed decode, whether by null or by exception, ends in null; if reading EXIF or rotating
     * fails, the unrotated bitmap is returned instead.
     */
    private fun decodeAndRotate(imagePath: String): Bitmap? {
        val bitmap: Bitmap?
        bitmap = try {
            BitmapFactory.decodeFile(imagePath)
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
        // Get the orientation of the image from the EXIF data
        return try {
            val exif = ExifInterface(imagePath)
            val orientation =
                exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)

            // Mirrored EXIF orientations and unknown values get angle 0, leaving the image
            // unrotated.
            val angle: Int = when (orientation) {
                ExifInterface.ORIENTATION_ROTATE_90 -> 90
                ExifInterface.ORIENTATION_ROTATE_180 -> 180
                ExifInterface.ORIENTATION_ROTATE_270 -> 270
                else -> 0
            }

            // Create a matrix for rotation
            val matrix = Matrix()
            matrix.postRotate(angle.toFloat())

            // Create a new bitmap with the rotated matrix
            val rotatedBitmap =
                Bitmap.createBitmap(bitmap!!, 0, 0, bitmap.width, bitmap.height, matrix, true)
            rotatedBitmap
        } catch (e: Exception) {
            e.printStackTrace()
            bitmap
        }
    }
}
