/*
 * Shows a drop-down list of LoginTenantEntity items under an anchor view and reports the one the
 * user taps. The constructor inflates the layout, gives the RecyclerView a vertical list layout
 * and sets the window to wrap its content, take focus and close on outside touches. setData builds
 * the adapter on its first call and reuses it after that. A tapped row goes to the optional
 * listener, then the popup dismisses itself. Until setData is called the RecyclerView has no
 * adapter, so nothing is listed.
 */
package net.ralrivel.project.wisdom.function.login.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import java.util.List;

import net.ralrivel.project.wisdom.R;
import net.ralrivel.project.wisdom.entity.LoginTenantEntity;
import net.ralrivel.project.wisdom.function.login.adapter.TenantListAdapter1;

public class TenantListPopupWindow extends PopupWindow {
    private Context mContext;

    private View contentView;

    private RecyclerView mTenantRv;
    private TenantListAdapter1 mTenantListAdapter;

    private OnItemClickListener mOnItemClickListener;

    public TenantListPopupWindow(Activity context) {

        //设定Context
        mContext = context;
        //导入外观
        contentView = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.tenant_list_popupwindow, null);

        mTenantRv = (RecyclerView) contentView.findViewById(R.id.tenant_rv);
        // A RecyclerView lays out no rows without a layout manager; LinearLayoutManager stacks
        // them vertically.
        mTenantRv.setLayoutManager(new LinearLayoutManager(mContext));

        // 获取屏幕高度
        int screenHeight = context.getWindowManager().getDefaultDisplay().getHeight();
        // 获取屏幕宽度
        int screenWidth = context.getWindowManager().getDefaultDisplay().getWidth();

        //设定视图的内容
        this.setContentView(contentView);

        // Width and height both wrap the inflated layout, so the popup is as big as its list.
        this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);

        //设定可触发
        this.setFocusable(true);

        //设定外部触摸消失
        this.setOutsideTouchable(true);

        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        this.update();

        // A colour of 0 gives a fully transparent background. On older Android versions a
        // PopupWindow needs a background drawable before outside touches and the back key can
        // dismiss it.
        ColorDrawable dw = new ColorDrawable(0);

        this.setBackgroundDrawable(dw);


    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setData(List<LoginTenantEntity> tenantList) {
        // The first call creates the adapter and wires the item callback once. Later calls keep
        // that adapter and only swap its data.
        if(mTenantListAdapter == null){
            mTenantListAdapter = new TenantListAdapter1(mContext, tenantList);
            mTenantListAdapter.setOnItemClickListener(new TenantListAdapter1.OnItemClickListener() {
                @Override
                public void onItemClick(LoginTenantEntity tenant) {
                    // The external listener is optional; when it is null the tap is not reported,
                    // but the popup still closes.
                    if (mOnItemClickListener != null)
                        mOnItemClickListener.onItemClick(tenant);
                    dismiss();
                }
            });
            mTenantRv.setAdapter(mTenantListAdapter);
        } else {
            // resetData only replaces the list, so notifyDataSetChanged is needed for the
            // RecyclerView to rebind every row.
            mTenantListAdapter.resetData(tenantList);
            mTenantListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Works as a toggle: the first call drops the popup below the anchor with no offset, and a
     * call while it is showing dismisses it.
     */
    public void showPopupWindow(View view) {

        //判断是否已经弹出
        if (!this.isShowing()) {
            //以下拉的方式显示
            showAsDropDown(view, 0, 0);
        } else {
            this.dismiss();
        }
    }

    public interface OnItemClickListener {
        void onItemClick(LoginTenantEntity tenant);
    }
}
