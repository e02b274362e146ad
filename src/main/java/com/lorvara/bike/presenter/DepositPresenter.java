package com.lorvara.bike.presenter;

import com.lorvara.bike.iview.IDepositView;
import com.lorvara.lib.mvp.MvpBasePresenter;

/**
 * 押金界面的Presenter
 */
public class DepositPresenter extends MvpBasePresenter<IDepositView>{
}
