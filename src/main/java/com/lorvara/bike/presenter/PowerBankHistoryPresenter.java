/*
 * Loads a user's power-bank rental history through BikeApi and reports one of three results to the
 * attached view: a list of display items, a load error, or an empty history. getPowerBankHistory
 * shows a loading dialog, builds a listener, and passes the listener wrapped in an RxObserver to
 * the API call. The listener closes the dialog in onComplete or in onError. mapToItems turns each
 * response entry into a formatted duration, a two-decimal cost string and a paid flag.
 */
package com.lorvara.bike.presenter;

import android.content.Context;

import com.lorvara.api.BikeApi;
import com.lorvara.bike.bean.PowerBankHistoryResponseBean;
import com.lorvara.bike.iview.IPowerBankHistoryView;
import com.lorvara.bike.model.PowerBankHistoryItem;
import com.lorvara.bike.utils.BikeUtils;
import com.lorvara.lib.mvp.MvpBasePresenter;
import com.lorvara.listener.RxObserverListener;
import com.lorvara.utils.ProgressDialogHelper;
import com.lorvara.utils.RxObserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class PowerBankHistoryPresenter extends MvpBasePresenter<IPowerBankHistoryView> {
    private Context mContext;

    public PowerBankHistoryPresenter(Context context) {
        mContext = context;
    }

    public void getPowerBankHistory(Map<String, String> params) {
        ifViewAttached(view -> {
            view.showProgressDialog(ProgressDialogHelper.TYPE_TEXT_LOADING);
            RxObserverListener.NormalListener<PowerBankHistoryResponseBean> listener = new RxObserverListener.NormalListener<PowerBankHistoryResponseBean>() {
                @Override
                public void onNext(PowerBankHistoryResponseBean bean) {
                    // The checks give three outcomes. A success with non-empty data becomes items.
                    // Non-empty data without success becomes a load error. Null or empty data
                    // always reports empty, whatever isSuccess returns, so isSuccess false with an
                    // empty list calls onHistoryEmpty, not onHistoryLoadError.
                    if (bean.isSuccess() && bean.getData() != null && !bean.getData().isEmpty()) {
                        List<PowerBankHistoryItem> items = mapToItems(bean.getData());
                        view.onHistoryLoaded(items);
                    } else if (bean.getData() != null && !bean.getData().isEmpty()) {
                        view.onHistoryLoadError();
                    } else {
                        view.onHistoryEmpty();
                    }
                }

                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                    // The dialog is closed here as well as in onComplete, so it closes whether the
                    // request ends normally or with an error.
                    view.dismissProgressDialog(ProgressDialogHelper.TYPE_TEXT_LOADING);
                    view.onHistoryLoadError();
                }

                @Override
                public void onComplete() {
                    view.dismissProgressDialog(ProgressDialogHelper.TYPE_TEXT_LOADING);
                }
            };
            BikeApi.getRentalPowerBankList(new RxObserver<>(mContext, listener), params);
        });
    }

    /**
     * Builds a new list in the same order as the response, with one item per entry; an empty input
     * gives an empty list.
     */
    private List<PowerBankHistoryItem> mapToItems(List<PowerBankHistoryResponseBean.DataBean> data) {
        List<PowerBankHistoryItem> list = new ArrayList<>();
        for (PowerBankHistoryResponseBean.DataBean dataBean : data) {
            // The rental time arrives in seconds, and BikeUtils.formatDurationHms turns it into
            // the display string.
            String duration = BikeUtils.formatDurationHms(dataBean.getRentTimeInSecond());
            // Rounds to two decimals using the device locale, so an amount of 3.5 shows as "3.50",
            // or as "3,50" in a locale that uses a comma for decimals.
            String cost = String.format(Locale.getDefault(), "%.2f", dataBean.getAmount());
            boolean paid = dataBean.isPaid();
            list.add(new PowerBankHistoryItem(duration, cost, paid));
        }
        return list;
    }
}
