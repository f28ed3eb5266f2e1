/*
 * Builds and shows a long-duration custom toast using one of five layouts, placed from a position
 * string and the size of the caller's area. Both methods share one flow: return on empty input,
 * read display metrics for measure specs, inflate the matching layout, set its tvMsg text, then
 * set gravity and pixel offsets. Portrait offsets are computed from the given height, landscape
 * offsets from the given width, and "None" shows nothing.
 */
package com.galvoto.extras;

import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;

import com.galvoto.R;

/**
 * The {@link MyToast} class shows a toast (text message) at a given position: Top, Bottom, Left, Right, or center.
 * Any unknown position shows the toast centered; "None" shows nothing.
 */

public class MyToast {
    /**
     * Used to inflate the layouts and to create each toast.
     */
    private Context context;

    /**
     * Instantiates a new {@link MyToast} class.
     *
     * @param context the context
     */
    public MyToast(Context context) {
        this.context = context;
    }

    /**
     * Shows the toast at the given position
     *
     * @param position the string : position to show toast {have values : Top, Bottom, Left, Right,
     *                 and center}
     * @param message  the message (text) to show
     * @param height   height of the area the toast is placed in
     * @param window   the activity window
     */
    public void showToast(String position, String message, int height, Window window) {
        // A null or empty position or message shows nothing.
        if (TextUtils.isEmpty(position) || TextUtils.isEmpty(message)) {
            return;
        }
        DisplayMetrics displayMetrics = new DisplayMetrics();
        Display display = window.getWindowManager().getDefaultDisplay();
        display.getMetrics(displayMetrics);

        int screenWidth = displayMetrics.widthPixels;
        int screenHeight = displayMetrics.heightPixels;
        // UNSPECIFIED specs let the view measure to its natural size, so the screen sizes passed
        // act only as hints.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(screenWidth, View.MeasureSpec.UNSPECIFIED);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(screenHeight, View.MeasureSpec.UNSPECIFIED);
        LayoutInflater inflater = LayoutInflater.from(context);
        View layoutView = null;
        Toast toast = new Toast(context);
        switch (position) {
            case "Top":
                layoutView = inflater.inflate(R.layout.layout_toast_top, null, false);
                AppCompatTextView tvMsg = layoutView.findViewById(R.id.tvMsg);
                tvMsg.setText(message);
                toast.setView(layoutView);
                toast.setDuration(Toast.LENGTH_LONG);
                // Fixed 50px offset down from the top.
                toast.setGravity(Gravity.TOP, 0, 50);
                break;
            case "Bottom":
                layoutView = inflater.inflate(R.layout.layout_toast_bottom, null, false);
                AppCompatTextView tvMsg1 = layoutView.findViewById(R.id.tvMsg);
                tvMsg1.setText(message);
                toast.setView(layoutView);
                toast.setDuration(Toast.LENGTH_LONG);
                // The view is not laid out yet, so it must be measured before its height can be
                // read.
                toast.getView().measure(widthSpec, heightSpec);
                int toastHeight = toast.getView().getMeasuredHeight();
                // Puts the toast's bottom 100px above height; e.g. height 1600 and toast height
                // 120 give y = 1380.
                toast.setGravity(Gravity.TOP, 0, height - 100 - toastHeight);

                break;
            case "Left":
                layoutView = inflater.inflate(R.layout.layout_toast_left, null, false);
                AppCompatTextView tvMsg2 = layoutView.findViewById(R.id.tvMsg);
                tvMsg2.setText(message);
                toast.setView(layoutView);
                toast.setDuration(Toast.LENGTH_LONG);
                toast.getView().measure(widthSpec, heightSpec);
                toastHeight = toast.getView().getMeasuredHeight();
                // Half the area minus the full toast height puts the toast's bottom at the middle;
                // e.g. height 1600 and toast 120 give y = 680, 30px from the start edge.
                toast.setGravity(Gravity.START | Gravity.TOP, 30, height / 2 - toastHeight);
                break;
            case "Right":
                layoutView = inflater.inflate(R.layout.layout_toast_right, null, false);
                AppCompatTextView tvMsg3 = layoutView.findViewById(R.id.tvMsg);
                tvMsg3.setText(message);
                toast.setView(layoutView);
                toast.setDuration(Toast.LENGTH_LONG);
                toast.getView().measure(widthSpec, heightSpec);
                toastHeight = toast.getView().getMeasuredHeight();
                // Same vertical rule as Left, 20px in from the end edge.
                toast.setGravity(Gravity.END | Gravity.TOP, 20, height / 2 - toastHeight);
                break;
            // Leaves layoutView null, so the check below returns without showing.
            case "None":
                break;
            // Any unrecognised position, including a different case such as "top", falls back to
            // centered.
            default:
                layoutView = inflater.inflate(R.layout.layout_toast_center, null, false);
                AppCompatTextView tvMsg4 = layoutView.findViewById(R.id.tvMsg);
                tvMsg4.setText(message);
                toast.setView(layoutView);
                toast.setDuration(Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                break;
        }
        // Reached with a null view only for "None".
        if (layoutView == null)
            return;
        toast.show();
    }

    /**
     * Shows the toast at the given position [ for Landscape mode ]
     *
     * @param position the string : position to show toast {have values : Top, Bottom, Left, Right,
     *                 and center}
     * @param message  the message (text) to show
     * @param width    width of the area the toast is placed in
     * @param window   the activity window
     */

    public void showToastLandscape(String position, String message, int width, Window window) {
        if (TextUtils.isEmpty(position) || TextUtils.isEmpty(message)) {
            return;
        }
        DisplayMetrics displayMetrics = new DisplayMetrics();
        Display display = window.getWindowManager().getDefaultDisplay();
        display.getMetrics(displayMetrics);

        int screenWidth = displayMetrics.widthPixels;
        int screenHeight = displayMetrics.heightPixels;
        int widthSpec = View.MeasureSpec.makeMeasureSpec(screenWidth, View.MeasureSpec.UNSPECIFIED);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(screenHeight, View.MeasureSpec.UNSPECIFIED);
        LayoutInflater inflater = LayoutInflater.from(context);
        View layoutView = null;
        Toast toast = new Toast(context);
        switch (position) {
            case "Top":
                layoutView = inflater.inflate(R.layout.layout_toast_top, null, false);
                AppCompatTextView tvMsg = layoutView.findViewById(R.id.tvMsg);
                tvMsg.setText(message);
                toast.setView(layoutView);
                toast.setDuration(Toast.LENGTH_LONG);
                toast.getView().measure(widthSpec, heightSpec);
                int toastWidth = toast.getView().getMeasuredWidth();
                // Centers horizontally within width: e.g. width 2000 and toast width 400 give x =
                // 800, 30px below the top.
                toast.setGravity(Gravity.START | Gravity.TOP, width / 2 - toastWidth / 2, 30);
                break;
            case "Bottom":
                layoutView = inflater.inflate(R.layout.layout_toast_bottom, null, false);
                AppCompatTextView tvMsg1 = layoutView.findViewById(R.id.tvMsg);
                tvMsg1.setText(message);
                toast.setView(layoutView);
                toast.setDuration(Toast.LENGTH_LONG);
                toast.getView().measure(widthSpec, heightSpec);
                toastWidth = toast.getView().getMeasuredWidth();
                // Same horizontal centering, 30px above the bottom.
                toast.setGravity(Gravity.START | Gravity.BOTTOM, width / 2 - toastWidth / 2, 30);
                break;
            case "Left":
                layoutView = inflater.inflate(R.layout.layout_toast_left, null, false);
                AppCompatTextView tvMsg2 = layoutView.findViewById(R.id.tvMsg);
                tvMsg2.setText(message);
                toast.setView(layoutView);
                toast.setDuration(Toast.LENGTH_LONG);
                // Needs no measuring: a fixed 30px offset from the start edge.
                toast.setGravity(Gravity.START, 30, 0);
                break;
            case "Right":
                layoutView = inflater.inflate(R.layout.layout_toast_right, null, false);
                AppCompatTextView tvMsg3 = layoutView.findViewById(R.id.tvMsg);
                tvMsg3.setText(message);
                toast.setView(layoutView);
                toast.setDuration(Toast.LENGTH_LONG);
                toast.getView().measure(widthSpec, heightSpec);
                toastWidth = toast.getView().getMeasuredWidth();
                // Puts the toast's right edge 30px inside width; e.g. width 2000 and toast width
                // 400 give x = 1570.
                toast.setGravity(Gravity.START, width - 30 - toastWidth, 0);
                break;
            case "None":
                break;
            default:
                layoutView = inflater.inflate(R.layout.layout_toast_center, null, false);
                AppCompatTextView tvMsg4 = layoutView.findViewById(R.id.tvMsg);
                tvMsg4.setText(message);
                toast.setView(layoutView);
                toast.setDuration(Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                break;
        }
        // Reached with a null view only for "None".
        if (layoutView == null)
            return;
        toast.show();
    }
}
