/*
 * Shows a bottom sheet with two entries, "cancel sign-up" and "close". init inflates the layout,
 * sets both entries to this click handler, and pins the window to the bottom edge at full screen
 * width. onClick sends the sign-up entry to the listener and lets the close entry dismiss the
 * sheet.
 */
package net.ralrivel.project.wisdom.function.secondclassroom.studentactivity.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import net.ralrivel.project.wisdom.R;

/**
 * 取消报名（底部操作菜单）
 * The "cancel sign-up" entry hands over to the listener, which asks for the confirmation; the
 * "cancel" entry only closes the sheet.
 */
public class CancelSignUpDialog extends Dialog implements View.OnClickListener {

    private Context mContext;
    private OnCancelListener mOnCancelListener;

    public CancelSignUpDialog(Context context) {
        super(context, R.style.common_dialog_style);
        this.mContext = context;
        init();
    }

    /**
     * Overloads Dialog.setOnCancelListener(DialogInterface.OnCancelListener); the argument type
     * picks this one.
     */
    public void setOnCancelListener(OnCancelListener listener) {
        this.mOnCancelListener = listener;
    }

    private void init() {
        View v = LayoutInflater.from(mContext).inflate(R.layout.dialog_cancel_sign_up, null);
        setContentView(v);
        TextView cancelSignUpTv = (TextView) v.findViewById(R.id.cancel_sign_up_tv);
        TextView closeTv = (TextView) v.findViewById(R.id.cancel_sign_up_close_tv);
        cancelSignUpTv.setOnClickListener(this);
        closeTv.setOnClickListener(this);

        // Bottom gravity combined with the full screen width makes the dialog look like a sheet
        // that rises from the bottom of the screen.
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = mContext.getResources().getDisplayMetrics().widthPixels;
        window.setAttributes(params);
    }

    /**
     * A tap on the cancel-sign-up entry does not dismiss the sheet, so the listener must close it;
     * if no listener is set, that tap does nothing.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.cancel_sign_up_tv) {
            if (mOnCancelListener != null) {
                mOnCancelListener.onCancel();
            }
        } else if (v.getId() == R.id.cancel_sign_up_close_tv) {
            dismiss();
        }
    }

    public interface OnCancelListener {
        void onCancel();
    }
}
