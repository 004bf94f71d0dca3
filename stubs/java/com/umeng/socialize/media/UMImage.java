/*
 * Stand-in for com.umeng.socialize.media.UMImage of the Umeng share SDK, written from this
 * project's caller (StudentActivityDetailActivity.share); not the SDK's code.
 */
package com.umeng.socialize.media;

import android.content.Context;

/**
 * An image to share, given as a drawable resource.
 */
public class UMImage {

    private final Context mContext;
    private final int mResId;

    public UMImage(Context context, int resId) {
        this.mContext = context;
        this.mResId = resId;
    }

    public Context getContext() {
        return mContext;
    }

    public int getResId() {
        return mResId;
    }
}
