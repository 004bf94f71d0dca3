/*
 * Shows one check-in statistics table chosen by the jumpFlag extra: by department, by major, by
 * dormitory, or the department summary that also lists payments. onCreate maps the flag to a
 * header title, a first-column heading and a server method. loadData posts that method with the
 * tag 590777, and handleMessage turns each returned entity into a row of four strings for
 * SimpleAdapter.
 */
package net.ralrivel.project.wisdom.function.secondclassroom.studentactivity.freshman.dean.common;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ralrivel.project.wisdom.R;
import net.ralrivel.project.wisdom.base.IActivityHandleMessage;
import net.ralrivel.project.wisdom.base.SubFragmentActivity;
import net.ralrivel.project.wisdom.dictionary.FreshmanFormTypeEnum;
import net.ralrivel.project.wisdom.function.common.WisdomHttpUtil;
import net.ralrivel.project.wisdom.global.Urls;
import net.ralrivel.project.wisdom.widget.dialog.LoadingProgressDialog;

/**
 * 迎新统计列表：按 jumpFlag（FreshmanFormTypeEnum）显示学院报到、专业报到、寝室报到概况或各学院数据汇总。
 * 每行一个学院、专业或寝室，显示应到、已到人数（汇总另显示已缴费人数）。
 */
public class CommonListActivity extends SubFragmentActivity implements IActivityHandleMessage {

    /**
     * Read in onCreate, and read again in handleMessage to decide whether the pay column is
     * filled.
     */
    private int mJumpFlag;
    private TextView mHeadTv;
    private ListView mStatisticsLv;
    private TextView mNoDataTv;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_list);
        setControlVisible(View.GONE, View.VISIBLE, View.GONE, View.VISIBLE, View.GONE, View.GONE);

        // A missing extra counts as department check-in. The final else also catches any flag that
        // matches none of the branches.
        mJumpFlag = getIntent().getIntExtra("jumpFlag", FreshmanFormTypeEnum.DepartmentRegister.getValue());
        mHeadTv = (TextView) findViewById(R.id.common_list_head_name_tv);
        mStatisticsLv = (ListView) findViewById(R.id.common_list_lv);
        mNoDataTv = (TextView) findViewById(R.id.common_list_no_data_tv);

        // The chosen method is the only part of the request that differs; all four tables share
        // the same reply type and tag.
        String method;
        if (mJumpFlag == FreshmanFormTypeEnum.ProfessionRegister.getValue()) {
            setHeaderTitle(getString(R.string.scb_profession_register_title));
            mHeadTv.setText(getString(R.string.scb_head_profession));
            method = Urls.FRESHMAN_STATISTICAL_SPECIALTY_CHECKIN_URI;
        } else if (mJumpFlag == FreshmanFormTypeEnum.AggregateAnalysis.getValue()) {
            setHeaderTitle(getString(R.string.scb_aggregate_analysis_title));
            mHeadTv.setText(getString(R.string.scb_head_department));
            method = Urls.FRESHMAN_STATISTICAL_ORG_PAY_COST_CHECKIN_URI;
        } else if (mJumpFlag == FreshmanFormTypeEnum.DormitoryRegister.getValue()) {
            setHeaderTitle(getString(R.string.scb_dormitory_register_title));
            mHeadTv.setText(getString(R.string.scb_head_dormitory));
            method = Urls.FRESHMAN_DORMITORY_CHECKIN_URI;
        } else {
            setHeaderTitle(getString(R.string.scb_department_register_title));
            mHeadTv.setText(getString(R.string.scb_head_department));
            method = Urls.FRESHMAN_STATISTICAL_ORG_CHECKIN_URI;
        }
        loadData(method);
    }

    private void loadData(String method) {
        LoadingProgressDialog.showLoadingProgressDialog(this);
        Map<String, String> params = new HashMap<String, String>();
        params.put("userId", getCurrentUserId());
        // handleMessage checks for this tag, and the TypeToken gives the list type that msg.obj is
        // cast to.
        WisdomHttpUtil.sendAsyncPostRequest(method, "1.0", params, getActivityHandler(this), 590777,
                new TypeToken<List<CheckinStatisticsEntity>>() {
                });
    }

    @Override
    public void handleMessage(Message msg, Activity activity) {
        LoadingProgressDialog.cancelLoadingDialog();
        if (msg.arg1 != 590777) {
            return;
        }
        // A non-zero arg2 means msg.obj is the error text. The previous list stays as it was.
        if (msg.arg2 != 0) {
            Toast.makeText(this, (String) msg.obj, Toast.LENGTH_SHORT).show();
            return;
        }
        List<CheckinStatisticsEntity> list = (List<CheckinStatisticsEntity>) msg.obj;
        List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
        if (list != null) {
            for (CheckinStatisticsEntity entity : list) {
                Map<String, String> row = new HashMap<String, String>();
                row.put("name", entity.name);
                // Counts become strings because SimpleAdapter binds these keys to text views; for
                // example, 120 expected and 95 arrived give the cells "120" and "95".
                row.put("total", String.valueOf(entity.totalNum));
                row.put("checkin", String.valueOf(entity.checkinNum));
                // Only the summary view fills the pay cell, using the scb_pay_num format. The
                // other views put an empty string there so that all of them can share one row
                // layout.
                row.put("pay", mJumpFlag == FreshmanFormTypeEnum.AggregateAnalysis.getValue()
                        ? String.format(getString(R.string.scb_pay_num), entity.payNum) : "");
                rows.add(row);
            }
        }
        // A null or empty result shows the no-data text and still sets an empty adapter.
        mNoDataTv.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
        mStatisticsLv.setAdapter(new SimpleAdapter(this, rows, R.layout.item_common_list,
                new String[]{"name", "total", "checkin", "pay"},
                new int[]{R.id.item_common_list_name_tv, R.id.item_common_list_total_tv,
                        R.id.item_common_list_checkin_tv, R.id.item_common_list_pay_tv}));
    }

    /**
     * One row of the check-in statistics: a department, major or dormitory.
     */
    static class CheckinStatisticsEntity {
        String name;
        int totalNum;
        int checkinNum;
        int payNum;
    }
}
