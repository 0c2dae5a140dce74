// Stand-in for UMeng share (com.umeng.socialize.media.SinaShareContent): content of a share to Sina.
package com.umeng.socialize.media;

public class SinaShareContent extends BaseShareContent {
}
