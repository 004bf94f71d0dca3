/*
 * Binds a list of honor entries to RecyclerView rows, each with a certificate image and a name.
 * The adapter works on the caller's list itself: addData appends to it and redraws every row.
 * onBindViewHolder starts an async image load for each row and uses the view's tag to drop results
 * for rows that were recycled in the meantime. A click on a row's image passes that row's entry to
 * the listener set through setOnItemClickListener.
 */
package net.ralrivel.project.wisdom.function.secondclassroom.studentactivity.myhonor;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import net.ralrivel.project.corelib.utils.StringUtil;
import net.ralrivel.project.corelib.widget.NewAsyncImageLoader;
import net.ralrivel.project.wisdom.R;
import net.ralrivel.project.wisdom.entity.TeamOrPersonHonorEntity;
import net.ralrivel.project.wisdom.global.WisdomApplication;
import net.ralrivel.project.wisdom.widget.CutRoundImageView;

public class MyHonorAdapter extends RecyclerView.Adapter<MyHonorAdapter.MyHonorViewHolder>{

    /**
     * While this is null, image clicks do nothing.
     */
    private onItemClickListener mOnItemClickListener = null;

    public void setOnItemClickListener(onItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    //定义接口
    public interface onItemClickListener{
        void onItemClickListener(TeamOrPersonHonorEntity.ActivityTaskMyHonorResultListBean node);
    }

    private Context mContext;
    private List<TeamOrPersonHonorEntity.ActivityTaskMyHonorResultListBean> mData;

    /**
     * The list reference is stored as given, not copied, so addData grows the caller's list too.
     */
    public MyHonorAdapter(Context mContext, List<TeamOrPersonHonorEntity.ActivityTaskMyHonorResultListBean> mData) {
        this.mContext =mContext;
        this.mData =mData;
    }

    /**
     * mData must be non-null here, unlike in getItemCount, and notifyDataSetChanged rebinds every
     * visible row.
     */
    public void addData(List<TeamOrPersonHonorEntity.ActivityTaskMyHonorResultListBean> list){
        mData.addAll(list);
        notifyDataSetChanged();
    }

    public List<TeamOrPersonHonorEntity.ActivityTaskMyHonorResultListBean> getData(){
        return mData;
    }


    @Override
    public MyHonorViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.team_or_personal_honor_item, viewGroup,
                false);
        return new MyHonorViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyHonorViewHolder myHonorViewHolder, final int position) {
        String certificateImgUrl = mData.get(position).getCertificateUrl();
        //设置奖项图片
        if (StringUtil.isNotEmpty(certificateImgUrl)) {
            // The URL stored in the tag is what the callback compares against, to tell whether
            // this holder still shows this entry.
            myHonorViewHolder.mHonorIv.setTag(certificateImgUrl);
            NewAsyncImageLoader.getInstance().loadDrawable(WisdomApplication
                            .getInstance(),certificateImgUrl,
                    myHonorViewHolder.mHonorIv,
                    mContext.getResources().getDrawable(R.mipmap.activity_list_default),
                    new NewAsyncImageLoader.ImageCallback() {
                        @Override
                        public void imageLoaded(Drawable imageDrawable, String imageUrl, ImageView imageView) {
                            // A recycled holder can be rebound before an earlier load finishes.
                            // For example, a holder bound to URL A and then to URL B gets A's
                            // callback with tag B and returns without touching the image.
                            if (!imageUrl.equals(imageView.getTag())) {
                                return;
                            }
                            // A null drawable means the load gave no image, so the default one is
                            // shown with radius 20.
                            if (null != imageDrawable) {
                                imageView.setImageBitmap(CutRoundImageView.toRoundCornerImage(
                                        CutRoundImageView.drawable2Bitmap(imageDrawable), 10));

                            } else {
                                imageView.setImageBitmap(CutRoundImageView.toRoundCornerImage(
                                        BitmapFactory.decodeResource(mContext.getResources(),
                                                R.mipmap.activity_list_default), 20));
                            }
                        }
                    });
        } else {
            // Clearing the tag makes pending callbacks for this holder's earlier URL fail the
            // equals check and return.
            myHonorViewHolder.mHonorIv.setTag(null);
            myHonorViewHolder.mHonorIv.setImageBitmap(CutRoundImageView.toRoundCornerImage(
                    BitmapFactory.decodeResource(mContext.getResources(),
                            R.mipmap.activity_list_default), 10));
        }

        myHonorViewHolder.mHonorTv.setText(mData.get(position).getCertificateName());
        // Only the image is clickable. The position is captured when the row is bound, and the
        // entry is read from mData at click time.
        myHonorViewHolder.mHonorIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mOnItemClickListener!=null){
                    mOnItemClickListener.onItemClickListener(mData.get(position));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return mData == null ? 0 : mData.size();
    }

    public class  MyHonorViewHolder extends RecyclerView.ViewHolder {

        ImageView mHonorIv;
        TextView mHonorTv;
        public MyHonorViewHolder(View itemView) {
            super(itemView);
            mHonorIv = (ImageView) itemView.findViewById(R.id.iv_team_or_personal_honor_img);
            mHonorTv = (TextView) itemView.findViewById(R.id.tv_team_or_personal_honor);
        }
    }
}
