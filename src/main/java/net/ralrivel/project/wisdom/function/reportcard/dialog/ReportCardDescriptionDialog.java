/*
 * A dialog that asks for a report card description of at most ten characters and passes the typed
 * text to a listener when the confirm button is pressed. The layout and window are set up once, in
 * the constructor. The window is stretched to the screen width and panned when the keyboard opens.
 * Cancelling or dismissing also cancels the shared loading dialog managed by
 * LoadingProgressDialog.
 */
package net.ralrivel.project.wisdom.function.reportcard.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import net.ralrivel.project.wisdom.R;
import net.ralrivel.project.wisdom.widget.dialog.LoadingProgressDialog;

public class ReportCardDescriptionDialog extends Dialog implements View.OnClickListener {

    private Context mContext;
    private EditText mDescriptionEt;
    private Button mCancelBtn;
    private Button mSureBtn;
    private OnClickListener mOnClickListener;

    public ReportCardDescriptionDialog(Context context) {
        super(context, R.style.common_dialog_style);
        this.mContext = context;

        // init reads mContext, so it must run after the field is set.
        init();
    }


    public void setOnClickListener(OnClickListener listener) {
        this.mOnClickListener = listener;
    }

    private void init() {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.dialog_report_card_description, null);
        setContentView(v);

        mDescriptionEt = (EditText) v.findViewById(R.id.report_card_description_et);

        mDescriptionEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Text longer than ten characters is cut back. Typing an eleventh character shows
                // a toast, sets the text to the first ten and moves the cursor to the end. That
                // setText fires this watcher again, but the length is then ten, so it stops there.
                if (!TextUtils.isEmpty(s)) {
                    int explanationMaxLen = 10;
                    if (s.length() > explanationMaxLen) {
                        Toast.makeText(mContext, "最多输入10字！", Toast.LENGTH_SHORT).show();
                        mDescriptionEt.setText(s.subSequence(0, explanationMaxLen));
                        mDescriptionEt.setSelection(explanationMaxLen);
                    }
                }

            }
        });

        mCancelBtn = (Button) v.findViewById(R.id.report_card_cancel_btn);
        mSureBtn = (Button) v.findViewById(R.id.report_card_sure_btn);

        mCancelBtn.setOnClickListener(this);
        mSureBtn.setOnClickListener(this);

        Window window = this.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // The width is the screen width in pixels, so the dialog spans the full display whatever
        // width its style would give.
        params.width = mContext.getResources().getDisplayMetrics().widthPixels;
        window.setAttributes(params);

        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

    }


    @Override
    public void onClick(View v) {

        if(v.getId() == R.id.report_card_cancel_btn){
            LoadingProgressDialog.cancelLoadingDialog();
            dismiss();
        }

        // Confirm does not dismiss the dialog; closing it after onSure is left to the listener.
        if(v.getId() == R.id.report_card_sure_btn){
            String description = mDescriptionEt.getText().toString();

            if(mOnClickListener!=null){
                mOnClickListener.onSure(description);
            }
        }
    }

    /**
     * Every way the dialog closes also cancels the loading dialog, not only the cancel button.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        LoadingProgressDialog.cancelLoadingDialog();
    }

    public interface OnClickListener{
        void onSure(String description);
    }

}
