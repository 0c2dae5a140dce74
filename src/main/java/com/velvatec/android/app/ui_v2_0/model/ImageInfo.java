package com.velvatec.android.app.ui_v2_0.model;

import java.io.Serializable;

/**
 * @Description:  工作花絮（形象墙的一张图片）
 * @Package:      com.velvatec.android.app.ui_v2_0.model
 *
 * Used by DetailInfo.imgWallList and UserInfo.wallImgs (camelCase v2 fields; the snake_case v1
 * counterpart is model.ImageInfo).
 */
public class ImageInfo implements Serializable {

	/**
	 * Fixed at 1 so serialized instances keep reading while the field set stays compatible.
	 */
	private static final long serialVersionUID = 1L;

	private String imgId;         // 图片ID
	/**
	 * The display order is a string. Sorting by it as text puts "10" before "2", so parse it
	 * before ordering.
	 */
	private String serialNum;     // 图片顺序
	private String imgPath;       // 图片路径

	/**
	 * Default constructor
	 */
	public ImageInfo() {

	}
	/**
	 * Custom constructor
	 */
	public ImageInfo(String imgId, String serialNum, String imgPath) {
		// Stores the three values as given, with no check that the path or order is present.
		super();
		this.imgId = imgId;
		this.serialNum = serialNum;
		this.imgPath = imgPath;
	}
	public String getImgId() {
		return imgId;
	}
	public void setImgId(String imgId) {
		this.imgId = imgId;
	}
	public String getSerialNum() {
		return serialNum;
	}
	public void setSerialNum(String serialNum) {
		this.serialNum = serialNum;
	}
	/**
	 * The photo wall uses this as the big-picture path. It is null when built with the no-argument
	 * constructor and never set.
	 */
	public String getImgPath() {
		return imgPath;
	}
	public void setImgPath(String imgPath) {
		this.imgPath = imgPath;
	}
	@Override
	public String toString() {
		return "ImageInfo [imgId=" + imgId + ", serialNum=" + serialNum
				+ ", imgPath=" + imgPath + "]";
	}
}
