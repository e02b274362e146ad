/*
 * Shows a bottom sheet with the pickup QR code for one order, fetching the code from the presenter
 * when the view is created and again on refresh. The order number must be set with setOrderNo
 * before the sheet is shown. It is saved to and restored from the instance state, so a recreated
 * sheet keeps it. A successful response is drawn as a 240 by 240 black and white bitmap, with the
 * formatted generation time shown beneath it. The binding is cleared when the view is destroyed,
 * and callbacks check it before touching any view.
 */
package com.lorvara.mart.ui.order;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.lorvara.assets.R;
import com.lorvara.bike.databinding.FragmentPickupQrBinding;
import com.lorvara.fun.utils.DateTimeFormatUtils;
import com.lorvara.mart.MartContract;
import com.lorvara.mart.MartPresenter;
import com.lorvara.utils.LocoUtils;

import java.util.Date;

public class PickupQrFragment extends BottomSheetDialogFragment implements View.OnClickListener {

    public static final String TAG = "PickupQrDialog";

    /**
     * This field is static, so all instances share one presenter, and each new construction
     * replaces it.
     */
    private static MartPresenter mPresenter;

    FragmentPickupQrBinding binding;

    private String orderNo;

    public PickupQrFragment() {
        mPresenter = new MartPresenter();
    }

    /**
     * Takes no arguments; the order number comes from setOrderNo.
     */
    public static PickupQrFragment newInstance() {
        return new PickupQrFragment();
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // A sheet that the framework restores shows the order that it showed before.
            orderNo = savedInstanceState.getString("orderNo");
        }
        binding = FragmentPickupQrBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Starts the fetch first; its result is applied later, in the interactor callback.
        getQrCode();

        binding.textViewOrderNo.setText(String.format(getString(R.string.text_pickup_qr_order_no), orderNo));
        binding.buttonClose.setOnClickListener(v -> {
            dismiss();
        });
        binding.buttonRefresh.setOnClickListener(v -> {
            // Clears the old image so a stale code is not shown while a new one is requested.
            binding.imageViewQrCode.setImageBitmap(null);
            getQrCode();
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the binding here lets onSuccess detect a destroyed view and return early.
        binding = null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("orderNo", orderNo);
    }

    @Override
    public void onClick(View view) {

    }

    private void getQrCode() {
        mPresenter.getPickupQrCode(getContext(), new MartContract.GetPickupQrInteractor() {

            @Override
            public void onSuccess(String qrCode, Date createdAt) {
                if (binding == null) {
                    return;
                }
                try {
                    Bitmap qrCodeBitmap = encodeAsBitmap(qrCode);
                    binding.imageViewQrCode.setImageBitmap(qrCodeBitmap);
                    binding.textViewGenerateTime.setText(String.format(getString(R.string.text_pickup_qr_generate_at), DateTimeFormatUtils.getInstance().getDateTimeString(createdAt)));
                } catch (WriterException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError() {

            }

            @Override
            public void onComplete() {

            }
        }, LocoUtils.getRequestHeader(), orderNo);
    }

    /**
     * Encodes the text as a 240 by 240 QR matrix; an IllegalArgumentException from the encoder
     * yields null, which setImageBitmap shows as no image.
     */
    private Bitmap encodeAsBitmap(String qrCode) throws WriterException {
        BitMatrix result;
        int WIDTH = 240;
        try {
            result = new MultiFormatWriter().encode(qrCode, BarcodeFormat.QR_CODE, WIDTH, WIDTH);
        } catch (IllegalArgumentException e) {
            return null;
        }
        int w = result.getWidth();
        int h = result.getHeight();
        int[] pixels = new int[w * h];
        for (int y = 0; y < h; y++) {
            int offset = y * w;
            for (int x = 0; x < w; x++) {
                // Pixels are laid out row by row: pixel (x, y) goes to index y * w + x, so with w
                // = 240 the pixel (3, 2) lands at index 483.
                pixels[offset + x] = result.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }

        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, WIDTH, 0, 0, w, h);
        return bitmap;
    }
}
