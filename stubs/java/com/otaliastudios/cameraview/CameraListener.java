/*
 * Only four callbacks; the library's listener also has callbacks for the camera opening, closing
 * and failing.
 */
package com.otaliastudios.cameraview;

/** Stand-in for CameraView's CameraListener (see CameraView). */
public abstract class CameraListener {
    public void onPictureTaken(PictureResult result) {
    }

    public void onVideoTaken(VideoResult result) {
    }

    public void onVideoRecordingStart() {
    }

    public void onVideoRecordingEnd() {
    }
}
