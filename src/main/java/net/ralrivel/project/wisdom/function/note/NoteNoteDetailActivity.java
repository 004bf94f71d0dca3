/*
 * Shows one study note that is fetched from the server using the note id in the launching intent.
 * Each onStart shows a loading dialog and sends an asynchronous post request tagged 590449. The
 * reply arrives on mHandler, which passes the parsed StudyNoteItemEntity to initData and then
 * cancels the dialog. initData fills in the avatar, author, creation time, study path, content and
 * optional time anchor, and stores the note's id. It also adds an edit button to the title bar
 * when the current user owns the note, and that button opens EditNoteActivity with the stored id.
 */
package net.ralrivel.project.wisdom.function.note;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ralrivel.project.corelib.utils.StringUtil;
import net.ralrivel.project.corelib.widget.NewAsyncImageLoader;
import net.ralrivel.project.corelib.widget.RoundedImageView;
import net.ralrivel.project.wisdom.R;
import net.ralrivel.project.wisdom.base.SubFragmentActivity;
import net.ralrivel.project.wisdom.entity.StudyNoteItemEntity;
import net.ralrivel.project.wisdom.entity.StudyNotePathEntity;
import net.ralrivel.project.wisdom.function.common.WisdomHttpUtil;
import net.ralrivel.project.wisdom.function.note.common.NoteDateTimeUtils;
import net.ralrivel.project.wisdom.global.Urls;
import net.ralrivel.project.wisdom.global.UserManager;
import net.ralrivel.project.wisdom.global.WisdomApplication;
import net.ralrivel.project.wisdom.widget.dialog.LoadingProgressDialog;

public class NoteNoteDetailActivity extends SubFragmentActivity {

    private RoundedImageView mCreaterImg;
    private TextView mCreaterName;
    private TextView mNoteCreatTime;
    private TextView mNotePath;
    private TextView mNoteContent;
    private RelativeLayout mRlParentTime;
    private TextView mTime;

    /**
     * Id taken from the server response rather than the intent. It is null until the first
     * response reaches initData, and the edit button's click handler reads it.
     */
    private String noteId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_note_note_detail);
        setControlVisible(View.GONE, View.VISIBLE, View.GONE, View.VISIBLE, View.GONE, View.VISIBLE);
        initView();
        setHeaderTitle(getResources().getString(R.string.note_detail_title));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The request is sent here rather than in onCreate, so the note is fetched again each time
        // the activity returns to the foreground, for example after the edit screen closes.
        getNoteData();
    }

    private void getNoteData() {
        Intent toIntent = getIntent();
        LoadingProgressDialog.showLoadingProgressDialog(this);
        Map<String, String> params = new HashMap<String, String>();
        // The id comes straight from the "noteId" extra, the same key used when the edit screen is
        // opened.
        params.put("noteId", toIntent.getStringExtra("noteId"));
        // 590449 only tags the request: mHandler matches the same value in msg.arg1 to know that
        // msg.obj is a StudyNoteItemEntity.
        WisdomHttpUtil.sendAsyncPostRequest(Urls.STUDYNOTE_GET_URI, "1.0", params, mHandler,
                590449, StudyNoteItemEntity.class);
    }

    /**
     * With flag false nothing is touched, so the right button keeps whatever text and listener it
     * already had.
     */
    private void initTitleBar(boolean flag) {
        if (flag) {
            getRightBtn().setText(getResources().getString(R.string.note_detail_write));
            getRightBtn().setTextColor(getResources().getColor(R.color.blue_1B9EFC));
            getRightBtn().setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(NoteNoteDetailActivity.this, EditNoteActivity.class);
                    // Uses the id stored by initData, not the intent extra, and sends isEditNote
                    // as true with it.
                    intent.putExtra("noteId", noteId);
                    intent.putExtra("isEditNote", true);
                    startActivity(intent);
                }
            });
        }
    }

    private void initView() {
        mCreaterImg = (RoundedImageView) findViewById(R.id.iv_note_note_detail_head_img);
        mCreaterName = (TextView) findViewById(R.id.tv_note_note_detail_creater);
        mNoteCreatTime = (TextView) findViewById(R.id.tv_note_note_detail_creat_time);
        mNotePath = (TextView) findViewById(R.id.tv_note_note_detail_path);
        mNoteContent = (TextView) findViewById(R.id.iv_note_note_detail_content);
        mRlParentTime = (RelativeLayout) findViewById(R.id.rl_note_note_detail_time);
        mTime = (TextView) findViewById(R.id.tv_note_note_detail_time);
    }

    private void initData(final StudyNoteItemEntity entity) {

        //头像
        if (StringUtil.isNotEmpty(entity.getImagePath())) {
            String path = entity.getImagePath();
            // The path is stored as the view's tag so the callback can check that the loaded image
            // still belongs to this view.
            mCreaterImg.setTag(path);
            NewAsyncImageLoader.getInstance().loadDrawable(WisdomApplication.getInstance(), path, mCreaterImg, getResources().getDrawable(R.mipmap.default_avatar_blue), new NewAsyncImageLoader.ImageCallback() {

                @Override
                public void imageLoaded(Drawable imageDrawable, String imageUrl,
                                        ImageView v) {
                    // A drawable is shown only when it is non-null and its URL still matches the
                    // view's tag. In every other case the default avatar is set.
                    if (null != imageDrawable && imageUrl.equals(v.getTag())) {
                        v.setImageDrawable(imageDrawable);
                    } else {
                        v.setImageResource(R.mipmap.default_avatar_blue);
                    }
                }
            });
        } else {
            mCreaterImg.setImageResource(R.mipmap.default_avatar_blue);
        }
        //名字
        mCreaterName.setText(entity.getRealName());
        //创建时间
        mNoteCreatTime.setText(entity.getCreateTime());
        //学习路径
        StudyNotePathEntity pathEntity = entity.getCoursePathData();
        if (pathEntity == null) {
            // Without path data the whole path line is hidden.
            mNotePath.setVisibility(View.GONE);
        } else {
            String courseName = pathEntity.getCourseName();
            String chapterName = pathEntity.getChapterName();
            String sectionName = pathEntity.getSectionName();
            String subsectionName = pathEntity.getSubsectionName();
            // The activity name comes from the note entity itself, not from the path entity, and
            // is always placed last.
            String courseActivityName = entity.getCourseActivityName();
            List<String> list = new ArrayList<>();
            if (StringUtil.isNotEmpty(courseName)) {
                list.add(courseName);
            }
            if (StringUtil.isNotEmpty(chapterName)) {
                list.add(chapterName);
            }
            if (StringUtil.isNotEmpty(sectionName)) {
                list.add(sectionName);
            }
            if (StringUtil.isNotEmpty(subsectionName)) {
                list.add(subsectionName);
            }
            if (StringUtil.isNotEmpty(courseActivityName)) {
                list.add(courseActivityName);
            }
            StringBuilder sb = new StringBuilder();
            if (!list.isEmpty()) {
                // The flag puts " > " before every name except the first, and empty names were
                // already left out. For example, course "Math", an empty chapter and section
                // "Limits" give "Math > Limits".
                boolean b = false;
                for (String name : list) {
                    if (b) {
                        sb.append(" > ");
                    }
                    sb.append(name);
                    b = true;
                }
            }
            // Made visible again here because an earlier load in the same activity may have hidden
            // it.
            mNotePath.setVisibility(View.VISIBLE);
            mNotePath.setText(sb.toString());
        }
        //内容
        mNoteContent.setText(entity.getContent());
        //时间点
        if (1 == entity.getAnchorFlag()) {
            // Only an anchor flag of exactly 1 shows the time row, with the anchor formatted by
            // secToTime. Any other flag hides it.
            mRlParentTime.setVisibility(View.VISIBLE);
            mTime.setText(NoteDateTimeUtils.secToTime(entity.getAnchor()));
        } else {
            mRlParentTime.setVisibility(View.GONE);
        }
        // Stored before initTitleBar so that the edit button, once added, opens this note.
        noteId = entity.getId();
        //是否允许修改
        if (UserManager.getInstance().getCurrentUser().getUserId().equals(entity.getUserId())) {
            // equals is called on the current user's id, so a logged-in user with an id is
            // required here. Only the note's owner gets the edit button.
            initTitleBar(true);
        } else {
            initTitleBar(false);
        }
    }

    /**
     * 异步请求Handler
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                // arg2 of 0 is treated as success, and only then is arg1 matched against the
                // request tag.
                if (msg.arg2 == 0) {
                    switch (msg.arg1) {
                        case 590449:
                            // A wrong object type throws here and falls into the catch below,
                            // which shows msg.obj as text.
                            StudyNoteItemEntity entity = (StudyNoteItemEntity)msg.obj;
                            initData(entity);
                            break;

                        default:
                            break;
                    }
                } else {
                    // On failure msg.obj is shown as text through String.valueOf, so a null shows
                    // as "null".
                    Toast.makeText(NoteNoteDetailActivity.this, String.valueOf(msg.obj), Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(NoteNoteDetailActivity.this, String.valueOf(msg.obj), Toast.LENGTH_SHORT).show();
            }
            // Runs after the try/catch, so the dialog opened in getNoteData is cancelled for
            // success, failure and exception alike.
            LoadingProgressDialog.cancelLoadingDialog();
        }

    };

}
