package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Pangle ad SDK's TTAdManager (not served by any registry). Its TTAdNative
 * answers every request on the main thread (posted, as the SDK answers after its network round
 * trip) with blank ads: an error for an empty code id, otherwise the slot's count of ads (at
 * least one). Nothing is recorded or sent anywhere.
 */
public final class TTAdManager {

    static final int ERROR_CODE_ID = 40006;

    TTAdManager() {
    }

    public TTAdNative createAdNative(Context context) {
        return new BlankAdNative(context);
    }

    private static final class BlankAdNative implements TTAdNative {
        private final Context context;
        private final Handler handler = new Handler(Looper.getMainLooper());

        BlankAdNative(Context context) {
            this.context = context;
        }

        /**
         * The timeout argument is ignored, so onTimeout is never called in this stub, unlike the
         * SDK, which reports a timeout when no splash ad arrives in time.
         */
        @Override
        public void loadSplashAd(final AdSlot adSlot, final SplashAdListener listener, int timeout) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (TextUtils.isEmpty(adSlot.getCodeId())) {
                        listener.onError(ERROR_CODE_ID, "code id is empty");
                    } else {
                        listener.onSplashAdLoad(new TTSplashAd(context, handler));
                    }
                }
            });
        }

        @Override
        public void loadInteractionExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
            loadExpressAds(adSlot, listener);
        }

        @Override
        public void loadNativeExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
            loadExpressAds(adSlot, listener);
        }

        private void loadExpressAds(final AdSlot adSlot, final NativeExpressAdListener listener) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (TextUtils.isEmpty(adSlot.getCodeId())) {
                        listener.onError(ERROR_CODE_ID, "code id is empty");
                        return;
                    }
                    List<TTNativeExpressAd> ads = new ArrayList<>();
                    for (int i = 0; i < Math.max(1, adSlot.getAdCount()); i++) {
                        ads.add(new TTNativeExpressAd(context, handler, adSlot.getExpressViewAcceptedWidth(),
                                adSlot.getExpressViewAcceptedHeight()));
                    }
                    listener.onNativeExpressAdLoad(ads);
                }
            });
        }

        @Override
        public void loadRewardVideoAd(final AdSlot adSlot, final RewardVideoAdListener listener) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (TextUtils.isEmpty(adSlot.getCodeId())) {
                        listener.onError(ERROR_CODE_ID, "code id is empty");
                        return;
                    }
                    listener.onRewardVideoAdLoad(new TTRewardVideoAd(handler, adSlot.getRewardName(),
                            adSlot.getRewardAmount()));
                    listener.onRewardVideoCached();
                }
            });
        }
    }
}
