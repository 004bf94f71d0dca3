/*
 * Screen that hosts a JavaScript-enabled WebView for the ability test page and adds the user and
 * tenant to its address. A loading dialog is shown while each page loads and cancelled when it
 * finishes. Every link the page follows opens in the same WebView.
 */
package net.ralrivel.project.wisdom.function.measurement;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import net.ralrivel.project.wisdom.R;
import net.ralrivel.project.wisdom.base.SubFragmentActivity;
import net.ralrivel.project.wisdom.global.HttpRootUrlManager;
import net.ralrivel.project.wisdom.tenantmanager.TenantManager;
import net.ralrivel.project.wisdom.widget.dialog.LoadingProgressDialog;

public class MeasurementActivity extends SubFragmentActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_measurement);
		setControlVisible(View.GONE, View.VISIBLE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
		setHeaderTitle(getResources().getString(R.string.measurement_activity_title));
		init();

	}

	private void init() {
		WebView wbvMeasurement = (WebView) findViewById(R.id.wbv_activity_measurement);
		// 设置WebView属性，能够执行Javascript脚本
		WebSettings webSettings = wbvMeasurement.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setAllowFileAccess(true);
	    webSettings.setBuiltInZoomControls(true);

		// 加载需要显示的网页
		wbvMeasurement.loadUrl(getWebViewUrl());
		// 设置Web视图
		wbvMeasurement.setWebViewClient(new WebViewClient() {

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				// Each page start shows the loading dialog; onPageFinished below cancels it.
				LoadingProgressDialog.showLoadingProgressDialog(MeasurementActivity.this);
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Loading the URL here and returning true keeps navigation inside this WebView
				// instead of handing it to another app.
				view.loadUrl(url);
				return true;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				LoadingProgressDialog.cancelLoadingDialog();
			}

		});
	}
	
	public String getWebViewUrl() {
		return new StringBuilder().append(HttpRootUrlManager.getInstance().getCurrentAppRootHttpUrl().replace("router", "").replace("?", "")).append("mobile/abilitytest/index.html#/?userId=")
				.append(getCurrentUserId()).append("&tenantCode=").append(TenantManager.getInstance().getCurrentTenantRealCode())
				.append("&provider=").append(HttpRootUrlManager.getInstance().getCurrentAppRootHttpUrl())
				.toString();
	}
}
