/*
 * Opens the camera on resume, sizes the auto-fitting view to the camera's preview size, and feeds
 * each preview frame to a ZXing QR reader. A frame is read as planar YUV whose first width×height
 * bytes are luminance. A frame without a readable code throws ReaderException and is skipped. The
 * first decoded text is put in the "Barcode" extra and the activity finishes. The camera lives
 * from onResume to onPause, and the surface listener attaches the texture only while a camera is
 * open.
 */
package com.galvoto.mlkit.vision.common;

import android.app.Activity;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.TextureView;

import com.galvoto.R;
import com.galvoto.widgets.AutoFitTextureView;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.IOException;

/**
 * Shows the camera's preview and reads QR codes from its frames. At the first code read it
 * finishes with the code's text in the "Barcode" extra, as a RESULT_CANCELED result with data,
 * which is how SettingsActivity takes a scan.
 */
@SuppressWarnings("deprecation")
public class CameraXLivePreviewActivity extends Activity
        implements Camera.PreviewCallback, TextureView.SurfaceTextureListener {
    private final QRCodeReader reader = new QRCodeReader();
    private AutoFitTextureView previewView;
    private Camera camera;
    private Camera.Size previewSize;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camerax_live_preview);
        previewView = findViewById(R.id.previewView);
        previewView.setSurfaceTextureListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        camera = Camera.open();
        previewSize = camera.getParameters().getPreviewSize();
        previewView.setAspectRatio(previewSize.width, previewSize.height);
        camera.setPreviewCallback(this);
        // A surface that already exists will not report availability again, so it is attached
        // here; otherwise the listener attaches it when it appears.
        if (previewView.isAvailable()) {
            onSurfaceTextureAvailable(previewView.getSurfaceTexture(), 0, 0);
        }
        camera.startPreview();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The callback is cleared before stopping and releasing, so no frame reaches
        // onPreviewFrame for a released camera; the null field makes a later surface callback skip
        // attaching.
        camera.setPreviewCallback(null);
        camera.stopPreview();
        camera.release();
        camera = null;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, previewSize.width,
                previewSize.height, 0, 0, previewSize.width, previewSize.height, false);
        try {
            // HybridBinarizer thresholds luminance in local blocks; decode throws a
            // ReaderException subclass when no QR code can be found or read.
            String text = reader.decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
            setResult(RESULT_CANCELED, new Intent().putExtra("Barcode", text));
            finish();
        } catch (ReaderException e) {
            // No code in this frame: wait for the next one.
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        if (camera == null) {
            return;
        }
        try {
            camera.setPreviewTexture(surface);
        } catch (IOException e) {
            // The preview stays without a surface; frames still arrive.
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
