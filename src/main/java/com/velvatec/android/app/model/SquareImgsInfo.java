package com.velvatec.android.app.model;

/**
 * 广场帖子的图片对象
 * 
 * 
 */
public class SquareImgsInfo {

}
