/*
 * Connects a bike map view to the ride backend and to the bike locks over Bluetooth. Each request
 * method runs only when a view is attached: it builds an RxObserver listener, calls a BikeApi or
 * UserApi endpoint, and turns the response's status codes into view callbacks and progress-dialog
 * dismissals. The unlock path runs from checkDeviceEnableBluetooth through openDeviceWithBluetooth
 * to afterControlDevice, which passes the lock's replies through the server until no clear command
 * is left. The last unlock response is kept in bluetoothBean and read later by afterControlDevice
 * and baseBlueReportListener, so one of those responses must arrive first. The static isIotError
 * is written by iotRemoteControl and read by checkTemporaryLock.
 */
package com.lorvara.bike.presenter;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.text.TextUtils;

import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.lorvara.api.BikeApi;
import com.lorvara.api.UserApi;
import com.lorvara.application.BaseApplication;
import com.lorvara.assets.R;
import com.lorvara.base.bean.BikeBaseBean;
import com.lorvara.base.bean.ErrorBean;
import com.lorvara.bike.bean.AllowedFeaturesBean;
import com.lorvara.bike.bean.BikeBean;
import com.lorvara.bike.bean.BikeInfoBean;
import com.lorvara.bike.bean.BikingBean;
import com.lorvara.bike.bean.BikingStateBean;
import com.lorvara.bike.bean.BluestatusBean;
import com.lorvara.bike.bean.BluetoothBean;
import com.lorvara.bike.bean.EndRideResponse;
import com.lorvara.bike.bean.HoldingBikeBean;
import com.lorvara.bike.bean.ImproperlyParkBean;
import com.lorvara.bike.bean.InfoPointsBean;
import com.lorvara.bike.bean.NoParksBean;
import com.lorvara.bike.bean.RepeatUseBikeBean;
import com.lorvara.bike.bean.StateBean;
import com.lorvara.bike.bean.UserInfoBean;
import com.lorvara.bike.iview.IBikeMapView;
import com.lorvara.bike.utils.BikeUtils;
import com.lorvara.bike.utils.BluetoothDao;
import com.lorvara.bike.utils.LockManager;
import com.lorvara.lib.mvp.MvpBasePresenter;
import com.lorvara.listener.RxObserverListener;
import com.lorvara.bike.utils.AppUtils;
import com.lorvara.utils.LocoUtils;
import com.lorvara.utils.ProgressDialogHelper;
import com.lorvara.utils.QuestionnaireHelper;
import com.lorvara.utils.RxObserver;
import com.lorvara.utils.UserUtils;

import io.reactivex.Observer;

import java.io.IOException;
import java.util.Map;

import retrofit2.HttpException;

import timber.log.Timber;

/**
 * Every public request method except the raw-observer overloads is wrapped in ifViewAttached, so
 * when no view is attached nothing is sent and no callback runs. Most responses use a status field
 * where 1 means success.
 */
public class BikeMapPresenter extends MvpBasePresenter<IBikeMapView> {
    /**
     * Static, so one value is shared by every presenter instance for the whole process. It stays 0
     * until iotRemoteControl gets a response with status 1 or 0, and any other status leaves it
     * unchanged. checkTemporaryLock reads it to decide its answer.
     */
    public static int isIotError;// remote control error status: 1: success; 2: something error;

    /**
     * These values are compared, as strings, with getRideStatus() in the switch in getBikingState.
     * A ride status that matches none of them produces no view callback.
     */
    private static final String TYPE_UNLOCKING = "0";
    private static final String TYPE_BIKING_FINISH = "2";
    private static final String TYPE_UNLOCK_SUCCESS_AND_BIKING = "1";
    private static final String TYPE_UNLOCK_FAILED = "3";
    private static final String TYPE_HOLDING_BIKE = "4";
    private static final String TYPE_RELEASE_BIKE = "5";

    /**
     * Holds the most recent response from startRide (checkDeviceEnableBluetooth) or
     * iotRemoteControl, and is null until the first one arrives. afterControlDevice and
     * baseBlueReportListener read its bike number and lock version.
     */
    public BluetoothBean bluetoothBean;

    /**
     * Created lazily on the first "biking" state and then reused, so every later poll updates and
     * passes along the same instance.
     */
    private BikingBean bikingBean;
    /**
     * Created lazily for the holding state and reused across polls in the same way as bikingBean.
     */
    private HoldingBikeBean holdingBikeBean;

    private static String action = "";

    /**
     * Passed to every RxObserver and used for string resources and for the friendly time
     * formatting in getBikingState.
     */
    private final Context mContext;

    public BikeMapPresenter(Context context) {
        mContext = context;
    }

    /**
     * 获取骑行状态
     */
    public void getBikingState(Map<String, String> header) {
        // Delegates with null coordinates and fee-only mode off, so the view gets the full
        // ride-state handling.
        getBikingState(header,null,null);
    }

    /**
     * 获取骑行状态
     */
    public void getBikingState(Map<String, String> header,boolean isGetOrderFeeOnly) {
        // Null coordinates. With isGetOrderFeeOnly true, only the questionnaire update and
        // onFetchBikingState run on the response.
        getBikingState(header,null,null,isGetOrderFeeOnly);
    }

    /**
     * The coordinate-bearing overload with fee-only mode off, used again by innolabLightControlLog
     * after a light command succeeds.
     */
    public void getBikingState(Map<String, String> header, String lat, String lng) {
        getBikingState(header,lat,lng,false);
    }

    /**
     * 获取骑行状态
     */
    public void getBikingState(Map<String, String> header, String lat, String lng, boolean isGetOrderFeeOnly) {
        // If no view is attached, the lambda does not run and no request is made.
        ifViewAttached(view -> {
            RxObserverListener.NormalListener listener = new RxObserverListener.NormalListener<BikingStateBean>() {
                @Override
                public void onComplete() {
                }

                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                    // In fee-only mode, failures are silent, so a background fee refresh does not
                    // show the state-error UI.
                    if(! isGetOrderFeeOnly)
                    view.onGetBikingStateError();
                }

                @Override
                public void onNext(BikingStateBean bikingStateBean) {
                    // Fee-only mode skips the whole ride-status switch and its dialog handling,
                    // but still reaches the questionnaire and onFetchBikingState calls below.
                    if(! isGetOrderFeeOnly){
                    // Any status other than 1 is reported as a state error, and the ride-status
                    // detail is not inspected.
                    if (1 == bikingStateBean.getStatus()) {
                        Timber.d("getBikingState");
                        // A switch on a String compares with equals. getBikingStateDetail() must
                        // be non-null here because it is dereferenced without a check.
                        switch (bikingStateBean.getBikingStateDetail().getRideStatus()) {
                            case TYPE_UNLOCKING:
                                // getQuestionnaireUrl() must be non-null because isEmpty() is
                                // called on it directly. An empty URL leaves the previously stored
                                // start questionnaire as it was.
                                if(! bikingStateBean.getBikingStateDetail().getQuestionnaireUrl().isEmpty()){
                                    QuestionnaireHelper.INSTANCE.setStartUrl(bikingStateBean.getBikingStateDetail().getQuestionnaireUrl());
                                    QuestionnaireHelper.INSTANCE.setStartBannerImageUrl(bikingStateBean.getBikingStateDetail().getQuestionnaireImage());
                                }
                                // Unlock is still in progress, so the view shows its loading state
                                // with the raw bean.
                                view.onBikeUnlockLoading(bikingStateBean);
                                break;
                            case TYPE_RELEASE_BIKE:
                                view.onReleaseBike(bikingStateBean);
                                break;
                            // Closes the generic dialog and both unlock progress dialogs, because
                            // the unlock may have been started through either the BLE path or the
                            // request path.
                            case TYPE_UNLOCK_SUCCESS_AND_BIKING:
                                view.dismissDialog();
                                view.dismissProgressDialog(ProgressDialogHelper.TYPE_BIKE_UNLOCKING);
                                view.dismissProgressDialog(ProgressDialogHelper.REQUEST_TYPE_UNLOCKING_BIKE);
                                if(! bikingStateBean.getBikingStateDetail().getQuestionnaireUrl().isEmpty()){
                                    QuestionnaireHelper.INSTANCE.setStartUrl(bikingStateBean.getBikingStateDetail().getQuestionnaireUrl());
                                    QuestionnaireHelper.INSTANCE.setStartBannerImageUrl((bikingStateBean.getBikingStateDetail().getQuestionnaireImage()));
                                }
                                // Reused across polls, so the view keeps receiving the same object
                                // while the ride lasts.
                                if (bikingBean == null) bikingBean = new BikingBean();

                                // Lock data is rebuilt from the ride state only when the lock
                                // manager has none. Data already supplied by an unlock call is
                                // therefore not overwritten on every poll.
                                if (view.getLockManager().getLockData() == null) {
                                    BluetoothBean.DataBean dataBean = new BluetoothBean.DataBean();
                                    dataBean.setLockId(bikingStateBean.getBikingStateDetail().getLockId());
                                    dataBean.setBikeNumber(bikingStateBean.getBikingStateDetail().getBikeNumber());
                                    dataBean.setBluetoothExtra(bikingStateBean.getBikingStateDetail().getBluetoothExtra());
                                    dataBean.setBluetoothExtraEncrypt(bikingStateBean.getBikingStateDetail().getBluetoothExtraEncrypt());
                                    dataBean.setTransportProtocol(bikingStateBean.getBikingStateDetail().getTransportProtocol());
                                    view.getLockManager().setLockData(dataBean);
                                }

                                // The start time is derived as the current server time minus the
                                // elapsed riding time. For example, currentTime 5000 and
                                // bikingTime 1200 give a start time of 3800.
                                bikingBean.setStartTime(bikingStateBean.getCurrentTime() - bikingStateBean.getBikingStateDetail().getBikingTime());
                                bikingBean.setDuration(bikingStateBean.getBikingStateDetail().getBikingTime());

                                // The raw elapsed value is kept as duration just above, while this
                                // friendly string is what the panel displays.
                                String bikingTimeString = BikeUtils.getFriendlyTime(mContext, bikingStateBean.getBikingStateDetail().getBikingTime());
                                bikingBean.setBikingTime(bikingTimeString);
                                bikingBean.setCurrentBikeNumber(bikingStateBean.getBikingStateDetail().getBikeCode());
                                // Fills the text_now_money format string with the order money from
                                // the state, which produces the running fee text.
                                bikingBean.setExpectedFee(String.format(mContext.getResources().getString(R.string.text_now_money), bikingStateBean.getBikingStateDetail().getOrderMoney()));
                                bikingBean.setBikeModel(bikingStateBean.getBikingStateDetail().getModel());
                                bikingBean.setConnectType(bikingStateBean.getBikingStateDetail().getConnectType());
                                bikingBean.setQuestionnaireUrl(bikingStateBean.getBikingStateDetail().getQuestionnaireUrl());


                                // Unlike lock data, the transport protocol is refreshed on every
                                // biking poll.
                                view.getLockManager().setTransportProtocol(bikingStateBean.getBikingStateDetail().getTransportProtocol());

                                //control the bottom bike info panel switch tab.
                                AllowedFeaturesBean allowedFeatures = LocoUtils.getAllowedFeatures();
                                // The tab is switched only when the allowed features are known and
                                // load-center parking is on. Otherwise the current tab is left
                                // alone. Example: model "V9.6x" gives tab 1, and model "V8" gives
                                // tab 0.
                                if (allowedFeatures != null) {
                                    if (allowedFeatures.isLoadcenterpark() ) {
                                        if(bikingBean!=null && bikingBean.getBikeModel()!=null &&  bikingBean.getBikeModel().startsWith("V9.6"))
                                            view.switchTab(1);
                                        else
                                            view.switchTab(0);
                                    }
                                }

                                // Called after the bean, lock data and tab are all set up, so the
                                // view sees a complete biking state.
                                view.onBikeUnlockSuccessAndBiking(bikingBean);
                                break;
                            // The end questionnaire values are stored even when they are empty,
                            // unlike the start values, which are stored only when the URL is
                            // non-empty.
                            case TYPE_BIKING_FINISH:
                                QuestionnaireHelper.INSTANCE.setEndUrl(bikingStateBean.getBikingStateDetail().getQuestionnaireUrl());
                                QuestionnaireHelper.INSTANCE.setEndBannerImageUrl(bikingStateBean.getBikingStateDetail().getQuestionnaireImage());
                                view.onBikingFinish(bikingStateBean);
                                break;
                            case TYPE_HOLDING_BIKE:
                                view.dismissDialog();
                                // The hold bean is reused like bikingBean. Only the expiry text
                                // and bike code are refreshed.
                                if (holdingBikeBean == null) holdingBikeBean = new HoldingBikeBean();
                                // The hold expiry value from the state goes through the same
                                // friendly formatter that is used for the riding time.
                                String friendlyTime = BikeUtils.getFriendlyTime(mContext, bikingStateBean.getBikingStateDetail().getHoldCarExpiryAt());
                                holdingBikeBean.setExpiredAt(friendlyTime);
                                holdingBikeBean.setBikeNumber(bikingStateBean.getBikingStateDetail().getBikeCode());
                                view.onBikeHoldingSuccess(holdingBikeBean);
                                break;
                            // A failed unlock closes the generic dialog before the view shows the
                            // failure.
                            case TYPE_UNLOCK_FAILED:
                                view.dismissDialog();
                                view.onBikeUnlockFailed();
                                break;
                        }
                    } else {
                        view.onGetBikingStateError();
                    }
                }

                    // Runs for every successful response in both modes, so the start questionnaire
                    // is kept current even during fee-only polls.
                    if(! bikingStateBean.getBikingStateDetail().getQuestionnaireUrl().isEmpty()){
                        QuestionnaireHelper.INSTANCE.setStartUrl(bikingStateBean.getBikingStateDetail().getQuestionnaireUrl());
                        QuestionnaireHelper.INSTANCE.setStartBannerImageUrl(bikingStateBean.getBikingStateDetail().getQuestionnaireImage());
                    }
                    // Reached at the end of every onNext, including in fee-only mode, so the view
                    // always gets the raw state.
                    view.onFetchBikingState(bikingStateBean);

                }
            };
            // lat and lng may be null when one of the shorter overloads was used.
            BikeApi.getBikingState(new RxObserver<>(mContext, listener), header, lat, lng);
        });
    }



    /**
     * searchByParams serves only as the progress-dialog type. It is not sent to the server.
     */
    public void getBikePositions(Map<String, String> header, String latitude, String longitude, String mapSearchRange, String cityName, String cityCode, boolean airbagOnly, int searchByParams) {
        ifViewAttached(view -> {
            view.showProgressDialog(searchByParams);
            RxObserverListener.NormalListener listener = new RxObserverListener.NormalListener<BikeBean>() {
                @Override
                public void onComplete() {
                    // Completion both ends the search state and closes the dialog. onError does
                    // not close the dialog itself.
                    view.onSearchingComplete();
                    view.dismissDialog();
                }

                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                    view.onGetBikePositionError();
                }

                @Override
                public void onNext(BikeBean bikeBean) {
                    // A status other than 1 is reported as a position error, and neither list is
                    // examined.
                    if (1 == bikeBean.getStatus()) {
                        // The bike list and the parking lists are checked independently, so one
                        // response can trigger two callbacks. For example, a null bike list with a
                        // park list present gives onGetBikePositionEmpty followed by
                        // onGetParkingSpacePositionSuccess.
                        if (bikeBean.getData().getBikeList() != null) {
                            view.onGetBikePositionSuccess(bikeBean);
                        } else {
                            view.onGetBikePositionEmpty();
                        }

                        // Either a park list or a geo park list is enough to count as parking data
                        // found.
                        if (bikeBean.getData().getParkList() != null || bikeBean.getData().getGeoParkList() != null) {
                            view.onGetParkingSpacePositionSuccess(bikeBean);
                        } else {
                            view.onGetParkingSpacePositionEmpty();
                        }
                    } else {
                        if (view != null)
                            view.onGetBikePositionError();
                    }
                }
            };
            // airbagOnly is forwarded to the search, which filters the bike results on the server.
            BikeApi.searchBikeByPosition(new RxObserver<BikeBean>(mContext, listener), header, latitude, longitude, mapSearchRange, cityName, cityCode, airbagOnly);
        });

    }

    /**
     * searchByParams only picks the progress dialog. The response's status is not checked, and
     * only a null data field counts as empty.
     */
    public void getInfoPoints(Map<String, String> header, String latlng, String searchKeyword, String searchRange, String cityCode, int searchByParams) {
        ifViewAttached(view -> {
            view.showProgressDialog(searchByParams);
            RxObserverListener.NormalListener listener = new RxObserverListener.NormalListener<InfoPointsBean>() {
                @Override
                public void onComplete() {
                    view.dismissDialog();
                }

                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                    view.onGetInfoPointsError();
                }

                @Override
                public void onNext(InfoPointsBean infoPoinsBean) {
                    // getData() alone decides the outcome. An empty but non-null list is still
                    // reported as success.
                    if (infoPoinsBean.getData() != null) {
                        view.onGetInfoPointsSuccess(infoPoinsBean);
                    } else {
                        view.onGetInfoPointsEmpty();
                    }
                }
            };
            BikeApi.searchInfoPoints(new RxObserver<InfoPointsBean>(mContext, listener), header, latlng, searchKeyword, searchRange, cityCode);
        });

    }

    /**
     * searchType picks the progress dialog and is not sent to the server. zoneId is forwarded to
     * the request.
     */
    public void getNoParkList(Map<String, String> header, String latitude, String longitude, String cityCode, int zoneId, int searchType) {
        ifViewAttached(view -> {
            view.showProgressDialog(searchType);
            RxObserverListener.NormalListener listener = new RxObserverListener.NormalListener<NoParksBean>() {
                @Override
                public void onComplete() {
                    view.dismissDialog();
                }

                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                    view.onGetNoParksError();
                }

                @Override
                public void onNext(NoParksBean noParksBean) {
                    // getData() is dereferenced directly, so the response must carry a data
                    // object. Only a null list counts as empty.
                    if (noParksBean.getData().getNoParkList() != null) {
                        view.onGetNoParksSuccess(noParksBean);
                    } else {
                        view.onGetNoParksEmpty();
                    }
                }
            };
            // The response status is not checked, so any body with a non-null list is treated as
            // success.
            BikeApi.getNoParkList(new RxObserver<NoParksBean>(mContext, listener), header, latitude, longitude, cityCode, zoneId);
        });

    }

    /**
     * The shared-path areas come back in the same NoParksBean shape as the no-park zones, with the
     * list under getNoParkList().
     */
    public void getHkSharedPathAreasList(Map<String, String> header, String longitude, String latitude, String countryId, int zoneId) {
        ifViewAttached(view -> {
            view.showProgressDialog(zoneId);
            RxObserverListener.NormalListener listener = new RxObserverListener.NormalListener<NoParksBean>() {
                @Override
                public void onComplete() {
                    view.dismissDialog();
                }

                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                    view.onGetHkSharedPathAreasError();
                }

                @Override
                public void onNext(NoParksBean noParksBean) {
                    // The same null test as getNoParkList decides between the success and the
                    // empty callback.
                    if (noParksBean.getData().getNoParkList() != null) {
                        view.onGetHkSharedPathAreasSuccess(noParksBean);
                    } else {
                        view.onGetHkSharedPathAreasEmpty();
                    }
                }
            };
            // zoneId is used only for the progress dialog and is not forwarded to this request.
            BikeApi.getHkSharedPathAreasList(new RxObserver<NoParksBean>(mContext, listener), header, longitude, latitude, countryId);
        });

    }

    /**
     * type serves only as the progress-dialog type. rideId identifies the ride to end.
     */
    public void endRide(Map<String, String> header, int type, String rideId) {
        ifViewAttached(view -> {
            view.showProgressDialog(type);
            RxObserverListener.NormalListener listener = new RxObserverListener.NormalListener<BikeBaseBean<EndRideResponse>>() {
                @Override
                public void onComplete() {
                    view.dismissDialog();
                }

                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();

                    // HTTP failures are decoded below. Other exceptions close the dialog and use
                    // the plain callback.
                    if (e instanceof HttpException) {
                        // retrofit's HttpException carries the status code and the raw error
                        // response, and both are needed to pick the callback.
                        HttpException exception = (HttpException) e;

                        int code = exception.code();

                        // Starts as an empty bean, so if reading or parsing fails, the message
                        // check below still has an object to test.
                        ErrorBean errorBean = new ErrorBean();


                        try {
                            Gson gson = new Gson();
                            // The error body can be read only once. Gson returns null for an empty
                            // body, which is why the null check follows.
                            errorBean = gson.fromJson(exception.response().errorBody().string(), ErrorBean.class);
                        } catch (IOException | JsonParseException e1) {
                            e1.printStackTrace();
                        }

                        // Only a 500 whose message is exactly "Exceed quota." passes the code to
                        // the view. For example, 500 with another message, or 404, both use the
                        // plain error callback.
                        if (code == 500) {
                            if (errorBean != null && "Exceed quota.".equals(errorBean.getMsg())) {
                                view.onEndRideError(code);
                            } else {
                                view.onEndRideError();
                            }
                        } else {
                            view.onEndRideError();
                        }
                    } else {
                        view.dismissDialog();
                        view.onEndRideError();
                    }
                }

                @Override
                public void onNext(BikeBaseBean<EndRideResponse> bikeBaseBean) {
                    // Success here is decided by data.isSuccess() rather than the status field.
                    // getData() must be non-null.
                    if (bikeBaseBean.getData().isSuccess()) {
                        view.onEndRideSuccess(bikeBaseBean);
                    } else {
                        view.onEndRideError();
                    }
                }
            };
            BikeApi.endRide(new RxObserver<BikeBaseBean<EndRideResponse>>(mContext, listener), header, rideId);
        });

    }

    /**
     * Only onNext is supplied, so this presenter does nothing extra on a network failure. bikeId
     * is passed back to the view so it can match the answer to the bike that was checked.
     */
    public void checkRepeatUseBike(Map<String, String> header, String bikeId) {
        ifViewAttached(view -> {
            RxObserverListener.OnNextListener listener = new RxObserverListener.OnNextListener<RepeatUseBikeBean>() {
                @Override
                public void onNext(RepeatUseBikeBean repeatUseBikeBean) {
                    // Status 1 gives the repeat-use flag. Any other status reports an error for
                    // that bikeId.
                    if (repeatUseBikeBean.getStatus() == 1) {
                        view.onCheckRepeatUseBikeSuccess(bikeId, repeatUseBikeBean.isRepeatUseBike());
                    } else {
                        view.onCheckRepeatUseBikeError(bikeId);
                    }
                }
            };
            BikeApi.checkRepeatUseBike(new RxObserver<RepeatUseBikeBean>(mContext, listener), header, bikeId);
        });
    }

    /**
     * iot remote control
     * @param device
     */
    public void iotRemoteControl(Map<String, String> header, BluetoothBean.DataBean device, final String action, String latitude, String longitude, Boolean isEndRide) {
        // The lock manager receives the device before the request is sent, so it holds this lock's
        // data even if the request fails.
        ifViewAttached(view -> {
            Timber.d("iotRemoteControl start");
            view.getLockManager().setLockData(device);
            RxObserverListener.NormalListener listener = new RxObserverListener.NormalListener<BluetoothBean>() {
                @Override
                public void onComplete() {
                    Timber.d("NormalListener");
                }

                @Override
                public void onError(Throwable e) {
                    Timber.d("NormalListener Error: %s", e.getMessage());
                    // On a network failure, unlock closes the unlocking dialog after showing its
                    // error, lock closes the end-ride dialog before showing its error, and
                    // isIotError keeps its previous value.
                    if (action == "UNLOCK") {
                        view.showOpenLockErrorDialog();
                        view.dismissProgressDialog(ProgressDialogHelper.TYPE_BIKE_UNLOCKING);
                    } else if (action == "LOCK") {
                        view.dismissProgressDialog(ProgressDialogHelper.REQUEST_TYPE_REQUEST_END_RIDE);
                        view.showCloseLockErrorDialog();
                    }
                }

                @Override
                public void onNext(BluetoothBean bluetoothBean) {
                    Timber.d("iotRemoteControl onNext");
                    // Stored before any branching, so getBluetoothBean and baseBlueReportListener
                    // see this response whatever its status.
                    BikeMapPresenter.this.bluetoothBean = bluetoothBean;
                    Timber.d("bluetoothBean.getStatus(): %s", bluetoothBean.getStatus());
                    if (1 == bluetoothBean.getStatus()) {
                        // Recording success here lets checkTemporaryLock allow a temporary lock
                        // once the server confirms.
                        isIotError = 1;
                        if (action == "UNLOCK") {
                            view.dismissProgressDialog(ProgressDialogHelper.TYPE_BIKE_UNLOCKING);
                            // The bike number comes from the device passed in, not from the
                            // response body.
                            view.onRequestUnlockSuccess(device.getBikeNumber());
                            view.onDeviceFound();
                            Timber.d("iotRemoteControl UNLOCK");
                        } else if (action == "LOCK") {
                            // On success a lock closes the text-loading dialog, whereas the
                            // failure paths close the end-ride request dialog.
                            view.dismissProgressDialog(ProgressDialogHelper.TYPE_TEXT_LOADING);
                            // isEndRide is a Boolean that gets unboxed here, so callers must pass
                            // a non-null value whenever they send a lock action.
                            if (isEndRide) {
                                view.tcpStopBillCloseLockSuccess();
                            }
                            Timber.d("iotRemoteControl LOCK");
                        }
                    } else {
                        // Only status 0 is handled as a failure. Other non-1 statuses close no
                        // dialog and leave isIotError as it was.
                        if (bluetoothBean.getStatus() == 0) {
                            isIotError = 2;
                            Timber.d("iotRemoteControl ERROR");
                            if (action == "UNLOCK") {
                                view.showOpenLockErrorDialog();
                                view.dismissProgressDialog(ProgressDialogHelper.TYPE_BIKE_UNLOCKING);
                            } else if (action == "LOCK") {
                                view.dismissProgressDialog(ProgressDialogHelper.REQUEST_TYPE_REQUEST_END_RIDE);
                                view.showCloseLockErrorDialog();
                            }
                            // getError() must be non-null on a status-0 response because its code
                            // is read directly.
                            int errorCode = bluetoothBean.getError().getCode();
                            // Maps server error codes to messages: 100, 101 and 105 give
                            // AlertUnlockBikeError2, 103 and 104 give
                            // text_on_tcp_unlock_error_msg_1, and any other code shows the
                            // server's msg. For example, code 104 shows the tcp message.
                            switch (errorCode) {
                                case 100:
                                case 101:
                                case 105: {
                                    view.onBikeCannotUse(
                                            BaseApplication.getInstance().getResources().getString(R.string.AlertUnlockBikeError2)
                                    );
                                    break;
                                }
                                case 103:
                                case 104: {
                                    view.onBikeCannotUse(
                                            BaseApplication.getInstance().getResources().getString(R.string.text_on_tcp_unlock_error_msg_1)
                                    );
                                    break;
                                }
                                default:
                                    view.onBikeCannotUse(bluetoothBean.getMsg());
                            }
                        }
                    }
                }
            };
            // The action string is sent to the server exactly as the caller passed it.
            BikeApi.iotRemoteControl(new RxObserver<BluetoothBean>(mContext, listener), header, device.getBikeNumber(), action, latitude, longitude);
        });
    }

    /***
     * unlock log
     */
    public void unlockLog(Map<String, String> header, String bikeNumber, String action, String success) {
       // Only reports an unlock outcome to the server. Every result, including errors, is just
       // logged, and the view is never called.
       ifViewAttached(view -> {
           RxObserverListener.NormalListener listener = new RxObserverListener.NormalListener<BikeBaseBean<String>>() {
               @Override
               public void onComplete() {
                   Timber.d("unlockLog - onComplete");
               }

               @Override
               public void onError(Throwable e) {

                   Timber.d("unlockLog - onError: %s", e.getMessage());
               }

               @Override
               public void onNext(BikeBaseBean<String> bluetoothBean) {
                   Timber.d("unlockLog - onNext");
               }
           };
           BikeApi.unlockLog(new RxObserver<BikeBaseBean<String>>(mContext, listener), header, bikeNumber, action, success);
       });
    }

    /**
     * check device's bluetooth can you use ?
     *
     * @param header
     * @param bikeNumber
     */
    public void checkDeviceEnableBluetooth(Map<String, String> header, String bikeNumber, final String latitude, final String longitude, boolean isRepeatUse) {
        // Shows the unlocking dialog before the startRide request. Later branches close it or hand
        // it on to the BLE flow.
        ifViewAttached(view -> {
            view.showProgressDialog(ProgressDialogHelper.TYPE_BIKE_UNLOCKING);
            RxObserverListener.NormalListener listener = new RxObserverListener.NormalListener<BluetoothBean>() {
                @Override
                public void onComplete() {
                    Timber.d("NormalListener");
                }

                @Override
                public void onError(Throwable e) {
                    Timber.d("NormalListener Error: %s", e.getMessage());
                    // A network failure closes the unlocking dialog and reports a generic unlock
                    // error.
                    view.dismissProgressDialog(ProgressDialogHelper.TYPE_BIKE_UNLOCKING);
                    view.onRequestUnlockError();
                }

                @Override
                public void onNext(BluetoothBean bluetoothBean) {
                    // Stored and handed to the lock manager before any branch, even when getData()
                    // is null, so later BLE steps read this response.
                    BikeMapPresenter.this.bluetoothBean = bluetoothBean;
                    view.getLockManager().setLockData(bluetoothBean.getData());
                    Timber.d("LockData :%s", bluetoothBean.getData());
                    // getMethod() must be non-null. It selects one of three paths: local
                    // Bluetooth, server-side remote control, or any other method.
                    if (bluetoothBean.getMethod().equals("bluetooth")) {

                        Timber.d("BikeMap checkDeviceEnableBluetooth: %s", bluetoothBean.getData());
                        // Only status 1 with data present and ride status 1 moves on to the device
                        // checks.
                        if( bluetoothBean.getStatus()==1) {
                            if(bluetoothBean.getData()!=null){
                                if( bluetoothBean.getData().getRideStatus()==1) {
                                Timber.d("bluetoothBean.getData().getRideStatus(): %s",bluetoothBean.getData().getRideStatus());
                                // Checks run in order: BLE supported but switched off gives the
                                // Bluetooth prompt, then GPS off gives the GPS prompt, and only
                                // when both pass does the unlock proceed. For example, Bluetooth
                                // on with GPS off shows showOpenHighGPS and sends no command.
                                if( view.getBluetoothDao().isSupportBle() && !view.getBluetoothDao().isBluetoothEnable() ){
                                    view.showOpenBluetoothDialog(bluetoothBean);
                                }else if(!AppUtils.isOpenGPS(mContext)){
                                    view.showOpenHighGPS();
                                }else{
                                    // Lock version 4 and above starts the Bluetooth unlock. Lower
                                    // versions report the request as accepted using the bike
                                    // number.
                                    if(bluetoothBean.getData().getVersion()>=4 ){
                                        Timber.d("bluetoothEnabled - openDeviceWithBluetooth");
                                        openDeviceWithBluetooth( header, bluetoothBean);
                                    }
                                    else
                                        view.onRequestUnlockSuccess(bluetoothBean.getData().getBikeNumber());

                                }
                            } else {
                                    // A status-1 response whose ride status is not 1 is reported
                                    // as an unlock error.
                                    view.onRequestUnlockError();
                                }
                            }
                        } else {
                            // Status 2 marks the bike as unusable and shows a localized message,
                            // with the server's msg for values not listed. Any other status is a
                            // generic unlock error.
                            if (2 == bluetoothBean.getStatus()) {
                                switch (bluetoothBean.getMethod()) {
                                    case "1": {
                                        view.onBikeCannotUse(
                                                BaseApplication.getInstance().getResources().getString(R.string.AlertUnlockBikeError1)
                                        );
                                        break;
                                    }
                                    case "2": {
                                        view.onBikeCannotUse(
                                                BaseApplication.getInstance().getResources().getString(R.string.AlertUnlockBikeError2)
                                        );
                                        break;
                                    }
                                    case "3": {
                                        view.onBikeCannotUse(
                                                BaseApplication.getInstance().getResources().getString(R.string.AlertUnlockBikeError3)
                                        );
                                        break;
                                    }
                                    case "4": {
                                        view.onBikeCannotUse(
                                                BaseApplication.getInstance().getResources().getString(R.string.AlertUnlockBikeError4)
                                        );
                                        break;
                                    }
                                    case "5": {
                                        view.onBikeCannotUse(
                                                BaseApplication.getInstance().getResources().getString(R.string.AlertUnlockBikeError5)
                                        );
                                        break;
                                    }
                                    case "6": {
                                        view.onBikeCannotUse(
                                                BaseApplication.getInstance().getResources().getString(R.string.AlertUnlockBikeError6)
                                        );
                                        break;
                                    }
                                    case "7": {
                                        view.onBikeCannotUse(
                                                BaseApplication.getInstance().getResources().getString(R.string.AlertUnlockBikeError7)
                                        );
                                        break;
                                    }
                                    case "8": {
                                        view.onBikeCannotUse(
                                                BaseApplication.getInstance().getResources().getString(R.string.AlertUnlockBikeError8)
                                        );
                                        break;
                                    }
                                    case "9": {
                                        view.onBikeCannotUse(
                                                BaseApplication.getInstance().getResources().getString(R.string.AlertUnlockBikeError9)
                                        );
                                        break;
                                    }
                                    case "10": {
                                        view.onBikeCannotUse(
                                                BaseApplication.getInstance().getResources().getString(R.string.AlertUnlockBikeError10)
                                        );
                                        break;
                                    }
                                    case "11": {
                                        view.onBikeCannotUse(
                                                BaseApplication.getInstance().getResources().getString(R.string.AlertUnlockBikeError11)
                                        );
                                        break;
                                    }
                                    case "12": {
                                        view.onBikeCannotUse(
                                                BaseApplication.getInstance().getResources().getString(R.string.AlertUnlockBikeError12)
                                        );
                                        break;
                                    }
                                    case "13": {
                                        view.onBikeCannotUse(
                                                BaseApplication.getInstance().getResources().getString(R.string.AlertUnlockBikeError13)
                                        );
                                        break;
                                    }
                                    default:
                                        view.onBikeCannotUse(bluetoothBean.getMsg());
                                }
                            }else{
                                view.onRequestUnlockError();
                            }
                        }
                    } else if (bluetoothBean.getMethod().equals("allIotRemoteControl")) {
                        // In the remote-control path the server drives the lock, so the view only
                        // needs the bike number once status 1, data present and ride status 1 all
                        // hold. Every other combination reports an error.
                        if (1 == bluetoothBean.getStatus()) {
                            if (bluetoothBean.getData() != null) {
                                if (1 == bluetoothBean.getData().getRideStatus()) {

                                    Timber.d("iotRemoteControl checkDevice");
                                    view.onRequestUnlockSuccess(bluetoothBean.getData().getBikeNumber());
                                } else {
                                    view.onRequestUnlockError();
                                }
                            } else {
                                view.onRequestUnlockError();
                            }
                        } else {
                            view.onRequestUnlockError();
                        }
                    } else {
                        // For any other method, a non-1 status passes the server's message to the
                        // view.
                        if (1 != bluetoothBean.getStatus()) {
                            view.onRequestUnlockError(bluetoothBean.getMsg());
                        } else {
                            // getData() must be non-null on status 1. Only a scanCouponStatus of 1
                            // leads to the coupon screen, which then closes the unlocking dialog.
                            if(bluetoothBean.getData().getScanCouponStatus() == 1) {
                                view.goToCouponRedeem(bluetoothBean);
                                view.dismissProgressDialog(ProgressDialogHelper.TYPE_BIKE_UNLOCKING);
                            }
                        }
                    }
                }
            };
            // isRepeatUse is forwarded so the server can accept a repeated ride on the same bike.
            BikeApi.startRide(new RxObserver<BluetoothBean>(mContext, listener), header, bikeNumber, latitude, longitude, isRepeatUse);
        });
    }

    /**
     * open Device
     *
     * @param header
     * @param bluetoothBean
     */
    public void openDeviceWithBluetooth( Map<String, String> header, final BluetoothBean bluetoothBean) {
        // Selects the unlock procedure by lock version: 2 uses a BluetoothDao command followed by
        // a report, 3 uses a BluetoothDao command followed by the afterControlDevice loop, and 4
        // or above uses LockManager scanning. getData() must be non-null.
        ifViewAttached(view -> {
            Timber.d("openDeviceWithBluetooth");
            if (bluetoothBean.getData().getVersion() == 2) {
                // An smsCmd of 1 only switches the view to its unlocking display and sends no
                // Bluetooth command.
                if (bluetoothBean.getData().getSmsCmd() == 1) {
                    view.showUnlocking();
                } else {
                    view.showProgressDialog(ProgressDialogHelper.REQUEST_TYPE_UNLOCKING_BIKE);
                    // Sends the open command to the lock identified by lockId. The callback gets
                    // the lock's reply data and whether the exchange succeeded.
                    view.getBluetoothDao().controlDevice(bluetoothBean.getData().getLockId(), bluetoothBean.getData().getOpenCmd(), new BluetoothDao.OnControlDeviceCallback() {
                        @Override
                        public void onFinish(BleDevice bleDevice, String data, boolean success) {
                            // The request dialog is closed as soon as the BLE exchange finishes,
                            // before the report is sent.
                            view.dismissProgressDialog(ProgressDialogHelper.REQUEST_TYPE_UNLOCKING_BIKE);
                            if (success) {
                                // The lock's reply is sent to the server as the report token.
                                // onComplete and onNext can each report the unlock as successful.
                                BikeMapPresenter.this.blueReport( header, bluetoothBean.getData().getBikeNumber(), data, new RxObserver<StateBean>(mContext, new RxObserverListener.NormalListener<StateBean>() {
                                    @Override
                                    public void onComplete() {
                                        // On completion the unlock counts as successful only when
                                        // the reply is non-empty and ends with "0001". For
                                        // example, "AB0001" passes and "AB0002" does not.
                                        if (!TextUtils.isEmpty(data) && data.endsWith("0001")) {
                                            view.onRequestUnlockSuccess(bluetoothBean.getData().getBikeNumber());
                                            view.dismissProgressDialog(ProgressDialogHelper.REQUEST_TYPE_UNLOCKING_BIKE);
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        view.dismissProgressDialog(ProgressDialogHelper.REQUEST_TYPE_UNLOCKING_BIKE);
                                    }

                                    @Override
                                    public void onNext(StateBean stateBean) {
                                        view.onRequestUnlockSuccess(bluetoothBean.getData().getBikeNumber());
                                        view.dismissProgressDialog(ProgressDialogHelper.REQUEST_TYPE_UNLOCKING_BIKE);
                                    }
                                }));
                                // Disconnects right after the report is dispatched, without
                                // waiting for the server's answer.
                                view.getBluetoothDao().disconnectDevice(bleDevice);
                            } else {
                                // If the exchange did not succeed, a null token is reported, and
                                // baseBlueReportListener reports success once the server answers.
                                BikeMapPresenter.this.blueReport( header, bluetoothBean.getData().getBikeNumber(), null, new RxObserver<>(mContext, baseBlueReportListener));
                            }
                        }

                        @Override
                        public void onFailure(BleException exception) {
                            // A BLE failure only closes the dialog. No report is sent and no error
                            // callback runs.
                            view.dismissProgressDialog(ProgressDialogHelper.REQUEST_TYPE_UNLOCKING_BIKE);
                        }
                    });
                }
            } else if (bluetoothBean.getData().getVersion() == 3) {
                // Version 3 sends the same open command but hands a successful reply to
                // afterControlDevice instead of reporting it directly.
                view.showProgressDialog(ProgressDialogHelper.REQUEST_TYPE_UNLOCKING_BIKE);
                view.getBluetoothDao().controlDevice(bluetoothBean.getData().getLockId(), bluetoothBean.getData().getOpenCmd(), new BluetoothDao.OnControlDeviceCallback() {
                    @Override
                    public void onFinish(BleDevice bleDevice, String data, boolean success) {
                        if (success) {
                            // Passes the connected device along so the loop can disconnect it
                            // after the final step.
                            afterControlDevice( header, bleDevice, bluetoothBean.getData().getLockId(), bluetoothBean.getData().getBikeNumber(), data);
                            view.dismissProgressDialog(ProgressDialogHelper.REQUEST_TYPE_UNLOCKING_BIKE);
                        } else {
                            view.dismissProgressDialog(ProgressDialogHelper.REQUEST_TYPE_UNLOCKING_BIKE);
                            // A failed exchange closes the dialog and reports a null token, just
                            // as version 2 does.
                            BikeMapPresenter.this.blueReport( header, bluetoothBean.getData().getBikeNumber(), null, new RxObserver<>(mContext, baseBlueReportListener));
                        }
                    }

                    @Override
                    public void onFailure(BleException exception) {
                        view.dismissProgressDialog(ProgressDialogHelper.REQUEST_TYPE_UNLOCKING_BIKE);
                    }
                });
            } else if (bluetoothBean.getData().getVersion() >= 4) {

                Timber.d(">=v4 openDeviceWithBluetooth");
                view.showProgressDialog(ProgressDialogHelper.REQUEST_TYPE_UNLOCKING_BIKE);
                // The lock manager is given this response's lock data before scanning, so the scan
                // targets this lock.
                LockManager lockManager = view.getLockManager();
                lockManager.setLockData(bluetoothBean.getData());

                    //Skip scan and connect for this bike and user
                    if(bluetoothBean.getData().getBikeNumber().equals("7300002") && UserUtils.getUserId().equals("100102")) {
                        Timber.d("Skip scan and connect.");
                        afterControlDevice( header, bluetoothBean.getData().getLockId(), bluetoothBean.getData().getBikeNumber(), LockManager.LOCK_DEFAULT_SUCCESS_CMD);
                        view.dismissProgressDialog(ProgressDialogHelper.REQUEST_TYPE_UNLOCKING_BIKE);
                    }else{
                        Timber.d("beforeScanandConnect");
                        // Of the scan callbacks, only found and not-found reach the view. Start,
                        // stop and cancel are just logged, and per-device results are ignored.
                        lockManager.scanAndConnect(new LockManager.OnScanDeviceCallback() {

                            @Override
                            public void onScanStart() {
                                Timber.d("onScanStart");
                            }

                            @Override
                            public void onScanStop() {
                                Timber.d("onScanStop");
                            }

                            @Override
                            public void onDeviceFounded(BluetoothDevice device, int rssi, byte[] scanRecord) {
                            }

                            @Override
                            public void onScanCanceled() {
                                Timber.d("onScanCanceled");
                            }

                            @Override
                            public void onDeviceFound() {
                                Timber.d("case7onDeviceFound");
                                // The view continues the unlock once the lock is found.
                                view.onDeviceFound();
                            }

                            @Override
                            public void onDeviceNotFound() {
                                Timber.d("onDeviceNotFound");
                                // Lets the view report that the lock could not be found nearby.
                                view.onDeviceNotFound();
                            }
                        });
                    }
            }
        });

    }


    /**
     * The public entry point has no connected device to pass, so the loop never disconnects
     * anything.
     */
    public void afterControlDevice( Map<String, String> header, String lockId, String bikeNumber, String data) {
        afterControlDevice( header, null, lockId, bikeNumber, data);
    }
    /**
     * Sends the lock's reply to blueStatus. If the server answers with a non-empty clear command,
     * that command is written to the lock and this method runs again with the new reply, repeating
     * until the server returns none. Example: reply A gets clear command C, C is written and gives
     * reply B, and B gets an empty command, which finishes the unlock.
     */
    private void afterControlDevice( Map<String, String> header, BleDevice bleDevice, String lockId, String bikeNumber, String data) {
        ifViewAttached(view -> {
            RxObserverListener.OnNextListener listener = new RxObserverListener.OnNextListener<BluestatusBean>() {


                @Override
                public void onNext(BluestatusBean bluestatusBean) {
                    // getData() on the status response must be non-null because it is read
                    // directly.
                    if (!TextUtils.isEmpty(bluestatusBean.getData().getClearcmd())) {
                        view.getBluetoothDao().controlDevice(lockId, bluestatusBean.getData().getClearcmd(), new BluetoothDao.OnControlDeviceCallback() {

                            @Override
                            public void onFinish(BleDevice bleDevice, String data, boolean success) {
                                if (success) {
                                    // Recursion carries the newly connected device forward, so
                                    // disconnectDevice acts on the latest connection.
                                    afterControlDevice( header, bleDevice, lockId, bikeNumber, data);
                                    view.dismissProgressDialog(ProgressDialogHelper.REQUEST_TYPE_UNLOCKING_BIKE);
                                }
                            }

                            @Override
                            public void onFailure(BleException exception) {
                                // If the clear command fails, the dialog closes and the loop stops
                                // without a view callback.
                                view.dismissProgressDialog(ProgressDialogHelper.REQUEST_TYPE_UNLOCKING_BIKE);
                            }
                        });
                    } else {
                        // Success uses the stored bluetoothBean's bike number, not the bikeNumber
                        // parameter. With no stored response, the loop ends silently.
                        if (null != BikeMapPresenter.this.bluetoothBean) {
                            view.onRequestUnlockSuccess(BikeMapPresenter.this.bluetoothBean.getData().getBikeNumber());

                            // Only version 5 and above close both unlock dialogs here. For lower
                            // versions the caller closes the dialog after starting this loop.
                            if (BikeMapPresenter.this.bluetoothBean.getData().getVersion() >= 5) {
                                view.dismissProgressDialog(ProgressDialogHelper.REQUEST_TYPE_UNLOCKING_BIKE);
                                view.dismissProgressDialog(ProgressDialogHelper.TYPE_BIKE_UNLOCKING);
                            }
                            // A null device, which is what the public overload passes, means there
                            // is nothing to disconnect.
                            if (null != bleDevice)
                                view.getBluetoothDao().disconnectDevice(bleDevice);
                        }
                    }
                }
            };


            // bikeNumber and data go to the two-value form of blueStatus.
            BikeApi.blueStatus(new RxObserver<BluestatusBean>(mContext, listener), header, bikeNumber, data);
        });


    }

    /**
     * Sends lock-close status through the two-value blueStatus and then asks the lock manager for
     * battery info. Errors get no extra handling.
     */
    public void lockClose( Map<String, String> header, String lockId, String bikePosition) {
        ifViewAttached(view -> {
            RxObserverListener.OnNextListener listener = new RxObserverListener.OnNextListener<BluestatusBean>() {


                @Override
                public void onNext(BluestatusBean bluestatusBean) {
                    LockManager lockManager = view.getLockManager();
                    // Reading the battery is skipped when the view has no lock manager.
                    if (null != lockManager) {
                        lockManager.getBatteryInfo();
                    }
                }
            };
            BikeApi.blueStatus(new RxObserver<BluestatusBean>(mContext, listener), header, lockId, bikePosition);
        });

    }

    /**
     * The same flow as the other overload, but sends a verify code and coordinates through the
     * five-value blueStatus.
     */
    public void lockClose( Map<String, String> header, String lockId, String verifyCode, String lat, String lng) {
        ifViewAttached(view -> {
            RxObserverListener.OnNextListener listener = new RxObserverListener.OnNextListener<BluestatusBean>() {


                @Override
                public void onNext(BluestatusBean bluestatusBean) {
                    LockManager lockManager = view.getLockManager();
                    if (null != lockManager) {
                        lockManager.getBatteryInfo();
                    }
                }
            };
            BikeApi.blueStatus(new RxObserver<BluestatusBean>(mContext, listener), header, lockId, verifyCode, lat, lng);
        });

    }

    /**
     * Bypasses view attachment and the listener pattern entirely. The caller's observer gets every
     * event, including errors.
     */
    public void checkImproperlyParking(Map<String, String> header,
                                       String rideId,
                                       double lat,
                                       double lng,
                                       int flags,
                                       Observer<ImproperlyParkBean> observer) {

        BikeApi.checkImproperlyParking(observer, header, rideId, lat, lng, flags);

    }

    /**
     * The view-bound form forwards any response bean unchanged and drops errors without a
     * callback.
     */
    public void checkImproperlyParking( Map<String, String> header, String rideId, double lat, double lng, int flags) {
        ifViewAttached(view -> {
            RxObserverListener.NormalListener listener = new RxObserverListener.NormalListener<ImproperlyParkBean>() {
                @Override
                public void onComplete() {

                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onNext(ImproperlyParkBean bean) {
                    view.checkImproperlyParkingResponse(bean);
                }
            };
            BikeApi.checkImproperlyParking(new RxObserver<ImproperlyParkBean>(mContext, listener), header, rideId, lat, lng, flags);

        });


    }

    /**
     * Asks the server whether the ride may be temporarily locked at this position, and combines
     * the answer with the last IoT control result.
     */
    public void checkTemporaryLock( Map<String, String> header, String rideId, double lat, double lng) {
        ifViewAttached(view -> {
            RxObserverListener.NormalListener listener = new RxObserverListener.NormalListener<BikeBaseBean<Integer>>() {
                @Override
                public void onComplete() {

                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onNext(BikeBaseBean<Integer> bean2) {
                    // The check dialog is closed only on a response. Errors, which are ignored,
                    // leave it open.
                    view.dismissProgressDialog(ProgressDialogHelper.REQUEST_TYPE_REQUEST_CHECK_LOCK_STATUS);
                    // Because & binds tighter than ||, this reads as (status > 0 and isIotError 1)
                    // or isIotError 0. For example, status 1 with isIotError 1 allows the lock,
                    // status 0 with isIotError 0 refuses it through this branch, and status 0 with
                    // isIotError 2 refuses it through the next branch.
                    if ((bean2.getStatus() > 0) & (isIotError == 1) || (isIotError == 0)) {
                        boolean isAllow = (bean2.getStatus() > 0);
                        Timber.d("bean2.getStatus(): %s ", bean2.getStatus());
                        view.checkTemporaryLockResponse(isAllow);
                    } else if ((bean2.getStatus() == 0) & (isIotError == 2) || (isIotError == 0)) {
                        view.checkTemporaryLockResponse(false);
                    }
                }
            };
            BikeApi.temporaryLock(new RxObserver<BikeBaseBean<Integer>>(mContext, listener), header, rideId, lat, lng);
        });

    }

    /**
     * Thin pass-through. The caller's observer owns the whole result, and no view check is made.
     */
    public void blueCancel( Map<String, String> header, Observer<StateBean> observer) {
        BikeApi.blueCancel(observer, header);
    }

    /**
     * The token may be null when the BLE exchange failed, as in openDeviceWithBluetooth. The
     * caller's observer handles every outcome.
     */
    public void blueReport( Map<String, String> header, String bikeNumber, String token, Observer<StateBean> observer) {
        BikeApi.blueReport(observer, header, bikeNumber, token);
    }


    /**
     * Returns the last stored unlock or remote-control response, which may be null before the
     * first one.
     */
    public BluetoothBean getBluetoothBean() {
        return bluetoothBean;
    }

    /**
     * Base bluetooth report listener, used by openDeviceWithBluetooth()
     */
    RxObserverListener.OnNextListener<StateBean> baseBlueReportListener = new RxObserverListener.OnNextListener<StateBean>() {
        @Override
        public void onNext(StateBean stateBean) {
            // bluetoothBean is read when the report is answered, so a startRide or remote-control
            // response with data must already be stored.
            ifViewAttached(view -> view.onRequestUnlockSuccess(BikeMapPresenter.this.bluetoothBean.getData().getBikeNumber()));
        }
    };


    /***
     * Fetch Bike Info by Bike number
     * @param header
     * @param bikeNumber
     */
    public void fetchBikeInfoByAdmin( Map<String, String> header, final String bikeNumber) {
        // Fetches a bike's details for an admin. HTTP errors pass their code, error list and
        // message to the view.
        ifViewAttached(view -> {
            RxObserverListener.NormalListener listener = new RxObserverListener.NormalListener<BikeInfoBean>() {
                @Override
                public void onComplete() {
                    view.onGetBikeInfoByAdminComplete();
                }

                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                    // retrofit's rxjava2 adapter HttpException extends retrofit2.HttpException, so
                    // the cast below holds for both types.
                    if (e instanceof HttpException || e instanceof retrofit2.adapter.rxjava2.HttpException) {
                        try {
                            Gson gson = new Gson();
                            // The error body is read once and parsed into ErrorBean, whose errors
                            // and msg go to the view with the HTTP code.
                            ErrorBean errorBean = gson.fromJson(((HttpException) e).response().errorBody().string(), ErrorBean.class);
                            view.onGetBikeInfoByAdminError(((HttpException) e).code(), errorBean.getErrors(), errorBean.getMsg());
                        } catch (IOException e2) {
                            e2.printStackTrace();
                        }
                    } else {
                        view.onGetBikeInfoByAdminError();
                    }
                }

                @Override
                public void onNext(BikeInfoBean bikeInfoBean) {
                    // A status other than 1 gives no callback from onNext, although onComplete
                    // still tells the view that the request finished.
                    if (bikeInfoBean.getStatus() == 1) {
                        view.onGetBikeInfoByAdminSuccess(bikeInfoBean);
                    }
                }
            };
            BikeApi.fetchBikeInfoByAdmin(new RxObserver<BikeInfoBean>(mContext, listener), header, bikeNumber);
        });

    }

    /***
     * Hold a bike.
     * @param header
     * @param bikeNumber
     */
    public void holdBikeRequest( Map<String, String> header, final String bikeNumber) {
        // Closes any open dialog first so the hold progress dialog is the only one showing.
        ifViewAttached(view -> {
            view.dismissDialog();
            view.showProgressDialog(ProgressDialogHelper.REQUEST_TYPE_REQUEST_HOLD_BIKE);
            RxObserverListener.NormalListener listener = new RxObserverListener.NormalListener<BikeBaseBean<JsonElement>>() {
                @Override
                public void onComplete() {
                    view.onHoldBikeRequestComplete();
                    view.dismissProgressDialog(ProgressDialogHelper.REQUEST_TYPE_REQUEST_HOLD_BIKE);
                }

                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                    if (e instanceof HttpException || e instanceof retrofit2.adapter.rxjava2.HttpException) {
                        try {
                            Gson gson = new Gson();
                            // The HTTP code, error list and message are passed to the view
                            // unchanged.
                            ErrorBean errorBean = gson.fromJson(((HttpException) e).response().errorBody().string(), ErrorBean.class);
                            view.onHoldBikeRequestError(((HttpException) e).code(), errorBean.getErrors(), errorBean.getMsg());
                        } catch (IOException e2) {
                            e2.printStackTrace();
                        }
                    } else {
                        // Non-HTTP failures are reported as code 500 with the exception message,
                        // so the view gets one error shape for all failures.
                        view.onHoldBikeRequestError(500, null, e.getMessage());
                    }
                }

                @Override
                public void onNext(BikeBaseBean<JsonElement> bikeBaseBean) {
                    if (bikeBaseBean.getStatus() == 1) {
                        view.onHoldBikeRequestSuccess(bikeBaseBean);
                    } else {
                        // A response with a status other than 1 is reported as code 406 with the
                        // server's message, matching the shape of the HTTP error callback.
                        view.onHoldBikeRequestError(406, null, bikeBaseBean.getMsg());
                    }
                }
            };
            BikeApi.holdBikeRequest(new RxObserver<BikeBaseBean<JsonElement>>(mContext, listener), header, bikeNumber);
        });
    }

    /***
     * Release a bike.
     * @param header
     * @param bikeNumber
     */
    public void releaseBikeRequest( Map<String, String> header, final String bikeNumber) {
        // Same shape as holdBikeRequest, except that a failed status passes the whole response
        // bean to the view.
        ifViewAttached(view -> {
            view.dismissDialog();
            view.showProgressDialog(ProgressDialogHelper.REQUEST_TYPE_REQUEST_RELEASE_BIKE);
            RxObserverListener.NormalListener listener = new RxObserverListener.NormalListener<BikeBaseBean<JsonObject>>() {
                @Override
                public void onComplete() {
                    view.onReleaseBikeRequestComplete();
                    view.dismissProgressDialog(ProgressDialogHelper.REQUEST_TYPE_REQUEST_RELEASE_BIKE);
                }

                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                    if (e instanceof HttpException || e instanceof retrofit2.adapter.rxjava2.HttpException) {
                        try {
                            Gson gson = new Gson();
                            ErrorBean errorBean = gson.fromJson(((HttpException) e).response().errorBody().string(), ErrorBean.class);
                            view.onReleaseBikeRequestError(((HttpException) e).code(), errorBean.getErrors(), errorBean.getMsg());
                        } catch (IOException e2) {
                            e2.printStackTrace();
                        }
                    } else {
                        // With no HTTP response to decode, the view gets a null bean.
                        view.onReleaseBikeRequestError(null); // not known error
                    }
                    // Runs after every error branch, including a failed body read, so the release
                    // dialog never stays open on error.
                    view.dismissProgressDialog(ProgressDialogHelper.REQUEST_TYPE_REQUEST_RELEASE_BIKE);
                }

                @Override
                public void onNext(BikeBaseBean<JsonObject> bikeBaseBean) {
                    if (bikeBaseBean.getStatus() == 1) {
                        // On success the dialog is closed here as well as in onComplete, which
                        // does no harm because it is already closed.
                        view.onReleaseBikeRequestSuccess(bikeBaseBean);
                        view.dismissProgressDialog(ProgressDialogHelper.REQUEST_TYPE_REQUEST_RELEASE_BIKE);
                    } else {
                        // The full response goes to the error overload so the view can read the
                        // server's message itself.
                        view.onReleaseBikeRequestError(bikeBaseBean);
                    }
                }
            };
            BikeApi.releaseBikeRequest(new RxObserver<BikeBaseBean<JsonObject>>(mContext, listener), header, bikeNumber);
        });
    }

    /***
     * get User information
     * @param header
     */
    public void getUserInfo( Map<String, String> header) {
        // Loads the user profile and stores it locally before the view hears about it.
        ifViewAttached(view -> {
            RxObserverListener.NormalListener listener = new RxObserverListener.NormalListener<UserInfoBean>() {
                @Override
                public void onComplete() {
                    view.dismissDialog();
                }

                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                    view.dismissDialog();
                    view.onGetUserInfoError();
                }

                @Override
                public void onNext(UserInfoBean userInfoBean) {
                    if (1 == userInfoBean.getStatus()) {
                        if (userInfoBean.getUserData() != null) {
                            // The stored user info is updated before the view's success callback
                            // runs.
                            saveUserInfo(userInfoBean);
                            view.onGetUserInfoSuccess(userInfoBean);
                        } else {
                            // Status 1 without user data counts as an error, like a non-1 status.
                            view.onGetUserInfoError();
                        }
                    } else {
                        view.onGetUserInfoError();
                    }
                }
            };
            UserApi.getInfo(new RxObserver<UserInfoBean>(mContext, listener), header);
        });
    }

    /***
     * post Confirm Questionnaire
     * @param header
     * @param action
     */

    public void postConfirmQuestionnaire( Map<String, String> header, final String action) {
        // Posts the user's questionnaire action as given. A status other than 1 and any network
        // failure both use the same error callback.
        ifViewAttached(view -> {
            RxObserverListener.NormalListener listener = new RxObserverListener.NormalListener<BikeBaseBean<JsonElement>>() {
                @Override
                public void onComplete() {
                    view.dismissDialog();

                }

                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                    view.dismissDialog();
                    view.onPostConfirmQuestionnaireError();
                }

                @Override
                public void onNext(BikeBaseBean<JsonElement> bikeBaseBean) {
                    if (1 == bikeBaseBean.getStatus()) {
                            view.onPostConfirmQuestionnaireSuccess(bikeBaseBean);
                        } else {
                            view.onPostConfirmQuestionnaireError();
                        }
                }
            };
            BikeApi.postConfirmQuestionnaire(new RxObserver<BikeBaseBean<JsonElement>>(mContext, listener), header, action);
        });
    }

    /***
    * Update omni lock info
    * @param header
    * @param lockID
    * @param levelCode
    * @param returnCode
    */
    public void updateOmniLockBattery( Map<String, String> header, final String lockID, final int levelCode, final int returnCode) {
        // Reports lock battery values. Responses are ignored and errors are only printed, so the
        // view never hears about it.
        ifViewAttached(view -> {
            RxObserverListener.NormalListener listener = new RxObserverListener.NormalListener<BikeBaseBean<JsonElement>>() {
                @Override
                public void onComplete() {
                }

                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                }

                @Override
                public void onNext(BikeBaseBean<JsonElement> bikeBaseBean) {
                }
            };
            BikeApi.updateOmniLockBattery(new RxObserver<BikeBaseBean<JsonElement>>(mContext, listener), header, lockID, levelCode,returnCode);
        });
    }

    /**
     * Delegates to UserUtils so other screens see the refreshed user data.
     */
    private void saveUserInfo(UserInfoBean info) {
        UserUtils.updateUserInfo(info.getUserData());
    }

    /**
     * add the side light function
     */
    public void innolabLightControlLog( Map<String, String> header, String bikeNumber, int action, String lat, String lng) {
        // Logs a side-light command with the server, showing the light-control dialog until the
        // call ends.
        ifViewAttached(view -> {
            view.showProgressDialog(ProgressDialogHelper.REQUEST_TYPE_LIGHT_CONTROL);
            RxObserverListener.NormalListener listener = new RxObserverListener.NormalListener<StateBean>() {
                @Override
                public void onComplete() {
                    view.dismissProgressDialog(ProgressDialogHelper.REQUEST_TYPE_LIGHT_CONTROL);
                }

                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                    view.dismissProgressDialog(ProgressDialogHelper.REQUEST_TYPE_LIGHT_CONTROL);
                    Timber.d("Light control error");
                }

                @Override
                public void onNext(StateBean stateBean) {

                    // On status 1 the full biking state is requested again with the same
                    // coordinates, then the view is told which action succeeded. The state refresh
                    // finishes later, on its own.
                    if (1 == stateBean.getStatus()) {
                        //refresh biking state
                        getBikingState(header, lat,lng, false);
                        view.onLightControlLogSuccess(action);
                    } else {
                        // A non-1 status is only logged. The dialog still closes in onComplete.
                        Timber.d("Light control error");
                    }
                }
            };
            BikeApi.innolabLightControlLog(new RxObserver<StateBean>(mContext, listener), header, bikeNumber, action, lat, lng);
        });
    }

}
