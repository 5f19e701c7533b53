package com.otaliastudios.cameraview.controls;

/** Stand-in for CameraView's Flash modes. */
public enum Flash {
    OFF, ON, AUTO, TORCH
}
