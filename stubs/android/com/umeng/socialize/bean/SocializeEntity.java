// Stand-in for UMeng share (com.umeng.socialize.bean.SocializeEntity): the share service a result
// belongs to, named by its descriptor.
package com.umeng.socialize.bean;

public class SocializeEntity {

    private final String descriptor;

    public SocializeEntity(String descriptor) {
        this.descriptor = descriptor;
    }
}
