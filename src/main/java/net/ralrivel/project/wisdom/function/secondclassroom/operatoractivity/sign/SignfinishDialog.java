/*
 * Shows a confirmation message with a yes and a no button. The dialog itself handles clicks:
 * onClick routes by view id to whichever listener was registered. When no listener is registered,
 * a click does nothing and the dialog stays open. Callers should set the message and listeners
 * after construction, because init has already inflated and wired the views by then.
 */
package net.ralrivel.project.wisdom.function.secondclassroom.operatoractivity.sign;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import net.ralrivel.project.wisdom.R;

/**
 * 结束签到确认对话框。
 * Two buttons; each hands the click to its listener, which decides when to dismiss.
 */
public class SignfinishDialog extends Dialog implements View.OnClickListener {

    private Context mContext;
    private TextView mMessageTv;
    private Button mYesBtn;
    private Button mNoBtn;

    private onYesOnclickListener mYesOnclickListener;
    private onNoOnclickListener mNoOnclickListener;

    public SignfinishDialog(Context context) {
        // Applies the shared dialog style to this window.
        super(context, R.style.common_dialog_style);
        this.mContext = context;
        init();
    }

    private void init() {
        // Inflated without a parent; the view then becomes the dialog's whole content.
        View v = LayoutInflater.from(mContext).inflate(R.layout.dialog_signfinish, null);
        setContentView(v);
        mMessageTv = (TextView) v.findViewById(R.id.signfinish_dialog_message_tv);
        mYesBtn = (Button) v.findViewById(R.id.signfinish_dialog_yes_btn);
        mNoBtn = (Button) v.findViewById(R.id.signfinish_dialog_no_btn);
        // Both buttons report to this dialog's onClick, which dispatches on the clicked view's id.
        mYesBtn.setOnClickListener(this);
        mNoBtn.setOnClickListener(this);
    }

    /**
     * 设置提示内容
     */
    public void setMessage(String message) {
        mMessageTv.setText(message);
    }

    /**
     * 设置确定按钮的文字和监听
     */
    public void setYesOnclickListener(String text, onYesOnclickListener listener) {
        // A null text keeps the label from the layout; an empty string does replace it.
        if (text != null) {
            mYesBtn.setText(text);
        }
        this.mYesOnclickListener = listener;
    }

    /**
     * 设置取消按钮的文字和监听
     */
    public void setNoOnclickListener(String text, onNoOnclickListener listener) {
        if (text != null) {
            mNoBtn.setText(text);
        }
        // Passing null clears the listener, so the yes button then has no effect.
        this.mNoOnclickListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.signfinish_dialog_yes_btn) {
            // A click without a listener does nothing and the dialog is not dismissed.
            if (mYesOnclickListener != null) {
                mYesOnclickListener.onYesClick();
            }
        } else if (v.getId() == R.id.signfinish_dialog_no_btn) {
            if (mNoOnclickListener != null) {
                mNoOnclickListener.onNoClick();
            }
        }
    }

    public interface onYesOnclickListener {
        void onYesClick();
    }

    public interface onNoOnclickListener {
        void onNoClick();
    }
}
