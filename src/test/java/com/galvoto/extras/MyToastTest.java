/*
 * Checks where MyToast places its long, custom-layout toast for each capture-hint side, in
 * portrait with showToast and in landscape with showToastLandscape. The window comes from a
 * Robolectric activity. Expected offsets are worked from the size argument (1000 or 1920) and the
 * view's measured height or width, read back from the shown toast. An unmatched hint such as
 * lower-case "top" or "Middle" centres the toast. The none hint, an empty or null hint, and an
 * empty or null message show nothing.
 */
package com.galvoto.extras;

import android.app.Activity;
import android.view.Gravity;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.galvoto.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MyToastTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final Window window = activity.getWindow();
    private final MyToast myToast = new MyToast(activity);

    /** The latest toast shows message, long, at the given gravity and offsets. */
    private static void assertShown(String message, int gravity, int xOffset, int yOffset) {
        Toast toast = ShadowToast.getLatestToast();
        // The text is read from tvMsg in the custom layout, since a custom view gives no plain
        // toast text.
        assertEquals(message, ((TextView) toast.getView().findViewById(R.id.tvMsg)).getText().toString());
        assertEquals(Toast.LENGTH_LONG, toast.getDuration());
        assertEquals(gravity, toast.getGravity());
        assertEquals(xOffset, toast.getXOffset());
        assertEquals(yOffset, toast.getYOffset());
    }

    private static int measuredHeight() {
        // Read from the toast just shown, so each call must follow the showToast it describes;
        // requiring more than zero keeps the offset checks from passing trivially.
        int height = ShadowToast.getLatestToast().getView().getMeasuredHeight();
        assertTrue(height > 0);
        return height;
    }

    private static int measuredWidth() {
        int width = ShadowToast.getLatestToast().getView().getMeasuredWidth();
        assertTrue(width > 0);
        return width;
    }

    @Test
    public void portraitPositions() {
        myToast.showToast(AppConstants.IMAGE_CAPTURE_HINT_TOP, "top msg", 1000, window);
        assertShown("top msg", Gravity.TOP, 0, 50);
        myToast.showToast(AppConstants.IMAGE_CAPTURE_HINT_BOTTOM, "bottom msg", 1000, window);
        // Bottom is 1000 − 100 − h from the top; for example, h = 40 gives 860.
        assertShown("bottom msg", Gravity.TOP, 0, 1000 - 100 - measuredHeight());
        myToast.showToast(AppConstants.IMAGE_CAPTURE_HINT_LEFT, "left msg", 1000, window);
        // Left and right sit at half the size minus the height, 500 − h, with x insets of 30 and
        // 20.
        assertShown("left msg", Gravity.START | Gravity.TOP, 30, 500 - measuredHeight());
        myToast.showToast(AppConstants.IMAGE_CAPTURE_HINT_RIGHT, "right msg", 1000, window);
        assertShown("right msg", Gravity.END | Gravity.TOP, 20, 500 - measuredHeight());
        myToast.showToast("top", "centre msg", 1000, window);
        assertShown("centre msg", Gravity.CENTER, 0, 0);
        // The toast count starts at zero in each test, so five means every call showed exactly one
        // toast.
        assertEquals(5, ShadowToast.shownToastCount());
    }

    @Test
    public void landscapePositions() {
        myToast.showToastLandscape(AppConstants.IMAGE_CAPTURE_HINT_TOP, "top msg", 1920, window);
        // Top and bottom are centred across: 1920 / 2 − w / 2; for example, w = 200 gives 860.
        assertShown("top msg", Gravity.START | Gravity.TOP, 960 - measuredWidth() / 2, 30);
        myToast.showToastLandscape(AppConstants.IMAGE_CAPTURE_HINT_BOTTOM, "bottom msg", 1920, window);
        assertShown("bottom msg", Gravity.START | Gravity.BOTTOM, 960 - measuredWidth() / 2, 30);
        myToast.showToastLandscape(AppConstants.IMAGE_CAPTURE_HINT_LEFT, "left msg", 1920, window);
        assertShown("left msg", Gravity.START, 30, 0);
        myToast.showToastLandscape(AppConstants.IMAGE_CAPTURE_HINT_RIGHT, "right msg", 1920, window);
        // Right is 30 in from the far edge: 1920 − 30 − w from the start.
        assertShown("right msg", Gravity.START, 1920 - 30 - measuredWidth(), 0);
        myToast.showToastLandscape("Middle", "centre msg", 1920, window);
        assertShown("centre msg", Gravity.CENTER, 0, 0);
        assertEquals(5, ShadowToast.shownToastCount());
    }

    @Test
    public void noneOrEmptyShowsNothing() {
        myToast.showToast(AppConstants.IMAGE_CAPTURE_HINT_NONE, "msg", 1000, window);
        myToast.showToast("", "msg", 1000, window);
        myToast.showToast(AppConstants.IMAGE_CAPTURE_HINT_TOP, "", 1000, window);
        myToast.showToastLandscape(AppConstants.IMAGE_CAPTURE_HINT_NONE, "msg", 1920, window);
        myToast.showToastLandscape(null, "msg", 1920, window);
        myToast.showToastLandscape(AppConstants.IMAGE_CAPTURE_HINT_TOP, null, 1920, window);
        // Not one of the six calls may show a toast.
        assertEquals(0, ShadowToast.shownToastCount());
    }
}
