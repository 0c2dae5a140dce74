package com.velvatec.android.app.model;

/**
 * v1 广场信息（ResultSquareListInfo 的元素）；没有代码读取它的字段
 */
public class SquareInfo {
}
