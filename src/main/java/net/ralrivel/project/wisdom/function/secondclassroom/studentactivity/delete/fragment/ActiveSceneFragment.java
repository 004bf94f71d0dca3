/*
 * Fetches the scene media for one task and activity and shows it all in a single grid.
 * createFragment puts both ids into the arguments, and onViewCreated reads them back and sends one
 * request whose reply is posted to mHandler. The handler passes that reply to loadSceneData, which
 * joins the image lists of every group into one list and shows either the grid or the "no data"
 * text. A tap on a grid cell plays a video or opens the image preview at the tapped picture.
 */
package net.ralrivel.project.wisdom.function.secondclassroom.studentactivity.delete.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ralrivel.project.wisdom.R;
import net.ralrivel.project.wisdom.dictionary.TransformedEnum;
import net.ralrivel.project.wisdom.entity.ActiveSceneAllEntity;
import net.ralrivel.project.wisdom.entity.ActiveSceneImageEntity;
import net.ralrivel.project.wisdom.function.common.WisdomHttpUtil;
import net.ralrivel.project.wisdom.function.common.preview.PreviewImageActivity;
import net.ralrivel.project.wisdom.function.secondclassroom.operatoractivity.showlocale.ShortVideoActivity;
import net.ralrivel.project.wisdom.function.secondclassroom.studentactivity.studentdetail.adapter.StudentActivityDetailSiteListAdapter;
import net.ralrivel.project.wisdom.global.Urls;

/**
 * 活动现场（旧版详情的现场页）：本次和往期的现场图片、视频放在一个网格里。
 */
public class ActiveSceneFragment extends Fragment {

    private String mTaskId;
    private String mActivityId;
    private GridView mSceneGv;
    private TextView mNoDataTv;

    /**
     * The handler ignores every message except one whose arg1 equals the code this fragment sends
     * its request with in onViewCreated.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.arg1 == 590359) {
                loadSceneData(msg);
            }
        }
    };

    /**
     * @param taskId     任务id
     * @param activityId 活动id
     */
    public static ActiveSceneFragment createFragment(String taskId, String activityId) {
        // The ids are kept in the arguments Bundle rather than in fields, because the framework
        // restores arguments when it recreates the fragment.
        Bundle bundle = new Bundle();
        bundle.putString("taskId", taskId);
        bundle.putString("activityId", activityId);
        ActiveSceneFragment fragment = new ActiveSceneFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_active_scene, container, false);
        // loadSceneData uses these two views, so the request is sent only after they are set, in
        // onViewCreated.
        mSceneGv = (GridView) rootView.findViewById(R.id.active_scene_gv);
        mNoDataTv = (TextView) rootView.findViewById(R.id.active_scene_no_data_tv);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // With no arguments no request is sent, and the grid and the empty text keep the
        // visibility the layout gives them.
        Bundle bundle = getArguments();
        if (bundle != null) {
            mTaskId = bundle.getString("taskId");
            mActivityId = bundle.getString("activityId");
            Map<String, String> params = new HashMap<String, String>();
            params.put("taskId", mTaskId);
            params.put("activityId", mActivityId);
            // The anonymous TypeToken subclass keeps the generic type List<ActiveSceneAllEntity>,
            // which Gson needs to parse a list of that element type.
            WisdomHttpUtil.sendAsyncPostRequest(Urls.ACTIVE_SCENE_IMAGELISTALL, "1.0", params, mHandler, 590359,
                    new TypeToken<List<ActiveSceneAllEntity>>() {
                    });
        }
    }

    private void loadSceneData(Message msg) {
        // The reply can arrive after the fragment has been detached; without this check the Toast
        // and the adapter would get a null context.
        if (getActivity() == null) {
            return;
        }
        // A non-zero arg2 marks a failed request, and msg.obj then holds the message text instead
        // of the list.
        if (msg.arg2 != 0) {
            Toast.makeText(getActivity(), (String) msg.obj, Toast.LENGTH_SHORT).show();
            return;
        }
        // The groups are flattened in order, and a group whose image list is null is skipped. For
        // example, groups with 3 images, null and 2 images give 5 cells. A null groups list gives
        // an empty list.
        List<ActiveSceneAllEntity> groups = (List<ActiveSceneAllEntity>) msg.obj;
        final List<ActiveSceneImageEntity> images = new ArrayList<ActiveSceneImageEntity>();
        if (groups != null) {
            for (ActiveSceneAllEntity group : groups) {
                if (group.getImageList() != null) {
                    images.addAll(group.getImageList());
                }
            }
        }
        // An empty result hides the grid and shows the "no data" text, and no adapter is set.
        if (images.isEmpty()) {
            mSceneGv.setVisibility(View.GONE);
            mNoDataTv.setVisibility(View.VISIBLE);
            return;
        }
        mSceneGv.setVisibility(View.VISIBLE);
        mNoDataTv.setVisibility(View.GONE);
        StudentActivityDetailSiteListAdapter adapter = new StudentActivityDetailSiteListAdapter(getActivity(), images);
        adapter.setOnItemClickListener(new StudentActivityDetailSiteListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ActiveSceneImageEntity entity) {
                // Items with resType 2 take the video path. They open the player only when their
                // transformed flag equals TransformedEnum.Transformed; otherwise a toast says the
                // video is not ready, and no preview is opened.
                if (entity.getResType() == 2) {
                    if (entity.getTransformed() == TransformedEnum.Transformed.getValue()) {
                        Intent intent = new Intent(getActivity(), ShortVideoActivity.class);
                        intent.putExtra("path", entity.getTransformedUrl());
                        startActivity(intent);
                    } else {
                        Toast.makeText(getActivity(), getString(R.string.scb_video_not_ready), Toast.LENGTH_SHORT).show();
                    }
                    return;
                }
                // The preview list is rebuilt on every tap from the non-video items only, and the
                // start index is the first position of the tapped URL. For example, with [photoA,
                // video, photoB], a tap on photoB sends [A, B] with index 1. If two items share a
                // URL, the preview opens at the first of them.
                ArrayList<String> photoList = new ArrayList<String>();
                for (ActiveSceneImageEntity image : images) {
                    if (image.getResType() != 2) {
                        photoList.add(image.getImageUrl());
                    }
                }
                Intent intent = new Intent(getActivity(), PreviewImageActivity.class);
                intent.putExtra("imageList", photoList);
                intent.putExtra("index", photoList.indexOf(entity.getImageUrl()));
                startActivity(intent);
            }
        });
        mSceneGv.setAdapter(adapter);
    }
}
