/*
 * Sets up the task evaluation screen: it inflates the evaluation layout, sets the header title and
 * keeps the taskId extra in mTaskId; nothing else is loaded or bound.
 */
package net.ralrivel.project.wisdom.function.secondclassroom.studentactivity.delete;

import android.os.Bundle;
import android.view.View;

import net.ralrivel.project.wisdom.R;
import net.ralrivel.project.wisdom.base.SubFragmentActivity;

/**
 * 活动评价（旧版详情的评价入口；现行流程使用 StudentEvaluateActivity）
 */
public class EvaluateActivity extends SubFragmentActivity {

    private String mTaskId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluate);
        setControlVisible(View.GONE, View.VISIBLE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
        setHeaderTitle(getString(R.string.scb_evaluate_title));
        // Null when the launching intent has no "taskId" extra.
        mTaskId = getIntent().getStringExtra("taskId");
    }
}
