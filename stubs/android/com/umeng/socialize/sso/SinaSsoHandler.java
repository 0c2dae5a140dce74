// Stand-in for UMeng share (com.umeng.socialize.sso.SinaSsoHandler): Sina Weibo single sign-on,
// set on the share service's config. The share service is not rebuilt, so it holds nothing.
package com.umeng.socialize.sso;

public class SinaSsoHandler {
}
