/*
 * ASK is the only value, and the builder ignores it.
 */
package com.just.agentweb;

/**
 * Stand-in for AgentWeb's DefaultWebClient (com.just.agentweb, not served by any registry): only
 * the OpenOtherPageWays value this app passes to AgentWeb's builder.
 */
public class DefaultWebClient {

    public enum OpenOtherPageWays {
        ASK
    }
}
