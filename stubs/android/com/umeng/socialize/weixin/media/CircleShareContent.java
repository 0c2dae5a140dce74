// Stand-in for UMeng share (com.umeng.socialize.weixin.media.CircleShareContent): content of a share to WeChat moments.
package com.umeng.socialize.weixin.media;

import com.umeng.socialize.media.BaseShareContent;

public class CircleShareContent extends BaseShareContent {
}
