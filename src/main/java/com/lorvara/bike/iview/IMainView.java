/*
 * Declares the callbacks the main map screen gets from MainPresenter. These cover bike and
 * parking-space search results, no-parking zones, user info, unlock requests, and the ride state
 * as it moves from unlocking through riding to finished or failed. Most success callbacks have a
 * matching empty or error callback, so the view can react to each outcome the presenter detects.
 */
package com.lorvara.bike.iview;

import com.lorvara.bike.bean.BikeBean;
import com.lorvara.bike.bean.BikingBean;
import com.lorvara.bike.bean.BikingStateBean;
import com.lorvara.bike.bean.NoParksBean;
import com.lorvara.bike.bean.UnlockBean;
import com.lorvara.bike.bean.UserInfoBean;

public interface IMainView extends IBaseView {

    void onSearchingComplete();

    void onGetBikePositionSuccess(BikeBean bikeBean);

    void onGetBikePositionEmpty();

    void onGetBikePositionError();

    void onGetParkingSpacePositionSuccess(BikeBean bikeBean);

    void onGetParkingSpacePositionEmpty();

    void onGetUserInfoSuccess(UserInfoBean userInfoBean);

    void onGetUserInfoError();

    void onGetNoParksSuccess(NoParksBean noParksBean);

    void onGetNoParksEmpty();

    void onGetNoParksError();

    void onRequestUnlockSuccess(UnlockBean unlockBean);

    void onRequestUnlockError();

    void onGetBikingStateError();

    void onBikeUnlockLoading();

    void onBikeUnlockSuccessAndBiking(BikingBean bikingBean);

    void onBikeUnlockFailed();

    /**
     * Receives a localized reason that MainPresenter picks from the server's method code when an
     * unlock answer has status 2.
     */
    void onBikeCannotUse(String msg);

    void onBikingFinish(BikingStateBean bikingStateBean);

    /**
     * Called by MainPresenter when the user-info response has status 0.
     */
    void onUserTokenInvalid();
}
