// Stand-in for UMeng share (com.umeng.socialize.media.QZoneShareContent): content of a share to QZone.
package com.umeng.socialize.media;

public class QZoneShareContent extends BaseShareContent {
}
