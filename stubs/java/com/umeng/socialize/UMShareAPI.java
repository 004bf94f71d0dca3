/*
 * Stand-in for com.umeng.socialize.UMShareAPI of the Umeng share SDK, written from this
 * project's caller (StudentActivityDetailActivity.onActivityResult); not the SDK's code.
 */
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

/**
 * Share service entry. No platform app returns results here, so results are ignored.
 */
public class UMShareAPI {

    private static UMShareAPI sInstance;

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (sInstance == null) {
            sInstance = new UMShareAPI();
        }
        return sInstance;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
