/*
 * Lets the student write or edit the reason text and return it to the caller. onCreate pre-fills
 * the field from the reasonExplain extra. onClick on the right header button sends the trimmed
 * text back and closes the screen.
 */
package net.ralrivel.project.wisdom.function.secondclassroom.studentactivity.freshman.donotgettoschoolontime;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import net.ralrivel.project.corelib.utils.StringUtil;
import net.ralrivel.project.wisdom.R;
import net.ralrivel.project.wisdom.base.SubFragmentActivity;

/**
 * 原因说明：填写不能按时到校的说明，点“完成”把文字作为 "explain" 交回（RESULT_OK）。
 */
public class ReasonExplainActivity extends SubFragmentActivity {

    private EditText mExplainEt;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reason_explain);
        setControlVisible(View.GONE, View.VISIBLE, View.GONE, View.VISIBLE, View.GONE, View.VISIBLE);
        setHeaderTitle(getString(R.string.scb_reason_explain_title));
        getRightBtn().setText(getString(R.string.scb_finish));
        getRightBtn().setOnClickListener(this);

        mExplainEt = (EditText) findViewById(R.id.reason_explain_et);
        String reasonExplain = getIntent().getStringExtra("reasonExplain");
        if (StringUtil.isNotEmpty(reasonExplain)) {
            mExplainEt.setText(reasonExplain);
            // Moves the cursor to the end of the old text so that typing continues it.
            mExplainEt.setSelection(reasonExplain.length());
        }
    }

    @Override
    public void onClick(View v) {
        // The base class handling runs first; only the right header button ends this screen.
        super.onClick(v);
        if (v.getId() == R.id.base_header_right_btn) {
            Intent data = new Intent();
            // Trimmed, so text made only of spaces comes back as an empty string.
            data.putExtra("explain", mExplainEt.getText().toString().trim());
            setResult(RESULT_OK, data);
            finish();
        }
    }
}
