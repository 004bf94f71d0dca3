/*
 * Stand-in for com.umeng.socialize.UMShareListener of the Umeng share SDK, written from this
 * project's caller (StudentActivityDetailActivity.share); not the SDK's code.
 */
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Share progress callback.
 */
public interface UMShareListener {

    void onStart(SHARE_MEDIA platform);

    void onResult(SHARE_MEDIA platform);

    void onError(SHARE_MEDIA platform, Throwable t);

    void onCancel(SHARE_MEDIA platform);
}
