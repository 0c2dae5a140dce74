/*
 * Describes one image by id, path and serial number, all strings, and is Serializable so instances
 * can be written out whole.
 */
package com.velvatec.android.app.model;

import java.io.Serializable;

/**
 * 带id和seriaNum的图片实体类
 * 
 *
 */
public class ImageInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    //图片ID
    private String img_id;

    //图片URL
    private String img_path;

    //序号
    private String serial_num;


    /**
     * Leaves all three fields null.
     */
    public ImageInfo(){

    }


    /**
     * @param img_id
     * @param img_path
     * @param serial_num
     */
    public ImageInfo(String img_id, String img_path, String serial_num) {
        super();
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


    /**
     * The serial number is a string, so sorting by it directly puts "10" before "2"; parse it to
     * an int when images must appear in numeric order.
     */
    public String getSerial_num() {
        return serial_num;
    }


    public void setSerial_num(String serial_num) {
        this.serial_num = serial_num;
    }


    @Override
    public String toString() {
        return "ImageInfo [img_id=" + img_id + ", img_path=" + img_path
                + ", serial_num=" + serial_num + "]";
    }


}
