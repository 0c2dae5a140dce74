// Stand-in for UMeng share (com.umeng.socialize.media.UMVideo): a video to share. The app only
// passes none (null), so it holds nothing.
package com.umeng.socialize.media;

public class UMVideo implements UMediaObject {
}
