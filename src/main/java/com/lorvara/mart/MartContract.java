/*
 * Callback contract for fetching the pickup QR code of an order.
 */
package com.lorvara.mart;

import java.util.Date;

public interface MartContract {
    interface GetPickupQrInteractor {
        void onSuccess(String code, Date createdAt);
        void onError();
        void onComplete();
    }
}
