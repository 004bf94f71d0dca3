/*
 * Shows a task's arrangement details as a vertical list. createFragment stores the taskId in the
 * arguments; onViewCreated reads it, and initData shows a loading dialog and posts an async
 * request whose reply reaches mHandler. On success the handler builds thirteen typed rows from the
 * ActiveDetailsEntity and installs a new LinearLayoutManager and ActiveArrangementAdapter; on
 * failure it shows a toast. While the fragment is started it is registered on the default
 * EventBus, and each ActiveEvent scrolls the list toward its end once an adapter exists.
 * onCreateView must bind mActiveArrangementRv before the handler or the scroll uses it.
 */
package net.ralrivel.project.wisdom.function.secondclassroom.studentactivity.delete.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ralrivel.project.wisdom.R;
import net.ralrivel.project.wisdom.entity.ActiveArrangementItemEntity;
import net.ralrivel.project.wisdom.entity.ActiveDetailsEntity;
import net.ralrivel.project.wisdom.function.common.WisdomHttpUtil;
import net.ralrivel.project.wisdom.function.secondclassroom.studentactivity.delete.adapter.ActiveArrangementAdapter;
import net.ralrivel.project.wisdom.function.secondclassroom.studentactivity.delete.enents.ActiveEvent;
import net.ralrivel.project.wisdom.widget.dialog.LoadingProgressDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 活动安排界面
 */
public class ActiveArrangementFragment extends Fragment {
    @BindView(R.id.rv_active_arrangement)
    RecyclerView mActiveArrangementRv;
    /**
     * Taken from the "taskId" argument in onViewCreated and sent as the request's only parameter.
     */
    private String mTaskId;
    private ActiveDetailsEntity mActiveDetailsEntity;
    private LinearLayoutManager manager;
    /**
     * Reused across replies: each successful reply clears and refills it, and the adapter built
     * from it holds this same list.
     */
    private List<ActiveArrangementItemEntity> datas = new ArrayList<>();
    /**
     * Holds the instance most recently built by createFragment until that instance is destroyed.
     */
    private static ActiveArrangementFragment mActiveArrangementFragment;
    
    /**
     * Created with the default constructor, so it is bound to the Looper of the thread that
     * constructs the fragment.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The loading dialog is cancelled first, so it closes even when the reply is an error
            // or is dropped below.
            LoadingProgressDialog.cancelLoadingDialog();
            // A reply that arrives after the fragment has left its activity is dropped.
            if (!isAdded()) {
                return;
            }
            // A nonzero arg2 is treated as a failure with msg.obj as its text; zero means msg.obj
            // holds the ActiveDetailsEntity requested in initData.
            if (msg.arg2 != 0) {
                Toast.makeText(getContext(), (CharSequence) msg.obj, Toast.LENGTH_LONG).show();
            } else {
                mActiveDetailsEntity = (ActiveDetailsEntity) msg.obj;

                // A null entity leaves the list as it was, and no message is shown.
                if(mActiveDetailsEntity != null) {
                    // The constructor values by row are 1, then five rows of 2 that differ only in
                    // icon, label and content, then 3, 4, 5, 6, 7, 8 and 10.
                    ActiveArrangementItemEntity itemEntity1 = new ActiveArrangementItemEntity(1);
                    itemEntity1.setApplyEndTime(mActiveDetailsEntity.getApplyEndTime());
                    itemEntity1.setApplyStartTime(mActiveDetailsEntity.getApplyStartTime());
                    ActiveArrangementItemEntity itemEntity2 = new ActiveArrangementItemEntity(2);
                    itemEntity2.setIconId(R.mipmap.large_scale_project);
                    itemEntity2.setKind(getResources().getString(R.string.large_scale_project));
                    itemEntity2.setKindContent(mActiveDetailsEntity.getActivitySubjectName());
                    ActiveArrangementItemEntity itemEntity3 = new ActiveArrangementItemEntity(2);
                    itemEntity3.setIconId(R.mipmap.active_kind);
                    itemEntity3.setKind(getResources().getString(R.string.active_kind));
                    itemEntity3.setKindContent(mActiveDetailsEntity.getActivityCategoryName());
                    ActiveArrangementItemEntity itemEntity4 = new ActiveArrangementItemEntity(2);
                    itemEntity4.setIconId(R.mipmap.active_form);
                    itemEntity4.setKind(getResources().getString(R.string.active_form));
                    itemEntity4.setKindContent(mActiveDetailsEntity.getActivityModeName());
                    ActiveArrangementItemEntity itemEntity5 = new ActiveArrangementItemEntity(2);
                    itemEntity5.setIconId(R.mipmap.organization_form);
                    itemEntity5.setKind(getResources().getString(R.string.organization_form));
                    itemEntity5.setKindContent(mActiveDetailsEntity.getOrganizeModeName());
                    ActiveArrangementItemEntity itemEntity6 = new ActiveArrangementItemEntity(2);
                    itemEntity6.setIconId(R.mipmap.active_score);
                    itemEntity6.setKind(getResources().getString(R.string.active_score));
                    itemEntity6.setKindContent(mActiveDetailsEntity.getActivityRoleScoreRuleDesc());
                    ActiveArrangementItemEntity itemEntity7 = new ActiveArrangementItemEntity(3);
                    itemEntity7.setKind(getResources().getString(R.string.sponsor));
                    itemEntity7.setIconId(R.mipmap.sponsor);
                    itemEntity7.setKindContent(mActiveDetailsEntity.getActivityOrgName());
                    itemEntity7.setOrganizer(getResources().getString(R.string.organizer));
                    itemEntity7.setOrganizerIconId(R.mipmap.organizer);
                    itemEntity7.setUndertaker(mActiveDetailsEntity.getUndertaker());
                    ActiveArrangementItemEntity itemEntity8 = new ActiveArrangementItemEntity(4);
                    // Only a needAudit of 1 shows the examine text; 0 or any other value shows
                    // no_examine.
                    if (mActiveDetailsEntity.getNeedAudit() == 1 ) {
                        itemEntity8.setKindContent(getResources().getString(R.string.examine));

                    } else {
                        itemEntity8.setKindContent(getResources().getString(R.string.no_examine));
                    }
                    itemEntity8.setIconId(R.mipmap.examine);
                    ActiveArrangementItemEntity itemEntity9 = new ActiveArrangementItemEntity(5);
                    itemEntity9.setMemberList(mActiveDetailsEntity.getMemberList());
                    itemEntity9.setOrgMemberList(mActiveDetailsEntity.getOrgMemberList());
                    ActiveArrangementItemEntity itemEntity10 = new ActiveArrangementItemEntity(6);
                    itemEntity10.setInterestList(mActiveDetailsEntity.getInterestList());
                    itemEntity10.setDescription(mActiveDetailsEntity.getDescription());
                    ActiveArrangementItemEntity itemEntity11 = new ActiveArrangementItemEntity(7);
                    itemEntity11.setCertificateList(mActiveDetailsEntity.getCertificateList());
                    ActiveArrangementItemEntity itemEntity12 = new ActiveArrangementItemEntity(8);
                    // itemEntity13 is given no data beyond its constructor value 10.
                    ActiveArrangementItemEntity itemEntity13 = new ActiveArrangementItemEntity(10);
                    itemEntity12.setFileList(mActiveDetailsEntity.getFileList());

                    // Display order differs from creation order: the type-10 row sits between
                    // members and interests, and files come last. The rows of an earlier reply
                    // are cleared first, so each reply shows 13 rows.
                    datas.clear();
                    datas.add(itemEntity1);
                    datas.add(itemEntity2);
                    datas.add(itemEntity3);
                    datas.add(itemEntity4);
                    datas.add(itemEntity5);
                    datas.add(itemEntity6);
                    datas.add(itemEntity7);
                    datas.add(itemEntity8);
                    datas.add(itemEntity9);
                    datas.add(itemEntity13);
                    datas.add(itemEntity10);
                    datas.add(itemEntity11);
                    datas.add(itemEntity12);

                    // Each successful reply installs a new layout manager and adapter, replacing
                    // those from any earlier reply.
                    manager = new LinearLayoutManager(getContext());
                    manager.setOrientation(LinearLayoutManager.VERTICAL);
                    mActiveArrangementRv.setLayoutManager(manager);
                    ActiveArrangementAdapter adapter = new ActiveArrangementAdapter(datas);
                    mActiveArrangementRv.setAdapter(adapter);
                }
            }
        }
    };
    
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Without arguments no request is sent and the list stays empty.
        Bundle bundle = getArguments();
        if(bundle != null) {
            // Bundle.getString returns null when the key is absent, and that null is then put into
            // the request parameters.
            mTaskId = bundle.getString("taskId");
            initData();
        }
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // The dialog shown here is cancelled by mHandler on every reply.
        LoadingProgressDialog.showLoadingProgressDialog(getContext());
        Map<String, String> httpParams = new HashMap<>();
        httpParams.put("taskId", mTaskId);
        // The TypeToken names ActiveDetailsEntity, the type that handleMessage casts msg.obj to on
        // success.
        WisdomHttpUtil.sendAsyncPostRequest("wisdom.extra.activity.taskDetails",
                "1.0", httpParams, mHandler, 590360, new TypeToken<ActiveDetailsEntity>() {
                });
    }

    /**
     * 管理fragment的创建
     * @param taskId 活动id
     */
    public static ActiveArrangementFragment createFragment(String taskId) {
        Bundle bundle =  new Bundle();
        bundle.putString("taskId", taskId);
        // Each call replaces the static reference with the new instance.
        mActiveArrangementFragment = new ActiveArrangementFragment();
        mActiveArrangementFragment.setArguments(bundle);
        return mActiveArrangementFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View mRootView = inflater.inflate(R.layout.active_arrangement_fragment, container, false);
        // This binding assigns mActiveArrangementRv before onViewCreated starts the request whose
        // reply uses it.
        ButterKnife.bind(this, mRootView);
        return mRootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the most recently built instance clears the reference, so destroying an older
        // instance leaves a newer one in place.
        if (mActiveArrangementFragment == this) {
            mActiveArrangementFragment = null;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering here pairs with unregistering in onStop, so ActiveEvents are delivered only
        // while the fragment is started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread, where the RecyclerView may be touched.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void scrollTo(ActiveEvent activeEvent) {
        // post queues the scroll on the view's message queue instead of running it during event
        // delivery.
        mActiveArrangementRv.post(new Runnable() {
            @Override
            public void run() {
                // the adapter is only set once the details have loaded
                if (mActiveArrangementRv.getAdapter() == null) {
                    return;
                }
                // The target is the item count, which is 13 once details have loaded, one past the
                // last index of 12, so the list moves toward its end.
                mActiveArrangementRv.smoothScrollToPosition(mActiveArrangementRv.getAdapter().getItemCount());
            }
        });
    }
}
