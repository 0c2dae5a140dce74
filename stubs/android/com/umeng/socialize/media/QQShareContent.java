// Stand-in for UMeng share (com.umeng.socialize.media.QQShareContent): content of a share to QQ.
package com.umeng.socialize.media;

public class QQShareContent extends BaseShareContent {
}
