// Stand-in for UMeng share (com.umeng.socialize.weixin.media.WeiXinShareContent): content of a share to WeChat.
package com.umeng.socialize.weixin.media;

import com.umeng.socialize.media.BaseShareContent;

public class WeiXinShareContent extends BaseShareContent {
}
