/*
 * Handles a captured photo: it decodes the bytes, rotates the image a quarter turn, and writes it
 * to a file as JPEG, reporting the saved file to onPictureSaved and any file error to
 * onPictureError. It then clears pictureInProgress and the focus state. Next it either restarts
 * the preview or, when the pause-preview preference is on and the save worked, pauses the preview
 * and records the photo path. While burstCount is positive it counts down and takes the next shot
 * either at once or after the interval set in preferences.
 */
package com.fb.antiloss.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import com.fb.antiloss.util.ImageUtil;

class PreviewPictureCallback implements Camera.PictureCallback {
    final CameraPreview preview;

    PreviewPictureCallback(CameraPreview preview) {
        this.preview = preview;
    }

    public void onPictureTaken(byte[] bytes, Camera camera) {
        // Asks for garbage collection before the full-size image is decoded, to free memory for
        // the bitmap.
        System.gc();
        Log.d("Preview", "onPictureTaken");
        boolean success = false;
        String picFileName = null;

        try {
            File picture = new File(ImageUtil.getOutputMediaFile(this.preview.getContext(), 1).getPath());
            picFileName = picture.getAbsolutePath();
            Log.d("Preview", "save to: " + picFileName);
            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            Matrix matrix = new Matrix();
            // The default is a 90-degree clockwise turn about the image centre.
            matrix.setRotate(90.0F, bitmap.getWidth() / 2.0F, bitmap.getHeight() / 2.0F);
            // Only the highest camera id rotates -90 instead: with two cameras, id 1 gives (1+1)%2
            // == 0 and turns -90, while id 0 gives 1 and keeps +90; with a single camera, id 0
            // always turns -90.
            if ((1 + this.preview.cameraId) % Camera.getNumberOfCameras() == 0) {
                matrix.setRotate(-90.0F, bitmap.getWidth() / 2.0F, bitmap.getHeight() / 2.0F);
            }
            // filter=true smooths the rotated pixels; with a quarter turn the result's width and
            // height are swapped compared with the decoded bitmap.
            Bitmap creatbmp = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);

            OutputStream outputStream = new FileOutputStream(picture);
            if (outputStream != null) {
                // JPEG quality is 90 out of 100.
                creatbmp.compress(Bitmap.CompressFormat.JPEG, 90, outputStream);
                outputStream.close();
                Log.d("Preview", "onPictureTaken saved photo");
                success = true;
            } else {
                success = false;
            }
            if (success) {
                // Reached only after the whole file has been written and the stream closed.
                this.preview.onPictureSaved(picture);
            }
        } catch (FileNotFoundException e) {
            Log.e("Preview", "File not found: " + e.getMessage());
            e.getStackTrace();
            this.preview.onPictureError(null, "Failed to save photo");
        } catch (IOException e) {
            Log.e("Preview", "I/O error writing file: " + e.getMessage());
            e.getStackTrace();
            this.preview.onPictureError(null, "Failed to save photo");
        }

        // Cleared whatever the save outcome, so a failed save still lets the next picture be
        // taken.
        this.preview.pictureInProgress = false;
        this.preview.focusState = 0;

        // During a burst the preview always restarts, and the pause-preview preference is ignored.
        if (this.preview.burstCount > 0) {
            this.preview.startPreview();
            Log.d("Preview", "burst mode photos remaining: onPictureTaken started preview");
        } else {
            this.preview.focusState = 0;
            boolean pausePreview = this.preview.sharedPrefs.getBoolean("preference_pause_preview", false);
            Log.d("Preview", "pause_preview? " + pausePreview);
            // The preview pauses only when a file was written, so pausedPhotoPath always names a
            // saved photo.
            if (pausePreview && success) {
                this.preview.setPreviewPaused(true);
                this.preview.pausedPhotoPath = picFileName;
            } else {
                this.preview.startPreview();
                Log.d("Preview", "onPictureTaken started preview");
            }
        }
        System.gc();

        if (this.preview.burstCount > 0) {
            // Decremented after the restart above: a count of 1 restarts the preview, drops to 0
            // and takes one more shot, and that shot's callback then ends the burst.
            this.preview.burstCount = (this.preview.burstCount - 1);
            String status = this.preview.sharedPrefs.getString("preference_burst_interval", "0");
            long burstInterval = 0L;
            try {
                // The interval is stored as seconds in text, so "0.5" becomes 500 ms; unparsable
                // text leaves the interval at 0, which makes the next shot immediate.
                float sec = Float.parseFloat(status);
                burstInterval = (long) (sec * 1000.0F);
            } catch (NumberFormatException e2) {
                Log.e("Preview", "failed to parse timer_value: " + status);
                e2.printStackTrace();
            }

            // With a zero interval the next shot is taken straight from this callback; otherwise
            // scheduleBurst delays it.
            if (burstInterval == 0L) {
                this.preview.focusState = 2;
                this.preview.takePicture();
            } else {
                this.preview.scheduleBurst(burstInterval, true);
            }
        }
    }
}
