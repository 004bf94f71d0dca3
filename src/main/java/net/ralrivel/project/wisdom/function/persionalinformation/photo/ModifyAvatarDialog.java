/*
 * Shows a dialog with no window title and with album, camera and cancel buttons, and routes each
 * click to a subclass hook; the album and camera buttons leave the dialog open, while cancel
 * dismisses it.
 */
package net.ralrivel.project.wisdom.function.persionalinformation.photo;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import net.ralrivel.project.wisdom.R;

/**
 * 修改头像：选择相册或拍照，由调用者实现两个入口（各自关闭对话框）
 */
public abstract class ModifyAvatarDialog extends Dialog implements View.OnClickListener {

    private TextView mTitleTv;

    public ModifyAvatarDialog(Context context) {
        super(context);
        // The no-title feature has to be requested before setContentView, because Android refuses
        // window features once content is set. The layout carries its own title view instead.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_modify_avatar);
        mTitleTv = (TextView) findViewById(R.id.modify_avatar_title_tv);
        findViewById(R.id.modify_avatar_album_btn).setOnClickListener(this);
        findViewById(R.id.modify_avatar_photo_btn).setOnClickListener(this);
        findViewById(R.id.modify_avatar_cancel_btn).setOnClickListener(this);
    }

    @Override
    public void setTitle(CharSequence title) {
        // Writes into the layout's own title view rather than the removed window title, and this
        // is the only place that view is made visible.
        mTitleTv.setText(title);
        mTitleTv.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.modify_avatar_album_btn:
                doGoToImg();
                break;
            case R.id.modify_avatar_photo_btn:
                doGoToPhone();
                break;
            case R.id.modify_avatar_cancel_btn:
                dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * 从相册选择
     */
    public abstract void doGoToImg();

    /**
     * 拍照
     */
    public abstract void doGoToPhone();
}
