package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Pangle ad SDK's TTNativeExpressAd (not served by any registry): a blank express
 * ad view labelled as an ad, with a dislike button. render() posts onRenderSuccess with the slot's
 * accepted size; onAdShow is posted the first time the view is attached (in a list row, or in the
 * dialog showInteractionExpressAd opens for an interstitial, closed by its own close button);
 * tapping the ad reports onAdClicked. The dislike button shows the dialog set with
 * setDislikeDialog, whose choice is handled by that dialog. Every ad carries two filter words, the
 * second with two options.
 */
public final class TTNativeExpressAd {

    private final Context context;
    private final Handler handler;
    private final float width;
    private final float height;
    private final FrameLayout expressView;
    private final List<FilterWord> filterWords = new ArrayList<>();
    private ExpressAdInteractionListener listener;
    private TTDislikeDialogAbstract dislikeDialog;
    private boolean shown;

    TTNativeExpressAd(Context context, Handler handler, float width, float height) {
        this.context = context;
        this.handler = handler;
        this.width = width;
        this.height = height;
        // The filter words are the same fixed pair for every ad in this stub, while the SDK gives
        // each ad the dislike reasons that came with it.
        filterWords.add(new FilterWord("1", "不感兴趣"));
        FilterWord feedback = new FilterWord("2", "反馈问题");
        feedback.addOption(new FilterWord("2-1", "内容质量差"));
        feedback.addOption(new FilterWord("2-2", "重复出现"));
        filterWords.add(feedback);

        expressView = new FrameLayout(context);
        expressView.setMinimumHeight(dp(height > 0 ? height : 100));
        expressView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAdClicked(v, TTAdConstant.INTERACTION_TYPE_BROWSER);
                }
            }
        });
        TextView label = new TextView(context);
        label.setText("广告");
        expressView.addView(label, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));
        TextView dislike = new TextView(context);
        dislike.setText("×");
        dislike.setPadding(dp(8), 0, dp(8), 0);
        dislike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dislikeDialog != null) {
                    dislikeDialog.show();
                }
            }
        });
        expressView.addView(dislike, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        expressView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (shown) {
                    return;
                }
                shown = true;
                TTNativeExpressAd.this.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onAdShow(expressView, TTAdConstant.INTERACTION_TYPE_BROWSER);
                        }
                    }
                });
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics());
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * Rendering always succeeds in this stub and reports the slot's accepted size unchanged (0
     * stays 0), so onRenderFail is never called, unlike the SDK, which reports the size it
     * actually rendered or calls onRenderFail.
     */
    public void render() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onRenderSuccess(expressView, width, height);
                }
            }
        });
    }

    public View getExpressAdView() {
        return expressView;
    }

    public void showInteractionExpressAd(Activity activity) {
        final Dialog dialog = new Dialog(activity);
        FrameLayout content = new FrameLayout(activity);
        content.setBackgroundColor(Color.WHITE);
        content.addView(expressView, new FrameLayout.LayoutParams(
                width > 0 ? dp(width) : ViewGroup.LayoutParams.MATCH_PARENT,
                height > 0 ? dp(height) : ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView close = new TextView(activity);
        close.setText("关闭");
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        content.addView(close, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        dialog.setContentView(content);
        dialog.show();
    }

    public List<FilterWord> getFilterWords() {
        return filterWords;
    }

    public void setDislikeDialog(TTDislikeDialogAbstract dislikeDialog) {
        this.dislikeDialog = dislikeDialog;
    }

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }
}
