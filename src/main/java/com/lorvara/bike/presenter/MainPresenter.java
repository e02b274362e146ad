/*
 * Drives the main map screen's network calls through ApiQueryBuilder: user info, bikes and parking
 * spaces inside a map rectangle, no-parking zones, unlock requests and ride-state polling. Each
 * method builds an RxJava Subscriber whose callbacks turn the server's status codes into IMainView
 * callbacks, often showing or dismissing a progress dialog. The only shared state is bikingBean,
 * which getBikingState updates in place across responses. Successful user-info responses are
 * stored with Fit under the key "user".
 */
package com.lorvara.bike.presenter;

import com.google.android.gms.maps.model.LatLng;
import com.lorvara.lib.mvp.MvpBasePresenter;
import com.lorvara.bike.R;
import com.lorvara.bike.api.ApiQueryBuilder;
import com.lorvara.application.BaseApplication;
import com.lorvara.bike.bean.BikeBean;
import com.lorvara.bike.bean.BikingBean;
import com.lorvara.bike.bean.BikingStateBean;
import com.lorvara.bike.bean.NoParksBean;
import com.lorvara.bike.bean.UnlockBean;
import com.lorvara.bike.bean.UserInfoBean;
import com.lorvara.bike.iview.IMainView;
import com.lorvara.bike.utils.AppUtils;
import com.orhanobut.logger.Logger;

import fit.Fit;

import java.util.Map;

import rx.Subscriber;

public class MainPresenter extends MvpBasePresenter<IMainView> {

    /**
     * Ride-status strings that getBikingState switches on. A status outside these four produces no
     * view callback.
     */
    private static final String TYPE_UNLOCKING = "0";
    private static final String TYPE_UNLOCK_SUCCESS_AND_BIKING = "1";
    private static final String TYPE_BIKING_FINISH = "2";
    private static final String TYPE_UNLOCK_FAILED = "3";
    /**
     * Created on the first riding response and then overwritten field by field on later polls, so
     * the view gets the same instance each time.
     */
    private BikingBean bikingBean;

    public void getUserInfo(final Map<String, String> map) {
        final IMainView mainView = getView();
        if (mainView != null) {
            Subscriber<UserInfoBean> subscriber = new Subscriber<UserInfoBean>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                    getView().onGetUserInfoError();
                }

                @Override
                public void onNext(UserInfoBean bean) {
                    // Status 1 with user data saves the data and reports success. Status 1 without
                    // data is an error, and status 0 means the token is invalid. Any other status
                    // produces no callback.
                    if (1 == bean.getStatus()) {
                        if (bean.getUserData() != null) {
                            saveUserInfo(bean);
                            getView().onGetUserInfoSuccess(bean);
                        } else {
                            getView().onGetUserInfoError();
                        }
                    } else if (0 == bean.getStatus()) {
                        getView().onUserTokenInvalid();
                    }
                }
            };
            ApiQueryBuilder.getInstance().getUserInfo(map, subscriber);
        }
    }

    /**
     * Sends an unlock request for bikeNumber at the given position, and a null position sends 0
     * for both coordinates. Dialog type 1 is dismissed in onNext or onError, because onCompleted
     * only logs.
     */
    public void requestUnlock(final Map<String, String> map, final String bikeNumber, final LatLng position) {
        if (getView() != null) {
            getView().showProgressDialog(1);
            Subscriber<UnlockBean> subscriber = new Subscriber<UnlockBean>() {
                @Override
                public void onCompleted() {
                Logger.e("====================》" + "onCompleted");
                }

                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                    getView().dismissDialog();
                    getView().onRequestUnlockError();
                }

                @Override
                public void onNext(UnlockBean bean) {
                    getView().dismissDialog();
                    // Status 1 with bike status "1" is a success, and status 1 with another bike
                    // status is an error. Status 1 with no data produces no callback.
                    if (1 == bean.getStatus()) {
                        if (bean.getData() != null) {
                            if ("1".equals(bean.getData().getBikeStatus())) {
                                getView().onRequestUnlockSuccess(bean);
                            } else {
                                getView().onRequestUnlockError();
                            }
                        }
                    } else if (2 == bean.getStatus()) {
                        // Status 2 means the bike cannot be used, and method codes "1" to "7" pick
                        // the message. For example, "3" shows text_on_request_unlock_error_msg_3.
                        // Other method values produce no callback.
                        switch (bean.getMethod()) {
                            case "1":
                                getView().onBikeCannotUse(BaseApplication.getInstance().getResources().getString(R.string.text_on_request_unlock_error_msg_1));
                                break;
                            case "2":
                                getView().onBikeCannotUse(BaseApplication.getInstance().getResources().getString(R.string.text_on_request_unlock_error_msg_2));
                                break;
                            case "3":
                                getView().onBikeCannotUse(BaseApplication.getInstance().getResources().getString(R.string.text_on_request_unlock_error_msg_3));
                                break;
                            case "4":
                                getView().onBikeCannotUse(BaseApplication.getInstance().getResources().getString(R.string.text_on_request_unlock_error_msg_4));
                                break;
                            case "5":
                                getView().onBikeCannotUse(BaseApplication.getInstance().getResources().getString(R.string.text_on_request_unlock_error_msg_5));
                                break;
                            case "6":
                                getView().onBikeCannotUse(BaseApplication.getInstance().getResources().getString(R.string.text_on_request_unlock_error_msg_6));
                                break;
                            case "7":
                                getView().onBikeCannotUse(BaseApplication.getInstance().getResources().getString(R.string.text_on_request_unlock_error_msg_7));
                                break;
                        }
                    } else {
                        // Any status other than 1 or 2 counts as an unlock error.
                        getView().onRequestUnlockError();
                    }
                }
            };
            // Coordinates go to the API as strings, longitude before latitude.
            ApiQueryBuilder.getInstance()
                    .doUnlock(map
                            , bikeNumber
                            , String.valueOf(position == null ? 0 : position.longitude)
                            , String.valueOf(position == null ? 0 : position.latitude)
                            , subscriber);
        }
    }

    /**
     * Polls the current ride state without showing a dialog of its own. The riding and failed
     * branches dismiss whatever dialog the view is showing.
     */
    public void getBikingState(final Map<String, String> map) {
        if (getView() != null) {
            Subscriber<BikingStateBean> subscriber = new Subscriber<BikingStateBean>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                    getView().onGetBikingStateError();
                }

                @Override
                public void onNext(BikingStateBean bean) {
                    if (1 == bean.getStatus()) {
                        // Status 1 dispatches on the ride-status string, and any other status is
                        // reported as an error.
                        switch (bean.getBikingStateDetail().getRideStatus()) {
                            case TYPE_UNLOCK_SUCCESS_AND_BIKING:
                                getView().dismissDialog();
                                if (bikingBean == null) {
                                    bikingBean = new BikingBean();
                                }
                                // Converts the raw riding time into friendly text and formats the
                                // order money into text_now_money, so the view gets strings ready
                                // to show.
                                String bikingTime = AppUtils.getFriendlyTime(BaseApplication.getContext(), bean.getBikingStateDetail().getBikingTime());
                                bikingBean.setBikingTime(bikingTime);
                                bikingBean.setCurrentBikeNumber(bean.getBikingStateDetail().getBikeNumber());
                                bikingBean.setExpectedFee(String.format(BaseApplication.getContext().getResources().getString(R.string.text_now_money), bean.getBikingStateDetail().getOrderMoney()));
                                getView().onBikeUnlockSuccessAndBiking(bikingBean);
                                break;
                            // While the bike is still unlocking, only the loading callback fires
                            // and the dialog stays up.
                            case TYPE_UNLOCKING:
                                getView().onBikeUnlockLoading();
                                break;

                            case TYPE_BIKING_FINISH:
                                // Passes the whole response bean so the view can read the final
                                // ride details.
                                getView().onBikingFinish(bean);
                                break;

                            case TYPE_UNLOCK_FAILED:
                                getView().dismissDialog();
                                getView().onBikeUnlockFailed();
                                break;
                        }
                    } else {
                        getView().onGetBikingStateError();
                    }
                }
            };
            ApiQueryBuilder.getInstance().getBikingState(map, subscriber);
        }
    }

    /**
     * Searches inside the rectangle given by its top-left and bottom-right corners, all passed as
     * strings. requestType goes to showProgressDialog, and onCompleted marks the search complete
     * before dismissing the dialog.
     */
    public void getBikePositions(final Map<String, String> map, final String mapType,
                                 final String searchTopLeftLongitude, final String searchTopLeftLatitude,
                                 final String searchBottomRightLongitude, final String searchBottomRightLatitude, final int requestType) {
        final IMainView mainView = getView();
        if (mainView != null) {
            getView().showProgressDialog(requestType);
            Subscriber<BikeBean> subscriber = new Subscriber<BikeBean>() {
                @Override
                public void onCompleted() {
                    getView().onSearchingComplete();
                    getView().dismissDialog();
                }

                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                    getView().dismissDialog();
                    getView().onGetBikePositionError();
                }

                @Override
                public void onNext(BikeBean bean) {
                    // On status 1 the bike list and the park list are checked separately, so one
                    // response can give, for example, a bike success together with a parking-empty
                    // callback. A status other than 1 reports only a bike-position error.
                    if (1 == bean.getStatus()) {
                        if (bean.getData().getBikeList() != null) {
                            getView().onGetBikePositionSuccess(bean);
                        } else {
                            getView().onGetBikePositionEmpty();
                        }

                        if (bean.getData().getParkList() != null) {
                            getView().onGetParkingSpacePositionSuccess(bean);
                        } else {
                            getView().onGetParkingSpacePositionEmpty();
                        }
                    } else {
                        if (getView() != null) {
                            getView().onGetBikePositionError();
                        }
                    }
                }
            };
            ApiQueryBuilder.getInstance()
                    .searchBikeByPosition(map, mapType
                            , searchTopLeftLongitude, searchTopLeftLatitude
                            , searchBottomRightLongitude, searchBottomRightLatitude
                            , subscriber);
        }
    }

    /**
     * Loads no-parking zones near the point for the given language. onNext does not read the
     * status: any response with a non-null no-park list counts as a success.
     */
    public void getNoParkList(final Map<String, String> map, String language, final String longitude, final String latitude, final int requestType) {
        final IMainView mainView = getView();
        if (mainView != null) {
            mainView.showProgressDialog(requestType);
            Subscriber<NoParksBean> subscriber = new Subscriber<NoParksBean>() {
                @Override
                public void onCompleted() {
                    getView().dismissDialog();
                }

                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                    getView().dismissDialog();
                    getView().onGetNoParksError();
                }

                @Override
                public void onNext(NoParksBean bean) {

                    if (bean.getData().getNoParkList() != null) {
                        getView().onGetNoParksSuccess(bean);
                    } else {
                        getView().onGetNoParksEmpty();
                    }
                }
            };
            ApiQueryBuilder.getInstance().getNoParkList(map, language, longitude, latitude, subscriber);
        }
    }

    /**
     * Writes under the same "user" key as PhoneVerificationPresenter, so both a login and a
     * profile refresh replace the stored user.
     */
    private void saveUserInfo(UserInfoBean bean) {
        Fit.save(BaseApplication.getContext(), "user", bean.getUserData());
    }
}
