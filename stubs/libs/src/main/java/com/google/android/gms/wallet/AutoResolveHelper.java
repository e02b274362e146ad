// Stand-in for Google Pay (com.google.android.gms:play-services-wallet), which is not served: Google Pay is never ready here and no payment data is given.
package com.google.android.gms.wallet;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;

public final class AutoResolveHelper {
    public static final int RESULT_ERROR = 1;

    private static final String EXTRA_STATUS_CODE = "com.google.android.gms.wallet.AutoResolveHelper.statusCode";
    private static final String TAG = "AutoResolveHelper";

    private AutoResolveHelper() {
    }

    /**
     * When the task ends, hands its outcome to the activity's onActivityResult with requestCode:
     * RESULT_OK with the payment data, or RESULT_ERROR with a status.
     */
    public static <T> void resolveTask(@NonNull Task<T> task, @NonNull final Activity activity, final int requestCode) {
        task.addOnCompleteListener(done -> {
            Intent data = new Intent();
            int resultCode;
            if (done.isSuccessful() && done.getResult() instanceof PaymentData) {
                data.putExtra(PaymentData.EXTRA_PAYMENT_DATA, ((PaymentData) done.getResult()).toJson());
                resultCode = Activity.RESULT_OK;
            } else {
                // Unlike the library, which shows the resolution screen for a resolvable failure
                // and reports the user's choice, this stub shows nothing and turns every failure
                // into RESULT_ERROR with only a status code.
                Exception e = done.getException();
                int statusCode = e instanceof ApiException ? ((ApiException) e).getStatusCode() : CommonStatusCodes.INTERNAL_ERROR;
                data.putExtra(EXTRA_STATUS_CODE, statusCode);
                resultCode = RESULT_ERROR;
            }
            try {
                PendingIntent pending = activity.createPendingResult(requestCode, data,
                        PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
                pending.send(activity, resultCode, null);
            } catch (Exception e) {
                Log.w(TAG, "Could not deliver the result", e);
            }
        });
    }

    @Nullable
    public static Status getStatusFromIntent(@Nullable Intent data) {
        if (data == null || !data.hasExtra(EXTRA_STATUS_CODE)) return null;
        return new Status(data.getIntExtra(EXTRA_STATUS_CODE, CommonStatusCodes.INTERNAL_ERROR));
    }
}
