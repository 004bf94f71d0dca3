/*
 * Full-screen, swipeable viewer for a list of web image addresses. onCreate reads the list, a
 * start index and a flag that makes a tap close the screen, then connects a ViewPager to an inner
 * adapter that builds one Glide-loaded ImageView per page. A page-change listener keeps the
 * position counter in step with the visible page. Subclasses can supply the list by overriding
 * getImageList.
 */
package net.ralrivel.project.wisdom.function.common.preview;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import net.ralrivel.project.wisdom.R;

/**
 * 图片预览：左右滑动浏览网络图片（extras imageList、index、clickFinish）
 */
public class PreviewImageActivity extends Activity {

    private List<String> mImageList;
    private TextView mIndexTv;
    private boolean mClickFinish;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview_image);
        mImageList = getImageList();
        // A missing extra becomes an empty list, so the adapter and the counter never see null.
        if (mImageList == null) {
            mImageList = new ArrayList<String>();
        }
        mClickFinish = getIntent().getBooleanExtra("clickFinish", false);
        // index 可能为 -1 或超出图片数量，限制在有效范围内
        int index = getIntent().getIntExtra("index", 0);
        // With 3 images, -1 becomes 0 and 7 becomes 2. With an empty list, min gives -1 and max
        // lifts it back to 0.
        index = Math.max(0, Math.min(index, mImageList.size() - 1));

        mIndexTv = (TextView) findViewById(R.id.preview_image_index_tv);
        ViewPager viewPager = (ViewPager) findViewById(R.id.preview_image_vp);
        viewPager.setAdapter(new ImagePagerAdapter());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        viewPager.setCurrentItem(index);
        // When index is 0 the pager is already on that page and may report no page change, so the
        // counter is set directly here.
        showIndex(index);
    }

    protected List<String> getImageList() {
        // Returns null when the imageList extra is absent; onCreate then uses an empty list.
        return (List<String>) getIntent().getSerializableExtra("imageList");
    }

    private void showIndex(int position) {
        // Positions are zero-based, so page 0 of 5 shows 1/5. An empty list shows no text.
        mIndexTv.setText(mImageList.isEmpty() ? "" : (position + 1) + "/" + mImageList.size());
    }

    private class ImagePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mImageList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(PreviewImageActivity.this);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // The same default picture covers both the wait and a failed load.
            Glide.with(PreviewImageActivity.this).load(mImageList.get(position))
                    .placeholder(R.mipmap.activity_list_default).error(R.mipmap.activity_list_default).into(imageView);
            // Without clickFinish, the image ignores taps and the screen is left with Back.
            if (mClickFinish) {
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
            }
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the very view that instantiateItem returned, which isViewFromObject matches
            // by identity.
            container.removeView((View) object);
        }
    }
}
