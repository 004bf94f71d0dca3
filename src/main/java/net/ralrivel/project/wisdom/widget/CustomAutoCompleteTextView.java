/*
 * Keeps its own reference to the key listener so that onKeyPreIme, which sees keys before the
 * input method does, can forward Back on release; super then still closes the drop-down and
 * keyboard.
 */
package net.ralrivel.project.wisdom.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.AutoCompleteTextView;

/**
 * 带下拉提示的输入框：与 {@link CustomEditText} 一样，软键盘打开时的返回键
 * 在输入法之前交给 OnKeyListener（松开时一次），之后照常收起下拉框和键盘。
 */
public class CustomAutoCompleteTextView extends AutoCompleteTextView {

    private OnKeyListener mOnKeyListener;

    public CustomAutoCompleteTextView(Context context) {
        super(context);
    }

    public CustomAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomAutoCompleteTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * View has no public getter for its key listener, so the listener is recorded here as well as
     * set normally.
     */
    @Override
    public void setOnKeyListener(OnKeyListener l) {
        super.setOnKeyListener(l);
        mOnKeyListener = l;
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // Only ACTION_UP is forwarded, so one press calls the listener once; its return value is
        // ignored and the key is always passed on.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && mOnKeyListener != null) {
            mOnKeyListener.onKey(this, keyCode, event);
        }
        return super.onKeyPreIme(keyCode, event);
    }
}
