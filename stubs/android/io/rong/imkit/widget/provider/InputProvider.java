// Stand-in for RongCloud IMKit (io.rong.imkit.widget.provider.InputProvider): an entry of the
// chat input bar.
package io.rong.imkit.widget.provider;

import io.rong.imkit.RongContext;

public abstract class InputProvider {

    private final RongContext context;

    InputProvider(RongContext context) {
        this.context = context;
    }

    /** An entry of the input bar's extension panel. */
    public static abstract class ExtendProvider extends InputProvider {

        ExtendProvider(RongContext context) {
            super(context);
        }
    }
}
