/*
 * Passes a photo capture on to the system camera app. The target path becomes a content URI
 * through the app's FileProvider, with write permission granted, and the camera writes the image
 * there. On return, the caller's contentType extra is sent back with the camera's result code, so
 * one caller can tell its captures apart.
 */
package com.selvarex.scan.activitys;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Takes a photo with the device's camera into the outputFilePath extra, then returns RESULT_OK
 * with the contentType extra it was given, or RESULT_CANCELED.
 */
public class CameraActivity extends AppCompatActivity {
    private static final int REQUEST_TAKE_PHOTO = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs only on first creation. After a recreation the capture is already under way and
        // must not be launched a second time.
        if (savedInstanceState == null) {
            File output = new File(getIntent().getStringExtra("outputFilePath"));
            Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", output);
            Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                    .putExtra(MediaStore.EXTRA_OUTPUT, uri)
                    .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            startActivityForResult(capture, REQUEST_TAKE_PHOTO);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_TAKE_PHOTO) {
            setResult(resultCode, new Intent().putExtra("contentType", getIntent().getStringExtra("contentType")));
            finish();
        }
    }
}
