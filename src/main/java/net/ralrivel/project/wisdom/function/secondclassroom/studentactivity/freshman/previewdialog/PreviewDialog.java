/*
 * Full-screen image viewer built as a Dialog around a ViewPager. The constructor inflates the
 * layout, attaches PreviewPagerAdapter over mUrls, clamps the start page and shows the first
 * indicator. Each page change updates the indicator, and tapping a page's image view closes the
 * dialog.
 */
package net.ralrivel.project.wisdom.function.secondclassroom.studentactivity.freshman.previewdialog;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import net.ralrivel.project.wisdom.R;

/**
 * 全屏图片预览对话框。
 * Pages through the given image URLs starting at position (clamped into the list); the page
 * indicator reads "n/total". A tap on a picture closes the dialog.
 */
public class PreviewDialog extends Dialog {

    private Activity mActivity;
    private ArrayList<String> mUrls;
    private ViewPager mViewPager;
    private TextView mIndicatorTv;

    public PreviewDialog(Activity activity, ArrayList<String> urls, int position) {
        super(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        this.mActivity = activity;
        // A null list becomes an empty one, so getCount and showIndicator never see null.
        this.mUrls = urls != null ? urls : new ArrayList<String>();
        View v = LayoutInflater.from(activity).inflate(R.layout.dialog_preview, null);
        setContentView(v);
        mViewPager = (ViewPager) v.findViewById(R.id.preview_dialog_vp);
        mIndicatorTv = (TextView) v.findViewById(R.id.preview_dialog_indicator_tv);
        mViewPager.setAdapter(new PreviewPagerAdapter());
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndicator(position);
            }
        });
        int current = position;
        // With 3 URLs a position of 5 becomes 2 and the indicator reads "3/3", and -2 becomes 0.
        // With no URLs the first step gives -1 and the second raises it to 0.
        if (current >= mUrls.size()) {
            current = mUrls.size() - 1;
        }
        if (current < 0) {
            current = 0;
        }
        mViewPager.setCurrentItem(current);
        showIndicator(current);
    }

    private void showIndicator(int position) {
        // With no pages the indicator is left blank instead of reading "1/0".
        if (mUrls.isEmpty()) {
            mIndicatorTv.setText("");
        } else {
            // Pages count from 0 and the indicator from 1, so page 0 of 4 reads "1/4".
            mIndicatorTv.setText((position + 1) + "/" + mUrls.size());
        }
    }

    private class PreviewPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mUrls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the ImageView itself as the page key, so the test is
            // identity.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(mActivity);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            // The same default picture shows while the image loads and when loading fails.
            Glide.with(mActivity).load(mUrls.get(position))
                    .placeholder(R.mipmap.activity_list_default)
                    .error(R.mipmap.activity_list_default)
                    .into(imageView);
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view added in instantiateItem, so only the pages the pager keeps alive
            // stay in the container.
            container.removeView((View) object);
        }
    }
}
