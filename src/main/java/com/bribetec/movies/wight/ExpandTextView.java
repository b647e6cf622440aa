/*
 * Switches the text between a three-line view ending in an ellipsis and the full text. Only the
 * value 1 expands, so any other number collapses, not just 0.
 */
package com.bribetec.movies.wight;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A TextView whose text is either collapsed to a few lines (setExpand(0)) or shown in full
 * (setExpand(1)).
 */
public class ExpandTextView extends AppCompatTextView {

    private static final int COLLAPSED_LINES = 3;

    public ExpandTextView(Context context) {
        super(context);
    }

    public ExpandTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpandTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setExpand(int expand) {
        if (expand == 1) {
            setMaxLines(Integer.MAX_VALUE);
            // The ellipsis is turned off along with the line limit, so the full text shows with no
            // trailing marker.
            setEllipsize(null);
        } else {
            setMaxLines(COLLAPSED_LINES);
            setEllipsize(TextUtils.TruncateAt.END);
        }
    }
}
