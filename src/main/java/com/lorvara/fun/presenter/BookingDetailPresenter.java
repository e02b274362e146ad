/*
 * Loads a single booking by id and reports it to the attached IBookingDetailView. A text-loading
 * dialog is shown before FunApi.getBooking is called and dismissed on error or completion. On a
 * failure the stack trace is printed before the view is told.
 */
package com.lorvara.fun.presenter;

import android.content.Context;

import com.lorvara.api.FunApi;
import com.lorvara.fun.bean.BookingBean;
import com.lorvara.fun.iview.IBookingDetailView;
import com.lorvara.lib.mvp.MvpBasePresenter;
import com.lorvara.listener.RxObserverListener;
import com.lorvara.utils.ProgressDialogHelper;
import com.lorvara.utils.RxObserver;

import java.util.Map;

public class BookingDetailPresenter extends MvpBasePresenter<IBookingDetailView>{
    private Context mContext;

    public BookingDetailPresenter(Context context) {
        mContext = context;
    }

    public void getBooking(Map<String,String> header, final int id){
        ifViewAttached(view -> {
            RxObserverListener.NormalListener<BookingBean> listener = new RxObserverListener.NormalListener<BookingBean>() {
                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                    view.dismissProgressDialog(ProgressDialogHelper.TYPE_TEXT_LOADING);
                    view.onGetBookingError();
                }

                @Override
                public void onComplete() {
                    view.dismissProgressDialog(ProgressDialogHelper.TYPE_TEXT_LOADING);
                }

                @Override
                public void onNext(BookingBean bookingBean) {
                    // A response without a booking goes to onGetBookingError, the same callback as
                    // a failed request, so the view cannot tell a missing booking from a request
                    // error.
                    if(bookingBean.getBooking()!=null){
                        view.onGetBookingSuccess(bookingBean);
                    }else{
                        view.onGetBookingError();
                    }
                }
            };

            // Shown before the request is issued, so the dialog is already up when either terminal
            // callback dismisses it.
            view.showProgressDialog(ProgressDialogHelper.TYPE_TEXT_LOADING);
            FunApi.getBooking(new RxObserver<BookingBean>(mContext, listener),
                    header, id);
        });
    }
}
