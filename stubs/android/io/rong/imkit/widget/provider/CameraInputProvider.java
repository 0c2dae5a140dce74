// Stand-in for RongCloud IMKit (io.rong.imkit.widget.provider.CameraInputProvider): the input bar
// entry that sends a photo taken with the camera.
package io.rong.imkit.widget.provider;

import io.rong.imkit.RongContext;

public class CameraInputProvider extends InputProvider.ExtendProvider {

    public CameraInputProvider(RongContext context) {
        super(context);
    }
}
