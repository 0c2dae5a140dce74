// Stand-in for the Baidu map SDK (com.baidu.mapapi.map.BitmapDescriptor): an icon for the map,
// made by BitmapDescriptorFactory.
package com.baidu.mapapi.map;

import android.graphics.Bitmap;

/**
 * Either a drawable resource or a bitmap drawn from a view.
 */
public class BitmapDescriptor {

    /** The drawable resource, or 0 for a bitmap. */
    final int resourceId;
    /** The bitmap, or null for a resource. */
    final Bitmap bitmap;

    BitmapDescriptor(int resourceId, Bitmap bitmap) {
        this.resourceId = resourceId;
        this.bitmap = bitmap;
    }
}
