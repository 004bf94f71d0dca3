/*
 * Base activity that loads shared app objects in onCreate and adds helpers for runtime
 * permissions, toasts and a main-thread Handler. checkPermissions requests only the missing
 * permissions. The system's answer arrives in onRequestPermissionsResult, which reduces it to one
 * granted or denied code and passes it to onActivityResult with a null Intent, so subclasses
 * handle both kinds of result in one place. The Handler holds weak references, so messages that
 * arrive after the page or its receiver has been collected are dropped.
 */
package net.ralrivel.project.wisdom.base;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import net.ralrivel.project.wisdom.global.AppContext;
import net.ralrivel.project.wisdom.global.UserManager;
import net.ralrivel.project.wisdom.utils.PreferenceService;

/**
 * 页面基类
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * 权限申请结果通过 onActivityResult(requestCode, resultCode, null) 交给页面：全部授予时 resultCode 为此值
     */
    public static final int PERMISSIONS_GRANTED = 0;
    /**
     * 有权限被拒绝时的 resultCode
     */
    public static final int PERMISSIONS_DENIED = 1;

    /**
     * Set in onCreate; these stay null until super.onCreate has run.
     */
    protected PreferenceService preference;
    protected UserManager userManager;
    protected AppContext appContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appContext = AppContext.getInstance();
        preference = appContext.getPreference();
        userManager = UserManager.getInstance();
    }

    /**
     * 检查权限。已全部授予时返回 true；否则向用户申请并返回 false，申请结果通过
     * onActivityResult(requestCode, PERMISSIONS_GRANTED / PERMISSIONS_DENIED, null) 返回。
     */
    public boolean checkPermissions(int requestCode, String... permissions) {
        // Only permissions not yet granted are collected; if every one is already granted, nothing
        // is requested.
        List<String> denied = new ArrayList<String>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        if (denied.isEmpty()) {
            return true;
        }
        // The request code is handed back unchanged in onRequestPermissionsResult and then in
        // onActivityResult.
        ActivityCompat.requestPermissions(this, denied.toArray(new String[denied.size()]), requestCode);
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array counts as denied.
        boolean granted = grantResults.length > 0;
        // One refused permission makes the whole request denied; results GRANTED and DENIED give
        // PERMISSIONS_DENIED.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                granted = false;
            }
        }
        // Permission and activity results share onActivityResult, so subclasses must tell them
        // apart by requestCode and must allow a null Intent.
        onActivityResult(requestCode, granted ? PERMISSIONS_GRANTED : PERMISSIONS_DENIED, null);
    }

    public void showShortToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * 返回一个在主线程处理消息的 Handler，收到的消息交给 handleMessage(msg, 本页面)
     */
    public Handler getActivityHandler(IActivityHandleMessage handleMessage) {
        // Builds a new Handler on each call. The receiver is held only weakly, so the caller must
        // keep its own strong reference, for example by letting the activity implement it, or
        // messages are dropped.
        return new ActivityHandler(this, handleMessage);
    }

    /**
     * 页面对象被回收后丢弃消息
     */
    private static class ActivityHandler extends Handler {
        private final WeakReference<Activity> mActivity;
        private final WeakReference<IActivityHandleMessage> mHandleMessage;

        ActivityHandler(Activity activity, IActivityHandleMessage handleMessage) {
            // Bound to the main looper, so handleMessage runs on the UI thread whichever thread
            // sends the message.
            super(activity.getMainLooper());
            mActivity = new WeakReference<Activity>(activity);
            mHandleMessage = new WeakReference<IActivityHandleMessage>(handleMessage);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Activity activity = mActivity.get();
            IActivityHandleMessage handleMessage = mHandleMessage.get();
            // The message is dropped if either the page or the receiver has been collected.
            if (activity == null || handleMessage == null) {
                return;
            }
            handleMessage.handleMessage(msg, activity);
        }
    }
}
