package net.ralrivel.project.wisdom.function.secondclassroom.operatoractivity.membermanager.newmemberaudit.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import net.ralrivel.project.wisdom.R;

/**
 * 确认角色类型窗口。
 * NewMemberAuditActivity only closes it after an audit; nothing opens it yet, so it is a plain
 * notice with a close button.
 */
public class ConfirmRoleTypeDialog extends Dialog {

    public ConfirmRoleTypeDialog(Context context) {
        super(context, R.style.common_dialog_style);
        View v = LayoutInflater.from(context).inflate(R.layout.dialog_confirm_role_type, null);
        setContentView(v);
        Button closeBtn = (Button) v.findViewById(R.id.confirm_role_type_close_btn);
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
