package com.velvatec.android.app.model;

/**
 * v1 用户地址（UserAddrListInfo 的元素）；没有代码读取它的字段，地址用 ui_v2_0.model.AddrInfo
 */
public class UserAddressInfo {
}
