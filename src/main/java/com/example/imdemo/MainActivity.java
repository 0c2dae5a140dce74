/*
 * On creation, reads the merchantInfo extra from the launching intent and the token kept under key
 * "token" in the sp_oto_user store from SPManagement. It shows a short toast when that token is
 * missing or empty.
 */
package com.example.imdemo;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.elrono.android.sdk.utils.SPManagement;
import com.velvatec.android.app.model.MerchantInfo;

public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MerchantInfo merchantInfo = (MerchantInfo) getIntent().getSerializableExtra("merchantInfo");
        SPManagement.SPUtil spManagement = SPManagement.getSPUtilInstance("sp_oto_user");
        // An absent key returns the empty default, so TextUtils.isEmpty treats a missing token and
        // a blank one alike.
        String token = spManagement.getString("token","");

        if(TextUtils.isEmpty(token)){
            Toast.makeText(this,"获取token为空",Toast.LENGTH_SHORT).show();
        }
    }

}
