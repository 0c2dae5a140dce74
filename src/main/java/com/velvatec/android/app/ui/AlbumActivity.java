/*
 * Lets the user pick photos from the device's local albums into the shared selection list
 * BitmapUtils.tempSelectLists. On setup, init asks AlbumHelper for the image buckets, flattens
 * them into one grid list, and gives the grid adapter both that list and the shared selection.
 * Each grid toggle adds or removes an item, up to Constants.NUM_MAX_IMAGE, and then refreshes the
 * finish label and the button styling. Finish keeps the selection and returns RESULT_OK, Cancel
 * clears the selection, and the return button keeps it.
 */
package com.velvatec.android.app.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.elrono.android.sdk.utils.ToastAlone;
import com.velvatec.android.app.R;
import com.velvatec.android.app.adapter.AlbumGridViewAdapter;
import com.velvatec.android.app.base.V1BaseActivity;
import com.velvatec.android.app.model.AlbumImagesInfo;
import com.velvatec.android.app.model.Constants;
import com.velvatec.android.app.model.ImageItem;
import com.velvatec.android.app.model.TitleTextViewInfo;
import com.velvatec.android.app.utils.AlbumHelper;
import com.velvatec.android.app.utils.BitmapUtils;
import com.velvatec.android.app.utils.CreateThumbnailRunnable;
import com.velvatec.android.app.view.TitleLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 从本地相册选取照片
 */
public class AlbumActivity extends V1BaseActivity {

    private TitleLayout titleLayout;
    private GridView gv_album;
    private Intent mIntent;


    private TextView tv_preview, tv_finish;
    private TextView tv_hint;
    private AlbumGridViewAdapter adapter;


    private AlbumHelper mAlbumHelper;
    /**
     * Public and static, so each instance's init replaces it and other classes can read the latest
     * bucket list.
     */
    public static List<AlbumImagesInfo> contentList;
    /**
     * All images from every bucket, in bucket order; grid positions index straight into this list.
     */
    private ArrayList<ImageItem> dataList;

    @Override
    protected void initView() {
        titleLayout = (TitleLayout) findViewById(R.id.title);
        gv_album = (GridView) findViewById(R.id.gv_act_album);
        tv_preview = (TextView) findViewById(R.id.tv_act_album_preview);
        tv_finish = (TextView) findViewById(R.id.tv_act_album_finish);
        tv_hint = (TextView) findViewById(R.id.tv_act_album_hint);

        init();
    }

    @Override
    protected void initData() {
        addTitleButton();
    }

    @Override
    protected void setListener() {
        // adapter is only created in init, which initView calls, so initView must run before this
        // or adapter is still null.
        adapter.setOnItemClickListener(onItemClickListener);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_act_album_finish:
                // No result Intent is attached; the chosen items stay in
                // BitmapUtils.tempSelectLists.
                setResult(RESULT_OK);
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is installed before super.onCreate, so any findViewById made during base
        // creation resolves against act_camera_album.
        setContentView(R.layout.act_camera_album);
        super.onCreate(savedInstanceState);
    }

    private void init() {
        mAlbumHelper = AlbumHelper.getHelper();
        mAlbumHelper.init(this);
        contentList = mAlbumHelper.getImagesBucketList(false);
        dataList = new ArrayList<ImageItem>();
        // Example: buckets holding 3 and 2 images give a 5-item dataList, with the second bucket's
        // first image at position 3.
        for (int i = 0; i < contentList.size(); i++) {
            dataList.addAll(contentList.get(i).imageList);
        }
        // The adapter gets the shared selection list, so items already picked before this screen
        // opened can show as selected.
        adapter = new AlbumGridViewAdapter(this, dataList, BitmapUtils.tempSelectLists);
        gv_album.setAdapter(adapter);
        mIntent = getIntent();
        // When dataList is empty, the grid is hidden and tv_hint is shown instead.
        gv_album.setEmptyView(tv_hint);

        // Label reads the finish text plus "(selected/limit)", for example "(2/N)" with two items
        // chosen and a limit of N.
        tv_finish.setText(res.getString(R.string.str_act_album_btn_finish) + "(" + BitmapUtils.tempSelectLists.size() + "/" + Constants.NUM_MAX_IMAGE + ")");
    }

    @Override
    protected void onRestart() {
        // The selection list is static and shared, so it can change while this activity is
        // stopped; the buttons are restyled from its current size on return.
        isShowOkBt();
        super.onRestart();
    }

    private void addTitleButton() {
        titleLayout.addLeftButton(new TitleTextViewInfo("", res.getString(R.string.str_title_tv_return), R.drawable.return_icon, new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                finish();
            }
        }), TitleLayout.Title_Gravity.LEFT);

        titleLayout.addRightButton(new TitleTextViewInfo("", res.getString(R.string.str_cancel), -1, new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Cancel discards the whole shared selection, while the return button on the left
                // keeps it.
                BitmapUtils.tempSelectLists.clear();
                finish();
            }
        }), TitleLayout.Title_Gravity.DEFAULT);
    }


    /**
     * 选择图片监听
     */
    private AlbumGridViewAdapter.OnItemClickListener onItemClickListener = new AlbumGridViewAdapter.OnItemClickListener() {

        @Override
        public void onItemClick(final ToggleButton toggleButton, int position, boolean isChecked, Button chooseBt) {
            // At the limit, every tap unchecks the cell, whichever state it was toggled to; an
            // already selected item is removed, and only a tap on an unselected one shows the
            // limit toast.
            if (BitmapUtils.tempSelectLists.size() >= Constants.NUM_MAX_IMAGE) {
                toggleButton.setChecked(false);
                chooseBt.setVisibility(View.GONE);
                if (!removeOneData(dataList.get(position))) {
                    ToastAlone.show(mContext, R.string.str_hint_max_nine_pic);
                }
                // This branch skips isShowOkBt, so only removeOneData's label update runs here.
                return;
            }
            ImageItem imageItem = dataList.get(position);
            if (isChecked) {
                chooseBt.setVisibility(View.VISIBLE);
                BitmapUtils.tempSelectLists.add(imageItem);
                // The new item's index is the list size minus one; with two items already chosen,
                // the third goes to index 2 and the runnable receives 2.
                new Thread(new CreateThumbnailRunnable(BitmapUtils.tempSelectLists.size() - 1)).start();

            } else {
                // Removal relies on ImageItem equality, so a matching item is removed even if it
                // is a different instance.
                BitmapUtils.tempSelectLists.remove(imageItem);
                chooseBt.setVisibility(View.GONE);
            }
            tv_finish.setText(res.getString(R.string.str_act_album_btn_finish) + "(" + BitmapUtils.tempSelectLists.size() + "/" + Constants.NUM_MAX_IMAGE + ")");
            isShowOkBt();
        }
    };

    private boolean removeOneData(ImageItem imageItem) {
        // Returns false without changes when the item is not selected, which lets the caller show
        // the limit toast instead.
        if (BitmapUtils.tempSelectLists.contains(imageItem)) {
            BitmapUtils.tempSelectLists.remove(imageItem);
            tv_finish.setText(res.getString(R.string.str_act_album_btn_finish) + "(" + BitmapUtils.tempSelectLists.size() + "/" + Constants.NUM_MAX_IMAGE + ")");
            return true;
        }
        return false;
    }

    public void isShowOkBt() {
        // With one or more items, preview and finish look pressed, are clickable and are white;
        // with none they are greyed and do not react to clicks.
        if (BitmapUtils.tempSelectLists.size() > 0) {

            tv_preview.setPressed(true);
            tv_finish.setPressed(true);
            tv_preview.setClickable(true);
            tv_finish.setClickable(true);
            tv_preview.setTextColor(Color.WHITE);
            tv_finish.setTextColor(Color.WHITE);
        } else {
            tv_preview.setPressed(false);
            tv_finish.setPressed(false);
            tv_preview.setClickable(false);
            tv_finish.setClickable(false);
            tv_preview.setTextColor(res.getColor(R.color.color_tv_color_999999));
            tv_finish.setTextColor(res.getColor(R.color.color_tv_color_999999));
        }
        updateBtnFinish();
    }

    private void updateBtnFinish() {
        tv_finish.setText(res.getString(R.string.str_act_album_btn_finish) + "(" + BitmapUtils.tempSelectLists.size() + "/" + Constants.NUM_MAX_IMAGE + ")");
    }

    /************************************
     * 处理按键事件
     ************************************/
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Key-up events are all reported as not handled by this activity.
        return false;
    }

}
