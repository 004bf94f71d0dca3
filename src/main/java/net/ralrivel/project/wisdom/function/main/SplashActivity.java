/*
 * Launch screen that restores the last stored user and brands the screen for the current tenant.
 * It then fades the root view in and opens LoginActivity. onCreate reads the saved user, marks it
 * as not yet login-checked and makes it the current user before any login runs. It then shows the
 * tenant's logo and, if the tenant allows it, its name. initView runs a one-second fade whose end
 * callback starts LoginActivity, passing on the isNotification flag. The activity registers itself
 * with ActivityManager while it exists. It does not finish itself after launching login, so
 * returning to it replays the fade and launches login again, unless the force-update flag is set.
 */
package net.ralrivel.project.wisdom.function.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import com.easemob.chatuidemo.domain.User;

import net.ralrivel.project.wisdom.R;
import net.ralrivel.project.wisdom.dictionary.BooleanEnum;
import net.ralrivel.project.wisdom.function.login.CheckLogin;
import net.ralrivel.project.wisdom.function.login.LoginActivity;
import net.ralrivel.project.wisdom.function.set.VersionUpdateDialog;
import net.ralrivel.project.wisdom.global.ActivityManager;
import net.ralrivel.project.wisdom.global.AppContext;
import net.ralrivel.project.wisdom.global.UserManager;
import net.ralrivel.project.wisdom.tenantmanager.Tenant;
import net.ralrivel.project.wisdom.tenantmanager.TenantManager;
import net.ralrivel.project.wisdom.utils.PreferenceService;

/**
 * 功能描述：登录开场页面
 */
public class SplashActivity extends Activity
{
    private static String TAG = "SplashActivity";
    private View mRootView;
    private AppContext mAppContext;
    /**
     * 首登引导页面DIALOG 内容展示
     */
    private boolean isFreshManOpen = TenantManager.getInstance().getCurrentTenant().showCheckinNoticeConfirm();


    /**
     * 是否强制更新
     */
    private int mVersionForceUpdate;

    /**
     * 当前版本名称
     */
    private String mCurrentVersionName;
    private VersionUpdateDialog mUpdateDialog;

    private VersionUpdateDialog mForceUpdateDialog;

    //租户图标
    private ImageView mSplashLogo;
    //租户名称
    private TextView mSplashTxt;

    private PreferenceService mPreference;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        Log.e("Task", "getTaskId()=" + getTaskId() + ",activity="+toString());
        mAppContext = AppContext.getInstance();
        // Lets other code reach this splash instance; onDestroy clears the reference so a
        // destroyed activity is not kept.
        ActivityManager.getInstance().setSplashActivity(this);
        mPreference = mAppContext.getPreference();
        // A stored user is reused but marked unchecked, so its login state has to be verified
        // again. When nothing is stored under this key, no current user is set here.
        User currentUser = mPreference.getObject("last_login_user", User.class);
        if(currentUser!=null){
            currentUser.setCheckedLogin(CheckLogin.USER_LOGIN_STATE_UNCHECK);
            UserManager.getInstance().setCurrentUser(currentUser);
        }

        // requestWindowFeature must come before setContentView, otherwise the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        mRootView = View.inflate(this, R.layout.activity_splash, null);

        setContentView(mRootView);


        mSplashLogo = (ImageView) mRootView.findViewById(R.id.splash_logo);
        mSplashTxt = (TextView) mRootView.findViewById(R.id.splash_txt);

        /**
         * @Description 更新租户初始页图标及名称
         */
        Tenant mTenant = TenantManager.getInstance().getCurrentTenant();
        mSplashLogo.setImageResource(mTenant.getTenantSplashLogoImgId());
        mSplashTxt.setText(mTenant.getTenantSplashTitleName());
        // GONE rather than INVISIBLE, so a hidden tenant name takes up no space in the layout.
        mSplashTxt.setVisibility(mTenant.showTenantName() ? View.VISIBLE : View.GONE);

        initView();
    }

    @Override
    protected void onRestart()
    {
        super.onRestart();
        /**
         * 强制更新状态时,回到开场页不处理任何操作
         */
        if (mVersionForceUpdate == BooleanEnum.True.getValue())
        {
            return;
        }
        // Each restart replays the fade and, through its end callback, starts LoginActivity again.
        initView();
    }


    @Override
    protected void onResume()
    {
        super.onResume();
    }



    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        ActivityManager.getInstance().setSplashActivity(null);
    }

    private void initView()
    {

        // Opacity goes from 0.5 to 1.0 over 1000 ms, so login opens about one second after the
        // fade begins.
        AlphaAnimation anim = new AlphaAnimation(0.5f, 1.0f);
        anim.setDuration(1000);
        mRootView.startAnimation(anim);

        // Setting the listener right after startAnimation still works because the animation only
        // advances on later frames, so onAnimationEnd is still delivered.
        anim.setAnimationListener(new Animation.AnimationListener()
        {

            @Override
            public void onAnimationStart(Animation animation)
            {

            }

            @Override
            public void onAnimationRepeat(Animation animation)
            {

            }

            @Override
            public void onAnimationEnd(Animation animation)
            {
                // Login is started only from here, so it waits for the full fade.
                startLogin();
            }
        });
    }

    @Override
    public void finish() {

        super.finish();
    }

    /**
     * 开始登录
     */
    private void startLogin()
    {
        Intent intent = new Intent(this, LoginActivity.class);
        // 是否通知启动
        intent.putExtra("isNotification", getIntent().getBooleanExtra("isNotification", false));
        startActivity(intent);
    }

    @Override
    protected void onStart()
    {
        super.onStart();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // The back key skips Activity's default handling, which would close the screen, so back
        // cannot leave the splash.
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

}
