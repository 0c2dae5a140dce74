// Stand-in for RongCloud IMKit (io.rong.imkit.RongContext): the chat kit's context, handed to its
// input providers.
package io.rong.imkit;

public class RongContext {

    private static final RongContext instance = new RongContext();

    private RongContext() {
    }

    public static RongContext getInstance() {
        return instance;
    }
}
