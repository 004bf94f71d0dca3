/*
 * Stand-in for com.umeng.socialize.ShareAction of the Umeng share SDK, written from this
 * project's caller (StudentActivityDetailActivity.share); not the SDK's code.
 * No share panel and no platform apps here: open() records the share in a static list that tests
 * can read and reports success for the first offered platform.
 */
package com.umeng.socialize;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

/**
 * A share request built step by step and sent with {@link #open()}.
 */
public class ShareAction {

    private static final List<ShareAction> sOpenedShares = new ArrayList<ShareAction>();

    private final Activity mActivity;
    private UMWeb mWeb;
    private List<SHARE_MEDIA> mDisplayList = new ArrayList<SHARE_MEDIA>();
    private UMShareListener mListener;

    public ShareAction(Activity activity) {
        this.mActivity = activity;
    }

    public ShareAction withMedia(UMWeb web) {
        this.mWeb = web;
        return this;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... list) {
        this.mDisplayList = new ArrayList<SHARE_MEDIA>(Arrays.asList(list));
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.mListener = listener;
        return this;
    }

    /**
     * Sends the share: it is recorded in {@link #getOpenedShares()}, then the listener hears
     * onStart and onResult for the first platform of the display list.
     */
    public void open() {
        synchronized (sOpenedShares) {
            sOpenedShares.add(this);
        }
        if (mListener != null && !mDisplayList.isEmpty()) {
            SHARE_MEDIA platform = mDisplayList.get(0);
            mListener.onStart(platform);
            mListener.onResult(platform);
        }
    }

    public Activity getActivity() {
        return mActivity;
    }

    public UMWeb getMedia() {
        return mWeb;
    }

    public List<SHARE_MEDIA> getDisplayList() {
        return mDisplayList;
    }

    /**
     * Every share opened so far, oldest first.
     */
    public static List<ShareAction> getOpenedShares() {
        synchronized (sOpenedShares) {
            return Collections.unmodifiableList(new ArrayList<ShareAction>(sOpenedShares));
        }
    }

    /**
     * Forgets the shares opened so far.
     */
    public static void clearOpenedShares() {
        synchronized (sOpenedShares) {
            sOpenedShares.clear();
        }
    }
}
