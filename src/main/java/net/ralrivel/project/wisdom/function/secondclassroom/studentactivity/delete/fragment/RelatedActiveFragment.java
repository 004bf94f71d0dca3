/*
 * Lists the related activities of one task in a vertical RecyclerView, or shows a "no data" text
 * when there are none. createFragment puts the task id into the arguments. onViewCreated reads it
 * and sends one request whose reply reaches mHandler, and the handler passes it to
 * loadRelatedData. That method handles failure, an empty result and a filled result, and for a
 * filled result it sets a new adapter.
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
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ralrivel.project.wisdom.R;
import net.ralrivel.project.wisdom.entity.RelatedActivityEntity;
import net.ralrivel.project.wisdom.function.common.WisdomHttpUtil;
import net.ralrivel.project.wisdom.function.secondclassroom.studentactivity.studentdetail.adapter.StudentActivityDetailRelatedActivityListAdapter;
import net.ralrivel.project.wisdom.global.Urls;

/**
 * 相关活动（旧版详情的相关活动页）：同一活动下的其他子活动。
 */
public class RelatedActiveFragment extends Fragment {

    private String mTaskId;
    private RecyclerView mRelatedRv;
    private TextView mNoDataTv;

    /**
     * Only a message whose arg1 equals the code sent with the request in onViewCreated is handled;
     * any other message is ignored.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.arg1 == 590215) {
                loadRelatedData(msg);
            }
        }
    };

    /**
     * @param taskId 任务id
     */
    public static RelatedActiveFragment createFragment(String taskId) {
        Bundle bundle = new Bundle();
        bundle.putString("taskId", taskId);
        RelatedActiveFragment fragment = new RelatedActiveFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_related_active, container, false);
        mRelatedRv = (RecyclerView) rootView.findViewById(R.id.related_active_rv);
        // A RecyclerView shows nothing without a layout manager, so the manager is set here before
        // any adapter is set.
        mRelatedRv.setLayoutManager(new LinearLayoutManager(getContext()));
        mNoDataTv = (TextView) rootView.findViewById(R.id.related_active_no_data_tv);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without arguments no request is made, and the list and the empty text keep their layout
        // visibility.
        Bundle bundle = getArguments();
        if (bundle != null) {
            mTaskId = bundle.getString("taskId");
            Map<String, String> params = new HashMap<String, String>();
            params.put("taskId", mTaskId);
            WisdomHttpUtil.sendAsyncPostRequest(Urls.RELATED_ACTIVE, "1.0", params, mHandler, 590215,
                    new TypeToken<List<RelatedActivityEntity>>() {
                    });
        }
    }

    /**
     * This runs on the thread that created mHandler. It uses the views set in onCreateView, which
     * is why the request is only sent from onViewCreated.
     */
    private void loadRelatedData(Message msg) {
        // A reply that arrives after the fragment is detached is dropped, because no context is
        // left for the Toast or the adapter.
        if (getActivity() == null) {
            return;
        }
        // A non-zero arg2 means the request failed, and msg.obj then carries the error text, which
        // is shown as a toast.
        if (msg.arg2 != 0) {
            Toast.makeText(getActivity(), (String) msg.obj, Toast.LENGTH_SHORT).show();
            return;
        }
        List<RelatedActivityEntity> list = (List<RelatedActivityEntity>) msg.obj;
        // A null list and an empty list are both treated as "no data".
        if (list == null || list.isEmpty()) {
            mRelatedRv.setVisibility(View.GONE);
            mNoDataTv.setVisibility(View.VISIBLE);
            return;
        }
        mRelatedRv.setVisibility(View.VISIBLE);
        mNoDataTv.setVisibility(View.GONE);
        // A new adapter is built for each reply and replaces any earlier one, so the list never
        // keeps stale rows.
        mRelatedRv.setAdapter(new StudentActivityDetailRelatedActivityListAdapter(getActivity(), list));
    }
}
