/*
 * Camera face-detection callback that replaces the owner's detectedFaces with a copy of each
 * reported batch of faces.
 */
package com.fb.antiloss.ui;

import android.hardware.Camera;

class FaceDetectionListener implements Camera.FaceDetectionListener {
	final CameraActivity owner;

	FaceDetectionListener(CameraActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onFaceDetection(Camera.Face[] faces, Camera camera) {
		// Each call allocates a new array, so this listener never overwrites an array the owner
		// already holds. The Face objects themselves are shared, not cloned.
		owner.detectedFaces = new Camera.Face[faces.length];
		System.arraycopy(faces, 0, owner.detectedFaces, 0, faces.length);
	}
};
