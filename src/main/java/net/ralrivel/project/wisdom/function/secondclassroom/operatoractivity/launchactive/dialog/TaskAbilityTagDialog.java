/*
 * Shows a full-width dialog listing a role's ability tags, which the user marks and scores before
 * the marked ones are returned. setData sets the role caption and pre-marks tags found in a saved
 * list, copying their expected scores. It then builds the list adapter, whose item list both
 * buttons later read. On confirm, checkSelectedTagNum must pass before the checked entries go to
 * onSure and the dialog closes. Cancel closes the loading indicator and the dialog without a
 * callback.
 */
package net.ralrivel.project.wisdom.function.secondclassroom.operatoractivity.launchactive.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import net.ralrivel.project.wisdom.R;
import net.ralrivel.project.wisdom.entity.AiTaskAbilityTagJsonEntity;
import net.ralrivel.project.wisdom.entity.AiTaskAbilityTagResultEntity;
import net.ralrivel.project.wisdom.function.secondclassroom.operatoractivity.launchactive.dialog.adapter.TaskAbilityTagListAdapter;
import net.ralrivel.project.wisdom.widget.dialog.LoadingProgressDialog;

/**
 * 选择任务能力标签dialog
 */
public class TaskAbilityTagDialog extends Dialog implements View.OnClickListener {
    private Context mContext;
    private RecyclerView mAbilityTagRv;
    private Button mCancelBtn;
    private Button mSureBtn;
    private TextView mAbilityRoleTv;
    private OnClickListener mOnClickListener;
    /**
     * Stays null until setData gets a non-empty list; validation and getCheckedAbilityTag treat
     * null as having nothing to set.
     */
    private TaskAbilityTagListAdapter mTaskAbilityTagListAdapter;


    public TaskAbilityTagDialog(Context context) {
        // The layout is built in the constructor, so setData may be called straight after
        // construction and before show.
        super(context, R.style.common_dialog_style);
        mContext = context;
        init();
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }

    private void init() {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dialog_task_ability_tag, null);
        setContentView(view);
        mAbilityRoleTv = (TextView) view.findViewById(R.id.ability_role_tv);
        mAbilityTagRv = (RecyclerView) view.findViewById(R.id.ability_tag_rv);
        mAbilityTagRv.setLayoutManager(new LinearLayoutManager(mContext));
        mCancelBtn = (Button) view.findViewById(R.id.cancel_btn);
        mSureBtn = (Button) view.findViewById(R.id.sure_btn);
        mCancelBtn.setOnClickListener(this);
        mSureBtn.setOnClickListener(this);
        Window window = this.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Sets the window width to the screen's pixel width so the dialog spans the screen
        // whatever the style gives.
        int width = mContext.getResources().getDisplayMetrics().widthPixels;
        lp.width = width; // 设置宽度
        window.setAttributes(lp);
        // Pans the window when the keyboard opens instead of resizing it.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    public void setData(String roleName, List<AiTaskAbilityTagResultEntity> abilityTagResultList, List<AiTaskAbilityTagJsonEntity> aiTaskAbilityJsonList) {
        // The caption is set even for an empty list, and the early return then leaves any earlier
        // adapter in place.
        mAbilityRoleTv.setText(String.format(mContext.getString(R.string.dialog_task_ability_role_tip), roleName));
        if (abilityTagResultList == null || abilityTagResultList.isEmpty()) {
            return;
        }

        // Entities are marked in place before the adapter is created, so the first bind already
        // shows them checked.
        fillChecked(abilityTagResultList, aiTaskAbilityJsonList);

        mTaskAbilityTagListAdapter = new TaskAbilityTagListAdapter(mContext, abilityTagResultList);
        mAbilityTagRv.setAdapter(mTaskAbilityTagListAdapter);
    }

    /**
     * 若存在已选择的，则设置选中
     */
    private void fillChecked(List<AiTaskAbilityTagResultEntity> abilityTagResultList, List<AiTaskAbilityTagJsonEntity> aiTaskAbilityJsonList) {
        if (abilityTagResultList == null || abilityTagResultList.isEmpty()) {
            return;
        }
        if (aiTaskAbilityJsonList == null || aiTaskAbilityJsonList.isEmpty()) {
            return;
        }
        for (AiTaskAbilityTagResultEntity resultEntity : abilityTagResultList) {
            for (AiTaskAbilityTagJsonEntity jsonEntity : aiTaskAbilityJsonList) {
                String abilityTagId = jsonEntity.getAbilityTagId();
                // Every result is compared with every saved entry by tag id. A saved entry with id
                // X and expected score 3 marks the result with id X as checked with score 3.
                // Results with no match keep their current flag and score.
                if (resultEntity.getAbilityTagId().equals(abilityTagId)) {
                    resultEntity.setChecked(true);
                    resultEntity.setScore(jsonEntity.getExpectScore());
                }
            }

        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.cancel_btn) {
            // Also closes the shared loading dialog through a static call before dismissing.
            LoadingProgressDialog.cancelLoadingDialog();
            dismiss();
        }
        if (v.getId() == R.id.sure_btn) {
            if (!checkSelectedTagNum()) {
                // The dialog stays open and the toast explains what is missing.
                return;
            }
            if (mOnClickListener != null) {
                // The listener gets a new list that holds the same entity objects the adapter
                // shows.
                mOnClickListener.onSure(getCheckedAbilityTag());
            }
            dismiss();
        }
    }

    /**
     * 若能力项总数小于等于5，校验所有能力项是否设置分数
     * 若能力项总数大于5，校验已经设置分数的能力项是否不少于5个
     */
    private boolean checkSelectedTagNum() {
        if (mTaskAbilityTagListAdapter == null) {
            Toast.makeText(mContext, "没有可设定的期望值！", Toast.LENGTH_SHORT).show();
            return false;
        }
        List<AiTaskAbilityTagResultEntity> datas = mTaskAbilityTagListAdapter.getDatas();
        if (datas == null || datas.isEmpty()) {
            Toast.makeText(mContext, "没有可设定的期望值！", Toast.LENGTH_SHORT).show();
            return false;
        }
        int checkedNum = 0;
        // Set when some checked tag has no score; the loop stops at the first such tag.
        boolean isChecked = false;
        for (AiTaskAbilityTagResultEntity resultEntity : datas) {
            if (!resultEntity.isChecked()) {
                continue;
            }
            // A score of zero or below counts as not set.
            if (resultEntity.getScore() <= 0) {
                isChecked = true;
                break;
            }
            checkedNum++;
        }
        if (isChecked) {
            Toast.makeText(mContext, "存在未设定的期望值！", Toast.LENGTH_SHORT).show();
            return false;
        }
        int abilityTagNum = datas.size();
        // 小于等于5
        if (abilityTagNum <= 5 && checkedNum < abilityTagNum) {
            Toast.makeText(mContext, "存在未设定的期望值！", Toast.LENGTH_SHORT).show();
            return false;
        }
        // 大于5
        if (abilityTagNum > 5 && checkedNum < 5) {
            Toast.makeText(mContext, "  请至少设定5个期望值！", Toast.LENGTH_SHORT).show();
            return false;
        }

        return true;
    }

    /**
     * Returns null only with no adapter or no data. After checkSelectedTagNum passes, the list
     * holds every tag when there are 5 or fewer, and at least 5 when there are more.
     */
    private List<AiTaskAbilityTagResultEntity> getCheckedAbilityTag() {
        if (mTaskAbilityTagListAdapter == null) {
            return null;
        }
        List<AiTaskAbilityTagResultEntity> datas = mTaskAbilityTagListAdapter.getDatas();
        if (datas == null || datas.isEmpty()) {
            return null;
        }
        List<AiTaskAbilityTagResultEntity> checkedList = new ArrayList<>();
        for (AiTaskAbilityTagResultEntity resultEntity : datas) {
            if (resultEntity.isChecked()) {
                checkedList.add(resultEntity);
            }
        }

        return checkedList;
    }

    /**
     * Declared here, this type hides DialogInterface.OnClickListener inside the class, so the
     * field and setter use this one.
     */
    public interface OnClickListener {
        /**
         * @param abilityTagList 已选择的岗位能力
         */
        void onSure(List<AiTaskAbilityTagResultEntity> abilityTagList);
    }
}
