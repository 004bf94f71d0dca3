/*
 * Builds a dialog from a fixed layout at 80% of screen width, with a message and two button
 * labels, plus setters for button colours, backgrounds and the first label. Click listeners are
 * attached only by showDialog and showSingleSureBtnDialog, so one of them must be used to show it.
 * showDialog shows both buttons; showSingleSureBtnDialog hides button 2. The listeners decide when
 * to dismiss.
 */
package net.ralrivel.project.corelib.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import net.ralrivel.project.wisdom.R;

/**
 * 确认对话框：一段提示文字和两个按钮（按钮 1 为确认，按钮 2 为取消）。
 * 点击按钮只调用传入的监听，由监听自己关闭对话框。
 */
public class NewConfirmAlertDialog extends Dialog {

    private TextView mMessageTv;
    /* 按钮 1（确认） */
    private Button mButton1;
    /* 按钮 2（取消） */
    private Button mButton2;

    /**
     * 按钮文字为“确定”“取消”
     */
    public NewConfirmAlertDialog(Context context, String message) {
        // Default labels come from string resources.
        this(context, message, context.getString(R.string.core_dialog_confirm), context.getString(R.string.core_dialog_cancel));
    }

    public NewConfirmAlertDialog(Context context, String message, String button1Text, String button2Text) {
        super(context, R.style.core_dialog_style);
        setContentView(R.layout.core_new_confirm_alert_dialog);
        // For example, a 1080 px wide screen gives an 864 px dialog; the window is sized after the
        // content view is set.
        getWindow().setLayout((int) (context.getResources().getDisplayMetrics().widthPixels * 0.8f), ViewGroup.LayoutParams.WRAP_CONTENT);
        mMessageTv = (TextView) findViewById(R.id.core_confirm_dialog_message_tv);
        mButton1 = (Button) findViewById(R.id.core_confirm_dialog_button1);
        mButton2 = (Button) findViewById(R.id.core_confirm_dialog_button2);
        mMessageTv.setText(message);
        mButton1.setText(button1Text);
        mButton2.setText(button2Text);
    }

    /**
     * Takes a colour resource ID and resolves it through ContextCompat, not a packed colour value;
     * the cancel setter below works the same way.
     */
    public void setConfirmButtonTextColor(int colorRes) {
        mButton1.setTextColor(ContextCompat.getColor(getContext(), colorRes));
    }

    public void setCancelButtonTextColor(int colorRes) {
        mButton2.setTextColor(ContextCompat.getColor(getContext(), colorRes));
    }

    public void setConfirmButtonBackground(int drawableRes) {
        mButton1.setBackgroundResource(drawableRes);
    }

    public void setCancelButtonBackground(int drawableRes) {
        mButton2.setBackgroundResource(drawableRes);
    }

    public void setButton1Txt(String text) {
        mButton1.setText(text);
    }

    /**
     * 显示两个按钮的对话框
     */
    public void showDialog(View.OnClickListener button1Listener, View.OnClickListener button2Listener) {
        mButton1.setOnClickListener(button1Listener);
        mButton2.setOnClickListener(button2Listener);
        // Makes button 2 visible again in case an earlier showSingleSureBtnDialog on this instance
        // hid it.
        mButton2.setVisibility(View.VISIBLE);
        show();
    }

    /**
     * 只显示按钮 1
     *
     * @param cancelable 返回键能否关闭对话框
     */
    public void showSingleSureBtnDialog(View.OnClickListener listener, boolean cancelable) {
        mButton1.setOnClickListener(listener);
        mButton2.setVisibility(View.GONE);
        // Cancelability is set only here; showDialog keeps whatever value was set before.
        setCancelable(cancelable);
        show();
    }
}
