/*
 * Holds static helpers for operation logging, and the private constructor stops instances from
 * being created. The shared baseLoggingListener writes each StateBean reply to the debug log,
 * tagged with the class's simple name.
 */
package com.lorvara.bike.presenter;

import android.util.Log;

import com.lorvara.bike.bean.StateBean;
import com.lorvara.listener.RxObserverListener;

import java.util.Map;

public class LoggingPresenter {
    private static final String TAG = LoggingPresenter.class.getSimpleName();

    private LoggingPresenter() {

    }

    public static void bluetoothLogging(Map<String, String> params, String opType, String opState, String startTime,
                                        String endTime, String loggingRequestCode) {
    }

    static RxObserverListener.OnNextListener<StateBean> baseLoggingListener = new RxObserverListener.OnNextListener<StateBean>() {
        @Override
        public void onNext(StateBean stateBean) {
            Log.d(TAG, stateBean.toString());
        }
    };
}
