/*
 * Records the key listener when it is set and calls it from onKeyPreIme for Back on release,
 * before the input method handles the key.
 */
package net.ralrivel.project.wisdom.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

/**
 * 输入框：软键盘打开时按返回键，软键盘会先吃掉这个按键，OnKeyListener 收不到。
 * 这里在输入法之前把返回键交给 OnKeyListener（松开时一次），之后照常由输入法收起键盘。
 */
public class CustomEditText extends EditText {

    private OnKeyListener mOnKeyListener;

    public CustomEditText(Context context) {
        super(context);
    }

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The listener is stored because onKeyPreIme must call it directly and View offers no getter
     * for it.
     */
    @Override
    public void setOnKeyListener(OnKeyListener l) {
        super.setOnKeyListener(l);
        mOnKeyListener = l;
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // The listener's result is ignored and super still runs, so the input method still hides
        // the keyboard after the callback.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && mOnKeyListener != null) {
            mOnKeyListener.onKey(this, keyCode, event);
        }
        return super.onKeyPreIme(keyCode, event);
    }
}
