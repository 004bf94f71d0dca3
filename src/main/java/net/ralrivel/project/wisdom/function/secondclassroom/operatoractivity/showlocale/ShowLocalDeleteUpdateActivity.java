/*
 * Shows the resources from the "deletePhoto" intent extra in a grid, lets the user tick any of
 * them and deletes the ticked ones on the server for the "taskId" task. A grid tap toggles the
 * item's id in mCheckedIds, and SceneAdapter draws every checkbox from that set. The header's
 * right button calls deleteScene, which posts the ids. The reply comes back through mHandler to
 * deleteSceneResult, which decides whether the screen stays open or closes.
 */
package net.ralrivel.project.wisdom.function.secondclassroom.operatoractivity.showlocale;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.ralrivel.project.corelib.entity.CommonEntity;
import net.ralrivel.project.corelib.utils.GsonUtils;
import net.ralrivel.project.wisdom.R;
import net.ralrivel.project.wisdom.base.SubFragmentActivity;
import net.ralrivel.project.wisdom.common.eventbus.EventBusController;
import net.ralrivel.project.wisdom.entity.ShowSceneEntity;
import net.ralrivel.project.wisdom.function.common.WisdomHttpUtil;
import net.ralrivel.project.wisdom.global.Urls;
import net.ralrivel.project.wisdom.widget.dialog.LoadingProgressDialog;

/**
 * 晒现场：选择并删除图片/视频。
 * After a successful delete the BusEvent arg1 8 is posted, on which ShowLocaleUpdateActivity
 * reloads its list, and the screen closes.
 */
public class ShowLocalDeleteUpdateActivity extends SubFragmentActivity {

    /**
     * 可删除的现场资源
     */
    private List<ShowSceneEntity> mSceneList = new ArrayList<ShowSceneEntity>();

    /**
     * 选中的资源ID
     */
    private Set<String> mCheckedIds = new HashSet<String>();

    /**
     * Read once from the intent and sent unchanged with the delete request.
     */
    private String mTaskId;

    private GridView mSceneGv;

    private SceneAdapter mAdapter;

    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, the main
     * thread, so deleteSceneResult can touch views and start toasts directly.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The loading dialog opened in deleteScene is cancelled for every reply, success or
            // failure, before the arg1 tag is checked.
            LoadingProgressDialog.cancelLoadingDialog();
            switch (msg.arg1) {
                // This tag must equal the one passed to sendAsyncPostRequest in deleteScene, or
                // the reply would fall into the default branch and be ignored.
                case 590920:
                    deleteSceneResult(msg);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_local_delete_update);
        setControlVisible(View.GONE, View.VISIBLE, View.GONE, View.VISIBLE, View.GONE, View.VISIBLE);
        setHeaderTitle(getString(R.string.sca_show_locale_delete_title));
        // The base header's right button becomes the delete action, and its clicks reach onClick
        // below.
        getRightBtn().setText(getString(R.string.sca_delete));
        getRightBtn().setOnClickListener(this);

        mTaskId = getIntent().getStringExtra("taskId");
        // The unchecked cast expects a serializable List of ShowSceneEntity; a missing extra
        // leaves mSceneList and the grid empty.
        List<ShowSceneEntity> deletePhoto = (List<ShowSceneEntity>) getIntent().getSerializableExtra("deletePhoto");
        if (deletePhoto != null) {
            mSceneList.addAll(deletePhoto);
        }

        mSceneGv = (GridView) findViewById(R.id.show_local_delete_update_gv);
        mAdapter = new SceneAdapter();
        mSceneGv.setAdapter(mAdapter);
        mSceneGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Selection is keyed by id, not by position, so two entries sharing an id would
                // toggle and be sent together.
                String sceneId = mSceneList.get(position).getId();
                if (mCheckedIds.contains(sceneId)) {
                    mCheckedIds.remove(sceneId);
                } else {
                    mCheckedIds.add(sceneId);
                }
                // A full refresh redraws every visible checkbox from mCheckedIds.
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // super.onClick handles the rest of the base header first; only the right button's id
        // starts a delete.
        if (v.getId() == R.id.base_header_right_btn) {
            deleteScene();
        }
    }

    /**
     * 删除选中的现场资源
     */
    private void deleteScene() {
        // An empty selection shows a toast and sends no request, so the server never receives an
        // empty id list.
        if (mCheckedIds.isEmpty()) {
            Toast.makeText(this, getString(R.string.sca_show_locale_delete_none), Toast.LENGTH_SHORT).show();
            return;
        }
        // Walking mSceneList instead of the HashSet keeps the ids in grid order. For example, with
        // a list a, b, c and a checked set {c, a}, the array is ["a","c"].
        List<String> ids = new ArrayList<String>();
        for (ShowSceneEntity entity : mSceneList) {
            if (mCheckedIds.contains(entity.getId())) {
                ids.add(entity.getId());
            }
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("taskId", mTaskId);
        params.put("userId", getCurrentUserId());
        // All ids travel as one JSON array string in a single form field.
        params.put("ids", GsonUtils.toJson(ids));
        LoadingProgressDialog.showLoadingProgressDialog(this);
        WisdomHttpUtil.sendAsyncPostRequest(Urls.EXTRA_ACTIVITY_IMAGEDELETESCENE, "1.0", params, mHandler,
                590920, CommonEntity.class);
    }

    private void deleteSceneResult(Message msg) {
        // A nonzero arg2 means failure, and msg.obj holds the text shown. The screen and its ticks
        // stay in place, so the user can press delete again.
        if (msg.arg2 != 0) {
            Toast.makeText(this, (String) msg.obj, Toast.LENGTH_SHORT).show();
            return;
        }
        Toast.makeText(this, getString(R.string.sca_delete_success), Toast.LENGTH_SHORT).show();
        //通知现场展示列表刷新
        EventBusController.BusEvent event = new EventBusController.BusEvent();
        event.arg1 = 8;
        EventBusController.post(event);
        finish();
    }

    /**
     * Reads mSceneList and mCheckedIds from the activity directly and uses the position as the
     * item id.
     */
    private class SceneAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mSceneList.size();
        }

        @Override
        public Object getItem(int position) {
            return mSceneList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are reused. Every bind below resets both the image and the checkbox, so a
            // recycled tile never keeps the previous item's state.
            if (convertView == null) {
                convertView = LayoutInflater.from(ShowLocalDeleteUpdateActivity.this)
                        .inflate(R.layout.item_show_local_delete_update, parent, false);
            }
            ShowSceneEntity entity = mSceneList.get(position);
            ImageView imageIv = (ImageView) convertView.findViewById(R.id.item_show_local_delete_update_iv);
            CheckBox checkCb = (CheckBox) convertView.findViewById(R.id.item_show_local_delete_update_cb);
            Glide.with(ShowLocalDeleteUpdateActivity.this).load(entity.getImageUrl())
                    .placeholder(R.mipmap.res_app_showlocal_history_bg)
                    .error(R.mipmap.res_app_showlocal_history_bg)
                    .into(imageIv);
            // The checkbox state comes only from mCheckedIds and is rewritten on every bind.
            checkCb.setChecked(mCheckedIds.contains(entity.getId()));
            return convertView;
        }
    }
}
