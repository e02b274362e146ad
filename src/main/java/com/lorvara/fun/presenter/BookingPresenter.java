/*
 * Asks the server for a price quote for item id with participantNum participants and reports it to
 * the attached IBookingView. The response is a generic BaseBean wrapping a BookingQuote, and a
 * null data payload is reported as empty. A text-loading dialog is shown before
 * FunApi.getBookingQuote and closed on error or completion.
 */
package com.lorvara.fun.presenter;

import android.content.Context;

import com.lorvara.api.FunApi;
import com.lorvara.base.bean.BaseBean;
import com.lorvara.fun.iview.IBookingView;
import com.lorvara.fun.model.BookingQuote;
import com.lorvara.lib.mvp.MvpBasePresenter;
import com.lorvara.listener.RxObserverListener;
import com.lorvara.utils.ProgressDialogHelper;
import com.lorvara.utils.RxObserver;

import java.util.Map;

public class BookingPresenter extends MvpBasePresenter<IBookingView> {
    private Context mContext;

    public static final String TAG = "BookingPresenter";

    public BookingPresenter(Context context) {
        mContext = context;
    }

    public void getBookingQuote(Map<String,String> header, int id, int participantNum) {
        ifViewAttached(view -> {
            RxObserverListener.NormalListener<BaseBean<BookingQuote>> listener = new RxObserverListener.NormalListener<BaseBean<BookingQuote>>() {
                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                    // On failure the view hears onGetBookingQuoteError before the loading dialog
                    // is dismissed, so that handler runs while the dialog is still showing.
                    view.onGetBookingQuoteError();
                    view.dismissProgressDialog(ProgressDialogHelper.TYPE_TEXT_LOADING);
                }

                @Override
                public void onComplete() {
                    view.dismissProgressDialog(ProgressDialogHelper.TYPE_TEXT_LOADING);
                }

                @Override
                public void onNext(BaseBean<BookingQuote> bean) {
                    // Only getData is checked before success is reported; the rest of the BaseBean
                    // is passed to the view as is.
                    if(bean.getData()!=null){
                        view.onGetBookingQuoteSuccess(bean);
                    }else{
                        view.onGetBookingQuoteEmpty();
                    }
                }
            };

            view.showProgressDialog(ProgressDialogHelper.TYPE_TEXT_LOADING);
            FunApi.getBookingQuote(new RxObserver<BaseBean<BookingQuote>>(mContext, listener),
                    header, id, participantNum);
        });
    }
}
