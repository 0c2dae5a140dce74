// Stand-in for the zxing QR-code capture screen (com.zxing.activity.CaptureActivity): shows the
// capture layout without using the camera; its cancel button finishes with RESULT_CANCELED.
// A scan result ("qrcode" extra, RESULT_OK) is handed to the caller by the run itself.
package com.zxing.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.pridavio.widget.R;

public class CaptureActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.capture);
        findViewById(R.id.btn_cancel_scan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
    }
}
