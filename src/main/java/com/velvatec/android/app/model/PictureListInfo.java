/*
 * Serializable bean for one picture entry: its own id, the id of the information item it belongs
 * to, the image path, a serial number and a creation time, all kept as Strings. PublishInfo holds
 * a list of these in its pictureList field.
 */
package com.velvatec.android.app.model;

import java.io.Serializable;

public class PictureListInfo implements Serializable{
	private static final long serialVersionUID = 1L;
	private String square_picture_id;
	private String information_id;
	private String picture_path;
	private String serial_num;
	private String create_time;
	public PictureListInfo() {
	}
	/**
	 * Arguments follow the field order; every parameter is a String, so swapping two still
	 * compiles and silently stores values in the wrong fields, which means callers must keep this
	 * order.
	 */
	public PictureListInfo(String square_picture_id, String information_id,
			String picture_path, String serial_num, String create_time) {
		this.square_picture_id = square_picture_id;
		this.information_id = information_id;
		this.picture_path = picture_path;
		this.serial_num = serial_num;
		this.create_time = create_time;
	}
	public String getSquare_picture_id() {
		return square_picture_id;
	}
	public void setSquare_picture_id(String square_picture_id) {
		this.square_picture_id = square_picture_id;
	}
	public String getInformation_id() {
		return information_id;
	}
	public void setInformation_id(String information_id) {
		this.information_id = information_id;
	}
	public String getPicture_path() {
		return picture_path;
	}
	public void setPicture_path(String picture_path) {
		this.picture_path = picture_path;
	}
	public String getSerial_num() {
		return serial_num;
	}
	public void setSerial_num(String serial_num) {
		this.serial_num = serial_num;
	}
	public String getCreate_time() {
		return create_time;
	}
	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}
	@Override
	public String toString() {
		// Null fields print as "null", so this does not throw on an instance built with the
		// no-argument constructor.
		return "PictureListInfo [square_picture_id=" + square_picture_id
				+ ", information_id=" + information_id + ", picture_path="
				+ picture_path + ", serial_num=" + serial_num
				+ ", create_time=" + create_time + "]";
	}
	
	
	
}
