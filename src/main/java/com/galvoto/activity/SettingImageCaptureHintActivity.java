package com.galvoto.activity;

import android.app.ListActivity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.galvoto.extras.AppConstants;

import java.util.Arrays;

/**
 * Lets the user pick one of the given values for the preference whose key comes in
 * {@link AppConstants#PREF_KEY}. The pick is stored and the screen finishes with RESULT_OK. Where
 * nothing is stored, the first value is marked.
 */
public class SettingImageCaptureHintActivity extends ListActivity {
	private final String[]		values;
	private SharedPreferences	preferences;
	private String				key;

	public SettingImageCaptureHintActivity() {
		this(AppConstants.IMAGE_CAPTURE_HINT_NONE, AppConstants.IMAGE_CAPTURE_HINT_TOP,
				AppConstants.IMAGE_CAPTURE_HINT_BOTTOM, AppConstants.IMAGE_CAPTURE_HINT_LEFT,
				AppConstants.IMAGE_CAPTURE_HINT_RIGHT);
	}

	protected SettingImageCaptureHintActivity(String... values) {
		this.values = values;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		key = getIntent().getStringExtra(AppConstants.PREF_KEY);
		setListAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, values));
		getListView().setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		int stored = Arrays.asList(values).indexOf(preferences.getString(key, values[0]));
		getListView().setItemChecked(stored, true);
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		preferences.edit().putString(key, values[position]).apply();
		setResult(RESULT_OK);
		finish();
	}
}
