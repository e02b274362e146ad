/*
 * Collects a bike fault report: a bike number (typed, scanned, or passed in as the "bikeNumber"
 * extra), toggled fault parts, problem tags from a grid, a remark and up to five photos. Each
 * picked photo is compressed with Luban and uploaded at once through the presenter, and the
 * returned URL is stored in imageResult under the original file name. On submit the fields are
 * checked in a fixed order, then one JSON body holding only uploaded image URLs and the last known
 * coordinates is sent. selectedImages and the front of pickedImageList stay in step by index, and
 * imageResult links each photo to its preview view.
 */
package com.lorvara.bike.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.GridLayoutManager;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnSuccessListener;
import com.lorvara.assets.R;
import com.lorvara.bike.adapter.FeedBackRVAdapterV2;
import com.lorvara.bike.bean.FeedBackCallBackV2Bean;
import com.lorvara.bike.bean.FeedBackItemBean;
import com.lorvara.bike.databinding.ActivityFeedBackv2Binding;
import com.lorvara.bike.iview.IFeedBackV2View;
import com.lorvara.bike.presenter.FeedBackV2Presenter;
import com.lorvara.bike.utils.MatisseGlide4Engine;
import com.lorvara.utils.PermissionHelper;
import com.lorvara.utils.ProgressDialogHelper;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Acts as the presenter's view: FeedBackV2Presenter reports progress, image upload outcomes and
 * the final submit result back through the IFeedBackV2View methods below.
 */
public class FeedBackV2Activity extends BaseMvpActivity<IFeedBackV2View, FeedBackV2Presenter> implements IFeedBackV2View {
    private static final int REQUEST_CODE_TAKE_PHOTO = 1;
    private static final int REQUEST_CODE_CHOOSE_PHOTO = 2;
    /**
     * Matisse is started with this code, and onActivityResult acts only on results carrying it.
     */
    private static final int REQUEST_CODE_CHOOSE = 1001;
    /**
     * Matches the five preview slots filled in initPickerView, so a selected photo always has a
     * slot to show it in.
     */
    private static final int MAX_IMAGE_SELECTION = 5;
    ActivityFeedBackv2Binding binding;
    private FeedBackRVAdapterV2 feedBackRVAdapter;
    private List<Uri> selectedImages;
    private RequestBody requestBody = null;

    private ActivityResultLauncher<String[]> permissionLauncher;
    /**
     * Starts false and is set only in the permission launcher's callback; each update ORs the new
     * result in, so once any image-read permission is granted it stays true.
     */
    private boolean isGranted=false;
    /**
     * Stays 0.0 until initLocation's success callback delivers a non-null last location.
     */
    private double longitude;
    private double latitude;
    /**
     * Holds the whole scanned or passed-in string; only its last "/" segment is shown in the bike
     * number field.
     */
    private String fullBikeNumber = "";
    /**
     * Marks that the latest permission request came from the pick-images button, so the "please
     * grant" dialog appears only in that case.
     */
    private boolean isPickImageClicked = false;

    /**
     * Builds the request list by API level. On API 34 it is fine location, camera,
     * READ_MEDIA_IMAGES and READ_MEDIA_VISUAL_USER_SELECTED; on API 32 it is fine location, camera
     * and READ_EXTERNAL_STORAGE.
     */
    private static String[] getPermissions() {
        List<String> permissions = new ArrayList<>(Arrays.asList(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.CAMERA
        ));


        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU)
            permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            permissions.add(Manifest.permission.READ_MEDIA_IMAGES);

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE)
            permissions.add(Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED);

        return permissions.toArray(new String[0]);
    }

    /**
     * Holds the five preview slots. Filled slots sit at the front in the same order as
     * selectedImages; a freed slot is moved to the end.
     */
    List<ImageView> pickedImageList = new ArrayList<>();
    /**
     * Part names in the order they were toggled on, e.g. seat then chain gives ["seat","chain"];
     * sent as the "parts" array.
     */
    List<String> parts = new ArrayList<>();
    // Mapping for image data, save image chosen view, its filename and remote server uploaded url if success.
    List<Map<String, Object>> imageResult = new ArrayList<>();


    List<String> uploadUrl = Collections.singletonList("");
    JSONObject jsonObject = new JSONObject();

    private ActivityResultLauncher<Intent> scannerActivityResultLauncher;
    /**
     * Order matters here. getExtraData runs before initActions because initActions reads
     * fullBikeNumber to prefill the field. setFeedBackItemData creates the adapter that
     * checkEmptyAndSend reads. Both launchers are registered here, before the first
     * requestPermissions call uses permissionLauncher.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityFeedBackv2Binding.inflate(getLayoutInflater());
        View view = binding.getRoot();
        setContentView(view);
        initToolBarWithBackAction(binding.toolbarFeedback, getString(R.string.MoreViewReportV2));
        getExtraData();
        // Keeps the full scan string and shows only its last "/" segment, e.g. "A/B/12345" shows
        // "12345", with the cursor placed after it. A cancelled scan or missing data leaves the
        // field unchanged.
        scannerActivityResultLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(), result -> {
                    if (result.getResultCode() != Activity.RESULT_CANCELED) {
                        if (result.getResultCode() == Activity.RESULT_OK) {
                            Intent data = result.getData();
                            if(data!=null) {
                                String scanResult = data.getStringExtra("SCAN_RESULT");
                                String[] split = scanResult.split("/");
                                String bikeNumber = split[split.length-1];
                                binding.etFeedbackBikeNumber.setText(bikeNumber);
                                binding.etFeedbackBikeNumber.setSelection(bikeNumber.length());
                                fullBikeNumber = scanResult;
                            }
                        }
                    }
                });

        // Runs here and again after the permission request below, so a location grant given on
        // this screen also fills the coordinates. Without a location they stay 0.0 and are sent as "0.0".
        initLocation();
        initActions();
        setFeedBackItemData();
        selectedImages = new ArrayList<>();

        // Sets isGranted if any of the three image-read permissions came back granted. It then
        // retries the location, since fine location may have just been granted. The denial dialog
        // shows only when the request started from the pick button, and the flag is reset so the
        // dialog appears once per click.
        permissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), permissions -> {
            for (Map.Entry<String, Boolean> entry : permissions.entrySet()) {
                Timber.d("FeedBackActivity-Permission: %s, Granted: %s", entry.getKey(), entry.getValue());
                if(entry.getKey().equals(Manifest.permission.READ_EXTERNAL_STORAGE))
                    isGranted = isGranted || entry.getValue();
                if(entry.getKey().equals(Manifest.permission.READ_MEDIA_IMAGES))
                    isGranted = isGranted || entry.getValue();
                if(entry.getKey().equals(Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED))
                    isGranted = isGranted || entry.getValue();
            }
            initLocation();
            if(!isGranted && isPickImageClicked){
                isPickImageClicked = false;
                showContentDialog(getString(R.string.text_please_granted_permission));
            }
        });
        // Asks for everything at startup, so the pick button usually finds isGranted already set.
        String[] permissions = getPermissions();
        requestPermissions(permissions);

    }

    /**
     * Fine or coarse location permission is required; without either the method returns and the
     * coordinates keep their old values. The fetch is asynchronous, so a submit made before the
     * callback sends whatever the fields hold then. Binding the listener to this activity ties it
     * to the activity's lifecycle.
     */
    @SuppressLint("MissingPermission")
    private void initLocation() {
        FusedLocationProviderClient fusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        fusedLocationClient.getLastLocation().addOnSuccessListener(this, new OnSuccessListener<Location>() {
            @Override
            public void onSuccess(Location location) {
                // GPS location may be null if GPS is switched off
                if(location != null) {
                    longitude = location.getLongitude();
                    latitude = location.getLatitude();
                    Timber.d("%.6f  %.6f", longitude, latitude);
                }
            }
        });
    }

    /**
     * Get extra data and display, review it. instead of input bike number by user
     */
    private void getExtraData(){
        // Only stores the value; initActions later shows its last "/" segment in the field.
        Intent intent = getIntent();
        if(intent.hasExtra("bikeNumber")){
            fullBikeNumber = intent.getStringExtra("bikeNumber");
        }
    }

    /**
     * Wires the photo slots, the pick button, the part toggles, the scanner and submit buttons,
     * then prefills the bike number from fullBikeNumber.
     */
    private void initActions() {
        initPickerView();

        binding.rlPickImages.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // show card view pick images
                isPickImageClicked = true;
                // Without a granted image permission this re-requests and stops. The launcher
                // callback shows the dialog if the request is still denied.
                if(!isGranted){
                    requestPermissions(getPermissions());
                    return;
                }
                // Limits the picker to the free slots, e.g. 2 photos already chosen gives 3. The
                // button is hidden at five, so this is at least 1 when the picker opens.
                int availableSlots = MAX_IMAGE_SELECTION - selectedImages.size();
                Timber.d("selected images: %s", selectedImages);
                // In-picker camera capture is offered only below Android Q. Captured files are
                // shared through the "<package>.fileprovider" authority, and results return to
                // onActivityResult under REQUEST_CODE_CHOOSE.
                Matisse.from(FeedBackV2Activity.this)
                        .choose(MimeType.ofImage())
                        .countable(true)
                        .maxSelectable(availableSlots)
                        .capture(Build.VERSION.SDK_INT < Build.VERSION_CODES.Q)
                        .captureStrategy(
                                new CaptureStrategy(true, getApplicationContext().getPackageName() + ".fileprovider"))
                        .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                        .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                        .thumbnailScale(0.65f)
                        .imageEngine(new MatisseGlide4Engine())
                        .forResult(REQUEST_CODE_CHOOSE);




            }
        });

        // The keys are the exact strings sent in the "parts" array.
        Map<String, ImageView> partsMap = new HashMap<>();

// 向 map 中添加映射
        partsMap.put("basket", binding.basketImageView);
        partsMap.put("handles", binding.handlesImageView);
        partsMap.put("seat", binding.seatImageView);
        partsMap.put("lock", binding.lockImageView);
        partsMap.put("left_wheel", binding.leftWheelImageView);
        partsMap.put("bike_body", binding.bikeBodyImageView);
        partsMap.put("right_wheel", binding.rightWheelImageView);
        partsMap.put("pedals", binding.pedalsImageView);
        partsMap.put("chain", binding.chainImageView);
        partsMap.put("cframe", binding.cframeImageView);

// 使用 Lambda 表达式为每个 ImageView 设置点击事件
        partsMap.forEach((partsName, imageView) -> {
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The view's selected state is the toggle. Selecting adds the part name and
                    // deselecting removes it, so parts always mirrors the highlighted views.
                    v.setSelected(!v.isSelected());
                    if (v.isSelected()) {
                        parts.add(partsName);
                    } else {
                        parts.remove(partsName);
                    }
                }
            });
        });



        // The scanner's result is handled by scannerActivityResultLauncher's callback in onCreate.
        binding.ivScanToGetBikeNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(FeedBackV2Activity.this, FeedBackScannerActivity.class);
                scannerActivityResultLauncher.launch(intent);
            }
        });

        binding.btnFeedbackSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkEmptyAndSend();
            }
        });

        // Same last-segment rule as the scanner callback, applied to the value passed in the
        // intent.
        if(!fullBikeNumber.isEmpty()){
            String[] split = fullBikeNumber.split("/");
            String bikeNumber = split[split.length-1];
            binding.etFeedbackBikeNumber.setText(bikeNumber);
        }
    }

    /**
     * Form data to send and check content is filled and contains all the necessity.
     */
    private void checkEmptyAndSend() {
        // The arrays are built first and then checked in order: bike number, parts, problem tags,
        // remark, photos. Only the first failing check shows a toast and nothing is sent. For
        // example, a filled number with no parts shows only the parts toast.
        JSONArray partsJsonArray = new JSONArray();
        JSONArray brokenJsonArray = new JSONArray();
        List<String> selectedItemData = feedBackRVAdapter.getSelectedItemData();
        if(selectedItemData.size()>0){
            for (String item: selectedItemData) {
                JSONObject children = new JSONObject();
                try {
                    children.put("value", item);
                    brokenJsonArray.put(children);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        if(parts.size()>0){
            for (String part: parts) {
                JSONObject children = new JSONObject();
                try {
                    children.put("value", part);
                    partsJsonArray.put(children);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        if (binding.etFeedbackBikeNumber.getText().toString().isEmpty()) {
            showToast(getString(R.string.text_toast_please_input_bike_number));
        } else if (partsJsonArray.length() == 0) {
            showToast(getString(R.string.text_toast_please_select_fault_parts));
        }else if (brokenJsonArray.length() == 0) {
            showToast(getString(R.string.text_toast_please_select_failure_problem));
        } else if (binding.etFeedbackBikeRemarks.getText().toString().isEmpty()) {
            showToast(getString(R.string.text_toast_please_input_remark));
        }  else if (selectedImages.isEmpty()) {
            showToast(getString(R.string.text_toast_please_select_photo));
        } else {
            // Body shape: {"data":{"broken":[{"value":…}],"parts":[…],"key_id":shown
            // number,"info":remark,"lon":"…","lat":"…","image":[{"value":url}]}}. key_id is the
            // field text, which is the last segment, not fullBikeNumber.
            JSONObject jsonObject = new JSONObject();
            try{
                jsonObject.put("broken",brokenJsonArray);
                jsonObject.put("parts",partsJsonArray);
                jsonObject.put("key_id",binding.etFeedbackBikeNumber.getText().toString());
                jsonObject.put("info",binding.etFeedbackBikeRemarks.getText().toString());
                jsonObject.put("lon", String.valueOf(longitude));
                jsonObject.put("lat", String.valueOf(latitude));
                JSONArray imageArray = new JSONArray();
                // Only entries still linked to a view and with an uploaded URL are sent.
                for (int i=0; i<imageResult.size(); i++){
                    // Deleted photos have a null view and a URL ending in "_Delete", so the null
                    // test drops them. Photos still uploading have "" and are also left out, even
                    // though selectedImages counts them.
                    if (imageResult.get(i).get("pickedImageView") == null || "".equals(imageResult.get(i).get("uploaded_url"))) {
                        continue;
                    }
                    JSONObject children = new JSONObject();
                    children.put("value", imageResult.get(i).get("uploaded_url"));
                    imageArray.put(children);
                }
                jsonObject.put("image", imageArray);
                JSONObject jsonObjectWrapper = new JSONObject();
                jsonObjectWrapper.put("data", jsonObject);
                RequestBody requestBody = RequestBody.create(jsonObjectWrapper.toString(), MediaType.parse("application/json; charset=utf-8"));

                // The presenter carries out the request; the outcome returns through
                // onFeedBackSuccess or onFeedBackError, and progress through showProgressDialog.
                getPresenter().sendFeedBackv2(getHeaderContent(), requestBody);
            }catch (JSONException e){
                e.printStackTrace();
            }
        }
    }
    /**
     * Nine problem tags laid out three per row. Selection is read only on submit through
     * getSelectedItemData.
     */
    private void setFeedBackItemData() {
        getResources().getStringArray(R.array.feedback_itemV2);

        List<FeedBackItemBean> itemDatas = Arrays.asList(
                new FeedBackItemBean(getString(R.string.FeedbackBrakeProblem)),
                new FeedBackItemBean(getString(R.string.FeedbackHeadProblem)),
                new FeedBackItemBean(getString(R.string.FeedbackPedalProblem)),
                new FeedBackItemBean(getString(R.string.FeedbackWheelProblem)),
                new FeedBackItemBean(getString(R.string.FeedbackUnlockProblem)),
                new FeedBackItemBean(getString(R.string.FeedbackLockProblem)),
                new FeedBackItemBean(getString(R.string.FeedbackChainProblem)),
                new FeedBackItemBean(getString(R.string.FeedbackSeatBuckleProblem)),
                new FeedBackItemBean(getString(R.string.FeedbackSeatProblem))
        );

        feedBackRVAdapter = new FeedBackRVAdapterV2(this, itemDatas);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        binding.rvFeedbackTags.setLayoutManager(gridLayoutManager);
        binding.rvFeedbackTags.setAdapter(feedBackRVAdapter);
        feedBackRVAdapter.setOnItemClickListener(new FeedBackRVAdapterV2.OnFeedBackItemClickListener() {
            @Override
            public void onItemClick(View view, String data, int pos) {
            }
        });
    }


    /**
     * Each slot opens a confirm dialog. Confirming removes the photo in a way that keeps filled
     * slots at the front.
     */
    private void initPickerView() {
        // 填充 List
        pickedImageList.add(binding.ivFeedPickedImage);
        pickedImageList.add(binding.ivFeedPickedImage2);
        pickedImageList.add(binding.ivFeedPickedImage3);
        pickedImageList.add(binding.ivFeedPickedImage4);
        pickedImageList.add(binding.ivFeedPickedImage5);


        for (int i = 0; i < pickedImageList.size(); i++) {
            ImageView iv = pickedImageList.get(i);
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    new MaterialDialog.Builder(FeedBackV2Activity.this)
                            .title(getString(R.string.AlertHint))
                            .content(getString(R.string.text_dialog_confirm_delete_pic))
                            .negativeText(getString(R.string.AlertCancel))
                            .positiveText(getString(R.string.AlertConfirm))
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog dialog, DialogAction which) {
                                    // Remove from selectedImages list
                                    selectedImages.remove(pickedImageList.indexOf(iv));
                                    // Because filled slots are at the front, the slot's index
                                    // equals its photo's index in selectedImages. Clearing it and
                                    // moving it to the end keeps that true. Example: slots [A,B,C]
                                    // hold 3 photos; deleting B gives [A,C,B,D,E] and 2 photos, so
                                    // the next pick lands in index 2, which is B.
                                    iv.setImageDrawable(null);
                                    iv.setVisibility(View.GONE);
                                    // Move it to the back of the list
                                    pickedImageList.remove(iv);
                                    pickedImageList.add(iv);
                                    // Update UI
                                    binding.rlPickImages.setClickable(true);
                                    binding.rlPickImages.setVisibility(View.VISIBLE);



                                    // The entry is kept but marked: "" or a URL gains "_Delete"
                                    // and the view link is cleared. Submit then skips it, and a
                                    // later upload success cannot match it, because matching needs
                                    // an empty URL.
                                    for (int i = 0; i < imageResult.size(); i++) {
                                        Object o = imageResult.get(i).get("pickedImageView");
                                        if(o != null && o.equals(iv)){
                                            imageResult.get(i).replace("uploaded_url", imageResult.get(i).get("uploaded_url")+"_Delete");
                                            imageResult.get(i).replace("pickedImageView", null);
                                            Timber.d("remove image uri, :%s", imageResult.get(i).get("pickedImageView"));
                                        }
                                    }

                                }
                            })
                            .show();

                }
            });
        }
    }

    /**
     * Hands the request to PermissionHelper with the launcher. An empty or null array is only
     * logged; getPermissions always returns at least two entries.
     */
    private void requestPermissions(String[] permissions) {
        if(permissions!=null && permissions.length>0){
            PermissionHelper.Companion.request(this, this, permissions, permissionLauncher);
        }else{
            Timber.d("No permissions to request");
        }
    }
    /**
     * Each returned image goes into the next free slot, at the current count plus its offset. For
     * example, with 2 photos held and 2 picked, they fill slots 2 and 3. Each gets a preview, an
     * imageResult entry with an empty URL, and an asynchronous compress-and-upload.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_CHOOSE && resultCode == RESULT_OK) {
            List<Uri> runtSelectedImageList = Matisse.obtainResult(data);
            int selectedListSize = selectedImages.size();
            for (int i = 0; i < runtSelectedImageList.size(); i++) {
                int viewPosition = selectedListSize + i;
                String path = Matisse.obtainPathResult(data).get(i);
                loadTempImage(runtSelectedImageList.get(i), pickedImageList.get(viewPosition));
                selectedImages.add(runtSelectedImageList.get(i));
                pickedImageList.get(viewPosition).setVisibility(View.VISIBLE);

                // The original file name, not the compressed file's, is the key that the upload
                // callbacks use to find this entry.
                File imageFile = new File(Matisse.obtainPathResult(data).get(i));

                Map<String, Object> imagePathMap = new HashMap<>();
                imagePathMap.put("pickedImageView", pickedImageList.get(viewPosition));
                imagePathMap.put("filename", imageFile.getName());
                imagePathMap.put("uploaded_url", "");
                imageResult.add(imagePathMap);

                File imageFileSource = new File(path);
                // Compression runs asynchronously. On success the multipart form sends
                // "imagename"="image" and an "image" part with the compressed bytes under the
                // original name. A compression failure is handled like a failed upload, so the
                // slot is cleared and the entry dropped.
                Luban
                        .with(this)
                        .load(imageFileSource)
                        .setCompressListener(new OnCompressListener() {
                            @Override
                            public void onStart() {
                            }

                            @Override
                            public void onSuccess(File file) {
                                MultipartBody.Builder imageBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);
                                imageBuilder.addFormDataPart("imagename", "image");
                                imageBuilder.addFormDataPart("image", imageFile.getName(), RequestBody.create(MediaType.parse("multipart/form-data"), file));
                                getPresenter().sendFeedbackImage(getHeaderContent(), imageBuilder.build(), imageFile.getName());
                                Timber.d("Uploading image %s", file.getName());
                            }

                            @Override
                            public void onError(Throwable e) {
                                Timber.tag("OnCompressListener").v("compress failed");
                                onFeedBackImageError(imageFile.getName());
                            }
                        }).launch();
                // Checked after each added photo; reaching five hides and disables the pick
                // button.
                if (selectedImages.size() < MAX_IMAGE_SELECTION) {
                    binding.rlPickImages.setClickable(true);
                    binding.rlPickImages.setVisibility(View.VISIBLE);
                } else {
                    binding.rlPickImages.setClickable(false);
                    binding.rlPickImages.setVisibility(View.GONE);
                }
            }


        }
    }

    /**
     * Preview only: nothing is written to Glide's disk cache, a 30%-size thumbnail shows first,
     * and the application context is used for the request.
     */
    private void loadTempImage(Uri uri, ImageView imageView) {
        Glide.with(getApplicationContext())
                .load(uri)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .thumbnail(0.3f)
                .dontAnimate()
                .into(imageView);
    }

    @Override
    public FeedBackV2Presenter createPresenter() {
        return new FeedBackV2Presenter(this);
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Only the feedback-sending task shows a dialog; any other task id is ignored.
     */
    @Override
    public void showProgressDialog(int taskId) {
        switch (taskId) {
            case ProgressDialogHelper.TYPE_SENDING_FEEDBACK:
                ProgressDialogHelper.Companion.showProgressMVPDialog(this, ProgressDialogHelper.TYPE_SENDING_FEEDBACK, getString(R.string.text_progress_dialog_uploading_feedback_content));
                break;
        }
    }

    @Override
    public void dismissProgressDialog(int taskId) {
        switch (taskId) {
            case ProgressDialogHelper.TYPE_SENDING_FEEDBACK:
                ProgressDialogHelper.Companion.dismissBaseDialog(ProgressDialogHelper.TYPE_SENDING_FEEDBACK);
                break;
        }
    }

    /**
     * Clears the stored number and closes the screen after the success toast.
     */
    @Override
    public void onFeedBackSuccess(FeedBackCallBackV2Bean bean) {
        showToast(getString(R.string.text_toast_feedback_success));
        fullBikeNumber = "";
        this.finish();
    }

    /**
     * The screen stays open with its inputs and uploaded image URLs kept, so the same report can
     * be submitted again.
     */
    @Override
    public void onFeedBackError() {
        showToast(getString(R.string.text_toast_feedback_failed));
        fullBikeNumber = "";
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode,
            String[] permissions,
            int[] grantResults) {
        // Results are forwarded to PermissionHelper with the same launcher, but only when
        // grantResults holds at least one entry.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Pass the request code and permissions and grant results to the permission handler class
        if(grantResults.length > 0){
            PermissionHelper.Companion.checkPermissionResult(
                    this,
                    this,
                    permissions,
                    grantResults,
                    permissionLauncher);
        }

    }

    @Override
    public void dismissDialog() {

    }

    /**
     * Fills the first entry with this file name whose URL is still empty, then stops. Two photos
     * with the same name therefore get URLs in callback order. An entry already marked "_Delete"
     * never matches, so its URL is dropped.
     */
    @Override
    public void onFeedBackImageSuccess(String filename, FeedBackCallBackV2Bean bean) {

        for (int i = 0; i < imageResult.size(); i++) {
            if(imageResult.get(i).get("filename").equals(filename) && imageResult.get(i).get("uploaded_url").equals("")){
                imageResult.get(i).replace("uploaded_url", bean.getData());
                return;
            }
        }
    }

    @Override
    public void onFeedBackImageError(String filename) {
        // Shows the failing file name in the toast before any cleanup.
        showToast(String.format(getString(R.string.FeedbackUploadPhotoFail), filename));



        // Check which filename is a failed upload image
        int imageResultPos = -1;
        // Only a pending entry (empty URL) counts. If the photo was already deleted or uploaded,
        // only the toast is shown.
        for (int i = 0; i < imageResult.size(); i++) {
            if(imageResult.get(i).get("filename").equals(filename) && imageResult.get(i).get("uploaded_url").equals("")){
                imageResultPos = i;
                break;
            }
        }
        if(imageResultPos>-1){
            // From here on the slot is unwound the same way as a manual delete, keeping filled
            // slots at the front.
            ImageView iv = (ImageView) imageResult.get(imageResultPos).get("pickedImageView");
            // Remove from selectedImages list
            for (int i = 0; i < pickedImageList.size(); i++) {
                if(pickedImageList.get(i).equals(iv)){
                    selectedImages.remove(i);
                }
            }
            iv.setImageDrawable(null);
            iv.setVisibility(View.GONE);
            // Move it to the back of the list
            pickedImageList.remove(iv);
            pickedImageList.add(iv);
            // Update UI
            binding.rlPickImages.setClickable(true);
            binding.rlPickImages.setVisibility(View.VISIBLE);

            // Unlike a manual delete, the entry is removed outright rather than marked, so nothing
            // of this photo is sent on submit.
            imageResult.remove(imageResultPos);

        }

    }
}
