package net.ralrivel.project.wisdom.function.secondclassroom.operatoractivity.launchactive;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import net.ralrivel.project.wisdom.R;
import net.ralrivel.project.wisdom.base.SubFragmentActivity;

/**
 * 发起活动：证书奖项（活动安排之后的一步）。
 * "完成" goes back to the list of launched activities, which clears the wizard's DataHolder keys
 * when it shows again.
 */
public class LaunchActiveAwardActivity extends SubFragmentActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launch_active_award);
        setControlVisible(View.GONE, View.VISIBLE, View.GONE, View.VISIBLE, View.GONE, View.VISIBLE);
        setHeaderTitle(getString(R.string.sca_launch_active_award_title));
        getRightBtn().setText(getString(R.string.sca_launch_active_award_finish));
        getRightBtn().setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.base_header_right_btn) {
            Intent intent = new Intent(this, MyLaunchActiveActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
            finish();
        }
    }
}
