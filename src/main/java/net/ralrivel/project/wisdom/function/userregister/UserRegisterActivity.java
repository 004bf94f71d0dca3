/*
 * Registration sub-page that sets its header controls and a fixed title, with no content view set
 * here.
 */
package net.ralrivel.project.wisdom.function.userregister;

import android.os.Bundle;
import android.view.View;

import net.ralrivel.project.wisdom.R;
import net.ralrivel.project.wisdom.base.SubFragmentActivity;

/**
 * 用户注册
 */
public class UserRegisterActivity extends SubFragmentActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setControlVisible(View.GONE, View.VISIBLE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
        setHeaderTitle(getString(R.string.scro_user_register_title));
    }
}
