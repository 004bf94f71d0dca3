/*
 * Shows the freshman check-in process as a web page whose address the server supplies. onCreate
 * sets up a WebView with JavaScript enabled, shows the loading dialog and posts the current user
 * id. The reply comes back to handleMessage through the activity handler, which closes the dialog
 * and then either shows the error text or loads the returned address. The WebView stays empty
 * until that reply arrives.
 */
package net.ralrivel.project.wisdom.function.secondclassroom.studentactivity.freshman.reportingprocess;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

import net.ralrivel.project.wisdom.R;
import net.ralrivel.project.wisdom.base.IActivityHandleMessage;
import net.ralrivel.project.wisdom.base.SubFragmentActivity;
import net.ralrivel.project.wisdom.function.common.WisdomHttpUtil;
import net.ralrivel.project.wisdom.global.Urls;
import net.ralrivel.project.wisdom.widget.dialog.LoadingProgressDialog;

/**
 * 报到流程：服务器给出报到流程页面的地址，在网页中显示
 */
public class ReportingProcessActivity extends SubFragmentActivity implements IActivityHandleMessage {

    private WebView mProcessWv;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reporting_process);
        setControlVisible(View.GONE, View.VISIBLE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
        setHeaderTitle(getString(R.string.scb_reporting_process_title));

        mProcessWv = (WebView) findViewById(R.id.reporting_process_wv);
        mProcessWv.getSettings().setJavaScriptEnabled(true);
        // Keeps every followed link inside this WebView.
        mProcessWv.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        LoadingProgressDialog.showLoadingProgressDialog(this);
        Map<String, String> params = new HashMap<String, String>();
        params.put("userId", getCurrentUserId());
        // The result type is a plain String, so on success msg.obj is the page address itself;
        // 590785 is the code that handleMessage checks in msg.arg1.
        WisdomHttpUtil.sendAsyncPostRequest(Urls.FRESHMAN_CHECK_IN_FLOW_URI, "1.0", params, getActivityHandler(this), 590785,
                new TypeToken<String>() {
                });
    }

    @Override
    public void handleMessage(Message msg, Activity activity) {
        // The dialog is closed before the code check, so any message that reaches this handler
        // ends the loading state.
        LoadingProgressDialog.cancelLoadingDialog();
        if (msg.arg1 != 590785) {
            return;
        }
        // A nonzero msg.arg2 marks a failed request, and msg.obj then holds the text shown to the
        // user.
        if (msg.arg2 != 0) {
            Toast.makeText(this, (String) msg.obj, Toast.LENGTH_SHORT).show();
            return;
        }
        if (msg.obj != null) {
            mProcessWv.loadUrl((String) msg.obj);
        }
    }
}
