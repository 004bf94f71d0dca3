/*
 * Shows the mistakes list. onCreate sets up the header and a handler for the today's-mistakes row,
 * then calls initView to find the views and configure the XRecyclerView, then initData to build
 * the rows and attach the adapter. Tapping any row opens MistakesNotebookDetailActivity.
 */
package net.ralrivel.project.wisdom.function.mine.mistakesnotebook;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.ralrivel.project.corelib.widget.xrecyclerview.XRecyclerView;
import net.ralrivel.project.wisdom.R;
import net.ralrivel.project.wisdom.base.SubFragmentActivity;
import net.ralrivel.project.wisdom.function.mine.mistakesnotebook.adapter.MistakesNotebookAdapter;

/**
 * @ClassName: MistakesNotebookActivity
 * @Description: 错题集
 */
public class MistakesNotebookActivity extends SubFragmentActivity {

    ////今日错题集调转
    private RelativeLayout mkariJump;
    /**
     * 错题RecyclerView
     */
    private XRecyclerView mMistakesNotebookRv;
    /**
     * 没有错题时展示
     */
    private LinearLayout mNoDataLl;
    /**
     * 选择时间类型的TextView
     */
    private TextView mTimeTypeTv;
    /**
     * 向下箭头
     */
    private ImageView mTermDownIv;
    /**
     * 向上箭头
     */
    private ImageView mTermUpIv;
    /**
     * RecyclerView的适配器
     */
    private MistakesNotebookAdapter mAdapter;

    /**
     * Rows handed to mAdapter, filled once in initData.
     */
    private List<String> mData;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mistakes_notebook);
        setControlVisible(View.GONE, View.VISIBLE, View.GONE, View.VISIBLE, View.GONE, View.VISIBLE);
        setHeaderTitle(getString(R.string.mistakes_notebook));
        getRightBtn().setText("任务招募");
        //今日错题集调转
        mkariJump = (RelativeLayout) findViewById(R.id.mistakes_notebook_rl);
        mkariJump.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // initView must run before initData, because initData calls setAdapter on
        // mMistakesNotebookRv, which stays null until initView finds it.
        initView();
        initData();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
        }
    }

    private void initView() {
        mMistakesNotebookRv = (XRecyclerView) findViewById(R.id.mistakes_notebook_lv);
        mNoDataLl = (LinearLayout) findViewById(R.id.mistakes_notebook_no_data_ll);
        mTimeTypeTv = (TextView) findViewById(R.id.mistakes_notebook_time_type_tv);
        mTermDownIv = (ImageView) findViewById(R.id.mistakes_notebook_term_down_iv);
        mTermUpIv = (ImageView) findViewById(R.id.mistakes_notebook_term_up_iv);
        // The layout manager is set here so the rows are laid out as one vertical column once
        // initData attaches the adapter.
        mMistakesNotebookRv.setLayoutManager(new LinearLayoutManager(this));
        //不能下拉刷新
        mMistakesNotebookRv.setPullRefreshEnabled(false);
        //可以上拉加载
        mMistakesNotebookRv.setLoadingMoreEnabled(true);
        // 上拉显示样式
        mMistakesNotebookRv.setLoadingMoreProgressStyle(22);
    }

    /**
     * Builds ten rows, "战狼0" through "战狼9", passes them to a new adapter, and registers the row
     * click handler on that adapter.
     */
    private void initData(){
        mData = new ArrayList<String>();
        for(int i = 0;i < 10;i++){
            mData.add("战狼"+i);
        }

        mAdapter = new MistakesNotebookAdapter(this,mData);
        mMistakesNotebookRv.setAdapter(mAdapter);

        //设置RecyclerViewitem之间的点击事件
        mAdapter.setOnItemClickListener(new MistakesNotebookAdapter.OnItemClickListener() {
            // The clicked position is not passed on, so every row opens the same detail screen
            // with an Intent that carries no extras.
            @Override
            public void onItemClick(int position) {
                //错题详情跳转
                  Intent intent = new Intent(MistakesNotebookActivity.this,MistakesNotebookDetailActivity.class);
                  startActivity(intent);
            }
        });
    }
}
