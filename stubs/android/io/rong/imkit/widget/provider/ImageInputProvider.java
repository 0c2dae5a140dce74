// Stand-in for RongCloud IMKit (io.rong.imkit.widget.provider.ImageInputProvider): the input bar
// entry that sends a picture from the gallery.
package io.rong.imkit.widget.provider;

import io.rong.imkit.RongContext;

public class ImageInputProvider extends InputProvider.ExtendProvider {

    public ImageInputProvider(RongContext context) {
        super(context);
    }
}
