package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Handler;

/**
 * Stand-in for the Pangle ad SDK's TTRewardVideoAd (not served by any registry). There is no video
 * to play: showRewardVideoAd posts, in the order the SDK reports a video watched to the end,
 * onAdShow, onVideoComplete, onRewardVerify (with the slot's reward) and onAdClose.
 */
public final class TTRewardVideoAd {

    private final Handler handler;
    private final String rewardName;
    private final int rewardAmount;
    private RewardAdInteractionListener listener;

    TTRewardVideoAd(Handler handler, String rewardName, int rewardAmount) {
        this.handler = handler;
        this.rewardName = rewardName;
        this.rewardAmount = rewardAmount;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * The activity is ignored and no screen opens; only the callbacks are posted.
     */
    public void showRewardVideoAd(Activity activity) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdShow();
                    listener.onVideoComplete();
                    // Verification always passes in this stub, while the SDK's reward check can
                    // answer false.
                    listener.onRewardVerify(true, rewardAmount, rewardName);
                    listener.onAdClose();
                }
            }
        });
    }

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName);

        void onSkippedVideo();
    }
}
