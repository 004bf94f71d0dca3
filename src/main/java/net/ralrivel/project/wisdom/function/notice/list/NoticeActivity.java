package net.ralrivel.project.wisdom.function.notice.list;

import android.os.Bundle;
import android.view.View;

import net.ralrivel.project.wisdom.base.SubFragmentActivity;
import net.ralrivel.project.wisdom.tenantmanager.TenantManager;

/**
 * 通知列表，标题为租户的通知别名
 */
public class NoticeActivity extends SubFragmentActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setControlVisible(View.GONE, View.VISIBLE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
        setHeaderTitle(TenantManager.getInstance().getCurrentTenant().getNoticeAlias());
    }
}
