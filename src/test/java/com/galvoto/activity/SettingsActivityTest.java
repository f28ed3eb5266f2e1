/*
 * Drives SettingsActivity under Robolectric and checks its settings screen as a user would:
 * opening the single General header, tapping rows, editing values, leaving by back or up, and the
 * restart dialog that follows a change. Helpers find a preference's row in the fragment's list by
 * identity and click it, then run the main looper so fragment transactions and dialogs settle
 * before asserting. Picker, scanner and permission tests start the child activity from the
 * recorded intent, act on it, and feed its result back through receiveResult, so the round trip
 * into SharedPreferences and the row summary is covered. SettingsActivity.askToRestart is a static
 * flag that the tests read and reset.
 */
package com.galvoto.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Looper;
import android.preference.EditTextPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.widget.ListView;

import com.galvoto.R;
import com.galvoto.extras.AppConstants;
import com.galvoto.mlkit.vision.common.CameraXLivePreviewActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
	private final Context			context		= RuntimeEnvironment.getApplication();
	/**
	 * The default preferences of the application context are the ones the activity reads, so
	 * values written here before openGeneral show up as summaries.
	 */
	private final SharedPreferences	preferences	= PreferenceManager.getDefaultSharedPreferences(context);
	private SettingsActivity		activity;
	private PreferenceFragment		general;

	@Before
	public void launch() {
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// setup() runs the activity through create, start, post-create, resume and visible, so the
		// header list is ready to click.
		activity = Robolectric.buildActivity(SettingsActivity.class, launch).setup().get();
	}

	/** Opens the one header, as a tap on it does. */
	private void openGeneral() {
		// The header's fragment is committed asynchronously, which is why the looper is idled
		// before reading the fragment manager.
		activity.getListView().performItemClick(null, 0, 0);
		idle();
		general = (PreferenceFragment) activity.getFragmentManager().getFragments().get(0);
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private Preference row(int keyId) {
		return general.findPreference(context.getString(keyId));
	}

	private ListView list() {
		return general.getView().findViewById(android.R.id.list);
	}

	private int position(Preference preference) {
		// Matches by identity and has no upper bound, so it relies on the preference being in the
		// list adapter.
		for (int i = 0;; i++) {
			if (list().getItemAtPosition(i) == preference) {
				return i;
			}
		}
	}

	private void tap(int keyId) {
		list().performItemClick(null, position(row(keyId)), 0);
		idle();
	}

	/** Leaving the General screen shows the headers again. */
	private void assertGeneralLeft() {
		assertFalse(general.getView().isShown());
		assertTrue(activity.getListView().isShown());
	}

	private AlertDialog leaveAndGetRestartDialog() {
		// With a change pending, back must show the dialog and keep the activity alive instead of
		// leaving.
		activity.onBackPressed();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertFalse(activity.isFinishing());
		return dialog;
	}

	@Test
	public void headerOpensGeneralWithStoredValuesAsSummaries() {
		preferences.edit().putString(AppConstants.WIFI_URL_KEY, "http://wifi.example/").apply();
		PreferenceActivity.Header header = (PreferenceActivity.Header) activity.getListView().getItemAtPosition(0);
		assertEquals(1, activity.getListView().getCount());
		assertEquals("General", header.title);

		openGeneral();
		assertTrue(general instanceof SettingsActivity.GeneralPreferenceFragment);
		assertEquals("http://wifi.example/", row(R.string.wifi_url_key).getSummary());
		assertEquals("None", row(R.string.setting_url_key).getSummary());
		assertEquals("None", row(R.string.device_id_key).getSummary());
		assertEquals("None", row(R.string.image_capture_hint_key).getSummary());
		// The Google Vision API switch is expected to be absent from this screen.
		assertNull(row(R.string.use_google_vision_api_key));
		assertFalse(SettingsActivity.askToRestart);
	}

	@Test
	public void editingATextSettingStoresItAndAsksForRestart() {
		openGeneral();
		tap(R.string.connection_timeout_key);
		EditTextPreference timeout = (EditTextPreference) row(R.string.connection_timeout_key);
		// Typing into the dialog's EditText and pressing the positive button is what makes the
		// preference save the value.
		timeout.getEditText().setText("30000");
		((AlertDialog) timeout.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();

		assertEquals("30000", preferences.getString(AppConstants.CONNECTION_TIMEOUT_KEY, null));
		assertEquals("30000", timeout.getSummary());
		leaveAndGetRestartDialog();
	}

	@Test
	public void switchesAreStoredAndOnlyQrAutoDetectAsksNoRestart() {
		openGeneral();
		tap(R.string.square_mode_for_photo_capture_key);
		assertTrue(preferences.getBoolean(context.getString(R.string.square_mode_for_photo_capture_key), false));
		assertTrue(SettingsActivity.askToRestart);

		// Reset so each switch is checked for setting the flag on its own.
		SettingsActivity.askToRestart = false;
		tap(R.string.use_settings_password_key);
		assertTrue(preferences.getBoolean(AppConstants.USE_SETTINGS_PASSWORD, false));
		assertTrue(SettingsActivity.askToRestart);

		SettingsActivity.askToRestart = false;
		tap(R.string.qr_code_auto_detect_api_key);
		assertTrue(preferences.getBoolean(AppConstants.USE_QR_CODE_AUTO_DETECT_RESTRICTION, false));
		// The QR auto-detect switch is stored like the others but must leave the flag unset.
		assertFalse(SettingsActivity.askToRestart);
	}

	@Test
	public void leavingWithoutChangeCloses() {
		openGeneral();
		activity.onBackPressed();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertGeneralLeft();
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void upAfterChangeAsksAndRestartLaterLeaves() {
		openGeneral();
		tap(R.string.square_mode_for_photo_capture_key);
		// android.R.id.home is the action bar's Up item, so this takes the same path as back.
		shadowOf(activity).clickMenuItem(android.R.id.home);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());

		// The negative button is "restart later": it clears the flag and still leaves General.
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle();
		assertFalse(SettingsActivity.askToRestart);
		assertGeneralLeft();
	}

	@Test
	public void yesRestartFinishesAndStartsTheLaunchActivity() {
		openGeneral();
		tap(R.string.use_settings_password_key);
		leaveAndGetRestartDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();

		assertTrue(activity.isFinishing());
		Intent restart = shadowOf(activity).getNextStartedActivity();
		assertEquals(SettingsActivity.class.getName(), restart.getComponent().getClassName());
		// The restart intent must carry FLAG_ACTIVITY_CLEAR_TOP so the activities above the launch
		// activity are cleared.
		assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
	}

	@Test
	public void onePaneUnlessXLarge() {
		assertFalse(activity.onIsMultiPane());

		// New qualifiers apply only to activities created afterwards, so launch() builds a fresh
		// one; in two panes the General fragment is shown without a tap.
		RuntimeEnvironment.setQualifiers("xlarge");
		launch();
		assertTrue(activity.onIsMultiPane());
		idle();
		assertTrue(activity.getFragmentManager().getFragments().get(0) instanceof SettingsActivity.GeneralPreferenceFragment);
	}

	@Test
	public void onlyTheTwoNamedFragmentsAreValid() {
		assertTrue(activity.isValidFragment(SettingsActivity.GeneralPreferenceFragment.class.getName()));
		assertTrue(activity.isValidFragment(PreferenceFragment.class.getName()));
		// Any fragment class other than the two named ones must be refused.
		assertFalse(activity.isValidFragment("com.example.OtherFragment"));
	}

	/** Taps the row, picks the value at position on the screen it opens, hands the result back. */
	private void pick(int keyId, Class<? extends Activity> screen, int requestCode, int position) {
		openGeneral();
		tap(keyId);
		IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(screen.getName(), started.intent.getComponent().getClassName());
		assertEquals(requestCode, started.requestCode);
		// The PREF_KEY extra tells the picker which preference to write.
		assertEquals(context.getString(keyId), started.intent.getStringExtra(AppConstants.PREF_KEY));

		Activity picker = Robolectric.buildActivity(screen, started.intent).setup().get();
		ListView list = picker.findViewById(android.R.id.list);
		// Nothing is stored yet, so the picker must mark its first value.
		assertEquals(0, list.getCheckedItemPosition());
		// Position doubles as the id; for example, 1 on the hint list picks
		// IMAGE_CAPTURE_HINT_TOP, the second value.
		list.performItemClick(null, position, position);
		assertTrue(picker.isFinishing());
		// Delivers the picker's result code and data to SettingsActivity as the answer to
		// started.intent's request.
		shadowOf(activity).receiveResult(started.intent, shadowOf(picker).getResultCode(),
				shadowOf(picker).getResultIntent());
	}

	@Test
	public void imageCaptureHintPickShowsAsSummary() {
		pick(R.string.image_capture_hint_key, SettingImageCaptureHintActivity.class,
				AppConstants.IMAGE_HINT_PREF_REQUEST_CODE, 1);
		assertEquals(AppConstants.IMAGE_CAPTURE_HINT_TOP, preferences.getString(context.getString(R.string.image_capture_hint_key), null));
		assertEquals(AppConstants.IMAGE_CAPTURE_HINT_TOP, row(R.string.image_capture_hint_key).getSummary());
	}

	@Test
	public void imageQualityPickShowsAsSummary() {
		pick(R.string.image_quality_key, SettingImageQualityActivity.class,
				AppConstants.IMAGE_QUALITY_PREF_REQUEST_CODE, 2);
		assertEquals(AppConstants.CAPTURE_IMAGE_QUALITY_LOW, preferences.getString(context.getString(R.string.image_quality_key), null));
		assertEquals(AppConstants.CAPTURE_IMAGE_QUALITY_LOW, row(R.string.image_quality_key).getSummary());
	}

	private void tapScan() {
		ListView list = list();
		int position = position(row(R.string.setting_url_key));
		// The scan icon is a view inside the row, so the row view is built from the adapter and
		// the icon is clicked, not the row.
		list.getAdapter().getView(position, null, list).findViewById(R.id.ivScan).performClick();
	}

	/** An NV21 frame of the camera's preview size; a QR code of text in its luminance plane, if given. */
	private static byte[] frame(Camera camera, String text) throws Exception {
		Camera.Size size = camera.getParameters().getPreviewSize();
		// NV21 holds a full luminance plane plus interleaved chroma at a quarter resolution per
		// channel, 1.5 bytes per pixel; for example, 640×480 gives 307200 + 153600 = 460800 bytes.
		byte[] frame = new byte[size.width * size.height * 3 / 2];
		// 0xFF makes the luminance white; the chroma bytes are filled too, but the luminance
		// source never reads them.
		Arrays.fill(frame, (byte) 0xFF);
		if (text != null) {
			// The code is a square with the preview's height as its side, which fits inside the
			// frame only when the width is at least the height.
			BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size.height, size.height);
			for (int y = 0; y < code.getHeight(); y++) {
				for (int x = 0; x < code.getWidth(); x++) {
					// Luminance is row-major, pixel (x, y) at y × width + x; dark modules become 0
					// and light ones 0xFF.
					frame[y * size.width + x] = (byte) (code.get(x, y) ? 0 : 0xFF);
				}
			}
		}
		return frame;
	}

	@Test
	public void scannedQrCodeBecomesTheSettingsUrl() throws Exception {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
		openGeneral();
		tapScan();
		IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(AppConstants.REQUEST_CODE_QR_SCAN, started.requestCode);

		Activity scanner = Robolectric.buildActivity(CameraXLivePreviewActivity.class, started.intent).setup().get();
		// The scanner's private camera is fetched so its shadow can push frames into the preview
		// callback.
		Camera camera = ReflectionHelpers.getField(scanner, "camera");
		// A blank frame holds no code, so the scanner must stay open.
		shadowOf(camera).invokePreviewCallback(frame(camera, null));
		assertFalse(scanner.isFinishing());

		shadowOf(camera).invokePreviewCallback(frame(camera, "https://config.example/settings.json"));
		assertTrue(scanner.isFinishing());
		shadowOf(activity).receiveResult(started.intent, shadowOf(scanner).getResultCode(),
				shadowOf(scanner).getResultIntent());
		assertEquals("https://config.example/settings.json", preferences.getString(context.getString(R.string.setting_url_key), null));
		assertEquals("https://config.example/settings.json", row(R.string.setting_url_key).getSummary());
		// Storing a new settings URL must also set the restart flag.
		assertTrue(SettingsActivity.askToRestart);
	}

	@Test
	public void scanWithoutCameraPermissionRequestsItAndToastsTheReply() {
		openGeneral();
		tapScan();
		// CAMERA has not been granted in this test, so tapping scan must ask for it instead of
		// starting the scanner.
		PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
		assertEquals(AppConstants.CAMERA_PERMISSION_REQUEST_CODE, request.requestCode);
		assertArrayEquals(new String[] { Manifest.permission.CAMERA }, request.requestedPermissions);

		activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
				new int[] { PackageManager.PERMISSION_DENIED });
		assertEquals("Need Camera permission to Scan code", ShadowToast.getTextOfLatestToast());
		activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
				new int[] { PackageManager.PERMISSION_GRANTED });
		assertEquals("Open again to Scan code", ShadowToast.getTextOfLatestToast());
		// A cancelled request delivers empty arrays.
		activity.onRequestPermissionsResult(request.requestCode, new String[0], new int[0]);
		// Empty arrays count as a denial.
		assertEquals("Need Camera permission to Scan code", ShadowToast.getTextOfLatestToast());
	}
}
