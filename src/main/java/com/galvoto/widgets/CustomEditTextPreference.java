/*
 * An EditTextPreference whose bound row has a scan icon that opens the camera live-preview
 * activity. On Android M and later it first asks for the camera permission if that is missing.
 * Both the permission result and the scan result go back to the host Activity under their request
 * codes.
 */
package com.galvoto.widgets;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.preference.EditTextPreference;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.app.ActivityCompat;

import com.galvoto.R;
import com.galvoto.extras.AppConstants;
import com.galvoto.mlkit.vision.common.CameraXLivePreviewActivity;

public class CustomEditTextPreference extends EditTextPreference {
    private static final String TAG = "CustomEditTextPref";
    AppCompatImageView imageView;
    /**
     * Kept from the constructor and cast to Activity on each bind, so the preference must be
     * inflated with an Activity context.
     */
    Context context;
    
    public CustomEditTextPreference(Context context, AttributeSet attrs,
                                    int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }
    
    public CustomEditTextPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }
    
    public CustomEditTextPreference(Context context) {
        super(context);
        this.context = context;
    }
    
    @Override
    protected void onBindView(View view) {
        super.onBindView(view);
        // A non-Activity context makes this cast throw ClassCastException.
        final Activity context = (Activity)this.context;
        // The preference layout must contain ivScan; otherwise this is null and setting the
        // listener throws.
        AppCompatImageView imageView = view.findViewById(R.id.ivScan);
        imageView.setOnClickListener(v -> {
            // Below M, camera permission is granted at install time, so the short-circuit skips
            // checkSelfPermission and launches the scanner directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                context.checkSelfPermission(Manifest.permission.CAMERA) !=
                        PackageManager.PERMISSION_GRANTED) {
                // ask for the camera permission first
                ActivityCompat.requestPermissions(context, new String[] {
                        Manifest.permission.CAMERA }, AppConstants.CAMERA_PERMISSION_REQUEST_CODE);
            } else {
                // go directly to scanning activity
                Intent intent = new Intent(context, CameraXLivePreviewActivity.class);
                // The result reaches the host Activity, not this preference.
                context.startActivityForResult(intent, AppConstants.REQUEST_CODE_QR_SCAN);
            }
        });
    }
}
