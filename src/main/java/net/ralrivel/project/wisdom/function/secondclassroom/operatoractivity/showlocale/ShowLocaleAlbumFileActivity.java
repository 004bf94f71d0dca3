/*
 * Scans the phone's DCIM, Pictures and Download public folders for .jpg, .jpeg and .png files,
 * shows them in a grid and lets the user tick up to MAX_CHECKED_NUM of them. loadImages collects
 * paths on a worker thread and posts them to mHandler, which replaces mImagePaths on the main
 * thread. Grid taps toggle paths in mCheckedPaths and update the count on the header button, and
 * that button ends the screen with the result.
 */
package net.ralrivel.project.wisdom.function.secondclassroom.operatoractivity.showlocale;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import net.ralrivel.project.wisdom.R;
import net.ralrivel.project.wisdom.base.SubFragmentActivity;

/**
 * 从相册中选择图片（多选）。
 * The pictures found under the phone's public picture folders are shown in a grid. "确定" returns
 * RESULT_OK with the extra "imagePaths" (the checked local paths in grid order).
 */
public class ShowLocaleAlbumFileActivity extends SubFragmentActivity {

    /**
     * 最多可选图片数
     */
    private static final int MAX_CHECKED_NUM = 9;

    /**
     * 扫描目录的最大深度
     */
    private static final int MAX_DEPTH = 4;

    /**
     * Matched against the end of the lower-cased file name, so "IMG_1.JPG" counts while, for
     * example, .gif or .webp files are skipped.
     */
    private static final String[] IMAGE_EXTS = {".jpg", ".jpeg", ".png"};

    private GridView mImageGv;
    private TextView mNoDataTv;

    /**
     * Written only inside the runnable posted to mHandler, so the adapter never sees the worker
     * thread's list while it is being filled.
     */
    private List<String> mImagePaths = new ArrayList<String>();
    /**
     * Holds paths in tap order. onClick rebuilds the result in grid order instead.
     */
    private ArrayList<String> mCheckedPaths = new ArrayList<String>();

    private ImageAdapter mAdapter;

    /**
     * Created on the main thread, so runnables posted from the scanning thread run where views can
     * be updated.
     */
    private Handler mHandler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_locale_album_file);
        setControlVisible(View.GONE, View.VISIBLE, View.GONE, View.VISIBLE, View.GONE, View.VISIBLE);
        setHeaderTitle(getString(R.string.sca_choose_image_title));
        getRightBtn().setText(getString(R.string.sca_sure));
        getRightBtn().setOnClickListener(this);

        mImageGv = (GridView) findViewById(R.id.show_locale_album_file_gv);
        mNoDataTv = (TextView) findViewById(R.id.show_locale_album_file_no_data_tv);
        mAdapter = new ImageAdapter();
        mImageGv.setAdapter(mAdapter);
        mImageGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String path = mImagePaths.get(position);
                if (mCheckedPaths.contains(path)) {
                    mCheckedPaths.remove(path);
                } else {
                    // The limit applies only to adding; unticking always works. For example, with
                    // 9 paths ticked a tenth tap formats 9 into the toast and changes nothing.
                    if (mCheckedPaths.size() >= MAX_CHECKED_NUM) {
                        Toast.makeText(ShowLocaleAlbumFileActivity.this,
                                String.format(getString(R.string.sca_choose_image_max), MAX_CHECKED_NUM), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    mCheckedPaths.add(path);
                }
                // The label is the sure text alone when nothing is ticked, or that text followed
                // by the count, such as "(3)".
                getRightBtn().setText(mCheckedPaths.isEmpty() ? getString(R.string.sca_sure)
                        : getString(R.string.sca_sure) + "(" + mCheckedPaths.size() + ")");
                mAdapter.notifyDataSetChanged();
            }
        });
        // The scan starts once per onCreate. Until its result is posted, the grid is empty and the
        // no-data text keeps its layout state.
        loadImages();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.base_header_right_btn) {
            // Filtering mImagePaths keeps grid order. With nothing ticked the screen still returns
            // RESULT_OK with an empty list.
            ArrayList<String> imagePaths = new ArrayList<String>();
            for (String path : mImagePaths) {
                if (mCheckedPaths.contains(path)) {
                    imagePaths.add(path);
                }
            }
            Intent intent = new Intent();
            intent.putStringArrayListExtra("imagePaths", imagePaths);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * 在后台线程扫描图片文件
     */
    private void loadImages() {
        // A plain thread not tied to the activity's lifecycle; the isFinishing check in the posted
        // runnable keeps a late result from being applied.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<String> paths = new ArrayList<String>();
                String[] dirs = {Environment.DIRECTORY_DCIM, Environment.DIRECTORY_PICTURES, Environment.DIRECTORY_DOWNLOADS};
                for (String dir : dirs) {
                    // A public folder that does not exist, or is not a directory, is passed to
                    // scan, which returns without adding anything.
                    scan(Environment.getExternalStoragePublicDirectory(dir), paths, 0);
                }
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Results that arrive after the user has left are dropped.
                        if (isFinishing()) {
                            return;
                        }
                        mImagePaths.clear();
                        mImagePaths.addAll(paths);
                        mAdapter.notifyDataSetChanged();
                        // The no-data text appears only after a finished scan found no files, not
                        // while scanning.
                        mNoDataTv.setVisibility(mImagePaths.isEmpty() ? View.VISIBLE : View.GONE);
                    }
                });
            }
        }).start();
    }

    private void scan(File dir, List<String> paths, int depth) {
        // The public folder itself is depth 0, and folders down to depth 4 are still listed. For
        // example, DCIM/a/b/c/d/x.jpg is found because d is depth 4, while DCIM/a/b/c/d/e/x.jpg is
        // not, because e would be depth 5.
        if (dir == null || !dir.isDirectory() || depth > MAX_DEPTH) {
            return;
        }
        File[] files = dir.listFiles();
        // listFiles returns null when the folder cannot be read; that folder is skipped and the
        // rest of the scan goes on.
        if (files == null) {
            return;
        }
        // Sorting by path name gives a stable order. Because the walk is depth-first, a
        // subfolder's images appear at that folder's place in the sorted listing.
        Arrays.sort(files);
        for (File file : files) {
            if (file.isDirectory()) {
                scan(file, paths, depth + 1);
            } else if (isImage(file.getName())) {
                paths.add(file.getAbsolutePath());
            }
        }
    }

    private boolean isImage(String name) {
        // Lower-casing before the suffix test makes the extension match case-insensitive.
        String lower = name.toLowerCase(Locale.getDefault());
        for (String ext : IMAGE_EXTS) {
            if (lower.endsWith(ext)) {
                return true;
            }
        }
        return false;
    }

    private class ImageAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mImagePaths.size();
        }

        @Override
        public Object getItem(int position) {
            return mImagePaths.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are reused, so the image and checkbox below are reset on every bind.
            if (convertView == null) {
                convertView = LayoutInflater.from(ShowLocaleAlbumFileActivity.this)
                        .inflate(R.layout.item_show_locale_album_file, parent, false);
            }
            String path = mImagePaths.get(position);
            ImageView imageIv = (ImageView) convertView.findViewById(R.id.item_show_locale_album_file_iv);
            CheckBox checkCb = (CheckBox) convertView.findViewById(R.id.item_show_locale_album_file_cb);
            Glide.with(ShowLocaleAlbumFileActivity.this).load(new File(path))
                    .placeholder(R.mipmap.activity_list_default)
                    .into(imageIv);
            // The tick state is read from mCheckedPaths on every bind, so the grid follows each
            // notifyDataSetChanged.
            checkCb.setChecked(mCheckedPaths.contains(path));
            return convertView;
        }
    }
}
