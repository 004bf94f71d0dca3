/*
 * Finds video files on the device by their extension, shows them grouped by folder in an
 * expandable list and returns the checked paths. onCreate wires the list and starts loadFiles,
 * which walks four public storage folders on a background thread into a private map. That map is
 * posted to the main thread, where showFiles copies it into mGroupList and mChildList, the
 * parallel lists the adapter reads by index. Tapping a row toggles its path in mCheckedPaths and
 * redraws the list.
 */
package net.ralrivel.project.wisdom.function.secondclassroom.common.choosefile;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import net.ralrivel.project.wisdom.R;
import net.ralrivel.project.wisdom.base.SubFragmentActivity;

/**
 * 本地视频文件选择（按文件夹分组）。
 * The video files found under the phone's public folders are listed by folder. "确定" returns
 * RESULT_OK with the extra "filePaths" (never null); leaving the screen any other
 * way returns RESULT_CANCELED. At least one file must be checked before returning.
 */
public class AlbumChooseFileGroupActivity extends SubFragmentActivity {

    /**
     * 视频文件后缀
     */
    private static final String[] VIDEO_EXTS = {".mp4", ".3gp", ".mov", ".avi", ".mkv", ".m4v", ".flv", ".wmv", ".rmvb"};

    /**
     * 扫描目录的最大深度
     */
    private static final int MAX_DEPTH = 4;

    private ExpandableListView mFileElv;
    private TextView mNoDataTv;

    /**
     * 文件夹名 -> 其中的视频文件
     */
    private List<String> mGroupList = new ArrayList<String>();
    /**
     * This list runs parallel to mGroupList: entry i holds the full paths of the videos in folder
     * mGroupList.get(i). The two lists are changed only together, in showFiles.
     */
    private List<List<String>> mChildList = new ArrayList<List<String>>();

    /**
     * 已选中的文件路径
     */
    private Set<String> mCheckedPaths = new HashSet<String>();

    private FileGroupAdapter mAdapter;

    /**
     * The handler is created on the main thread, so runnables posted to it from the scanning
     * thread run there.
     */
    private Handler mHandler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album_choose_file_group);
        setControlVisible(View.GONE, View.VISIBLE, View.GONE, View.VISIBLE, View.GONE, View.VISIBLE);
        setHeaderTitle(getString(R.string.sca_choose_video_title));
        getRightBtn().setText(getString(R.string.sca_sure));
        getRightBtn().setOnClickListener(this);

        mFileElv = (ExpandableListView) findViewById(R.id.album_choose_file_group_elv);
        mNoDataTv = (TextView) findViewById(R.id.album_choose_file_group_no_data_tv);
        mAdapter = new FileGroupAdapter();
        mFileElv.setAdapter(mAdapter);
        mFileElv.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // The path is looked up with the same index pair the adapter used to draw the row.
                String path = mChildList.get(groupPosition).get(childPosition);
                if (mCheckedPaths.contains(path)) {
                    mCheckedPaths.remove(path);
                } else {
                    mCheckedPaths.add(path);
                }
                mAdapter.notifyDataSetChanged();
                return true;
            }
        });
        loadFiles();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.base_header_right_btn) {
            if (mCheckedPaths.isEmpty()) {
                Toast.makeText(this, getString(R.string.sca_choose_video_none), Toast.LENGTH_SHORT).show();
                return;
            }
            returnCheckedFiles();
        }
    }

    /**
     * 返回选中的文件路径
     */
    private void returnCheckedFiles() {
        ArrayList<String> filePaths = new ArrayList<String>();
        // The loop walks the displayed lists instead of the set, so the result follows the folder
        // and file order on screen; a HashSet has no order of its own.
        for (List<String> files : mChildList) {
            for (String path : files) {
                if (mCheckedPaths.contains(path)) {
                    filePaths.add(path);
                }
            }
        }
        Intent intent = new Intent();
        intent.putStringArrayListExtra("filePaths", filePaths);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * 在后台线程扫描视频文件，按所在文件夹分组
     */
    private void loadFiles() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // A LinkedHashMap keeps the folders in the order in which the walk first finds a
                // video in them.
                final Map<String, List<String>> groups = new LinkedHashMap<String, List<String>>();
                String[] dirs = {Environment.DIRECTORY_DCIM, Environment.DIRECTORY_MOVIES,
                        Environment.DIRECTORY_DOWNLOADS, Environment.DIRECTORY_PICTURES};
                for (String dir : dirs) {
                    // getExternalStoragePublicDirectory gives each folder's path whether or not
                    // the folder exists; scan skips any path that is not a directory.
                    scan(Environment.getExternalStoragePublicDirectory(dir), groups, 0);
                }
                // Only the finished map crosses to the main thread, so the adapter's lists are
                // never touched by the scanning thread.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        showFiles(groups);
                    }
                });
            }
        }).start();
    }

    private void scan(File dir, Map<String, List<String>> groups, int depth) {
        // Each root is depth 0, so folders down to four levels below a root are read. For example,
        // DCIM/a/b/c/d is scanned at depth 4, while its subfolders, at depth 5, return at once.
        if (dir == null || !dir.isDirectory() || depth > MAX_DEPTH) {
            return;
        }
        File[] files = dir.listFiles();
        // listFiles returns null when the folder can't be read, which ends this branch without an
        // error.
        if (files == null) {
            return;
        }
        // File sorts by path name, which fixes the order within a folder. Because subfolders are
        // walked as they come in that order, a subfolder can be grouped before its parent: in
        // DCIM, "Camera" sorts before "a.mp4", so DCIM/Camera's group is added first.
        Arrays.sort(files);
        for (File file : files) {
            if (file.isDirectory()) {
                scan(file, groups, depth + 1);
            } else if (isVideo(file.getName())) {
                // Videos are keyed by the absolute path of their parent folder, which the group
                // row later shortens to its last name.
                String folder = dir.getAbsolutePath();
                List<String> list = groups.get(folder);
                if (list == null) {
                    list = new ArrayList<String>();
                    groups.put(folder, list);
                }
                list.add(file.getAbsolutePath());
            }
        }
    }

    private boolean isVideo(String name) {
        // Locale.ROOT keeps the case folding independent of the device language; for example,
        // "CLIP.MP4" becomes "clip.mp4" and matches ".mp4".
        String lower = name.toLowerCase(Locale.ROOT);
        for (String ext : VIDEO_EXTS) {
            if (lower.endsWith(ext)) {
                return true;
            }
        }
        return false;
    }

    private void showFiles(Map<String, List<String>> groups) {
        // The scan may finish after the screen has started closing; in that case the result is
        // dropped instead of being used to fill views.
        if (isFinishing()) {
            return;
        }
        mGroupList.clear();
        mChildList.clear();
        for (Map.Entry<String, List<String>> entry : groups.entrySet()) {
            mGroupList.add(entry.getKey());
            mChildList.add(entry.getValue());
        }
        mAdapter.notifyDataSetChanged();
        // The empty text shows only when the walk found no video at all.
        mNoDataTv.setVisibility(mGroupList.isEmpty() ? View.VISIBLE : View.GONE);
        for (int i = 0; i < mGroupList.size(); i++) {
            mFileElv.expandGroup(i);
        }
    }

    private class FileGroupAdapter extends BaseExpandableListAdapter {

        @Override
        public int getGroupCount() {
            return mGroupList.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return mChildList.get(groupPosition).size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return mGroupList.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return mChildList.get(groupPosition).get(childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(AlbumChooseFileGroupActivity.this)
                        .inflate(R.layout.item_album_choose_file_group, parent, false);
            }
            TextView nameTv = (TextView) convertView.findViewById(R.id.item_album_choose_file_group_name_tv);
            File folder = new File(mGroupList.get(groupPosition));
            // The label is the folder's last name followed by its video count in full-width
            // brackets, for example "Camera（3）".
            nameTv.setText(folder.getName() + "（" + mChildList.get(groupPosition).size() + "）");
            return convertView;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(AlbumChooseFileGroupActivity.this)
                        .inflate(R.layout.item_album_choose_file, parent, false);
            }
            String path = mChildList.get(groupPosition).get(childPosition);
            TextView nameTv = (TextView) convertView.findViewById(R.id.item_album_choose_file_name_tv);
            CheckBox checkCb = (CheckBox) convertView.findViewById(R.id.item_album_choose_file_cb);
            nameTv.setText(new File(path).getName());
            // The check state is set on every bind because rows are reused; otherwise a recycled
            // row would keep another file's check state.
            checkCb.setChecked(mCheckedPaths.contains(path));
            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }
    }
}
