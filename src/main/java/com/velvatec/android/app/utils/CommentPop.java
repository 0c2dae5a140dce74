/*
 * Shows a bottom-anchored comment popup with a text field and a send button, all held in static
 * fields. Each getInstance call creates a new PopupWindow, reinflates the layout and rewires the
 * listeners, yet returns the same CommentPop object. The instance methods therefore act on the
 * views from the latest getInstance call, and they must not be used before the first one. Sending
 * goes through the editor action listener the caller installs.
 */
package com.velvatec.android.app.utils;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.ClipboardManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvatec.android.app.R;

public class CommentPop {

    private static PopupWindow popComment = null;
    private static EditText edit_input_comment;
    private static Button edit_input_send;

    private static Context mContext = null;
    private static CommentPop instance = null;
    private static LinearLayout rl_pop_comment_text_input = null;
    private static RelativeLayout rl_pop_comment_parent = null;

    public static CommentPop getInstance(Context con) {
        if (instance == null) {
            instance = new CommentPop();
        }
        mContext = con;
        // After this the previous window is no longer referenced, so dismiss and dimiss reach only
        // the newest one.
        popComment = new PopupWindow(con);
        initPop();
        return instance;
    }


    private static void initPop() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.pop_comment,
                null);
        // 设置弹框的宽度为整个手机屏幕的宽度
        popComment.setWidth(LayoutParams.MATCH_PARENT);
        // 设置弹框的高度为自适应内容
        popComment.setHeight(LayoutParams.WRAP_CONTENT);
        // 设置弹框显示的背景图片
        popComment.setBackgroundDrawable(new BitmapDrawable());
        // 设置弹框是否有焦距
        popComment.setFocusable(true);

        // Focusable lets the EditText take keyboard input; with outside touch enabled and a
        // background set, a tap outside the window closes it.
        popComment.setOutsideTouchable(true);
        popComment.setContentView(view);
        // 设置弹框在软键盘之上
        popComment.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        edit_input_comment = (EditText) view.findViewById(R.id.edit_pop_comment_input);

        rl_pop_comment_text_input = (LinearLayout) view.findViewById(R.id.rl_pop_comment_text_input);
        rl_pop_comment_parent = (RelativeLayout) view.findViewById(R.id.rl_pop_comment_parent);

        edit_input_comment.setOnLongClickListener(new View.OnLongClickListener() {

            private ClipboardManager manager;

            @Override
            public boolean onLongClick(View arg0) {
                manager = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                // A long press replaces the whole field with the clipboard text rather than
                // inserting at the cursor. Returning true consumes the event, so the default
                // long-press handling does not run.
                edit_input_comment.setText(manager.getText());
                return true;
            }
        });
        // Taps on the outer container and on the input row both close the popup.
        rl_pop_comment_parent.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        rl_pop_comment_text_input.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        edit_input_send = (Button) view.findViewById(R.id.iv_btn_pop_comment_send);

        edit_input_send
                .setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        // Firing IME_ACTION_SEND on the field sends the button tap to the same
                        // listener as the keyboard's send key. For example, after
                        // setOnEditorActionListener(l), a tap calls l with actionId
                        // IME_ACTION_SEND.
                        edit_input_comment.onEditorAction(EditorInfo.IME_ACTION_SEND);
                    }
                });
    }


    public void setOnEditorActionListener(TextView.OnEditorActionListener listener) {
        edit_input_comment.setOnEditorActionListener(listener);
    }


    /**
     * Clears any earlier text, shows the window at the bottom, then asks InputUtils to open the
     * keyboard for the field.
     */
    public void showAtLocation(View view) {
        edit_input_comment.setText("");
        popComment.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        InputUtils.KeyBoard(edit_input_comment, "open");
    }


    public void dimiss() {
        popComment.dismiss();
    }


    public String getEditContent() {
        return edit_input_comment.getText().toString().trim();
    }

    public void setImeOptions(int editor_action_send) {
        edit_input_comment.setImeOptions(editor_action_send);

    }


    /**
     * Static twin of dimiss, called by the click listeners inside initPop.
     */
    public static void dismiss() {
        popComment.dismiss();
    }


    public void setHint(String content) {
        edit_input_comment.setHint(content);
    }

    public void setHint(int content) {
        edit_input_comment.setHint(content);
    }

    public void setText(int content) {
        edit_input_comment.setText(content);
    }

    public void setText(String content) {
        edit_input_comment.setText(content);
    }

    public void setButtonText(int content) {
        edit_input_send.setText(content);
    }

    public void setButtonText(String content) {
        edit_input_send.setText(content);
    }
}
