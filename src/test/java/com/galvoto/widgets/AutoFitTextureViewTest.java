/*
 * Measures AutoFitTextureView with an exact width and an at-most height. It checks that the view
 * keeps the set aspect ratio inside the offered space, fills that space when no ratio or a zero
 * side is set, and rejects negative sizes.
 */
package com.galvoto.widgets;

import android.view.View.MeasureSpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

@RunWith(RobolectricTestRunner.class)
public class AutoFitTextureViewTest {
    private final AutoFitTextureView view = new AutoFitTextureView(RuntimeEnvironment.getApplication());

    private void assertMeasured(int width, int height, int expectedWidth, int expectedHeight) {
        view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST));
        assertEquals(expectedWidth, view.getMeasuredWidth());
        assertEquals(expectedHeight, view.getMeasuredHeight());
    }

    @Test
    public void keepsTheRatioInsideTheOfferedSpace() {
        assertMeasured(1000, 600, 1000, 600);
        view.setAspectRatio(4, 3);
        // A 4:3 ratio in 1000×600 is limited by the height: 600 × 4 / 3 = 800 wide.
        assertMeasured(1000, 600, 800, 600);
        // At 600 wide the height follows the width: 600 × 3 / 4 = 450.
        assertMeasured(600, 1000, 600, 450);
        view.setAspectRatio(0, 3);
        assertMeasured(600, 1000, 600, 1000);
    }

    @Test
    public void negativeSizeIsRejected() {
        assertThrows(IllegalArgumentException.class, () -> view.setAspectRatio(-1, 3));
        assertThrows(IllegalArgumentException.class, () -> view.setAspectRatio(4, -3));
    }
}
