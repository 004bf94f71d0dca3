/*
 * Shows the freshman enrollment service menu and opens the screen behind whichever of its eight
 * rows is tapped. onCreate inflates the layout, sets up the header, then binds the rows, which
 * hooks every row's click to onClick. onClick switches on the view id. It opens seven in-app
 * activities by explicit Intent and sends the online payment row's web address out through
 * ACTION_VIEW.
 */
package net.ralrivel.project.wisdom.function.secondclassroom.studentactivity.freshman;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import net.ralrivel.project.wisdom.R;
import net.ralrivel.project.wisdom.base.SubFragmentActivity;
import net.ralrivel.project.wisdom.function.secondclassroom.studentactivity.freshman.classanddormitory.ClassAndDormitoryActivity;
import net.ralrivel.project.wisdom.function.secondclassroom.studentactivity.freshman.donotgettoschoolontime.DoNotGetToSchoolOnTimeActivity;
import net.ralrivel.project.wisdom.function.secondclassroom.studentactivity.freshman.reportingprocess.ReportingProcessActivity;

/**
 * @description 新生入学服务
 */

public class FreshManServiceActivity extends SubFragmentActivity {

    /**
     * These fields stay package-private so the binder in this package can assign them. Each id
     * must exist in activity_freshman_service or binding fails.
     */
    @BindView(R.id.rl_freshman_notice)
    RelativeLayout mFreshManNoticeRl;

    @BindView(R.id.rl_freshman_update_person_info)
    RelativeLayout mUpdatePersonInfoRl;

    @BindView(R.id.rl_freshman_school_mien)
    RelativeLayout mSchoolMienRl;

    @BindView(R.id.rl_freshman_school_map)
    RelativeLayout mSchoolMapRl;

    @BindView(R.id.rl_freshman_register_process)
    RelativeLayout mRegisterProcessRl;

    @BindView(R.id.rl_freshman_check_class_dorm)
    RelativeLayout mCheckClassDormRl;

    @BindView(R.id.rl_freshman_no_on_time_register)
    RelativeLayout mNotOnTimeRegisterRl;

    @BindView(R.id.rl_freshman_on_line_payment)
    RelativeLayout mOnLinePaymentRl;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_freshman_service);

        setControlVisible(View.GONE, View.VISIBLE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
        setHeaderTitle(getString(R.string.freshman_service));

        // Binding comes after setContentView because the rows are looked up in the inflated
        // layout. The fields are null until this line runs.
        ButterKnife.bind(this);

    }

    /**
     * The ids in this annotation list the rows routed here. A row added to the layout needs both
     * an id here and a case below to open anything.
     */
    @OnClick({R.id.rl_freshman_notice, R.id.rl_freshman_update_person_info, R.id.rl_freshman_school_mien, R.id.rl_freshman_school_map,
            R.id.rl_freshman_register_process, R.id.rl_freshman_check_class_dorm, R.id.rl_freshman_no_on_time_register, R.id.rl_freshman_on_line_payment})
    @Override
    public void onClick(View v) {
        // super.onClick runs first for every click, so any handling the base class gives these ids
        // happens before the new screen starts.
        super.onClick(v);

        // An id with no case falls out of the switch and opens nothing.
        switch (v.getId()) {
            case R.id.rl_freshman_notice:
                //录取须知
                startActivity(new Intent(FreshManServiceActivity.this, AdmissionInformationActivity.class));
                break;
            case R.id.rl_freshman_update_person_info:
                //完善个人信息
                startActivity(new Intent(FreshManServiceActivity.this, ConsummatePersonInfoActivity.class));
                break;
            case R.id.rl_freshman_school_mien:
                //学校风貌
                startActivity(new Intent(FreshManServiceActivity.this, SchoolMienActivity.class));
                break;
            case R.id.rl_freshman_school_map:
                //学校地图
                startActivity(new Intent(FreshManServiceActivity.this, SchoolMapActivity.class));
                break;
            case R.id.rl_freshman_register_process:
                //报到流程
                startActivity(new Intent(FreshManServiceActivity.this, ReportingProcessActivity.class));
                break;
            case R.id.rl_freshman_check_class_dorm:
                //班级寝室查询
                startActivity(new Intent(FreshManServiceActivity.this, ClassAndDormitoryActivity.class));
                break;
            case R.id.rl_freshman_no_on_time_register:
                //未按时到校报告
                startActivity(new Intent(FreshManServiceActivity.this, DoNotGetToSchoolOnTimeActivity.class));
                break;
            case R.id.rl_freshman_on_line_payment:
                //在线缴费
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // ACTION_VIEW hands this URL to an outside app. startActivity throws
                // ActivityNotFoundException when no installed app can open an https link.
                intent.setData(Uri.parse("https://payment.example:7070/student/"));
                startActivity(intent);
                break;
        }
    }
}
