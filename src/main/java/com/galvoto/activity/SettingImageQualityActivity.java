package com.galvoto.activity;

import com.galvoto.extras.AppConstants;

/**
 * Picks the captured image quality; High is marked where nothing is stored.
 */
public class SettingImageQualityActivity extends SettingImageCaptureHintActivity {
	public SettingImageQualityActivity() {
		super(AppConstants.CAPTURE_IMAGE_QUALITY_HIGH, AppConstants.CAPTURE_IMAGE_QUALITY_MEDIUM,
				AppConstants.CAPTURE_IMAGE_QUALITY_LOW);
	}
}
