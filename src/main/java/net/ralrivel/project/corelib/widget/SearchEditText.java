/*
 * Forces single-line plain-text input with the keyboard's action key set to search. Each
 * constructor applies the same settings through init.
 */
package net.ralrivel.project.corelib.widget;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

/**
 * 搜索输入框：单行输入，软键盘的回车键显示为“搜索”（{@link EditorInfo#IME_ACTION_SEARCH}），
 * 搜索动作由调用者通过 setOnEditorActionListener 处理。
 */
public class SearchEditText extends EditText {

    public SearchEditText(Context context) {
        super(context);
        init();
    }

    public SearchEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SearchEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Runs after super has read the XML attributes, so these three settings override any values
     * for them given in layout XML.
     */
    private void init() {
        setSingleLine(true);
        setInputType(InputType.TYPE_CLASS_TEXT);
        setImeOptions(EditorInfo.IME_ACTION_SEARCH);
    }
}
