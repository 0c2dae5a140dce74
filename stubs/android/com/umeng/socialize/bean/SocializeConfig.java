// Stand-in for UMeng share (com.umeng.socialize.bean.SocializeConfig): the settings of a share
// service; keeps the Sina SSO handler it is given.
package com.umeng.socialize.bean;

import com.umeng.socialize.sso.SinaSsoHandler;

public class SocializeConfig {

    private SinaSsoHandler ssoHandler;

    public void setSsoHandler(SinaSsoHandler ssoHandler) {
        this.ssoHandler = ssoHandler;
    }
}
