/*
 * Shows the signed-in user's profile: avatar, nickname, credit value and a list of tappable option
 * rows. From here the user can change nickname, avatar or app language, set a payment password, or
 * log out. Each resume asks the presenter for user info, and the success callback builds or
 * refreshes the list from the user stored in UserUtils. Row taps and button clicks start presenter
 * calls, and their results come back through the IUserInfoView callbacks. Changing the avatar runs
 * gallery pick, then crop, then upload, with each step linked to the next through request codes in
 * onActivityResult.
 */
package com.lorvara.bike.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.InputType;
import android.view.View;
import android.widget.AdapterView;

import androidx.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.gson.JsonElement;
import com.lorvara.application.BaseApplication;
import com.lorvara.base.bean.BikeBaseBean;
import com.lorvara.base.model.User;
import com.lorvara.base.ui.activity.LoginActivity;
import com.lorvara.base.ui.activity.MainActivity;
import com.lorvara.bike.adapter.RichOptionsAdapter;
import com.lorvara.bike.adapter.RichOptionsAdapter.RichOptions;
import com.lorvara.bike.adapter.RichOptionsAdapter.ViewIdMap;
import com.lorvara.bike.bean.AllowedFeaturesBean;
import com.lorvara.bike.bean.UserInfoBean;
import com.lorvara.bike.databinding.ActivityUserInfoBinding;
import com.lorvara.bike.iview.IUserInfoView;
import com.lorvara.bike.presenter.UserInfoPresenter;
import com.lorvara.bike.utils.ActivityManagerUtils;
import com.lorvara.bike.utils.GlideUtils;
import com.lorvara.utils.AnalyticsUtils;
import com.lorvara.bike.utils.AppUtils;
import com.lorvara.utils.LocaleHelper;
import com.lorvara.utils.ProgressDialogHelper;
import com.lorvara.utils.UserUtils;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.ArrayList;

import okhttp3.MultipartBody;

public class UserInfoActivity extends BaseMvpActivity<IUserInfoView, UserInfoPresenter>
    implements IUserInfoView {
  ActivityUserInfoBinding binding;

  /**
   * Row ids stored in each RichOptions; the item click handler switches on them, so every value
   * here must stay distinct.
   */
  public static final String OPTION_USER_ID = "userId";
  public static final String OPTION_BALANCE_PASSWORD = "password";
  public final static String OPTION_MOBILE_NO = "phone";
  public final static String OPTION_DEPOSIT_STATUS = "deposit";
  public final static String OPTION_NICKNAME = "name";
  public static final String OPTION_LANGUAGE = "language";

  private RichOptionsAdapter adapter;
  /**
   * Set in initViewsWithData; the nickname callback and the deposit row read it, so they depend on
   * user info having loaded once.
   */
  private User user;
  private String inputNickName;
  /**
   * Request code for the gallery pick, matched in onActivityResult to hand the image on to
   * cropping.
   */
  private final static int GALLERY_REQUEST_CODE = 1000;
  /**
   * Captured in onCreate from BaseApplication; the language dialog compares them with the
   * persisted values to decide whether to tell the server.
   */
  private String initialLocale;
  private String initialLocaleRegion;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    binding = ActivityUserInfoBinding.inflate(getLayoutInflater());
    setContentView(binding.getRoot());
    initialLocale = BaseApplication.initialLocale;
    initialLocaleRegion = BaseApplication.initialLocaleRegion;
    initToolBarWithBackAction(binding.toolbarUserInfo,
        getString(com.lorvara.assets.R.string.ProfileViewMyProfile));
    initActions();
    AnalyticsUtils.getInstance(this).trackScreen("/profile", getString(com.lorvara.assets.R.string.ProfileViewMyProfile));

  }

  @Override
  public UserInfoPresenter createPresenter() {
    return new UserInfoPresenter(this);
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Runs on every resume, so coming back from the password, credit or deposit screens shows
    // fresh data; the result arrives in onGetUserInfoSuccess or onGetUserInfoError.
    getPresenter().getUserInfo(getHeaderContent());
  }

  @Override
  public void onGetUserInfoSuccess(UserInfoBean userInfoBean) {
    initViewsWithData();
  }

  @Override
  public void onGetUserInfoError() {
  }

  @Override
  public void onUpdateAvatarSuccess(UserInfoBean userInfoBean) {
    showToast(getString(com.lorvara.assets.R.string.text_toast_update_avatar_success));
    // Uses the avatar URL from the server reply, not the cached user.
    loadUserAvatar(userInfoBean.getUserData().getAvatar());
  }

  @Override
  public void onUpdateAvatarError() {
    showToast(getString(com.lorvara.assets.R.string.text_toast_update_avatar_failed));
  }

  @Override
  public void onChangeNickNameSuccess(UserInfoBean userBeanEntity) {
    showToast(getString(com.lorvara.assets.R.string.text_toast_change_success));
    // Updates the cached user so the rebuilt rows show the new name, then reattaches the adapter
    // so the list redraws.
    user.setNickName(userBeanEntity.getUserData().getNickName());
    binding.tvUserInfoNickName.setText(user.getNickName());
    adapter.updateOptions(getOptions(user));
    binding.lvUserInfo.setAdapter(adapter);
  }

  @Override
  public void onChangeNickNameError() {
    showToast(getString(com.lorvara.assets.R.string.text_toast_change_nick_name_failed));
  }

  @Override
  public void onLogoutSuccess() {
    clearInfoAndJumpToLogin();
  }

  @Override
  public void onLogoutError() {
    clearInfoAndJumpToLogin();
  }

  @Override
  public void onFirstSetPayPassword() {
    jumpTo(FindPayPasswordActivity.class);
  }

  @Override
  public void onMoreTimesSetPayPassword() {
    jumpTo(EditPayPasswordActivity.class);
  }


  private void initViewsWithData() {
    user = UserUtils.getLatestUserInfo();
    // set user avatar
    loadUserAvatar(user.getAvatar());
    // set user nickname
    binding.tvUserInfoNickName.setText(user.getNickName());

    // Fills the credit value into the localized template; tapping this view opens CreditActivity.
    binding.tvUserCreditValue.setText(
        String.format(getString(com.lorvara.assets.R.string.text_tv_credit_tip), String.valueOf(user.getCreditValue())));
    // The first load creates the adapter with the row layout and view ids (0 in one slot) and
    // returns early; later loads only swap in new rows through updateUserInfo.
    if (adapter == null) {
      adapter = new RichOptionsAdapter(this, getOptions(user),
          new ViewIdMap(com.lorvara.bike.R.layout.layout_list_with_go_icon_item,
              com.lorvara.bike.R.id.tv_user_info_item_name, com.lorvara.bike.R.id.tv_user_info_item_desc, 0,
              com.lorvara.bike.R.id.iv_user_info_go_action)
      );
      binding.lvUserInfo.setAdapter(adapter);
      return;
    }
    updateUserInfo(user);

  }

  /**
   * Rebuilds the rows from the user field and reattaches the adapter; does nothing before the
   * adapter exists.
   */
  private void updateUserInfo(User user) {
    if (adapter != null) {
      adapter.updateOptions(getOptions(this.user));
      binding.lvUserInfo.setAdapter(adapter);
    }
  }


  /**
   * Builds the rows in order: user ID, nickname, phone, an optional balance-password row, then
   * language. The balance-password row is added only when the stored allowed features permit
   * balance transfer; with no stored features it is left out. Example: features null gives four
   * rows, transfer allowed gives five.
   */
  private ArrayList<RichOptions> getOptions(User user) {
    AllowedFeaturesBean info = UserUtils.getLatestAllowedFeatures();
    // Stays false, so the ID and phone rows get false as their last flag while the other rows get
    // true.
    Boolean shouldVerifyDeposit = false;
    Boolean shouldTransferBalance = info != null ? info.isTransferBalance() : false;

    String userId = String.valueOf(user.getUserId());
    ArrayList<RichOptions> options = new ArrayList<>();
    options.add(new RichOptions(OPTION_USER_ID,  getString(com.lorvara.assets.R.string.ProfileViewUserID), userId, shouldVerifyDeposit));
    options.add(new RichOptions(OPTION_NICKNAME,  getString(com.lorvara.assets.R.string.ProfileViewNameTitle), user.getNickName(), true));
    options.add(new RichOptions(OPTION_MOBILE_NO, getString(com.lorvara.assets.R.string.ProfileViewPhoneTitle), user.getPhoneNumber(),
        shouldVerifyDeposit));
    if (shouldTransferBalance) {
      options.add(new RichOptions(OPTION_BALANCE_PASSWORD,  getString(com.lorvara.assets.R.string.text_user_option_balance_password),null, true));
    }
    // The language row shows the label of the current locale as its description.
    options.add(new RichOptions(OPTION_LANGUAGE, getString(com.lorvara.assets.R.string.ProfileViewLanguage), LocaleHelper.getLocaleLabel(this), true));
    return options;
  }

  private void initActions() {

    binding.tvUserCreditValue.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        jumpTo(CreditActivity.class);
      }
    });

    binding.lvUserInfo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Looks up the tapped row by position and dispatches on its id; the user ID and phone rows
        // match no case and do nothing.
        RichOptions item = (RichOptions)parent.getAdapter().getItem(position);
        switch (item.id) {
          case OPTION_NICKNAME:
            // Prefills the dialog with the nickname currently on screen.
            showInputDialog(UserInfoActivity.this, binding.tvUserInfoNickName.getText().toString());
            break;
          case OPTION_LANGUAGE:
            new MaterialAlertDialogBuilder(UserInfoActivity.this)
                .setTitle(getString(com.lorvara.assets.R.string.ProfileViewLanguage))
                .setItems(com.lorvara.assets.R.array.languages, (dialog, which) -> {
                  String languageCode;
                  // which is the index into the languages array; index 0 and any unknown index
                  // fall through to zh/HK, sent to the server as zh-Hant. Example: which 2 sets
                  // en/US and the code "en".
                  switch (which) {
                    case 1:
                      // Applies the choice both to this activity and to the application context.
                      LocaleHelper.setLocale(UserInfoActivity.this, "zh", "CN");
                      BaseApplication.updateLanguage(BaseApplication.getContext(), "zh", "CN");

                      languageCode = "zh-Hans";
                      break;
                    case 2:
                      LocaleHelper.setLocale(UserInfoActivity.this, "en", "US");
                      BaseApplication.updateLanguage(BaseApplication.getContext(), "en", "US");

                      languageCode = "en";
                      break;
                    case 3:
                      LocaleHelper.setLocale(UserInfoActivity.this, "ja", "JP");
                      BaseApplication.updateLanguage(BaseApplication.getContext(), "ja", "JP");

                      languageCode = "ja";
                      break;
                    case 0:
                    default:
                      LocaleHelper.setLocale(UserInfoActivity.this, "zh", "HK");
                      BaseApplication.updateLanguage(BaseApplication.getContext(), "zh", "HK");

                      languageCode = "zh-Hant";
                      break;
                  }
                  // Compares the persisted locale and region with those captured in onCreate; the
                  // server is told only when one differs. Example: started with en/US and picked
                  // ja, so the locale differs and "ja" is sent. Picking the starting language
                  // again sends nothing, and nothing reloads, because reloading only happens in
                  // the update callbacks.
                  String persistedLocale = LocaleHelper.getPersistedLocale(UserInfoActivity.this);
                  String persistedRegion = LocaleHelper.getPersistedRegion(UserInfoActivity.this);
                  if ((initialLocale != null && !initialLocale.equals(persistedLocale)) || !initialLocaleRegion.equals(persistedRegion)) {
                    getPresenter()
                        .updateUserPreferredLanguage(getHeaderContent(), languageCode);
                  }
                })
                .show();
            break;
          case OPTION_BALANCE_PASSWORD:
            // The result arrives in onFirstSetPayPassword or onMoreTimesSetPayPassword.
            getPresenter().checkPayPassword(getHeaderContent());
            break;
          case OPTION_DEPOSIT_STATUS:
            // Deposit state "0" shows a message and opens the deposit screen; any other state does
            // nothing.
            if ("0".equals(user.getDepositState())) {
              showToast(getString(com.lorvara.assets.R.string.AlertUnlockBikeError13));
              jumpTo(UserUtils.getDepositActivityClass());
            }
        }
      }
    });
    binding.ivUserInfoAvatar.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        pickUserAvatar();
      }
    });
    binding.rlUserLogout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Logout only starts after the user confirms in this dialog.
        showConfirmDialog(UserInfoActivity.this);
      }
    });
  }


  private void loadUserAvatar(String avatarUrl) {
   GlideUtils.loadUserAvatar(this, avatarUrl, binding.ivUserInfoAvatar);
  }

  private void showInputDialog(Context context, String initNickName) {
    new MaterialDialog.Builder(context)
        .title(getString(com.lorvara.assets.R.string.ProfileViewEidtNickName))
        .inputType(InputType.TYPE_CLASS_TEXT)
        .input(getString(com.lorvara.assets.R.string.ProfileViewEidtNickNameDescription), initNickName,new MaterialDialog.InputCallback() {
          @Override
          public void onInput(MaterialDialog dialog, CharSequence input) {
            // Keeps the typed text and sends it to the presenter; the outcome arrives in the
            // onChangeNickName callbacks.
            inputNickName = input.toString();
            getPresenter().changeNickName(getHeaderContent(), inputNickName);
          }
        }).positiveText(getString(com.lorvara.assets.R.string.AlertConfirm)).negativeText(getString(com.lorvara.assets.R.string.AlertCancel))
        .show();

  }

  private void showConfirmDialog(Context context) {
    new MaterialDialog.Builder(context)
        .title(getString(com.lorvara.assets.R.string.AlertHint))
        .content(getString(com.lorvara.assets.R.string.ConfirmGoBack))
        .positiveText(getString(com.lorvara.assets.R.string.Logout))
        .onPositive(new MaterialDialog.SingleButtonCallback() {
          @Override
          public void onClick(@NonNull MaterialDialog dialog,
              @NonNull DialogAction which) {
            dialog.dismiss();
            getPresenter().logout(getHeaderContent());
          }
        }).negativeText(getString(com.lorvara.assets.R.string.AlertCancel))
        .show();
  }

  private void pickUserAvatar() {
    // Opens an image picker on external media filtered to JPEG; the choice returns to
    // onActivityResult under GALLERY_REQUEST_CODE.
    Intent intent = new Intent("android.intent.action.PICK", null);
    intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/jpeg");
    startActivityForResult(intent, GALLERY_REQUEST_CODE);

  }


  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {

    // Only successful results are handled, so cancelling the picker or the crop leaves the avatar
    // unchanged; super runs for every result.
    if (resultCode == Activity.RESULT_OK) {
      switch (requestCode) {
        case GALLERY_REQUEST_CODE:
          startCropActivity(data.getData());
          break;
        case UCrop.REQUEST_CROP:
          handleCropResult(data);
          break;
        default:
          break;

      }

    }

    super.onActivityResult(requestCode, resultCode, data);
  }

  public void startCropActivity(Uri uri) {
    // The crop output goes to one fixed file name in the cache directory, reused by every crop.
    final Uri tempSavedUri = Uri.fromFile(new File(getCacheDir(), "crop-image.jpeg"));
    UCrop.Options options = new UCrop.Options();
    options.setToolbarTitle(getString(com.lorvara.assets.R.string.text_toolbar_crop));
    options.setActiveControlsWidgetColor(getResources().getColor(com.lorvara.assets.R.color.brand_primary));
    // Crops square and caps the output at 512 by 512 pixels; the result returns under
    // UCrop.REQUEST_CROP.
    UCrop.of(uri, tempSavedUri)
        .withAspectRatio(1, 1)
        .withMaxResultSize(512, 512)
        .withOptions(options)
        .start(this);
  }

  private void handleCropResult(Intent result) {
    AppUtils.deleteTempPhotoFile(Environment.getExternalStorageDirectory() + File.separator + "photo.jpeg");
    final Uri resultUri = UCrop.getOutput(result);
    // With no crop output a toast is shown; otherwise the image is sent as a multipart part and
    // the outcome arrives in the onUpdateAvatar callbacks.
    if (resultUri != null) {
      MultipartBody.Part avatarPart = AppUtils.getImagePartByUri(resultUri);
      getPresenter().updateUserAvatar(getHeaderContent(), avatarPart);
    } else {
      showToast(getString(com.lorvara.assets.R.string.text_toast_cannot_crop));
    }
  }

  @Override
  public void showProgressDialog(int progressDialogType) {
      switch (progressDialogType) {
        case ProgressDialogHelper.TYPE_TEXT_LOADING:
          ProgressDialogHelper.Companion.showProgressMVPDialog(UserInfoActivity.this, ProgressDialogHelper.TYPE_TEXT_LOADING, getString(com.lorvara.assets.R.string.text_loading));
          break;
        case ProgressDialogHelper.USER_INFO_AVATAR:
          ProgressDialogHelper.Companion.showProgressMVPDialog(UserInfoActivity.this, ProgressDialogHelper.USER_INFO_AVATAR, getString(com.lorvara.assets.R.string.text_dialog_loading_avatar));
          break;
        case ProgressDialogHelper.USER_INFO_AMENDING:
          ProgressDialogHelper.Companion.showProgressMVPDialog(UserInfoActivity.this, ProgressDialogHelper.USER_INFO_AMENDING, getString(com.lorvara.assets.R.string.text_dialog_changing_nick_name));
          break;
        case ProgressDialogHelper.USER_INFO_UNREGISTER:
          ProgressDialogHelper.Companion.showProgressMVPDialog(UserInfoActivity.this, ProgressDialogHelper.USER_INFO_UNREGISTER, getString(com.lorvara.assets.R.string.text_dialog_on_logout));
          break;
        default:
          break;
      }
  }

  @Override
  public void dismissProgressDialog(int progressDialogType) {
    switch (progressDialogType) {
      case ProgressDialogHelper.TYPE_TEXT_LOADING:
        ProgressDialogHelper.Companion.dismissBaseDialog(ProgressDialogHelper.TYPE_TEXT_LOADING);
        break;
      case ProgressDialogHelper.USER_INFO_AVATAR:
        ProgressDialogHelper.Companion.dismissBaseDialog(ProgressDialogHelper.USER_INFO_AVATAR);
        break;
      case ProgressDialogHelper.USER_INFO_AMENDING:
        ProgressDialogHelper.Companion.dismissBaseDialog(ProgressDialogHelper.USER_INFO_AMENDING);
        break;
      case ProgressDialogHelper.USER_INFO_UNREGISTER:
        ProgressDialogHelper.Companion.dismissBaseDialog(ProgressDialogHelper.USER_INFO_UNREGISTER);
        break;
      default:
        break;
    }
  }

  @Override
  public void dismissDialog() {
  }

  /**
   * Clears the stored user, closes this screen, asks ActivityManagerUtils to finish MainActivity,
   * then opens login.
   */
  private void clearInfoAndJumpToLogin(){
    UserUtils.clearUserInfo();
    finish();
    ActivityManagerUtils.getInstance().finishActivityclass(MainActivity.class);
    jumpTo(LoginActivity.class);
  }

  @Override
  public void onUpdateUserPreferredLanguageSuccess(BikeBaseBean<JsonElement> value) {
    reloadAppUpdateLocale();
  }

  @Override
  public void onUpdateUserPreferredLanguageError() {
    reloadAppUpdateLocale();
  }

  /**
   * Starts MainActivity in a cleared new task so it picks up the new locale, then starts this
   * screen again so the user lands back on the profile.
   */
  private void reloadAppUpdateLocale() {
    Intent intent = new Intent(UserInfoActivity.this, MainActivity.class);
    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    finish();
    startActivity(intent);
    startActivity(new Intent(UserInfoActivity.this, UserInfoActivity.class));
  }
}
