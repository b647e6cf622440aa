package com.bytedance.sdk.openadsdk;

/**
 * Stand-in for the Pangle ad SDK's TTAdConstant (not served by any registry): the orientation this
 * app asks for and the interaction type of the stand-in's blank ads (they open a page when
 * clicked; 4 would be a download ad).
 */
public final class TTAdConstant {

    public static final int VERTICAL = 1;
    public static final int INTERACTION_TYPE_BROWSER = 2;

    private TTAdConstant() {
    }
}
