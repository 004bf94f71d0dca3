/*
 * Keeps at most one loading dialog in the static sDialog. A show for the page already showing it
 * only updates the text; any other show cancels the current dialog and then opens a new one.
 * onDetachedFromWindow and cancelLoadingDialog clear the reference, so a closed dialog or one on a
 * destroyed page is not kept.
 */
package net.ralrivel.project.wisdom.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.WindowManager;
import android.widget.TextView;

import net.ralrivel.project.corelib.utils.StringUtil;
import net.ralrivel.project.wisdom.R;

/**
 * 全局共用的加载中对话框：同一时间只显示一个
 */
public class LoadingProgressDialog extends Dialog {

    /**
     * Set only after show succeeds; cleared by cancelLoadingDialog or when this dialog's window is
     * detached.
     */
    private static LoadingProgressDialog sDialog;

    /* 显示对话框的页面 */
    private Context mOwner;
    private TextView mMessageTv;

    private LoadingProgressDialog(Context context) {
        super(context, R.style.core_dialog_style);
        // Compared by identity in showLoadingProgressDialog to decide whether only the text needs
        // to change.
        mOwner = context;
        setContentView(R.layout.core_loading_progress_dialog);
        mMessageTv = (TextView) findViewById(R.id.core_loading_message_tv);
        // Touching outside does not close it, while cancelable keeps its Dialog default.
        setCanceledOnTouchOutside(false);
    }

    private void setMessage(String message) {
        // An empty or null message falls back to the core_loading string.
        mMessageTv.setText(StringUtil.isEmpty(message) ? getContext().getString(R.string.core_loading) : message);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // 窗口移除（关闭或所在页面销毁）后不再持有
        if (sDialog == this) {
            sDialog = null;
        }
    }

    public static void showLoadingProgressDialog(Context context) {
        showLoadingProgressDialog(context, null);
    }

    /**
     * 显示加载对话框；同一页面已在显示时只更新文字，其他页面的对话框先关闭
     */
    public static void showLoadingProgressDialog(Context context, String message) {
        if (context == null) {
            return;
        }
        // A finishing activity can no longer show a window, so nothing is attempted.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        if (sDialog != null && sDialog.mOwner == context && sDialog.isShowing()) {
            sDialog.setMessage(message);
            return;
        }
        // Closes any earlier dialog, whether it belongs to another page or is one for this page
        // that is no longer showing.
        cancelLoadingDialog();
        LoadingProgressDialog dialog = new LoadingProgressDialog(context);
        dialog.setMessage(message);
        try {
            dialog.show();
            // If show throws BadTokenException, sDialog stays null because cancelLoadingDialog has
            // already cleared it.
            sDialog = dialog;
        } catch (WindowManager.BadTokenException e) {
            e.printStackTrace();
        }
    }

    /**
     * 关闭正在显示的加载对话框，没有时什么也不做
     */
    public static void cancelLoadingDialog() {
        LoadingProgressDialog dialog = sDialog;
        // The reference is cleared before dismiss, so it is null even if dismiss throws.
        sDialog = null;
        if (dialog == null || !dialog.isShowing()) {
            return;
        }
        try {
            dialog.dismiss();
        } catch (RuntimeException e) {
            // 所在页面的窗口已经不在了（IllegalArgumentException / IllegalStateException）
            e.printStackTrace();
        }
    }
}
