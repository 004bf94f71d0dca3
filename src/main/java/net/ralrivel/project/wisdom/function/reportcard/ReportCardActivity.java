/*
 * Shows the current user's report cards in a paged list with pull-to-refresh and load-more, and
 * lets the user generate a new one from the header button. All three requests share one handler
 * that dispatches on arg1. Generating goes in order: check with the server, ask for a description
 * in a dialog, save, then reload from the first page. Paging state lives in mPageNo and
 * mTotalPages, reset to -1 on each resume, refresh or generation.
 */
package net.ralrivel.project.wisdom.function.reportcard;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ralrivel.project.corelib.entity.CommonEntity;
import net.ralrivel.project.corelib.widget.xrecyclerview2.XRecyclerView;
import net.ralrivel.project.wisdom.R;
import net.ralrivel.project.wisdom.base.SubFragmentActivity;
import net.ralrivel.project.wisdom.entity.ReportCardDataEntity;
import net.ralrivel.project.wisdom.entity.ReportCardPageEntity;
import net.ralrivel.project.wisdom.function.common.WisdomHttpUtil;
import net.ralrivel.project.wisdom.function.reportcard.adapter.ReportCardListAdapter;
import net.ralrivel.project.wisdom.function.reportcard.dialog.ReportCardDescriptionDialog;
import net.ralrivel.project.wisdom.global.Urls;
import net.ralrivel.project.wisdom.global.UserManager;
import net.ralrivel.project.wisdom.widget.dialog.LoadingProgressDialog;

/**
 * 成绩单界面
 */
public class ReportCardActivity extends SubFragmentActivity implements View.OnClickListener {

    private ReportCardActivity mInstance;

    @BindView(R.id.report_card_rv)
    XRecyclerView mReportCardRv;

    @BindView(R.id.report_card_no_data)
    TextView mReportCardNoData;

    @BindView(R.id.report_card_no_data_ll)
    LinearLayout mReportCardNoDataLl;

    /**
     * -1 means no page has been loaded; loadData requests mPageNo + 1, so the first request sends
     * 0, and later requests send one more than the pageNo the server last returned.
     */
    private int mPageNo = -1;

    private int mPageSize = 10;

    /**
     * Stays -1 until a page arrives; onLoadMore only stops when this is above zero.
     */
    private int mTotalPages = -1;

    private ReportCardListAdapter mReportCardListAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mInstance = this;
        setHeaderTitle(getString(R.string.report_card_title));
        setControlVisible(View.GONE, View.VISIBLE, View.GONE, View.VISIBLE, View.GONE, View.VISIBLE);
        setContentView(R.layout.activity_report_card);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        getRightBtn().setOnClickListener(this);
        getRightBtn().setText("生成");
        getRightBtn().setTextSize(getResources().getDimensionPixelSize(R.dimen.setting_text_size_12));

        mReportCardRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mReportCardRv.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);
        mReportCardRv.setPullRefreshEnabled(true);
        mReportCardRv.setLoadingMoreEnabled(true);
        mReportCardRv.setLoadingMoreProgressStyle(22);
    }

    /**
     * The dialog shown here is cancelled in loadDataResult, which handles the reply tagged 590740.
     */
    private void loadData() {
        LoadingProgressDialog.showLoadingProgressDialog(this);
        Map<String, String> params = new HashMap<String, String>();
        params.put("userId", UserManager.getInstance().getCurrentUserId());
        params.put("pageSize", String.valueOf(mPageSize));
        params.put("pageNo", String.valueOf(mPageNo + 1));
        WisdomHttpUtil.sendAsyncPostRequest(Urls.USERREPORTCARD_LIST_URI,
                "1.0",
                params,
                handler,
                590740,
                ReportCardPageEntity.class);
    }

    /**
     * 检查是否可以生成成绩单
     */
    private void checkGenerate() {
        // On success the dialog shown here stays up through the description dialog and is only
        // cancelled when the generate reply arrives.
        LoadingProgressDialog.showLoadingProgressDialog(this);
        Map<String, String> params = new HashMap<String, String>();
        params.put("userId", UserManager.getInstance().getCurrentUserId());
        WisdomHttpUtil.sendAsyncPostRequest(Urls.USERREPORTCARD_CHECKGENERATE_URI,
                "1.0",
                params,
                handler,
                590742,
                CommonEntity.class);
    }

    /**
     * 生成成绩单
     */
    private void generateReportCard(String description) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("userId", UserManager.getInstance().getCurrentUserId());
        params.put("description", description);
        WisdomHttpUtil.sendAsyncPostRequest(Urls.USERREPORTCARD_SAVE_URI,
                "1.0",
                params,
                handler,
                590741,
                CommonEntity.class);
    }

    /**
     * Runs on the first show after onCreate and on every return, so the list is always reloaded
     * from the first page.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mPageNo = -1;
        mTotalPages = -1;
        mReportCardRv.setNoMore(false);
        loadData();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.base_header_right_btn) {
            checkGenerate();
        }
    }

    /**
     * arg1 selects the request; in each result handler a non-zero arg2 means failure, with obj
     * holding the message text.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.arg1) {
                case 590740:
                    loadDataResult(msg);
                    break;
                case 590741:
                    generateReportCardResult(msg);
                    break;
                case 590742:
                    checkGenerateResult(msg);
                    break;
                default:
                    break;
            }
        }
    };

    private void loadDataResult(Message msg) {
        LoadingProgressDialog.cancelLoadingDialog();
        // Both refresh and load-more states are ended whichever one started the request.
        mReportCardRv.refreshComplete();
        mReportCardRv.loadMoreComplete();
        if (msg.arg2 != 0) {
            String message = (String) msg.obj;
            Toast.makeText(mInstance, message, Toast.LENGTH_SHORT).show();
        } else {
            try {
                ReportCardPageEntity pageEntity = (ReportCardPageEntity) msg.obj;
                if (pageEntity == null) {
                    // An empty reply only counts as the end of the list once a page is loaded.
                    // Otherwise the whole list is swapped for the no-data view.
                    if (mPageNo >= 0) {
                        mReportCardRv.setNoMore(true);
                    } else {
                        mReportCardRv.setVisibility(View.GONE);
                        mReportCardNoDataLl.setVisibility(View.VISIBLE);
                    }
                    return;
                }

                List<ReportCardDataEntity> datas = pageEntity.getPaginateData();
                if (datas == null || datas.isEmpty()) {
                    if (mPageNo >= 0) {
                        mReportCardRv.setNoMore(true);
                    } else {
                        mReportCardRv.setVisibility(View.GONE);
                        mReportCardNoDataLl.setVisibility(View.VISIBLE);
                    }
                    return;
                }

                // Restores the list in case an earlier empty reply replaced it with the no-data
                // view.
                mReportCardRv.setVisibility(View.VISIBLE);
                mReportCardNoDataLl.setVisibility(View.GONE);

                // The adapter and loading listener are created only on the first non-empty page,
                // so refresh and load-more callbacks start from then on.
                if (mReportCardListAdapter == null) {
                    mReportCardListAdapter = new ReportCardListAdapter(mInstance, datas);
                    mReportCardListAdapter.setOnItemClickListener(new ReportCardListAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(ReportCardDataEntity recordDataEntity) {
                            openDocument(recordDataEntity.getFileUrl());
                        }
                    });
                    mReportCardRv.setAdapter(mReportCardListAdapter);
                    mReportCardRv.setLoadingListener(new XRecyclerView.LoadingListener() {

                        @Override
                        public void onRefresh() {
                            mPageNo = -1;
                            mTotalPages = -1;
                            mReportCardRv.setNoMore(false);
                            loadData();
                        }

                        @Override
                        public void onLoadMore() {
                            // Example: with 3 total pages and mPageNo 3, loading stops and the
                            // list shows no more; with mPageNo 2 it requests page 3. While
                            // mTotalPages is -1 or 0 it always requests.
                            if (mPageNo >= mTotalPages && mTotalPages > 0) {
                                mPageNo = mTotalPages;
                                mReportCardRv.setNoMore(true);
                            } else {
                                loadData();
                            }
                        }
                    });
                } else {
                    // mPageNo below zero means this reply answers a first-page request, so it
                    // replaces the list; otherwise the page is appended.
                    if (mPageNo < 0) {
                        mReportCardListAdapter.resetData(datas);
                        mReportCardListAdapter.notifyDataSetChanged();
                    } else {
                        mReportCardListAdapter.addAll(datas);
                        mReportCardListAdapter.notifyDataSetChanged();
                    }
                }
                // Updated only after a non-empty page; empty replies leave the paging state
                // unchanged.
                mPageNo = pageEntity.getPageNo();
                mTotalPages = pageEntity.getTotalPages();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void checkGenerateResult(Message msg) {
        // The loading dialog is cancelled only on failure; on success it stays up for the generate
        // request.
        if (msg.arg2 != 0) {
            LoadingProgressDialog.cancelLoadingDialog();
            String message = (String) msg.obj;
            Toast.makeText(mInstance, message, Toast.LENGTH_SHORT).show();
        } else {
            final ReportCardDescriptionDialog reportCardDescriptionDialog = new ReportCardDescriptionDialog(this);
            reportCardDescriptionDialog.setOnClickListener(new ReportCardDescriptionDialog.OnClickListener() {

                @Override
                public void onSure(String description) {
                    // The entered description is sent with the save request, then the dialog
                    // closes.
                    generateReportCard(description);
                    reportCardDescriptionDialog.dismiss();
                }
            });
            reportCardDescriptionDialog.show();
        }
    }

    private void generateReportCardResult(Message msg) {
        LoadingProgressDialog.cancelLoadingDialog();
        if (msg.arg2 != 0) {
            String message = (String) msg.obj;
            Toast.makeText(mInstance, message, Toast.LENGTH_SHORT).show();
        } else {
            showShortToast("成绩单生成成功！");
            // Resets paging and reloads so the new report card appears in a fresh first page.
            mPageNo = -1;
            mTotalPages = -1;
            mReportCardRv.setNoMore(false);
            loadData();
        }
    }
}
