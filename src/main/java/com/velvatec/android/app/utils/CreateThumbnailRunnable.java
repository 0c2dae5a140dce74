/*
 * Runs a job for one entry of BitmapUtils.tempSelectLists: it creates a thumbnail for that entry's
 * image and stores a computed thumbnail path on the entry.
 */
package com.velvatec.android.app.utils;

import com.velvatec.android.app.model.ImageItem;

import java.io.File;

/**
 * 创建缩略图线程
 *
 */
public class CreateThumbnailRunnable implements Runnable {
    /**
     * 需要重sdcard创建缩略图的图片在图片列表中位置
     */
    private int position;

    public CreateThumbnailRunnable(int position){
        this.position=position;
    }

    @Override
    public void run() {
        ImageItem imageItem=BitmapUtils.tempSelectLists.get(position);
        String imagePath=imageItem.getImagePath();

        PictureUtil.saveThumbnailImage(imagePath);

        File tempFile=new File(imagePath);
        // The path is rebuilt here from the original file name with a small_ prefix; it is not
        // taken from saveThumbnailImage.
        String thumbnailPath=FileUtil.SDPATH+File.separator+"DingDang"+File.separator+"small_"+tempFile.getName();
        BitmapUtils.tempSelectLists.get(position).setThumbnailPath(thumbnailPath);
    }
}
