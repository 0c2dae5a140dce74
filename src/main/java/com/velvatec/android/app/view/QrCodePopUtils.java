/*
 * Shows a full-screen popup with a QR code image centred in it, sized to a third of the screen
 * width. Tapping the backdrop or the cancel button closes it. One shared instance comes from
 * getInstance. initPop must be called with an activity before setQrCode or showPop do anything,
 * since both check for the views and popup it creates. destroy drops the shared instance, so the
 * next getInstance returns a new object that needs initPop again.
 */
package com.velvatec.android.app.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.velvatec.android.app.R;
import com.velvatec.android.app.utils.BitmapUtils;

public class QrCodePopUtils {

    private Activity mContext;

    private static QrCodePopUtils instance = null;

    private PopupWindow popQrcode = null;
    private View v_qrcode;
    private RelativeLayout rl_qrcode;
    private ImageView iv_qrcode_img;
    private Button btn_qrcode_cancel;

    public QrCodePopUtils() {
    }

    public static QrCodePopUtils getInstance() {
        if (instance == null) {
            instance = new QrCodePopUtils();
        }
        return instance;
    }

    public static void destroy() {
        if (instance != null) {
            instance = null;
        }
    }

    /**
     * Each call inflates the layout again and replaces the popup, so the instance is bound to the
     * latest activity passed in.
     */
    public void initPop(Activity context) {
        this.mContext = context;

        v_qrcode = LayoutInflater.from(mContext).inflate(R.layout.pop_qrcode, null);
        rl_qrcode = (RelativeLayout) v_qrcode.findViewById(R.id.rl_qrcode);
        iv_qrcode_img = (ImageView) v_qrcode.findViewById(R.id.iv_qrcode_img);
        btn_qrcode_cancel = (Button) v_qrcode.findViewById(R.id.btn_qrcode_cancel);

        rl_qrcode.setOnClickListener(onClickListener);
        btn_qrcode_cancel.setOnClickListener(onClickListener);

        ViewGroup.LayoutParams params = iv_qrcode_img.getLayoutParams();
        int width = mContext.getResources().getDisplayMetrics().widthPixels;
        // The image is a square whose side is a third of the width in pixels. For example, a
        // 1080-pixel-wide screen gives a 360 x 360 image.
        params.width = width / 3;
        params.height = width / 3;
        iv_qrcode_img.setLayoutParams(params);

        // The popup fills the whole window, so rl_qrcode acts as a backdrop that closes it when
        // tapped.
        popQrcode = new PopupWindow(v_qrcode, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // 以下两句必须，点击外部才可以关闭popupwindow
        popQrcode.setBackgroundDrawable(new ColorDrawable(0));
        popQrcode.setFocusable(true);
        popQrcode.setOutsideTouchable(true);
    }

    /**
     * Loads the image asynchronously through Universal Image Loader using the shared display
     * options. It does nothing before initPop.
     */
    public void setQrCode(String targetUrl) {
        if (iv_qrcode_img != null) {
            ImageLoader.getInstance().displayImage(targetUrl, iv_qrcode_img, BitmapUtils.getOptions());
        }
    }

    public void setQrCode(int resId) {
        if (iv_qrcode_img != null) {
            iv_qrcode_img.setImageResource(resId);
        }
    }

    /**
     * The anchor view only supplies the window to attach to; the popup is placed at the screen
     * centre.
     */
    public void showPop(View view) {
        if (popQrcode != null) {
            popQrcode.showAtLocation(view, Gravity.CENTER, 0, 0);
        }
    }

    /**
     * 二维码框的点击事件，关闭弹框
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (popQrcode != null) {
                popQrcode.dismiss();
            }
        }
    };
}
