/*
 * Collects a bike problem report and hands it to the presenter for upload. The report holds chosen
 * issue tags, a typed or scanned bike number, a remark, one compressed photo and the device's last
 * known location. onCreate reads an optional bike number from the Intent, registers the scanner
 * and permission launchers, and builds the tag grid. It then requests location, camera and
 * image-read permissions straight away. The isGranted flag gates the Matisse picker. A picked
 * image is previewed with Glide and compressed with Luban, and the compressed file must exist
 * before checkEmptyAndSend builds the multipart body. When fullBikeNumber is set, it is submitted
 * instead of the short number shown in the field.
 */
package com.lorvara.bike.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.GridLayoutManager;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.lorvara.assets.R;
import com.lorvara.bike.adapter.FeedBackRVAdapter;
import com.lorvara.bike.bean.FeedBackCallBackBean;
import com.lorvara.bike.bean.FeedBackItemBean;
import com.lorvara.bike.databinding.ActivityFeedBackBinding;
import com.lorvara.bike.iview.IFeedBackView;
import com.lorvara.bike.presenter.FeedBackPresenter;
import com.lorvara.bike.utils.MatisseGlide4Engine;
import com.lorvara.bike.utils.AppUtils;
import com.lorvara.utils.PermissionHelper;
import com.lorvara.utils.ProgressDialogHelper;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import timber.log.Timber;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class FeedBackActivity extends BaseMvpActivity<IFeedBackView, FeedBackPresenter> implements IFeedBackView {


    /**
     * 1001 选择本地图片请求码
     */
    private static final int REQUEST_CODE_CHOOSE = 1001;
    /**
     * Holds the tag selections that checkEmptyAndSend reads at submit time.
     */
    private FeedBackRVAdapter feedBackRVAdapter;
    /**
     * Registered in onCreate, because activity result launchers must be registered before the
     * activity starts. It is launched from the scan icon.
     */
    private ActivityResultLauncher<Intent> scannerActivityResultLauncher;


    ActivityFeedBackBinding binding;
    /**
     * 经度，纬度
     */
    private double longitude, latitude;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityFeedBackBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initToolBarWithBackAction(binding.toolbarFeedback, getString(R.string.MoreViewReport));
        // Must run before initActions, which displays the number derived from fullBikeNumber.
        getExtraData();
        scannerActivityResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            if (result.getResultCode() == RESULT_OK) {
                if (result.getData() != null) {
                    String bikeIMEI = result.getData().getStringExtra("SCAN_RESULT");
                    // Only the last "/" segment is shown to the user. For example, "a/b/12345"
                    // displays "12345", and a result with no slash is shown whole.
                    String[] IMEIs = bikeIMEI.split("/");
                    String realBikeNumber = IMEIs[IMEIs.length - 1];
                    binding.etFeedbackBikeNumber.setText(realBikeNumber);
                    binding.etFeedbackBikeNumber.setSelection(realBikeNumber.length());
                    // The full scanned text is kept, so submission sends it rather than the
                    // shortened number.
                    fullBikeNumber = bikeIMEI; // 提交到后台的真实 IMEI 码
                }
            }
        });
        // The first call returns early when location permission is not yet granted. The permission
        // callback calls it again after the user answers.
        initLocation();
        initActions();
        setFeedBackItemData();

        // Registered before requestPermissions below, which passes this launcher to
        // PermissionHelper and would otherwise receive null.
        permissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), permissions -> {
            for (Map.Entry<String, Boolean> entry : permissions.entrySet()) {
                String permission = entry.getKey();
                Boolean isGranted = entry.getValue();
                Timber.d("FeedBackActivity-Permission: %s, Granted: %s", permission, isGranted);

                if (permission.equals(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    // The three read-permission checks are ORed together, so isGranted, once true,
                    // stays true for the rest of the activity's life.
                    this.isGranted = this.isGranted || isGranted; // only one permission granted is enough
                }
                if (permission.equals(Manifest.permission.READ_MEDIA_IMAGES)){
                    this.isGranted = this.isGranted || isGranted; // only one permission granted is enough
                }
                if (permission.equals(Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED)) {
                    this.isGranted = this.isGranted || isGranted; // only one permission granted is enough
                }
            }
            initLocation();
            if (!this.isGranted) {
                // 进入相册前检查权限
                if (isPickImageClicked) {
                    isPickImageClicked = false;
                    showContentDialog(getString(R.string.text_please_granted_permission));
                }
            }
        });
        requestPermissions(getPermissions());
    }

    /**
     * Set only when Luban compression succeeds. A submitted report with tags selected requires it.
     */
    private File tempImageFile = null;
    /**
     * Holds the last built multipart body. It also counts as content in the all-empty check, and
     * deleting the photo clears it.
     */
    private RequestBody requestBody = null;
    private ActivityResultLauncher<String[]> permissionLauncher;
    private boolean isGranted = false;


    /**
     * 获取权限
     */
    private static String[] getPermissions() {
        // Location and camera are always requested. Below API 33 READ_EXTERNAL_STORAGE is added,
        // from 33 READ_MEDIA_IMAGES, and from 34 also READ_MEDIA_VISUAL_USER_SELECTED. On API 34
        // the array therefore has four entries.
        ArrayList<String> permissions = new ArrayList<>(Arrays.asList(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.CAMERA
        ));
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissions.add(Manifest.permission.READ_MEDIA_IMAGES);
        }
        // Android 14 (API 34)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            permissions.add(Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED);
        }
        return permissions.toArray(new String[0]);
    }


    /**
     * Created lazily at submit time and set back to null after building or on photo deletion, so
     * each submit starts with fresh form parts.
     */
    MultipartBody.Builder builder;

    /**
     * 初始化定位
     */
    private void initLocation() {
        FusedLocationProviderClient fusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
        // Either fine or coarse permission is enough to proceed, although getPermissions requests
        // only the fine one.
        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // getLastLocation can deliver null. In that case the coordinates keep their previous
        // values, which start at 0.0.
        fusedLocationClient.getLastLocation().addOnSuccessListener(this, location -> {
            //经度
            if (location != null) {
                longitude = location.getLongitude();
                latitude = location.getLatitude();
                Timber.d("%.6f  %.6f", longitude, latitude);
            }
        });
    }

    /**
     * An empty string means no Intent or scanned value exists, and the typed number is submitted
     * instead.
     */
    private String fullBikeNumber = "";//实际上是个网页链接

    /**
     * 获取从指定Activity传递过来的参数
     */
    private void getExtraData() {
        Intent intent = getIntent();
        // The extra is prefixed with a fixed base so it has the same shape as a scanned value,
        // whose last "/" segment is what gets displayed.
        if (intent.hasExtra("bikeNumber")) {
            fullBikeNumber = "http://bikeshare.example/h/" + intent.getStringExtra("bikeNumber");
        }
    }


    private void initActions() {
        initPickerView();

        //选择图片
        binding.rlPickImages.setOnClickListener(v -> {

            // Set before the permission check so the permission callback knows whether to show the
            // explanatory dialog.
            isPickImageClicked = true;
            if (isGranted) {
                // Allows a single image. Camera capture is offered only below Android 10 (Q), and
                // it uses the app's ".fileprovider" authority.
                Matisse.from(FeedBackActivity.this)
                        .choose(MimeType.ofImage())
                        .countable(true)
                        .maxSelectable(1)
                        .capture(Build.VERSION.SDK_INT < Build.VERSION_CODES.Q)
                        .captureStrategy(new CaptureStrategy(true, getApplicationContext().getPackageName() + ".fileprovider"))
                        .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                        .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                        .thumbnailScale(0.65f)
                        .imageEngine(new MatisseGlide4Engine())
                        .forResult(REQUEST_CODE_CHOOSE);
            } else {
                requestPermissions(getPermissions());
            }
        });

        //扫码获取车辆编号
        binding.ivScanToGetBikeNumber.setOnClickListener(view -> {
            Intent intent = new Intent(FeedBackActivity.this, FeedBackScannerActivity.class);
            scannerActivityResultLauncher.launch(intent);
        });

        //提交反馈，提交数据
        binding.btnFeedbackSubmit.setOnClickListener(view -> checkEmptyAndSend());

        //如果带有车牌号信息的数据，直接展示
        if (!fullBikeNumber.isEmpty()) {
            // Same last-segment rule as the scanner result, so an Intent-supplied number displays
            // the same way a scanned one does.
            String[] IMEIs = fullBikeNumber.split("/");
            String realBikeNumber = IMEIs[IMEIs.length - 1];
            binding.etFeedbackBikeNumber.setText(realBikeNumber);
        }
    }

    private void checkEmptyAndSend() {
        // The checks run in order: everything empty, then missing bike number, then no tag
        // selected. With tags selected, a remark and a compressed photo are also required before
        // anything is sent.
        List<String> checkedSelectedData = feedBackRVAdapter.getSelectedItemData();
        String feedBackContent = null;
        if (checkedSelectedData.size() > 0) {
            StringBuilder contentBuilder = new StringBuilder();
            for (String s : checkedSelectedData) {
                contentBuilder.append(s).append("|");
            }
            String str = contentBuilder.toString();
            // The selected tags are joined with "|" and the trailing separator is dropped. For
            // example, ["A","B"] becomes "A|B|" and then "A|B".
            feedBackContent = str.substring(0, str.length() - 1);
        }
        // Only when tags, bike number, remark and built body are all absent does the user get the
        // generic "enter content" prompt.
        if (feedBackContent == null && binding.etFeedbackBikeNumber.getText().toString().length() == 0 &&
                binding.etFeedbackBikeRemarks.getText().toString().length() == 0 && requestBody == null) {
            showToast(getString(R.string.text_toast_need_input_content));
            return;
        }

        // A bike number is mandatory even when other fields are filled.
        if (binding.etFeedbackBikeNumber.getText().toString().length() == 0) {
            showToast(getString(R.string.text_toast_please_input_bike_number));
            return;
        }

        if (feedBackContent != null && feedBackContent.length() > 0) {//选择了反馈类型
            if (binding.etFeedbackBikeRemarks.getText().toString().length() == 0) {
                showToast(getString(R.string.text_toast_please_input_remark));
                return;
            }
            // Compression runs asynchronously, so tapping submit right after picking can still hit
            // this check until Luban's onSuccess has stored the file.
            if (tempImageFile == null) {
                showToast(getString(R.string.text_toast_please_select_photo));
                return;
            }

            if (builder == null) {
                builder = new MultipartBody.Builder();
            }
            builder.setType(MultipartBody.FORM);//构建Form表单
            if (binding.etFeedbackBikeRemarks.getText().toString().length() > 0) {
                builder.addFormDataPart("wrong_info", binding.etFeedbackBikeRemarks.getText().toString());
            } else {
                builder.addFormDataPart("wrong_info", "0");
            }
            if (tempImageFile != null) {
                builder.addFormDataPart("wrong_img",
                        tempImageFile.getName(), //文件名称
                        RequestBody.create(MediaType.parse("multipart/form-data"),//文件类型
                                tempImageFile));//文件
            }
            //构建请求体
            requestBody = builder.build();
            // Clearing the builder means a retry after failure rebuilds the parts instead of
            // appending duplicate ones.
            builder = null;
            String paramsBikeNumber;
            // The full Intent or scanned value takes priority over whatever is currently typed in
            // the field.
            if (!fullBikeNumber.isEmpty()) {
                paramsBikeNumber = fullBikeNumber;//只提交这个
            } else {
                paramsBikeNumber = binding.etFeedbackBikeNumber.getText().toString();
            }
            // The coordinates are sent as text, for example "0.0" when no location was ever
            // obtained.
            getPresenter().sendFeedBack(getHeaderContent(), feedBackContent, paramsBikeNumber, requestBody, String.valueOf(longitude), String.valueOf(latitude));
        } else {
            showToast(getString(R.string.text_toast_please_select_feedback_content));
        }


    }

    //点击已选图片时确认删除
    private void initPickerView() {
        // Confirming the delete undoes everything onActivityResult set up. It clears the photo and
        // body state, re-enables the picker row and restores its label and colour.
        binding.ivFeedPickedImage.setOnClickListener(v -> new MaterialDialog.Builder(FeedBackActivity.this)
                .title(getString(R.string.AlertHint))
                .content(getString(R.string.text_dialog_confirm_delete_pic))
                .negativeText(getString(R.string.AlertCancel))
                .positiveText(getString(R.string.AlertConfirm))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        AppUtils.releaseImageViewResource(binding.ivFeedPickedImage);
                        binding.ivFeedPickedImage.setVisibility(View.GONE);
                        tempImageFile = null;
                        requestBody = null;
                        builder = null;
                        dialog.dismiss();
                        binding.rlPickImages.setClickable(true);
                        binding.tvPickPhotoView.setText(R.string.FeedbackTakePhoto);
                        binding.tvPickPhotoView.setTextColor(getResources().getColor(R.color.theme_light_color));
                    }
                })
                .show());
    }

    /**
     * 设置反馈类型数据
     */
    private void setFeedBackItemData() {
        // Four fixed tags are laid out two per row.
        List<FeedBackItemBean> list = Arrays.asList(new FeedBackItemBean(getString(R.string.FeedbackImproperlyUsage)),
                new FeedBackItemBean(getString(R.string.FeedbackImproperlyParking)),
                new FeedBackItemBean(getString(R.string.FeedbackOtherIssues)),
                new FeedBackItemBean(getString(R.string.FeedbackBikeStatus)));
        feedBackRVAdapter = new FeedBackRVAdapter(this, list);
        GridLayoutManager manager = new GridLayoutManager(this, 2);
        binding.rvFeedbackTags.setLayoutManager(manager);
        binding.rvFeedbackTags.setAdapter(feedBackRVAdapter);
        // The listener does nothing; selection state is read from the adapter at submit time.
        feedBackRVAdapter.setOnItemClickListener(new FeedBackRVAdapter.OnFeedBackItemClickListener() {
            @Override
            public void onItemClick(View itemCheckedBox, String data, int position) {
            }
        });
    }

    /**
     * Delegates to PermissionHelper, whose results come back through permissionLauncher. An empty
     * or null array is only logged.
     */
    private void requestPermissions(String[] permissions) {
        if (permissions != null && permissions.length > 0) {
            PermissionHelper.Companion.request(this, this, permissions, permissionLauncher);
        } else {
            // No permissions to request
            Timber.d("No permissions to request");
        }
    }

    private boolean isPickImageClicked = false;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the Matisse request code with RESULT_OK is handled; cancelling the picker changes
        // nothing.
        if (requestCode == REQUEST_CODE_CHOOSE && resultCode == Activity.RESULT_OK) {
            List<Uri> uriList = Matisse.obtainResult(data);
            // maxSelectable(1) means index 0 is the only selected item.
            final String realPath = Matisse.obtainPathResult(data).get(0);
            // Disabling the row forces the user to delete the current photo before picking
            // another.
            binding.rlPickImages.setClickable(false);
            binding.tvPickPhotoView.setText(getString(R.string.text_tv_pick_photo_delete_tip));
            binding.tvPickPhotoView.setTextColor(getResources().getColor(R.color.grey400));
            binding.ivFeedPickedImage.setVisibility(View.VISIBLE);
            // The preview loads from the Uri while Luban compresses the file path independently.
            loadTempImage(uriList.get(0));
            File oldFile = new File(realPath);
            Luban.with(FeedBackActivity.this)
                    .load(oldFile)
                    .setCompressListener(new OnCompressListener() {
                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onSuccess(File newFile) {
                            tempImageFile = newFile;
                            Timber.tag("OnCompressListener").v("compress success");
                        }

                        @Override
                        public void onError(Throwable e) {
                            // On failure tempImageFile keeps its previous value, which is null
                            // after a fresh pick or a delete.
                            Timber.tag("OnCompressListener").v("compress failed");
                        }
                    })
                    .launch();
        }
    }


    /**
     * 从Uri地址中加载图片
     */
    private void loadTempImage(Uri imageUri) {
        // Disk caching is skipped and a 30 percent thumbnail is shown first.
        Glide.with(getApplicationContext())
                .load(imageUri)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .thumbnail(0.3f)
                .dontAnimate()
                .into(binding.ivFeedPickedImage);
    }

    @Override
    public FeedBackPresenter createPresenter() {
        return new FeedBackPresenter(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void dismissDialog() {

    }

    @Override
    public void showProgressDialog(int flag) {
        switch (flag) {
            // Only the feedback-sending flag is handled; other flags are ignored.
            case ProgressDialogHelper.TYPE_SENDING_FEEDBACK:
                ProgressDialogHelper.Companion.showProgressMVPDialog(this, flag, getString(R.string.text_progress_dialog_uploading_feedback_content));
                break;
        }
    }

    @Override
    public void dismissProgressDialog(int flag) {
        switch (flag) {
            case ProgressDialogHelper.TYPE_SENDING_FEEDBACK:
                ProgressDialogHelper.Companion.dismissBaseDialog(ProgressDialogHelper.TYPE_SENDING_FEEDBACK);
                break;
        }
    }

    @Override
    public void onFeedBackSuccess(FeedBackCallBackBean feedBackCallBackBean) {
        showToast(getString(R.string.text_toast_feedback_success));
        // Cleared before finishing so no full number lingers in this instance.
        fullBikeNumber = "";
        finish();
    }

    @Override
    public void onFeedBackError() {
        showToast(getString(R.string.text_toast_feedback_failed));
        // Cleared on error as well, so a retry submits the number typed or shown in the field
        // rather than the full value.
        fullBikeNumber = "";
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Non-empty results are forwarded to PermissionHelper together with the launcher; an empty
        // result array is ignored.
        if (grantResults.length > 0) {
            PermissionHelper.Companion.checkPermissionResult(this, this, permissions, grantResults, permissionLauncher);
        }
    }

}
