/*
 * Shows the activity center list. onCreate asks the presenter for the list, and the presenter
 * answers through the IActivityCenterView callbacks. A successful result builds a new adapter
 * whose item clicks open the detail URL in a web view. An empty result only reveals the
 * placeholder layout, and an error shows a toast.
 */
package com.lorvara.bike.ui.activity;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorvara.bike.R;
import com.lorvara.bike.adapter.ActivityCenterListAdapter;
import com.lorvara.bike.bean.ActivityBean;
import com.lorvara.bike.iview.IActivityCenterView;
import com.lorvara.bike.presenter.ActivityCenterPresenter;
import com.lorvara.bike.ui.widget.AdaptListView;

public class ActivityCenterActivity extends BaseMvpActivity<IActivityCenterView,
    ActivityCenterPresenter> implements IActivityCenterView {
  @BindView(R.id.toolbar_activity_center)
  Toolbar toolbar;
  @BindView(R.id.lv_activity_list)
  AdaptListView lvActivityList;
  @BindView(R.id.ll_no_activity_place_holder)
  LinearLayout llNoActivityContent;

  private ActivityCenterListAdapter adapter;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_center);
    ButterKnife.bind(this);
    initToolBarWithBackAction(toolbar, getStrRes(R.string.text_toolbar_activity_center));
    // Binding and toolbar setup come first, because the callbacks this request triggers use the
    // bound views.
    getPresenter().getActivityList(getHeaderContent());
  }

  @NonNull @Override public ActivityCenterPresenter createPresenter() {
    return new ActivityCenterPresenter();
  }

  /**
   * Each successful load builds a fresh adapter, so initActions must attach the click listener
   * again after every load.
   */
  private void loadActivityList(ActivityBean.ActivityDetailBean activityDetailBean) {
    adapter = new ActivityCenterListAdapter(this, activityDetailBean);
    lvActivityList.setAdapter(adapter);
    initActions();
  }

  private void initActions(){
    adapter.setOnActivityDetailClickListener(new ActivityCenterListAdapter
        .OnActivityDetailClickListener(){
      @Override public void onActivityDetailClick(String detailUrl) {
        jumpToWebView(getStrRes(R.string.text_toolbar_activity_detail), detailUrl, true);
      }
    });
  }

  /**
   * Only type 0 shows the loading dialog; any other type is ignored.
   */
  @Override
  public void showProgressDialog(int type) {
    switch (type){
      case 0:
        showBaseProgressDialog(getStrRes(R.string.text_loading));
        break;
    }
  }

  @Override
  public void dismissDialog() {
    dismissBaseDialog();
  }

  @Override public void onGetActivityListSuccess(ActivityBean.ActivityDetailBean activityDetailBean) {
    loadActivityList(activityDetailBean);
  }

  @Override public void onGetActivityListError() {
    showToast(getStrRes(R.string.text_loading_failed));
  }

  /**
   * Only the placeholder's visibility changes here; the list view is left untouched.
   */
  @Override public void onGetActivityListEmpty() {
    llNoActivityContent.setVisibility(View.VISIBLE);
  }
}
