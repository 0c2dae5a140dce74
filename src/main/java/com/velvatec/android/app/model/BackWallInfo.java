/*
 * Serializable image record whose id, path and serial number are set through the three-argument
 * constructor or through setters; toString prints only these three.
 */
package com.velvatec.android.app.model;

import java.io.Serializable;

/**
 * 
 * 用于传值的实体
 * 
 */
public class BackWallInfo implements Serializable{
	private String img_id;
	private String img_path;
	private String serial_num;
	private String img_name;
	private String img_status;
	private String img_type;
	private String user_id;

	public BackWallInfo() {
	}

	/**
	 * Sets only img_id, img_path and serial_num; the no-argument constructor leaves every field
	 * null.
	 */
	public BackWallInfo(String img_id, String img_path, String serial_num) {
		this.img_id = img_id;
		this.img_path = img_path;
		this.serial_num = serial_num;
	}

	public String getImg_id() {
		return img_id;
	}

	public void setImg_id(String img_id) {
		this.img_id = img_id;
	}

	public String getImg_path() {
		return img_path;
	}

	public void setImg_path(String img_path) {
		this.img_path = img_path;
	}

	public String getSerial_num() {
		return serial_num;
	}

	public void setSerial_num(String serial_num) {
		this.serial_num = serial_num;
	}

	@Override
	public String toString() {
		return "BackWallInfo [img_id=" + img_id + ", img_path=" + img_path
				+ ", serial_num=" + serial_num + "]";
	}

	

}
