/*
 * Shows the dean's freshman home page and opens a detail screen for whichever summary row is
 * tapped. onCreate inflates the layout, sets the header title, then binds the views so their
 * clicks reach onClick. onClick switches on the view id. Four rows open CommonListActivity with a
 * FreshmanFormTypeEnum value under "jumpFlag", and the two payment rows open
 * DepartmentPaymentActivity with "jumpResourceFlag" set to "1" or "2".
 */
package net.ralrivel.project.wisdom.function.secondclassroom.studentactivity.freshman.dean;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import net.ralrivel.project.wisdom.R;
import net.ralrivel.project.wisdom.base.SubFragmentActivity;
import net.ralrivel.project.wisdom.dictionary.FreshmanFormTypeEnum;
import net.ralrivel.project.wisdom.function.secondclassroom.studentactivity.freshman.dean.common.CommonListActivity;
import net.ralrivel.project.wisdom.function.secondclassroom.studentactivity.freshman.dean.departmentpayment.DepartmentPaymentActivity;

public class FreshmanHomeActivity extends SubFragmentActivity {

    /**
     * These fields are package-private so the binder in this package can fill them; they stay null
     * until ButterKnife.bind runs.
     */
    @BindView(R.id.rl_freshman_home_department_register_situation)
    RelativeLayout mDepartmentRegisterRl;

    @BindView(R.id.rl_freshman_home_profession_register)
    RelativeLayout mProfessionRegisterRl;

    @BindView(R.id.rl_freshman_home_aggregate_analysis)
    RelativeLayout mAggregateAnalysisRl;

    @BindView(R.id.rl_freshman_home_department_payment)
    RelativeLayout mDepartmentPaymentRl;

    @BindView(R.id.rl_freshman_home_profession_payment)
    RelativeLayout mProfessionPaymentRl;

    @BindView(R.id.rl_freshman_home_dormitory_register)
    RelativeLayout mDormitoryRegisterRl;

    @BindView(R.id.freshman_header_left_image_btn_dean_father)
    RelativeLayout mRoleTypeChangeRl;//左侧按钮

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(true, R.layout.activity_freshman_dean_home);

        setHeaderTitle("首页");
        // Called after setContentView so the bound ids are already in the view hierarchy when they
        // are looked up.
        ButterKnife.bind(this);

    }

    @OnClick({R.id.rl_freshman_home_department_register_situation, R.id.rl_freshman_home_profession_register, R.id.rl_freshman_home_aggregate_analysis,
            R.id.rl_freshman_home_department_payment, R.id.rl_freshman_home_profession_payment, R.id.rl_freshman_home_dormitory_register, R.id.freshman_header_left_image_btn_dean_father})
    @Override
    public void onClick(View v) {
        // super.onClick sees every click first. The header left button has no case in the switch,
        // so a tap on it gets only what the base class does.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rl_freshman_home_department_register_situation:
                //学院报到概况
                Intent i = new Intent(FreshmanHomeActivity.this, CommonListActivity.class);
                // All four list rows share CommonListActivity and only this jumpFlag value tells
                // them apart, for example DepartmentRegister here versus DormitoryRegister for the
                // dormitory row.
                i.putExtra("jumpFlag", FreshmanFormTypeEnum.DepartmentRegister.getValue());
                startActivity(i);
                break;

            case R.id.rl_freshman_home_profession_register:
                //专业报到概况
                Intent i2 = new Intent(FreshmanHomeActivity.this, CommonListActivity.class);
                i2.putExtra("jumpFlag", FreshmanFormTypeEnum.ProfessionRegister.getValue());
                startActivity(i2);
                break;

            case R.id.rl_freshman_home_aggregate_analysis:
                //各学院数据汇总综合分析
                Intent i3 = new Intent(FreshmanHomeActivity.this, CommonListActivity.class);
                i3.putExtra("jumpFlag", FreshmanFormTypeEnum.AggregateAnalysis.getValue());
                startActivity(i3);
                break;

            case R.id.rl_freshman_home_department_payment:
                //学院缴费概况
                Intent i4 = new Intent(FreshmanHomeActivity.this, DepartmentPaymentActivity.class);
                // Department and profession payment open the same activity. The extra is the
                // String "1" here and "2" for the profession row, passed as text rather than a
                // number.
                i4.putExtra("jumpResourceFlag", "1");
                startActivity(i4);
                break;

            case R.id.rl_freshman_home_profession_payment:
                //专业缴费概况
                Intent i5 = new Intent(FreshmanHomeActivity.this, DepartmentPaymentActivity.class);
                i5.putExtra("jumpResourceFlag", "2");
                startActivity(i5);
                break;

            case R.id.rl_freshman_home_dormitory_register:
                //寝室报到概况
                Intent i6 = new Intent(FreshmanHomeActivity.this, CommonListActivity.class);
                i6.putExtra("jumpFlag", FreshmanFormTypeEnum.DormitoryRegister.getValue());
                startActivity(i6);
                break;

        }
    }
}
