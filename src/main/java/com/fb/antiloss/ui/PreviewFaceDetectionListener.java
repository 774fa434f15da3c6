/*
 * Face detection listener that stores a fresh copy of each reported face array in the preview.
 */
package com.fb.antiloss.ui;

import android.hardware.Camera;

class PreviewFaceDetectionListener implements Camera.FaceDetectionListener {
    final CameraPreview preview;

    PreviewFaceDetectionListener(CameraPreview preview) {
        this.preview = preview;
    }

    public void onFaceDetection(Camera.Face[] faces, Camera camera) {
        // A new array replaces the old one each time, so earlier references stay unchanged; when
        // no faces are found the copy is an empty array.
        this.preview.detectedFaces = new Camera.Face[faces.length];
        System.arraycopy(faces, 0, this.preview.detectedFaces, 0, faces.length);
    }
}
