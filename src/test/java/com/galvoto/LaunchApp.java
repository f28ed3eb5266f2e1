package com.galvoto;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceActivity;
import android.preference.PreferenceFragment;
import android.preference.PreferenceScreen;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start in its host, not a test: launches the package's launch activity under
 * Robolectric as a launcher does, opens the General header and prints each row's title and
 * summary. Run with {@code mvn -q test -Dtest=LaunchApp}.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {
    @Test
    public void start() throws ClassNotFoundException {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        PreferenceActivity settings = start(launch);
        ListView headers = settings.getListView();
        System.out.println(settings.getTitle() + ": " + ((PreferenceActivity.Header) headers.getItemAtPosition(0)).title);
        headers.performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        PreferenceScreen screen = ((PreferenceFragment) settings.getFragmentManager().getFragments().get(0))
                .getPreferenceScreen();
        for (int i = 0; i < screen.getPreferenceCount(); i++) {
            System.out.println(screen.getPreference(i).getTitle() + ": " + screen.getPreference(i).getSummary());
        }
    }

    @SuppressWarnings("unchecked")
    private static PreferenceActivity start(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return (PreferenceActivity) Robolectric.buildActivity(type, intent).setup().get();
    }
}
