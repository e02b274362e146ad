/*
 * Fetches the startup config for an ISplashView by delegating to an InitConfigPresenter it creates
 * once. Each getInitConfig call first attaches the current view to that presenter, so its
 * callbacks reach the splash view.
 */
package com.lorvara.base.presenter;

import android.content.Context;

import com.lorvara.base.iview.ISplashView;
import com.lorvara.lib.mvp.MvpBasePresenter;

import java.util.Map;

public class SplashPresenter extends MvpBasePresenter<ISplashView> {

    private Context mContext;
    private InitConfigPresenter mConfigPresenter;

    public SplashPresenter(Context context) {
        this.mContext = context;
        this.mConfigPresenter = new InitConfigPresenter(mContext);
    }

    public void getInitConfig(Map<String, String> params) {
        ifViewAttached(view -> {
            mConfigPresenter.attachView(view);
            mConfigPresenter.getInitConfig(params);
        });
    }

}
