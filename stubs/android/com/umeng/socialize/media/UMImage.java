// Stand-in for UMeng share (com.umeng.socialize.media.UMImage): an image to share, from a
// resource id, a URL, a bitmap, bytes or a file; keeps what it is given.
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;

public class UMImage implements UMediaObject {

    private final Context context;
    private final Object source;

    public UMImage(Context context, int resId) {
        this.context = context;
        this.source = resId;
    }

    public UMImage(Context context, String url) {
        this.context = context;
        this.source = url;
    }

    public UMImage(Context context, Bitmap bitmap) {
        this.context = context;
        this.source = bitmap;
    }

    public UMImage(Context context, byte[] bytes) {
        this.context = context;
        this.source = bytes;
    }

    public UMImage(Context context, File file) {
        this.context = context;
        this.source = file;
    }
}
