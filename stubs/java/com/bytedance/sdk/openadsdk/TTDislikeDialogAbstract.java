package com.bytedance.sdk.openadsdk;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the Pangle ad SDK's TTDislikeDialogAbstract (not served by any registry): a Dialog
 * whose content is inflated from the subclass's layout (with its layout params, if any). The
 * subclass fills its TTDislikeListView and handles the chosen word; an express ad shows the
 * dialog from its dislike button (TTNativeExpressAd.setDislikeDialog).
 */
public abstract class TTDislikeDialogAbstract extends Dialog {

    public TTDislikeDialogAbstract(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View content = LayoutInflater.from(getContext()).inflate(getLayoutId(), null);
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        if (layoutParams == null) {
            setContentView(content);
        } else {
            setContentView(content, layoutParams);
        }
    }

    public abstract int getLayoutId();

    /**
     * These ids are never read in this stub, whereas the SDK's dialog uses them to find its
     * TTDislikeListView instances itself.
     */
    public abstract int[] getTTDislikeListViewIds();

    public abstract ViewGroup.LayoutParams getLayoutParams();
}
