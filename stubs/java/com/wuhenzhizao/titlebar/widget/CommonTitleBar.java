/*
 * The constructor stacks the status bar filler and a 52dp bar below it, and the bar holds the
 * three child views. It then applies the two read attributes. Window changes wait for
 * onAttachedToWindow, and the status bar colour shows only once setStatusBarColor is called.
 */
package com.wuhenzhizao.titlebar.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Stand-in for the CommonTitleBar widget (com.wuhenzhizao:titlebar, not served by any registry),
 * with only the members this app calls: like the real widget it makes the window's status bar
 * transparent and fills its height with a view of the status bar colour, then shows a left
 * ImageButton, a centred title TextView and a right TextView. Of the layout attributes it reads
 * only app:leftImageResource and app:rightText (declared in the app's res/values/attrs.xml);
 * callers set the rest in code.
 */
public class CommonTitleBar extends RelativeLayout {

    private final View statusBar;
    private final ImageButton leftImageButton;
    private final TextView centerTextView;
    private final TextView rightTextView;

    public CommonTitleBar(Context context) {
        this(context, null);
    }

    public CommonTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // When the platform has no such dimension, the filler gets zero height.
        int statusBarHeightId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        statusBar = new View(context);
        statusBar.setId(View.generateViewId());
        addView(statusBar, new LayoutParams(LayoutParams.MATCH_PARENT,
                statusBarHeightId == 0 ? 0 : getResources().getDimensionPixelSize(statusBarHeightId)));

        RelativeLayout bar = new RelativeLayout(context);
        LayoutParams barParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 52, getResources().getDisplayMetrics()));
        barParams.addRule(BELOW, statusBar.getId());
        addView(bar, barParams);

        leftImageButton = new ImageButton(context);
        leftImageButton.setBackgroundColor(Color.TRANSPARENT);
        LayoutParams leftParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        leftParams.addRule(ALIGN_PARENT_LEFT);
        bar.addView(leftImageButton, leftParams);

        rightTextView = new TextView(context);
        rightTextView.setGravity(Gravity.CENTER);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        rightTextView.setPadding(padding, 0, padding, 0);
        LayoutParams rightParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        rightParams.addRule(ALIGN_PARENT_RIGHT);
        bar.addView(rightTextView, rightParams);

        centerTextView = new TextView(context);
        centerTextView.setGravity(Gravity.CENTER);
        centerTextView.setSingleLine(true);
        LayoutParams centerParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        centerParams.addRule(CENTER_IN_PARENT);
        // The title is added last, so it draws above the side views where they overlap.
        bar.addView(centerTextView, centerParams);

        TypedArray left = attribute(context, attrs, "leftImageResource");
        leftImageButton.setImageDrawable(left.getDrawable(0));
        left.recycle();
        TypedArray right = attribute(context, attrs, "rightText");
        rightTextView.setText(right.getText(0));
        right.recycle();
    }

    private static TypedArray attribute(Context context, AttributeSet attrs, String name) {
        int id = context.getResources().getIdentifier(name, "attr", context.getPackageName());
        return context.obtainStyledAttributes(attrs, new int[]{id});
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        Context context = getContext();
        // A themed or otherwise wrapped context is unwrapped until an Activity turns up, and if
        // none is found the window is left as it is.
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (context instanceof Activity) {
            Window window = ((Activity) context).getWindow();
            window.setStatusBarColor(Color.TRANSPARENT);
            window.getDecorView().setSystemUiVisibility(window.getDecorView().getSystemUiVisibility()
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
    }

    public ImageButton getLeftImageButton() {
        return leftImageButton;
    }

    public TextView getCenterTextView() {
        return centerTextView;
    }

    public TextView getRightTextView() {
        return rightTextView;
    }

    public void setStatusBarColor(int color) {
        statusBar.setBackgroundColor(color);
    }
}
