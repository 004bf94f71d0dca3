/*
 * A dialog with a title, a message and one confirm button, shown in the app's common dialog style.
 * The constructor inflates the layout and keeps the three views, and the setters write into them.
 * The button passes each click to the listener set last and does nothing while no listener is set.
 */
package net.ralrivel.project.wisdom.function.secondclassroom.studentactivity.sign;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import net.ralrivel.project.wisdom.R;

/**
 * 签到提示框（标题、内容和一个确认按钮）
 * The confirm button only calls the listener; the caller dismisses the dialog.
 */
public class StudentSignDialog extends Dialog {

    private TextView mTitleTv;
    private TextView mMessageTv;
    private Button mYesBtn;

    private onYesOnclickListener mYesOnclickListener;

    public StudentSignDialog(Context context) {
        super(context, R.style.common_dialog_style);
        View v = LayoutInflater.from(context).inflate(R.layout.dialog_student_sign, null);
        setContentView(v);
        mTitleTv = (TextView) v.findViewById(R.id.student_sign_dialog_title_tv);
        mMessageTv = (TextView) v.findViewById(R.id.student_sign_dialog_message_tv);
        mYesBtn = (Button) v.findViewById(R.id.student_sign_dialog_yes_btn);
        mYesBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The check is needed because the listener can be set after the dialog is built,
                // or never set at all.
                if (mYesOnclickListener != null) {
                    mYesOnclickListener.onYesClick();
                }
            }
        });
    }

    public void setTitle(String title) {
        mTitleTv.setText(title);
    }

    public void setMessage(String message) {
        mMessageTv.setText(message);
    }

    /**
     * @param text the button text; null keeps the layout's text
     */
    public void setYesOnclickListener(String text, onYesOnclickListener listener) {
        if (text != null) {
            mYesBtn.setText(text);
        }
        // A later call replaces the earlier listener; passing null makes clicks do nothing and
        // does not close the dialog.
        this.mYesOnclickListener = listener;
    }

    public interface onYesOnclickListener {
        void onYesClick();
    }
}
