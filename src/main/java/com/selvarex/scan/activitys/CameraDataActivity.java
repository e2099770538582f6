package com.selvarex.scan.activitys;

/** The ID card front's camera: the same capture, under its own screen. */
public class CameraDataActivity extends CameraActivity {
}
