/*
 * Turns a ListView into a paging list whose single footer row both triggers loading and shows its
 * status. The view sets itself as its own scroll listener. onScrollStateChanged decides when to
 * request more data, and onScroll keeps the footer shown while a load is pending. Two flags,
 * isLoading and noMoreData, hold the paging state, and the host resets them through loadComplete,
 * setNoMoreData or getDataError after each onLoadMore callback.
 */
package com.lorvara.bike.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lorvara.bike.R;
import com.lorvara.utils.UserUtils;

/**
 * Footer-based paging list. When scrolling stops with the footer as the last visible row, it shows
 * the footer and calls the listener once. isLoading blocks further calls until loadComplete,
 * setNoMoreData or getDataError clears it; after setNoMoreData none come until loadComplete.
 */
public class LoadMoreListView extends ListView implements AbsListView.OnScrollListener {

    private Context mContext;
    /**
     * Must be set before the list can come to rest at its end, because onScrollStateChanged calls
     * it without a null check.
     */
    private OnLoadMoreListener onLoadMoreListener;
    // 标志位，标志是否正在加载
    private boolean isLoading = false;
    private View moreView;
    private View creditHeaderView;
    private TextView tvMore;
    private ProgressBar loadingProgressBar;
    /**
     * Holds the footer text from the inflated layout. setNoMoreData and getDataError overwrite
     * tvMore, and each new load puts this text back.
     */
    private CharSequence loadingText;
    private boolean noMoreData = false;

    public LoadMoreListView(Context context) {
        super(context);
        this.mContext = context;
        initView();
    }

    public LoadMoreListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initView();
    }

    public LoadMoreListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
        initView();
    }

    private void initView() {
        // 加载更多View
        moreView = LayoutInflater.from(mContext)
                .inflate(R.layout.layout_listview_on_loading, null);

        //未加载数据时不显示
        View loadMoreContainer = moreView.findViewById(R.id.ll_load_more_container);
        // INVISIBLE keeps the container's space in the row, so showing it later does not change
        // the footer's height.
        loadMoreContainer.setVisibility(View.INVISIBLE);
        tvMore = ((TextView) moreView.findViewById(R.id.tv_on_loading_more));
        loadingProgressBar = ((ProgressBar) moreView.findViewById(R.id.pb_loading_more));
        loadingText = tvMore.getText();

        addFooterView(moreView);
        // Paging depends on this registration; a later setOnScrollListener call from outside
        // replaces it and stops onLoadMore from firing.
        setOnScrollListener(this);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

        // getCount includes header and footer rows, so count - 1 is always the footer. For
        // example, with 20 items and the footer, count is 21 and the check passes once position 20
        // is visible; a credit header makes it 22 and the footer is still last.
        if ((view.getLastVisiblePosition() == view.getCount() - 1)
                && (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE)) {
            if (!isLoading && !noMoreData) {
                // 设置标志位
                isLoading = true;
                // 设置显示
                View loadMoreContainer = moreView.findViewById(R.id.ll_load_more_container);
                loadMoreContainer.setVisibility(VISIBLE);
                loadingProgressBar.setVisibility(VISIBLE);
                tvMore.setText(loadingText);
                // Both flags are set before the callback, so a listener that finishes
                // synchronously and calls loadComplete leaves a consistent state.
                onLoadMoreListener.onLoadMore();
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {

        // Fires on every scroll frame, so while a load is pending the container is shown again on
        // each one.
        if (isLoading) {
            // 设置加载显示
            View loadMoreContainer = moreView.findViewById(R.id.ll_load_more_container);
            loadMoreContainer.setVisibility(VISIBLE);
        }
    }

    /**
     * Reads the credit value once, when the method is called; later changes are not reflected.
     * Each call inflates and adds another header row.
     */
    public void addCreditHeader() {
        creditHeaderView = LayoutInflater.from(mContext)
                .inflate(R.layout.layout_credit_list_header, null);
        ColorArcProgressBar bar = (ColorArcProgressBar) creditHeaderView.findViewById(R.id.credit_bar);
        bar.setCurrentValues(UserUtils.getLatestUserInfo().getCreditValue());
        addHeaderView(creditHeaderView);
    }

    /**
     * 加载完成
     */
    public void loadComplete() {
        // Only the container is hidden. A progress bar hidden and text set by setNoMoreData or
        // getDataError stay that way until the next load starts.
        isLoading = false;
        noMoreData = false;
        // 隐藏Footer
        View loadMoreContainer = moreView.findViewById(R.id.ll_load_more_container);
        loadMoreContainer.setVisibility(View.INVISIBLE);
    }

    /**
     * 没有更多数据
     */
    public void setNoMoreData() {
        // isLoading is cleared, but noMoreData blocks further onLoadMore calls until loadComplete.
        isLoading = false;
        noMoreData = true;
        // footer显示加载完毕
        View loadMoreContainer = moreView.findViewById(R.id.ll_load_more_container);
        loadMoreContainer.setVisibility(VISIBLE);
        loadingProgressBar.setVisibility(GONE);
        tvMore.setText(mContext.getResources().getString(com.lorvara.assets.R.string.text_no_more_data));
    }

    /**
     * 获取数据失败
     */
    public void getDataError() {
        // noMoreData is left unchanged. After an error, the next idle stop on the footer retries
        // the load unless setNoMoreData had been called earlier.
        isLoading = false;
        // footer显示获取数据失败
        View loadMoreContainer = moreView.findViewById(R.id.ll_load_more_container);
        loadMoreContainer.setVisibility(VISIBLE);
        loadingProgressBar.setVisibility(GONE);
        tvMore.setText(mContext.getResources().getString(com.lorvara.assets.R.string.text_get_more_data_error));
    }

    /**
     * 表示是否处于加载状态
     */
    public boolean isLoading() {
        // True from the moment a load is triggered until one of the three end methods runs.
        return isLoading;
    }


    /**
     * 设置监听
     */
    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }


    public interface OnLoadMoreListener {
        void onLoadMore();
    }
}
