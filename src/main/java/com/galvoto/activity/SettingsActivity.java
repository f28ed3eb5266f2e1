/*
 * Hosts the app's settings screen as a header-based preference activity whose only allowed custom
 * fragment, GeneralPreferenceFragment, loads the general preferences, caches several of them in
 * static fields and shows their stored values as summaries. Changing most preferences sets the
 * shared askToRestart flag, and on back navigation that flag becomes a dialog that either
 * relaunches the app or clears the flag and leaves. Image hint and quality are edited in separate
 * activities started for a result, and onActivityResult refreshes their summaries; a returned
 * barcode is stored as the settings URL. The fragment's onCreate must run before
 * bindPreferenceSummaryToValue, onActivityResult or getImageQualityPrefValue touch the static
 * preferences.
 */
package com.galvoto.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.preference.SwitchPreference;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;

import com.galvoto.R;
import com.galvoto.extras.AppConstants;
import com.galvoto.widgets.CustomEditTextPreference;

import java.util.List;

public class SettingsActivity extends AppCompatPreferenceActivity {
	/**
	 * Set by summary-bound changes, by square mode and password switches and by a scanned barcode;
	 * cleared at the end of the fragment's onCreate, so the initial summary binding does not
	 * count, and by the dialog's negative button.
	 */
	static boolean			askToRestart;
	
	/**
	 * Held statically so the fragment's listeners and the static dialog helper can reach the
	 * activity; assigned in onCreate after setupActionBar.
	 */
	private static Activity	activity;

	/**
	 * These statics are filled in GeneralPreferenceFragment.onCreate and read by the activity's
	 * callbacks and getImageQualityPrefValue; until then they are null.
	 */
	private static CustomEditTextPreference	customEditTextPreference;
	private static Preference				imageCaptureHintPreference;
	private static Preference				imageQualityPreference;
	private static SwitchPreference			squareModeForPhotoCapturePreference;
	private static SwitchPreference			qrCodeAutoDetectPreference;
	private static SwitchPreference			passwordPreference;

	// A preference value change listener that updates the preference's summary
	// to reflect its new value.
	private static Preference.OnPreferenceChangeListener	sBindPreferenceSummaryToValueListener	= (preference, value) -> {
																										// Every call marks a restart as needed, including
																										// the direct calls made while binding summaries,
																										// which is why the fragment clears the flag after
																										// binding.
																										askToRestart = true;
																										// Set the summary to reflect the new value.
																										preference.setSummary(value.toString());
																										// Returning true lets the preference framework
																										// persist the new value.
																										return true;
																									};

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setupActionBar();
		activity = this;
	}

	private void setupActionBar() {
		// Show the Up button in the action bar.

		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.setDisplayHomeAsUpEnabled(true);
		}

	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		int id = item.getItemId();
		if (id == android.R.id.home) {
			// If the superclass does not handle Up, it is routed to onBackPressed so the restart
			// check still runs; either way the event is consumed.
			if (!super.onMenuItemSelected(featureId, item)) {
				onBackPressed();
				return true;

			}
			return true;
		}
		return super.onMenuItemSelected(featureId, item);
	}

	@Override
	public void onBackPressed() {
		// While a restart is pending, Back shows the dialog instead of leaving; the negative
		// button clears the flag and calls onBackPressed again, which then finishes normally.
		if(askToRestart) {
			showRestartDialog(SettingsActivity.activity, getString(R.string.app_name),
					"The App Must be restarted to use the new settings and any unsaved data may be lost." +
							"\nSelect \"Yes restart\" to restart now or \"Restart later\" and Tap Done to continue work.",
					"Yes Restart", "Restart Later");
		}
		else {
			super.onBackPressed();
		}
	}

	static void showRestartDialog(final Activity activity, String title, String msg, String positive, String negative){

		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);

		alertDialogBuilder.setTitle(title);
		alertDialogBuilder.setMessage(msg);

		// Relaunches the app's launcher activity with CLEAR_TOP after finishing this activity;
		// askToRestart is left set.
		alertDialogBuilder.setPositiveButton(positive, (dialog, id) -> {
			Context context = activity.getBaseContext();
			PackageManager packageManager = context.getPackageManager();
			Intent intent = packageManager.getLaunchIntentForPackage(context.getPackageName());
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			activity.finish();
			activity.startActivity(intent);
		});


		alertDialogBuilder.setNegativeButton(negative, (dialog, id) -> {
			dialog.dismiss();
			// The flag must be cleared before calling onBackPressed, otherwise that call would
			// show this dialog again.
			SettingsActivity.askToRestart = false;

			activity.onBackPressed();
		});


		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();
	}


	@Override
	public boolean onIsMultiPane() {
		// Two panes only on extra-large screens.
		return isXLargeTablet(this);
	}

	@Override
	public void onBuildHeaders(List<Header> target) {
		loadHeadersFromResource(R.xml.pref_headers, target);
	}

	@Override
	protected boolean isValidFragment(String fragmentName) {
		// Only the plain PreferenceFragment and GeneralPreferenceFragment may be loaded from
		// headers; any other fragment name is rejected.
		return PreferenceFragment.class.getName().equals(fragmentName) || GeneralPreferenceFragment.class.getName().equals(fragmentName);
	}


	private static boolean isXLargeTablet(Context context) {
		// Masks the size bits out of screenLayout; the >= test accepts XLARGE and any size value
		// above it.
		return (context.getResources().getConfiguration().screenLayout
				& Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_XLARGE;
	}

	/**
	 * Shows the stored string as the summary, with "None" if no value is stored. The image hint
	 * gets no change listener and is refreshed in onActivityResult. Image quality goes through
	 * getImageQualityPrefValue ("High" if unset) and gets no listener. Both statics must be
	 * assigned before this is called.
	 */
	private static void bindPreferenceSummaryToValue(Preference preference) {

		String stringValue = PreferenceManager.getDefaultSharedPreferences(preference.getContext())
				.getString(preference.getKey(), "None");

		// The image hint key skips both branches: no listener is attached and the stored string is
		// used as is.
		if(!preference.getKey().equals(imageCaptureHintPreference.getKey())) {
			if(preference.getKey().equals(imageQualityPreference.getKey())) {
				// Read afresh, with "High" if no quality is stored.
				stringValue = getImageQualityPrefValue(null);
			}
			else {
				preference.setOnPreferenceChangeListener(sBindPreferenceSummaryToValueListener);
			}
		}
		// Calls the listener directly to set the summary now; this also sets askToRestart, which
		// the fragment resets after binding all preferences.
		sBindPreferenceSummaryToValueListener.onPreferenceChange(preference, stringValue);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A CANCELED result that carries data is treated as a scan returning a "Barcode" extra: it
		// is saved under the settings URL key, shown as the URL summary and marks a restart as
		// needed.
		if (resultCode == Activity.RESULT_CANCELED) {
			if (data != null) {
				String barcode = data.getStringExtra("Barcode");
				SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
				SharedPreferences.Editor   editor=preferences.edit();
				editor.putString(getString(R.string.setting_url_key), barcode);
				editor.apply();
				askToRestart = true;
				customEditTextPreference.setSummary(barcode);
			}
		}
		// Only OK results refresh the hint or quality summaries; a request code matching neither
		// case does nothing.
		if (resultCode != Activity.RESULT_OK)
			return;

		switch (requestCode) {
			case AppConstants.IMAGE_HINT_PREF_REQUEST_CODE: {
				SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(imageCaptureHintPreference.getContext());
				String stringValue = sharedPreferences.getString(imageCaptureHintPreference.getKey(), "None");
				// Re-reads what the hint editor stored, "None" if absent, and passes it through
				// the listener, which also sets askToRestart.
				sBindPreferenceSummaryToValueListener.onPreferenceChange(imageCaptureHintPreference, stringValue);
			}
			break;
			case AppConstants.IMAGE_QUALITY_PREF_REQUEST_CODE: {
				// Passing null makes getImageQualityPrefValue read storage, giving "High" when
				// nothing is stored.
				sBindPreferenceSummaryToValueListener.onPreferenceChange(imageQualityPreference,
						getImageQualityPrefValue(null));
			}
			break;
		}

	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		// Only the first permission's result is checked; a cancelled request has none.
		boolean permissionGranted = (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED);
		switch (requestCode) {
			// Either way only a toast is shown; a granted permission still needs the user to
			// reopen the scanner.
			case AppConstants.CAMERA_PERMISSION_REQUEST_CODE:
				if(!permissionGranted){
					Toast.makeText(activity, "Need Camera permission to Scan code", Toast.LENGTH_SHORT).show();
				}
				else {
					Toast.makeText(activity, "Open again to Scan code", Toast.LENGTH_SHORT).show();
				}
				break;

		}
	}

	/**
	 * This fragment shows general preferences only.
	 */
	public static class GeneralPreferenceFragment extends PreferenceFragment {
		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			// The preferences must be inflated before the findPreference calls below, which assume
			// every key exists.
			addPreferencesFromResource(R.xml.pref_general);
			setHasOptionsMenu(false);

			// These assignments fill the activity's statics that bindPreferenceSummaryToValue and
			// onActivityResult depend on.
			imageCaptureHintPreference = findPreference(getString(R.string.image_capture_hint_key));
			imageQualityPreference = findPreference(getString(R.string.image_quality_key));
			squareModeForPhotoCapturePreference =
					(SwitchPreference) findPreference(getString(R.string.square_mode_for_photo_capture_key));

			qrCodeAutoDetectPreference =
					(SwitchPreference) findPreference(getString(R.string.qr_code_auto_detect_api_key));

			passwordPreference = (SwitchPreference) findPreference(getString(R.string.use_settings_password_key));

			// Opens the hint editor for a result delivered to the activity's onActivityResult,
			// passing the key under PREF_KEY; returning false keeps default click handling.
			imageCaptureHintPreference.setOnPreferenceClickListener(preference -> {
				Intent intent = new Intent(activity,SettingImageCaptureHintActivity.class);
				intent.putExtra(AppConstants.PREF_KEY,preference.getKey());
				activity.startActivityForResult(intent, AppConstants.IMAGE_HINT_PREF_REQUEST_CODE);

				return false;
			});

			imageQualityPreference.setOnPreferenceClickListener(preference -> {
				Intent intent = new Intent(activity,SettingImageQualityActivity.class);
				intent.putExtra(AppConstants.PREF_KEY,preference.getKey());
				activity.startActivityForResult(intent, AppConstants.IMAGE_QUALITY_PREF_REQUEST_CODE);

				return false;
			});

			// Returning false stops the framework from storing the value itself, so setChecked
			// applies and persists it; square mode and password changes also request a restart, QR
			// auto-detect does not.
			squareModeForPhotoCapturePreference.setOnPreferenceChangeListener((preference, newValue) -> {
				squareModeForPhotoCapturePreference.setChecked((Boolean) newValue);
				askToRestart = true;
				return false;
			});

			passwordPreference.setOnPreferenceChangeListener((preference, newValue) -> {
				passwordPreference.setChecked((Boolean) newValue);
				askToRestart = true;
				return false;
			});

			qrCodeAutoDetectPreference.setOnPreferenceChangeListener((preference, newValue) -> {
				qrCodeAutoDetectPreference.setChecked((Boolean) newValue);
				return false;
			});

			SwitchPreference googleVisionAPIPreference = (SwitchPreference) findPreference(getString(R.string.use_google_vision_api_key));
			// The vision API switch is declared in the XML but removed from the screen here.
			getPreferenceScreen().removePreference(googleVisionAPIPreference);


			// Kept so onActivityResult can show a scanned barcode as this preference's summary.
			customEditTextPreference = (CustomEditTextPreference) findPreference(getString(R.string.setting_url_key));

			// Show the current values of the preferences as their summaries
			bindPreferenceSummaryToValue(findPreference(getString(R.string.setting_url_key)));
			bindPreferenceSummaryToValue(findPreference(getString(R.string.wifi_url_key)));
			bindPreferenceSummaryToValue(findPreference(getString(R.string.mobile_url_key)));
			bindPreferenceSummaryToValue(findPreference(getString(R.string.connection_timeout_key)));
			bindPreferenceSummaryToValue(findPreference(getString(R.string.read_timeout_key)));
			bindPreferenceSummaryToValue(findPreference(getString(R.string.camera_timer_key)));
			bindPreferenceSummaryToValue(findPreference(getString(R.string.device_id_key)));
			bindPreferenceSummaryToValue(findPreference(getString(R.string.app_version_key)));
			bindPreferenceSummaryToValue(imageCaptureHintPreference);
			bindPreferenceSummaryToValue(imageQualityPreference);
			// Clears the flag the bindings above just set, so opening settings alone never prompts
			// for a restart.
			askToRestart = false;
		}

		@Override
		public boolean onOptionsItemSelected(MenuItem item) {
			int id = item.getItemId();
			if (id == android.R.id.home) {
                // Up inside the fragment starts SettingsActivity again rather than finishing.
                startActivity(new Intent(getActivity(), SettingsActivity.class));
				return true;
			}
			return super.onOptionsItemSelected(item);
		}

	}

	/**
	 * Returns stringValue unchanged when non-empty; for null or empty it reads the stored quality,
	 * defaulting to "High". For example "Low" returns "Low", and null with nothing stored returns
	 * "High". Needs imageQualityPreference to be assigned first.
	 */
	public static String getImageQualityPrefValue(String stringValue) {
		if (TextUtils.isEmpty(stringValue)) {
			SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(imageQualityPreference.getContext());
			stringValue =sharedPreferences.getString(imageQualityPreference.getKey(), "High");
		}
		return stringValue;
	}

}
