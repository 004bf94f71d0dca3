/*
 * Shows a task's announcements in a RecyclerView and opens an announcement's detail on click.
 * createFragment stores the taskId in the arguments. onCreateView sets up the list and the
 * empty-state text, and onViewCreated posts the announcement request only when arguments exist.
 * mHandler passes responses carrying code 590200 to loadNoticeData. loadNoticeData switches
 * between list and empty text and installs a fresh adapter on each successful response. There is
 * no loading dialog here; until a response arrives, visibility is whatever the layout sets.
 */
package net.ralrivel.project.wisdom.function.secondclassroom.studentactivity.delete.fragment;

import android.content.Intent;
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
import android.widget.TextView;
import android.widget.Toast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ralrivel.project.wisdom.R;
import net.ralrivel.project.wisdom.entity.AnnouncementDataEntity;
import net.ralrivel.project.wisdom.entity.AnnouncementEntity;
import net.ralrivel.project.wisdom.function.common.WisdomHttpUtil;
import net.ralrivel.project.wisdom.function.secondclassroom.common.announcement.AnnouncementDetailActivity;
import net.ralrivel.project.wisdom.function.secondclassroom.studentactivity.studentdetail.adapter.StudentActivityDetailAnnouncementListAdapter;
import net.ralrivel.project.wisdom.global.Urls;

/**
 * 活动公告（旧版详情的公告页）
 */
public class ActiveNoticeFragment extends Fragment {

    private String mTaskId;
    private RecyclerView mNoticeRv;
    private TextView mNoDataTv;

    /**
     * Messages with any other arg1 are ignored.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.arg1 == 590200) {
                loadNoticeData(msg);
            }
        }
    };

    /**
     * @param taskId 任务id
     */
    public static ActiveNoticeFragment createFragment(String taskId) {
        // Arguments survive fragment re-creation, so the taskId is read from them in
        // onViewCreated, not kept in a field.
        Bundle bundle = new Bundle();
        bundle.putString("taskId", taskId);
        ActiveNoticeFragment fragment = new ActiveNoticeFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_active_notice, container, false);
        mNoticeRv = (RecyclerView) rootView.findViewById(R.id.active_notice_rv);
        mNoticeRv.setLayoutManager(new LinearLayoutManager(getContext()));
        mNoDataTv = (TextView) rootView.findViewById(R.id.active_notice_no_data_tv);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mTaskId = bundle.getString("taskId");
            Map<String, String> params = new HashMap<String, String>();
            params.put("taskId", mTaskId);
            // The body is requested as a single AnnouncementEntity whose paginated data holds the
            // rows.
            WisdomHttpUtil.sendAsyncPostRequest(Urls.EXTRA_ACTIVITY_ANNOUNCEMENTLIST_URI, "1.0", params,
                    mHandler, 590200, AnnouncementEntity.class);
        }
    }

    private void loadNoticeData(Message msg) {
        // A response that arrives after the fragment detached is dropped, so neither the toast nor
        // the adapter gets a null context.
        if (getActivity() == null) {
            return;
        }
        if (msg.arg2 != 0) {
            Toast.makeText(getActivity(), (String) msg.obj, Toast.LENGTH_SHORT).show();
            return;
        }
        AnnouncementEntity entity = (AnnouncementEntity) msg.obj;
        // A null entity and a null or empty page both lead to the empty state.
        List<AnnouncementDataEntity> list = entity == null ? null : entity.getPaginateData();
        if (list == null || list.isEmpty()) {
            mNoticeRv.setVisibility(View.GONE);
            mNoDataTv.setVisibility(View.VISIBLE);
            return;
        }
        mNoticeRv.setVisibility(View.VISIBLE);
        mNoDataTv.setVisibility(View.GONE);
        // A new adapter is built for every successful response instead of updating the old one.
        StudentActivityDetailAnnouncementListAdapter adapter = new StudentActivityDetailAnnouncementListAdapter(getActivity(), list);
        adapter.setOnItemClickListener(new StudentActivityDetailAnnouncementListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(AnnouncementDataEntity announcement) {
                Intent intent = new Intent(getActivity(), AnnouncementDetailActivity.class);
                // The detail screen receives only the announcement id, under "announcementId".
                intent.putExtra("announcementId", announcement.getId());
                startActivity(intent);
            }
        });
        mNoticeRv.setAdapter(adapter);
    }
}
