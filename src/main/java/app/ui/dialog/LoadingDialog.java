/*
 * Builds a spinner dialog from a fixed style and layout, filling and showing or hiding its message
 * line once, in the constructor.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.lorlano.library.R;

/**
 * Spinner dialog with an optional message; an empty message hides the text.
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context, String message) {
        super(context, R.style.CustomProgressDialog);
        setContentView(R.layout.dialog_loading);
        TextView messageView = findViewById(R.id.tv_loading_msg);
        messageView.setText(message);
        // TextUtils.isEmpty also treats null as empty, so a null message hides the line instead of
        // leaving a blank gap.
        messageView.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
        // Only outside touches are blocked; back can still cancel the dialog, because cancelable
        // keeps the Dialog default.
        setCanceledOnTouchOutside(false);
    }
}
