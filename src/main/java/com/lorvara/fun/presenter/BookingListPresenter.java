/*
 * Requests one page of bookings for a user in a given role and forwards the result to the attached
 * IBookingListView. Page and limit are passed straight through to FunApi.getBookingList. A
 * text-loading dialog is shown before the call and dismissed on either error or completion. A null
 * bookings list is reported as empty rather than as success.
 */
package com.lorvara.fun.presenter;

import android.content.Context;

import com.lorvara.api.FunApi;
import com.lorvara.fun.bean.BookingListBean;
import com.lorvara.fun.iview.IBookingListView;
import com.lorvara.lib.mvp.MvpBasePresenter;
import com.lorvara.listener.RxObserverListener;
import com.lorvara.utils.ProgressDialogHelper;
import com.lorvara.utils.RxObserver;

import java.util.Map;

public class BookingListPresenter extends MvpBasePresenter<IBookingListView> {
    private Context mContext;

    public static final int TYPE_GET_BOOKING_LIST = 0;

    public BookingListPresenter(Context context) {
        mContext = context;
    }

    public void getBookingList(Map<String,String> header, int user_id, String role, int page, int limit){
        // All work, including showing the dialog, runs inside the ifViewAttached callback, and the
        // listener uses the view it was given there for every later callback.
        ifViewAttached(view -> {
            RxObserverListener.NormalListener<BookingListBean> listener = new RxObserverListener.NormalListener<BookingListBean>() {
                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                    view.dismissProgressDialog(ProgressDialogHelper.TYPE_TEXT_LOADING);
                    view.onGetBookingListError();
                }

                @Override
                public void onComplete() {
                    view.dismissProgressDialog(ProgressDialogHelper.TYPE_TEXT_LOADING);
                }

                @Override
                public void onNext(BookingListBean bookingListBean) {
                    if(bookingListBean.getBookings()!=null){
                        view.onGetBookingListSuccess(bookingListBean);
                    }else{
                        view.onGetBookingListEmpty();
                    }
                }
            };

            view.showProgressDialog(ProgressDialogHelper.TYPE_TEXT_LOADING);
            FunApi.getBookingList(new RxObserver<BookingListBean>(mContext, listener),
                    header, user_id, role, page, limit);
        });
    }
}
