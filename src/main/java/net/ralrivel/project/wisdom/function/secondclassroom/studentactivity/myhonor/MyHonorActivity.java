package net.ralrivel.project.wisdom.function.secondclassroom.studentactivity.myhonor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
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
import net.ralrivel.project.wisdom.entity.TeamOrPersonHonorEntity;
import net.ralrivel.project.wisdom.function.common.WisdomHttpUtil;
import net.ralrivel.project.wisdom.global.Urls;
import net.ralrivel.project.wisdom.widget.dialog.LoadingProgressDialog;

/**
 * 我的荣誉：当前用户获得的荣誉证书，点证书图片看详情
 */
public class MyHonorActivity extends SubFragmentActivity implements IActivityHandleMessage {

    private RecyclerView mHonorRv;
    private TextView mNoDataTv;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_honor);
        setControlVisible(View.GONE, View.VISIBLE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
        setHeaderTitle(getString(R.string.signup_my_honor_title));

        mHonorRv = (RecyclerView) findViewById(R.id.my_honor_rv);
        mHonorRv.setLayoutManager(new GridLayoutManager(this, 2));
        mNoDataTv = (TextView) findViewById(R.id.my_honor_no_data_tv);
        loadData();
    }

    private void loadData() {
        LoadingProgressDialog.showLoadingProgressDialog(this);
        Map<String, String> params = new HashMap<String, String>();
        params.put("userId", getCurrentUserId());
        WisdomHttpUtil.sendAsyncPostRequest(Urls.HONOR_LIDT_URI, "1.0", params,
                getActivityHandler(this), 590672, new TypeToken<TeamOrPersonHonorEntity>() {
                });
    }

    @Override
    public void handleMessage(Message msg, Activity activity) {
        LoadingProgressDialog.cancelLoadingDialog();
        if (msg.arg1 != 590672) {
            return;
        }
        if (msg.arg2 != 0) {
            Toast.makeText(this, (String) msg.obj, Toast.LENGTH_SHORT).show();
            return;
        }
        TeamOrPersonHonorEntity entity = (TeamOrPersonHonorEntity) msg.obj;
        List<TeamOrPersonHonorEntity.ActivityTaskMyHonorResultListBean> honors =
                new ArrayList<TeamOrPersonHonorEntity.ActivityTaskMyHonorResultListBean>();
        if (entity != null && entity.getActivityTaskMyHonorResultList() != null) {
            honors.addAll(entity.getActivityTaskMyHonorResultList());
        }
        mNoDataTv.setVisibility(honors.isEmpty() ? View.VISIBLE : View.GONE);
        MyHonorAdapter adapter = new MyHonorAdapter(this, honors);
        adapter.setOnItemClickListener(new MyHonorAdapter.onItemClickListener() {
            @Override
            public void onItemClickListener(TeamOrPersonHonorEntity.ActivityTaskMyHonorResultListBean node) {
                Intent intent = new Intent(MyHonorActivity.this, HonorDetailActivity.class);
                intent.putExtra("activityId", node.getActivityId());
                intent.putExtra("isTeam", node.getIsTeam());
                intent.putExtra("userActivityScoreDetailId", node.getUserActivityScoreDetailId());
                intent.putExtra("extraActivityUserCertificateId", node.getExtraActivityUserCertificateId());
                intent.putExtra("certificateLevelCode", node.getCertificateLevelCode());
                startActivity(intent);
            }
        });
        mHonorRv.setAdapter(adapter);
    }
}
