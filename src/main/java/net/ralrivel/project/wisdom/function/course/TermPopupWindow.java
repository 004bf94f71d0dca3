/*
 * A dropdown popup that lists terms in a RecyclerView and reports the tapped term to a listener.
 * setData builds the adapter once and swaps its data on later calls; a row tap forwards the item
 * to the registered OnItemClickListener and then dismisses. showPopupWindow anchors the window
 * below a view and dims the host activity, and dismiss restores full opacity, so the two calls
 * come in pairs.
 */
package net.ralrivel.project.wisdom.function.course;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

import java.util.List;

import net.ralrivel.project.wisdom.R;
import net.ralrivel.project.wisdom.entity.TermListEntity;
import net.ralrivel.project.wisdom.function.course.adapter.TermListAdapter;

/**
 * 
 * <p>
 *  Title: TermPopupWindow
 * </p>
 * <p>
 *  Description: 选择学期
 * </p>
 */
public class TermPopupWindow extends PopupWindow {
	
	/**上下文 */
	private Context mContext;
	/**view */
	private View contentView;
	
	private RecyclerView mTermRv;
	private TermListAdapter mTermListAdapter;
	
	private OnItemClickListener mOnItemClickListener;
	
	public TermPopupWindow(Activity context){
		this.mContext = context;
		LayoutInflater inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = inflater.inflate(R.layout.term_popupwindow, null);
		mTermRv = (RecyclerView)contentView.findViewById(R.id.term_rv);
		mTermRv.setLayoutManager(new LinearLayoutManager(mContext));
		context.getWindowManager().getDefaultDisplay().getHeight();
		context.getWindowManager().getDefaultDisplay().getWidth();
		// 设置弹出窗体的View
		this.setContentView(contentView);
		// 设置弹出窗体的宽
		this.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
		// 设置弹出窗体的高
		this.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
		// 设置弹出窗体可点击
		this.setFocusable(true);
		this.setTouchable(true);
		this.update();
		// 实例化一个ColorDrawable颜色为半透明
		ColorDrawable dw = new ColorDrawable(0x4C000000);
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(dw);
		// 点击弹出框外部时销毁弹出框
		this.setOutsideTouchable(true);
		// 点击内容区域时销毁弹出框
		contentView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A tap on the content view itself closes the popup.
				dismiss();
			}
		});
	}
	
	public void setOnItemClickListener(OnItemClickListener mOnItemClickListener){
		this.mOnItemClickListener = mOnItemClickListener;
	}
	
	/**
	 * 功能描述：在指定控件下方显示弹出框
	 */
	public void showPopupWindow(View parent) {
		// A second call while already showing neither moves nor re-dims the window.
		if(!this.isShowing()){
			int[] location = new int[2];  
			parent.getLocationOnScreen(location);  
			// x is the anchor's screen left minus setting_length_390 plus setting_length_43
			// pixels, and y is its bottom plus setting_length_17. For example, an anchor at (1000,
			// 200) with height 80 and sizes of 390, 43 and 17 px lands at (653, 297).
			super.showAtLocation(parent, Gravity.NO_GRAVITY,location[0]- mContext.getResources().getDimensionPixelSize(R.dimen.setting_length_390)+ mContext.getResources().getDimensionPixelSize(R.dimen.setting_length_43), location[1] + parent.getHeight()+mContext.getResources().getDimensionPixelSize(R.dimen.setting_length_17)); 
			setWindowBackgroundAlpha(0.7f);
		}
	}
	
	@Override
	public void dismiss() {
	    super.dismiss();
	    // Row taps and content taps both end here, restoring the opacity lowered to 0.7 when the
	    // popup was shown.
	    setWindowBackgroundAlpha(1.0f);
	}
	
	/**
	 * 功能描述：设置学期数据
	 */
	public void setData(List<TermListEntity> dataList) {
		// Null or empty input is ignored, leaving any rows already shown.
		if(dataList == null || dataList.size() == 0){
			return;
		}
		// The adapter and its click forwarding are set up once; later calls reuse the same adapter
		// with the new list.
		if(mTermListAdapter == null){
			mTermListAdapter = new TermListAdapter(mContext, dataList);
			mTermListAdapter.setOnItemClickListener(new TermListAdapter.OnItemClickListener() {

				@Override
				public void onItemClick(TermListEntity item) {
					// The outer listener is optional; the popup closes whether or not one is set.
					if(mOnItemClickListener != null){
						mOnItemClickListener.onItemClick(item);
					}
					dismiss();
				}
			});
			mTermRv.setAdapter(mTermListAdapter);
		}else{
			mTermListAdapter.setDataList(dataList);
			mTermListAdapter.notifyDataSetChanged();
		}
	}
	
	private void setWindowBackgroundAlpha(float f) {
	    if (mContext == null) {
	        return;
	    }
	    // Only an Activity context has a window to dim; other contexts are skipped.
	    if (mContext instanceof Activity) {
	        Window window = ((Activity)mContext).getWindow();
	        WindowManager.LayoutParams lp = window.getAttributes();
	        lp.alpha = f;
	        window.setAttributes(lp);
	    }
	}
	
	 public interface OnItemClickListener{
		 
		 /**
		  * 
		  * <p>Title: onItemClick</p>
		  * <p>Description:详情点击 </p>
		  * @param item
		  */
		 void onItemClick(TermListEntity item);
	 }
}
