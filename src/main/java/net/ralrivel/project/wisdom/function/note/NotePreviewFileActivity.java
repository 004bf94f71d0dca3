/*
 * Shows a file's type icon and name taken from the launching intent. Tapping the bottom bar
 * downloads the file into Configs.PREVIEW_FILES_SAVE_PATH and hands it to OpenFileUtil. The
 * download's handler callback hides the loading dialog and re-enables the bar, and on success it
 * goes through a storage permission check before openFile. When that check does not pass at once,
 * openFile is reached later from onActivityResult. The title bar's right button opens
 * NoteListActivity with the course details copied from this activity's intent.
 */
package net.ralrivel.project.wisdom.function.note;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;

import net.ralrivel.project.corelib.utils.HttpDownLoadUtil;
import net.ralrivel.project.corelib.utils.OpenFileUtil;
import net.ralrivel.project.wisdom.R;
import net.ralrivel.project.wisdom.base.SubFragmentActivity;
import net.ralrivel.project.wisdom.dictionary.FileTypeEnum;
import net.ralrivel.project.wisdom.dictionary.NoteComTargetEnum;
import net.ralrivel.project.wisdom.function.common.PermissionRequestCodes;
import net.ralrivel.project.wisdom.global.Configs;
import net.ralrivel.project.wisdom.widget.dialog.LoadingProgressDialog;

public class NotePreviewFileActivity extends SubFragmentActivity implements View.OnClickListener {

    private ImageView fileTypeIcon;
    private TextView fileName;
    private LinearLayout mFileOpenLl;
    /**
     * Defaults to 0 when the "fileType" extra is missing.
     */
    private int mFileType;
    private String mFileName;
    private String mFileUrl;
    /**
     * Set by loadFile and read by openFile, so a file can only be opened after a download has been
     * started.
     */
    private String mLocalFileName;
    private String mCourseName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutInflater().inflate(R.layout.activity_note_preview_file, null), false, false);
        setControlVisible(View.GONE, View.VISIBLE, View.GONE, View.VISIBLE, View.GONE, View.VISIBLE);
        mTitle.setText(getString(R.string.preview_file_title));
        setNoteBtn();
        mFileType = getIntent().getIntExtra("fileType", 0);
        mFileName = getIntent().getStringExtra("fileName");
        mFileUrl = getIntent().getStringExtra("fileUrl");
        mCourseName = getIntent().getStringExtra("courseName");
        initView();
    }

    private void setNoteBtn() {
        getRightBtn().setText("笔记");
        getRightBtn().setTextColor(getResources().getColor(R.color.blue_1B9EFC));
        getRightBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(NotePreviewFileActivity.this, NoteListActivity.class);
                // Each course detail is copied unchanged from this activity's intent, so any
                // missing extra arrives in NoteListActivity as null.
                intent.putExtra("classroomId", NotePreviewFileActivity.this.getIntent().getStringExtra("classroomId"));
                intent.putExtra("termId", NotePreviewFileActivity.this.getIntent().getStringExtra("termId"));
                intent.putExtra("courseId", NotePreviewFileActivity.this.getIntent().getStringExtra("courseId"));
                intent.putExtra("courseVersionId", NotePreviewFileActivity.this.getIntent().getStringExtra("courseVersionId"));
                intent.putExtra("courseTopicCode", NotePreviewFileActivity.this.getIntent().getStringExtra("courseTopicCode"));
                intent.putExtra("courseActivityId", NotePreviewFileActivity.this.getIntent().getStringExtra("courseActivityId"));
                intent.putExtra("fileName", NotePreviewFileActivity.this.getIntent().getStringExtra("fileName"));
                // Marks the note list as targeting a course.
                intent.putExtra("comTarget", NoteComTargetEnum.Course.getValue());
                intent.putExtra("courseName", mCourseName);
                startActivity(intent);
            }
        });
    }

    private void initView() {
        fileTypeIcon = (ImageView) findViewById(R.id.preview_file_type_icon);
        fileName = (TextView) findViewById(R.id.preview_file_name);
        mFileOpenLl = (LinearLayout) findViewById(R.id.preview_file_bottom_ll);
        mFileOpenLl.setOnClickListener(this);
        // When parse returns null or the type has an image id of 0, the icon set in the layout
        // stays.
        FileTypeEnum fte = FileTypeEnum.parse(mFileType);
        if (fte != null) {
            int imgId = fte.getImgId();
            if (imgId != 0)
                fileTypeIcon.setImageResource(imgId);
        }
        fileName.setText(mFileName);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        // The base class sees the click first, and then only the open-file bar is handled here.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.preview_file_bottom_ll:
                loadFile();
                break;
            default:
                break;
        }
    }

    private void loadFile() {
        // The bar stays unclickable until the download handler runs, so repeated taps cannot start
        // overlapping downloads.
        mFileOpenLl.setClickable(false);
        LoadingProgressDialog.showLoadingProgressDialog(this); //展示进度条弹出框
        // Only the last path segment is kept. For example, "docs/a.pdf" gives "a.pdf", and a null
        // file name stays null.
        mLocalFileName = mFileName == null ? null : new File(mFileName).getName();
        // The same directory and name are used again in openFile to find the saved file.
        new HttpDownLoadUtil(mFileUrl, Configs.PREVIEW_FILES_SAVE_PATH).downAndSavefile(mLocalFileName, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // The dialog is cancelled and the bar re-enabled before the result is checked, so
                // both happen on success and on failure.
                LoadingProgressDialog.cancelLoadingDialog(); //取消弹出框
                mFileOpenLl.setClickable(true);
                // Only messages with arg1 HttpDownLoadUtil.DOWNLOAD_KEY are handled. An arg2 of -1
                // means the download failed.
                if (msg.arg1 == HttpDownLoadUtil.DOWNLOAD_KEY) {
                    if (msg.arg2 == -1) {//返回-1　文件下载失败
                        Toast.makeText(NotePreviewFileActivity.this, getString(R.string.preview_file_load_error), Toast.LENGTH_LONG).show();
                    } else {
                        checkPermissionsForOpenFile();
                    }
                }
            }
        });
    }

    private void checkPermissionsForOpenFile() {
        // When this returns false, the file is opened only through onActivityResult with request
        // code PREVIEWFILE_OPENFILE_PERMISSIONS_REQUEST_CODE.
        if (checkPermissions(PermissionRequestCodes.PREVIEWFILE_OPENFILE_PERMISSIONS_REQUEST_CODE, "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")) {
            openFile();
        }
    }

    private void openFile() {
        // The path is built by plain string joining, so it must match how the downloader combined
        // the same directory and name.
        String filePath = Configs.PREVIEW_FILES_SAVE_PATH + mLocalFileName;
        File file = new File(filePath);
        // If nothing exists at the expected path, a toast is shown and no viewer is opened.
        if (!file.exists()) {
            Toast.makeText(this, getString(R.string.preview_file_open_error), Toast.LENGTH_SHORT).show();
            return;
        }
        OpenFileUtil.openFile(file, this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Opens the file only for request code PREVIEWFILE_OPENFILE_PERMISSIONS_REQUEST_CODE with
        // result code 0.
        if (requestCode == PermissionRequestCodes.PREVIEWFILE_OPENFILE_PERMISSIONS_REQUEST_CODE && resultCode == 0) {
            openFile();
        }
    }
}
