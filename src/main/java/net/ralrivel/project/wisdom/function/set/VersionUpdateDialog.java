/*
 * A plain Dialog subclass whose only code is a constructor that passes the context on.
 */
package net.ralrivel.project.wisdom.function.set;

import android.app.Dialog;
import android.content.Context;

/**
 * 版本更新提示框（可选更新或强制更新）
 */
public class VersionUpdateDialog extends Dialog {

    public VersionUpdateDialog(Context context) {
        super(context);
    }
}
