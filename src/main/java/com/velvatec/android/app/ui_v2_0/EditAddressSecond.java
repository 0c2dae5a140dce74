/*
 * Edits one saved delivery address. initData fills the area, detail and phone fields, plus the id
 * and coordinates, from an AddrInfo passed in the launching intent. The map screen started from
 * onClick can overwrite the area, detail and coordinates through onActivityResult. The save button
 * validates the three text fields before editUserAddr sends everything to the server. The fields
 * addrId, lat and lng carry state between these steps, because only the text fields are read back
 * from the views at save time; on a successful reply the screen returns RESULT_OK and closes.
 */
package com.velvatec.android.app.ui_v2_0;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixnetix.library.callback.OnRequestResultCallBack;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.elrono.android.sdk.utils.ToastAlone;
import com.velvatec.android.app.R;
import com.velvatec.android.app.base.V1BaseActivity;
import com.velvatec.android.app.config.WSConfigs;
import com.velvatec.android.app.data.ApiUtils;
import com.velvatec.android.app.model.TitleTextViewInfo;
import com.velvatec.android.app.ui.MapChooseLocActivity;
import com.velvatec.android.app.ui_v2_0.model.AddrInfo;
import com.velvatec.android.app.view.TitleLayout;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * 收货地址编辑
 */
@ContentView(R.layout.activity_edit_address_second)
public class EditAddressSecond extends V1BaseActivity  {
    @ViewInject(R.id.second_address_edit_title) private TitleLayout titleLayout;//标题

    @ViewInject(R.id.second_address_edit_at) private TextView second_address_edit_at; //区域
    @ViewInject(R.id.second_address_edit_detailed) private EditText second_address_edit_detailed;//详细地址
    @ViewInject(R.id.second_address_edit_phone) private EditText second_address_edit_phone;//电话

    private String strArea = "";// 区域
    private String strAddr = "";// 详细地址
    private String strPhone = "";// 电话
    private String addrId = "";//详细地址ID
    private double lat = 0;//纬度
    private double lng = 0;//经度
    private AddrInfo mAddrInfo = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ViewUtils.inject(this);
        super.onCreate(savedInstanceState);
    }

    /**
     * 返回
     */
    private void addTitleButton() {
        titleLayout.addLeftButton(new TitleTextViewInfo("",
                        res.getString(R.string.str_title_tv_return), R.drawable.return_icon, new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                }) , TitleLayout.Title_Gravity.LEFT);
    }

    @Override
    protected void initView() {
        addTitleButton();
    }

    @Override
    protected void initData() {
        // Without the "userAddressInfo" extra nothing is prefilled, so addrId stays "" and lat/lng
        // stay 0, and those defaults are what a later save sends.
        mAddrInfo = (AddrInfo) getIntent().getSerializableExtra("userAddressInfo");
        if (mAddrInfo!=null) {
            second_address_edit_at.setText(mAddrInfo.getAreaDesc());
            second_address_edit_detailed.setText(mAddrInfo.getAddrDesc());
            second_address_edit_phone.setText(mAddrInfo.getPhone());
            addrId = mAddrInfo.getAddrId();
            // The coordinates arrive as strings; a non-numeric value makes Double.parseDouble
            // throw NumberFormatException here.
            lat = Double.parseDouble(mAddrInfo.getAddrLat());
            lng = Double.parseDouble(mAddrInfo.getAddrLng());
        }
    }

    @Override
    protected void setListener() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The request code 46 used here is the one onActivityResult checks for.
            case R.id.second_address_edit_map: {//选择区域（地图）
                Intent intent = new Intent(EditAddressSecond.this, MapChooseLocActivity.class);
                startActivityForResult(intent, 46);
                break;
            }
            case R.id.second_address_edit_save: {//保存
                getAmendParams();
                // The event is posted as soon as getAmendParams returns, whichever validation
                // branch ran and before any server reply.
                EventBus.getDefault().post("updataAdapterAddress");
                break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //地图选区域
        if (resultCode == RESULT_OK && requestCode == 46) {
            // A map result replaces both the area and the detail text, so anything typed in the
            // detail field is overwritten; missing coordinate extras fall back to 0.
            second_address_edit_at.setText(data.getStringExtra("address"));

            second_address_edit_detailed.setText(data.getStringExtra("name"));

            lat = data.getDoubleExtra("lat", 0);

            lng = data.getDoubleExtra("lng", 0);
        }
    }


     /**
     * 点击保存并提交服务器
     */
    private void getAmendParams() {
        // The loading indicator is shown first, and each failing check dismisses it before its
        // toast; only the last branch leaves it up for the request callback.
        showLoading();
        strArea = second_address_edit_at.getText().toString().trim();
        strAddr = second_address_edit_detailed.getText().toString().trim();
        strPhone = second_address_edit_phone.getText().toString().trim();
        if(strArea.equals("")){
            dismissLoading();
            ToastAlone.show(mActivity, R.string.str_hint_address_input_ares);
        }else if(strAddr.equals("")){
            dismissLoading();
            ToastAlone.show(mActivity, R.string.str_hint_address_input_addr);
        }else if(strPhone.equals("")){
            dismissLoading();
            ToastAlone.show(mActivity, R.string.str_hint_address_input_phone);
        }else if(strPhone.length()<11){
            dismissLoading();
            ToastAlone.show(mActivity, "请输入正确的电话号码");
        }else{
            // Coordinates are sent in Java's default double-to-string form, for example "0.0" when
            // no location was ever set.
            editUserAddr(addrId, strArea, strAddr, strPhone, lat+"", lng+"");
        }
    }


    /**
     * 请求网络－－修改
     * @param addrId//详细地址ID
     * @param areaDesc//区域
     * @param addrDesc//地址
     * @param phone//电话
     * @param lat//纬度
     * @param lng//经度
     */
    private void editUserAddr(String addrId, String areaDesc, String addrDesc, String phone, String lat, String lng) {
        // The map keys are the parameter names sent to the edit-address endpoint.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("addrId", addrId);
        params.put("areaDesc", areaDesc);
        params.put("addrDesc", addrDesc);
        params.put("phone", phone);
        params.put("lat", lat);
        params.put("lng", lng);
        new ApiUtils(EditAddressSecond.this).sendRequetByResultCallBack(WSConfigs.SERVER_URL_USER_EDITADDRESS, params,
                new OnRequestResultCallBack() {
                    @Override
                    public void onSuccess(String resultInfo) {
                        // Only a success callback is supplied, so this is the only place the
                        // loading started in getAmendParams is dismissed.
                        dismissLoading();
                        setResult(RESULT_OK);
                        finish();
                    }
                });
    }
}
