/*
 * Holds the app's shared constants: the image capture hint positions and quality levels stored as
 * preference strings, distinct request codes for activity results and permission requests, field
 * names of a JSON settings file, preference and intent-extra keys, and default configuration
 * addresses.
 */
package com.galvoto.extras;

public interface AppConstants {

    /**
     * These values match the position strings MyToast switches on; "None" also matches the default
     * summary SettingsActivity shows for unset keys.
     */
    String IMAGE_CAPTURE_HINT_NONE = "None";
    String IMAGE_CAPTURE_HINT_TOP = "Top";
    String IMAGE_CAPTURE_HINT_BOTTOM = "Bottom";
    String IMAGE_CAPTURE_HINT_LEFT = "Left";
    String IMAGE_CAPTURE_HINT_RIGHT = "Right";

    /**
     * "High" equals the fallback getImageQualityPrefValue returns when no quality is stored.
     */
    String CAPTURE_IMAGE_QUALITY_HIGH = "High";
    String CAPTURE_IMAGE_QUALITY_MEDIUM = "Medium";
    String CAPTURE_IMAGE_QUALITY_LOW = "Low";

    /**
     * Codes must stay distinct because onActivityResult and onRequestPermissionsResult dispatch on
     * them.
     */
    int IMAGE_HINT_PREF_REQUEST_CODE = 1001;
    int IMAGE_QUALITY_PREF_REQUEST_CODE = 1002;
    int REQUEST_CODE_QR_SCAN = 1003;
    int CAMERA_PERMISSION_REQUEST_CODE = 1004;

    String JSON_fileName = "settings.json";

    String JSON_settingsURL = "settingsURL";
    String JSON_wifiURL = "wifiURL";
    String JSON_mobileURL = "mobileURL";
    String JSON_canChangeTheseSettings = "canChangeTheseSettings";

    String JSON_QrCodeAutoAPI = "qr_code_auto_detect";
    String JSON_googleVisionAPI = "googleVisionAPI";
    String JSON_capturedImageQuality = "capturedImageQuality";
    String JSON_squareModeForPhotoCapture = "squareModeForPhotoCapture";
    String JSON_imageCaptureHint = "imageCaptureHint";
    String JSON_imageCaptureHintText = "imageCaptureHintText";
    String JSON_cameraTime = "cameraTime";
    String JSON_connectionTimeoutInMillis = "connectionTimeoutInMillis";
    String JSON_readTimeoutInMillis = "readTimeoutInMillis";
    String JSON_protectSettingWithPassword = "protectSettingWithPassword";

    /**
     * Extra name under which the settings screen passes the preference key to the hint and quality
     * editors.
     */
    String PREF_KEY = "PREF_KEY";
    String CAMERA_TIME_KEY = "camera_time";
    String CONNECTION_TIMEOUT_KEY = "connection_timeout";
    String READ_TIMEOUT_KEY = "read_timeout";
    String IS_ACTIVE = "IS_ACTIVE";
    String IS_NOT_FIRST = "IS_NOT_FIRST";
    String SETTING_URL_FIRST = "setting-url-first";
    String DEVICE_ID_KEY = "device_id";
    String WIFI_URL_KEY = "wifi_url";
    String MOBILE_URL_KEY = "mobile url";
    String USE_GOOGLE_VISION_API = "use_google_vision_api";
    String USE_QR_CODE_AUTO_DETECT_RESTRICTION = "qr_code_auto_detect_restriction";
    String USE_SETTINGS_PASSWORD = "use_settings_password";
    String DEFAULT_URL = "https://config.example/DynaMoCFG/Emaildemo.json";
    String URL_1ST = "http://203.0.113.10/HealthConfigAndSettingsTest.json";
}
