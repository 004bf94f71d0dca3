/*
 * Base activity with a shared title bar. onCreate loads a layout holding the bar and a content
 * area, and the overridden setContentView puts the page's layout inside that area instead of
 * replacing the whole window. Subclasses must call super.onCreate before setContentView, because
 * the content area and the bar fields are looked up there. The bar's back and close controls
 * finish the page through onClick, and setControlVisible, setHeaderTitle and the getters let
 * subclasses adjust the bar. Helpers also map file extensions to FileTypeEnum values and open a
 * URL in another app.
 */
package net.ralrivel.project.wisdom.base;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Locale;

import net.ralrivel.project.corelib.utils.StringUtil;
import net.ralrivel.project.wisdom.R;
import net.ralrivel.project.wisdom.dictionary.FileTypeEnum;
import net.ralrivel.project.wisdom.global.UserManager;

/**
 * 带公共标题栏的页面基类。
 * <p/>
 * 标题栏在 onCreate 中建好，页面布局放在标题栏下方的内容区。标题栏上的控件从左到右依次为：
 * 1 左侧图标，2 返回，3 关闭，4 标题，5 右侧图片按钮，6 右侧文字按钮，7 右侧第二个图片按钮，
 * setControlVisible 按这个顺序设置它们的可见性。默认只显示返回和标题。
 */
public class SubFragmentActivity extends BaseActivity implements View.OnClickListener {

    /* 标题栏（含分割线） */
    protected LinearLayout mHeaderRootLl;
    /* 1 左侧图标 */
    protected ImageView mLeftLogoIv;
    /* 2 返回 */
    protected LinearLayout mBackLl;
    /* 3 关闭 */
    protected Button mCloseBtn;
    /* 4 标题 */
    protected TextView mTitle;
    /* 5 右侧图片按钮 */
    protected ImageButton mRightImageBtn;
    /* 6 右侧文字按钮 */
    protected Button mRightBtn;
    /* 7 右侧第二个图片按钮 */
    protected ImageButton mRightExtraImageBtn;
    /* 标题栏下的分割线 */
    protected View mDivideLine;
    /* 页面内容区 */
    protected FrameLayout mContentFl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Calling super.setContentView bypasses this class's override, which would otherwise try
        // to insert into mContentFl while it is still null.
        super.setContentView(R.layout.core_sub_fragment_activity);
        // Has to run after the layout is set, because findViewById searches that layout.
        initHeader();
    }

    private void initHeader() {
        mHeaderRootLl = (LinearLayout) findViewById(R.id.core_sub_header_root_ll);
        mLeftLogoIv = (ImageView) findViewById(R.id.core_sub_header_logo_iv);
        mBackLl = (LinearLayout) findViewById(R.id.core_sub_header_back_ll);
        mCloseBtn = (Button) findViewById(R.id.core_sub_header_close_btn);
        mTitle = (TextView) findViewById(R.id.core_sub_header_title_tv);
        mRightImageBtn = (ImageButton) findViewById(R.id.base_header_right_image_btn);
        mRightBtn = (Button) findViewById(R.id.base_header_right_btn);
        mRightExtraImageBtn = (ImageButton) findViewById(R.id.core_sub_header_right_extra_image_btn);
        mDivideLine = findViewById(R.id.core_sub_header_divide_line);
        mContentFl = (FrameLayout) findViewById(R.id.core_sub_content_fl);

        // Back and close finish the page in onClick; the right-side buttons reach onClick too,
        // where subclasses handle them.
        mBackLl.setOnClickListener(this);
        mCloseBtn.setOnClickListener(this);
        mRightImageBtn.setOnClickListener(this);
        mRightBtn.setOnClickListener(this);
        mRightExtraImageBtn.setOnClickListener(this);
    }

    /**
     * 页面布局放到标题栏下方的内容区
     */
    @Override
    public void setContentView(int layoutResID) {
        // Clearing first makes a second call replace the previous page layout instead of stacking
        // on top of it.
        mContentFl.removeAllViews();
        // With attachToRoot true, the inflated view is added to mContentFl and gets layout params
        // from it.
        getLayoutInflater().inflate(layoutResID, mContentFl, true);
    }

    @Override
    public void setContentView(View view) {
        mContentFl.removeAllViews();
        // A view passed in directly is made to fill the content area.
        mContentFl.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    /**
     * @param hideHeader 页面布局自带标题栏时为 true，此时隐藏公共标题栏
     */
    public void setContentView(boolean hideHeader, int layoutResID) {
        setContentView(layoutResID);
        setHeaderRootViewVisible(hideHeader ? View.GONE : View.VISIBLE);
    }

    /**
     * @param hideHeader      是否隐藏公共标题栏
     * @param hideDivideLine 是否隐藏标题栏下的分割线
     */
    public void setContentView(View view, boolean hideHeader, boolean hideDivideLine) {
        setContentView(view);
        setHeaderRootViewVisible(hideHeader ? View.GONE : View.VISIBLE);
        mDivideLine.setVisibility(hideDivideLine ? View.GONE : View.VISIBLE);
    }

    /**
     * 按顺序设置：左侧图标、返回、关闭、标题、右侧图片按钮、右侧文字按钮
     */
    public void setControlVisible(int logoVisible, int backVisible, int closeVisible, int titleVisible, int rightImageVisible, int rightBtnVisible) {
        // In this six-argument form, the seventh control keeps whatever visibility it already has.
        setControlVisible(logoVisible, backVisible, closeVisible, titleVisible, rightImageVisible, rightBtnVisible, mRightExtraImageBtn.getVisibility());
    }

    /**
     * 同上，第 7 个为右侧第二个图片按钮
     */
    public void setControlVisible(int logoVisible, int backVisible, int closeVisible, int titleVisible, int rightImageVisible, int rightBtnVisible,
            int rightExtraImageVisible) {
        // Each value is passed straight to View.setVisibility, so it should be VISIBLE, INVISIBLE
        // or GONE.
        mLeftLogoIv.setVisibility(logoVisible);
        mBackLl.setVisibility(backVisible);
        mCloseBtn.setVisibility(closeVisible);
        mTitle.setVisibility(titleVisible);
        mRightImageBtn.setVisibility(rightImageVisible);
        mRightBtn.setVisibility(rightBtnVisible);
        mRightExtraImageBtn.setVisibility(rightExtraImageVisible);
    }

    public void setHeaderTitle(String title) {
        mTitle.setText(title);
    }

    /**
     * 整个标题栏（含分割线）的可见性
     */
    public void setHeaderRootViewVisible(int visibility) {
        mHeaderRootLl.setVisibility(visibility);
    }

    /**
     * 右侧文字按钮（id base_header_right_btn）
     */
    public Button getRightBtn() {
        return mRightBtn;
    }

    /**
     * 右侧图片按钮（id base_header_right_image_btn）
     */
    public ImageButton getRightImageBtn() {
        return mRightImageBtn;
    }

    public String getCurrentUserId() {
        // Read from the singleton on each call rather than from the userManager field.
        return UserManager.getInstance().getCurrentUserId();
    }

    /**
     * 按扩展名取文件类型（FileTypeEnum 的值），未知类型为 0
     */
    public int getFileType(String path) {
        // Returns 0 for an empty path or one with no dot at all.
        if (StringUtil.isEmpty(path) || path.lastIndexOf('.') < 0) {
            return 0;
        }
        // The extension includes the dot and is lowercased, so "a/Report.PDF" gives ".pdf". The
        // last dot anywhere in the path is used, so "dir.v2/file" gives ".v2/file", which matches
        // no type and returns 0.
        String ext = path.substring(path.lastIndexOf('.')).toLowerCase(Locale.getDefault());
        // The first constant whose extension matches decides the type.
        for (FileTypeEnum fileType : FileTypeEnum.values()) {
            if (ext.equals(fileType.getExt())) {
                return fileType.getValue();
            }
        }
        return 0;
    }

    /**
     * 用外部应用打开网络文件
     */
    public void openDocument(String fileUrl) {
        if (StringUtil.isEmpty(fileUrl)) {
            showShortToast(getString(R.string.core_open_document_error));
            return;
        }
        // The URL is parsed as-is, and the system picks an app that can show it with ACTION_VIEW.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(fileUrl));
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // If no app can open the URL, a toast is shown instead of the exception reaching the
            // caller.
            showShortToast(getString(R.string.core_open_document_error));
        }
    }

    /**
     * 处理标题栏上返回和关闭的点击；子类先调用 super.onClick 再处理自己的控件
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Back and close both just finish the page; any other id falls through for the subclass to
        // handle.
        if (id == R.id.core_sub_header_back_ll || id == R.id.core_sub_header_close_btn) {
            finish();
        }
    }
}
