/*
 * Does the same steps for BitmapUtils.tempWallPictureLists: it makes a thumbnail for the item at
 * position and writes the computed path back to that item.
 */
package com.velvatec.android.app.utils;

import com.velvatec.android.app.model.ImageItem;

import java.io.File;

public class PhotoWallThumbnailRunnable implements Runnable {
    /**
     * 需要重sdcard创建缩略图的图片在图片列表中位置
     */
    private int position;

    public PhotoWallThumbnailRunnable(int position){
        this.position=position;
    }

    @Override
    public void run() {
        // position is read only when run executes, and an index past the list end throws
        // IndexOutOfBoundsException.
        ImageItem imageItem=BitmapUtils.tempWallPictureLists.get(position);
        String imagePath=imageItem.getImagePath();

        PictureUtil.saveThumbnailImage(imagePath);

        File tempFile=new File(imagePath);
        String thumbnailPath=FileUtil.SDPATH+File.separator+"DingDang"+File.separator+"small_"+tempFile.getName();
        BitmapUtils.tempWallPictureLists.get(position).setThumbnailPath(thumbnailPath);
    }
}
