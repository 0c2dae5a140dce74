// Stand-in for UMeng share (com.umeng.socialize.media.UMediaObject): anything that can be shared
// (share contents, images, videos).
package com.umeng.socialize.media;

public interface UMediaObject {
}
