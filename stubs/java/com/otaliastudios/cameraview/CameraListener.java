package com.otaliastudios.cameraview;

import f.z.b.q_2;

/** Stand-in for CameraView's CameraListener (see CameraView). */
public abstract class CameraListener {
    public void onPictureTaken(q_2 result) {
    }

    public void onVideoTaken(VideoResult result) {
    }

    public void onVideoRecordingStart() {
    }

    public void onVideoRecordingEnd() {
    }
}
