/*
 * Contract for the ride map screen: finding a bike over Bluetooth, unlocking it, holding and
 * releasing it, ending the ride, and drawing map layers such as parking spaces, no-park zones,
 * shared path areas and info points. Outcomes arrive as separate callbacks, mostly success, empty
 * and error, and some also have a complete call. Two methods return objects instead of taking
 * results: getLockManager and getBluetoothDao.
 */
package com.lorvara.bike.iview;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lorvara.base.bean.BikeBaseBean;
import com.lorvara.bike.bean.BikeBean;
import com.lorvara.bike.bean.BikeInfoBean;
import com.lorvara.bike.bean.BikingBean;
import com.lorvara.bike.bean.BikingStateBean;
import com.lorvara.bike.bean.BluetoothBean;
import com.lorvara.bike.bean.EndRideResponse;
import com.lorvara.bike.bean.HoldingBikeBean;
import com.lorvara.bike.bean.ImproperlyParkBean;
import com.lorvara.bike.bean.InfoPointsBean;
import com.lorvara.bike.bean.NoParksBean;
import com.lorvara.bike.bean.UserInfoBean;
import com.lorvara.bike.utils.BluetoothDao;
import com.lorvara.bike.utils.LockManager;
import com.lorvara.fun.model.ApiErrors;
import com.cyvivan.sdk.ble.model.Response;

public interface IBikeMapView extends IBaseView {

    void onDeviceFound();

    void onDeviceNotFound();

    void checkTemporaryLockResponse(boolean isTemporaryLock);

    void checkImproperlyParkingResponse(ImproperlyParkBean bean);

    /**
     * Returns the view's lock manager to callers instead of reporting a result, as getBluetoothDao
     * does below.
     */
    LockManager getLockManager();

    void onGetBikeInfoByAdminSuccess(BikeInfoBean result);

    void onGetBikeInfoByAdminError();

    /**
     * The detailed overload, with code, parsed ApiErrors and message; implementers must handle
     * both this and the bare version above.
     */
    void onGetBikeInfoByAdminError(int code, ApiErrors errors, String message);

    void onGetBikeInfoByAdminComplete();

    void onFetchBikingState(BikingStateBean bikingStateBean);

    void onGetBikingStateError();

    void onPostConfirmQuestionnaireSuccess(BikeBaseBean<JsonElement> result);

    void onPostConfirmQuestionnaireError();

    void onBikeUnlockSuccessAndBiking(BikingBean bean);

    void onBikeUnlockFailed();

    /**
     * The loading, release and finish callbacks all receive a BikingStateBean snapshot.
     */
    void onBikeUnlockLoading(BikingStateBean bikingStateBean);

    void onReleaseBike(BikingStateBean bikingStateBean);

    void onBikingFinish(BikingStateBean bean);

    void onSearchingComplete();

    void showBluetoothConnectRetryFailedDialog();

    /**
     * Paired with a no-argument onEndRideError further down; both overloads need handling.
     */
    void onEndRideError(int errorCode);

    void goToCouponRedeem(BluetoothBean bluetoothBean);

    void onEndRideSuccess(BikeBaseBean<EndRideResponse> result);

    void tcpStopBillCloseLockSuccess();

    void showOpenLockErrorDialog();

    void showCloseLockErrorDialog();

    /**
     * Takes the BLE SDK's Response type directly, so implementers depend on that SDK.
     */
    void onXiaoanBleCallbackResponse(Response response);

    void onEndRideError();

    void showStartRideAlertDialog();

    void showUnlocking();

    void onBikeCannotUse(String content);

    void onCheckRepeatUseBikeSuccess(String bikeNumber, boolean repeat);

    void onCheckRepeatUseBikeError(String code);

    void onGetBikePositionSuccess(BikeBean result);

    void onGetBikePositionError();

    void onGetParkingSpacePositionEmpty();

    void onGetParkingSpacePositionSuccess(BikeBean result);

    void onGetBikePositionEmpty();

    void onGetHkSharedPathAreasSuccess(NoParksBean result);

    void onGetHkSharedPathAreasEmpty();

    void onGetHkSharedPathAreasError();

    void onGetNoParksEmpty();

    void onGetNoParksError();

    void onGetNoParksSuccess(NoParksBean result);


    void onRequestUnlockSuccess(String result);

    void onRequestUnlockError();

    /**
     * The message-carrying overload of onRequestUnlockError.
     */
    void onRequestUnlockError(String errorMessage);

    void onGetInfoPointsEmpty();

    void onGetInfoPointsError();

    void onGetInfoPointsSuccess(InfoPointsBean result);

    void onBikeHoldingSuccess(HoldingBikeBean result);

    void onHoldBikeRequestSuccess(BikeBaseBean<JsonElement> result);

    void onHoldBikeRequestComplete();

    /**
     * Hold and release requests share this error shape of code, ApiErrors and message.
     */
    void onHoldBikeRequestError(int code, ApiErrors apiErrors, String msg);

    void showOpenBluetoothDialog(BluetoothBean bluetoothBean);

    BluetoothDao getBluetoothDao();

    void showOpenHighGPS();

    void switchTab(int checkedId);

    void onReleaseBikeRequestSuccess(BikeBaseBean<JsonObject> result);

    /**
     * This error overload keeps the whole response body; the next one carries code, ApiErrors and
     * message instead.
     */
    void onReleaseBikeRequestError(BikeBaseBean<JsonObject> errorResult);

    void onReleaseBikeRequestError(int code, ApiErrors apiErrors, String msg);

    void onReleaseBikeRequestComplete();

    void onGetUserInfoSuccess(UserInfoBean result);

    void onGetUserInfoError();

    /**
     * Counterpart of IBaseView.showProgressDialog; both take a dialog id.
     */
    void dismissProgressDialog(int dialogId);

    void showLightControlErrorDialog();

    void onLightControlLogSuccess(int result);

    void onLightControlLogError(String code);
}
