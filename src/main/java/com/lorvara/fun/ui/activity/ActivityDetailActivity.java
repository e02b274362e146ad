/*
 * Shows the detail screen for one activity listing. The data is either a full Activity object
 * passed in the launching intent or a copy fetched through the presenter by id. onCreate picks the
 * source: a VIEW deep link supplies the id as its last path segment, otherwise the intent carries
 * the serialized Activity or an id, title and cover URL. initActivityDetailView creates the three
 * adapters with whatever lists exist at that moment, so it must run before any load step. Once
 * mActivity is set, loadActivityDetail fills the cover, badges, price, packages, optional sections
 * and host, and tracks the screen.
 */
package com.lorvara.fun.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.MediaController;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.appbar.AppBarLayout;
import com.lorvara.base.model.Media;
import com.lorvara.bike.R;
import com.lorvara.bike.databinding.ActivityActivityDetailBinding;
import com.lorvara.bike.ui.activity.BaseMvpActivity;
import com.lorvara.bike.utils.GlideUtils;
import com.lorvara.fun.adapter.CustomFieldSectionAdapter;
import com.lorvara.fun.adapter.MediaListAdapter;
import com.lorvara.fun.adapter.PackageInfoListAdapter;
import com.lorvara.fun.bean.ActivityBean;
import com.lorvara.fun.iview.IActivityDetailView;
import com.lorvara.fun.model.Activity;
import com.lorvara.fun.model.CouponOffer;
import com.lorvara.fun.model.CustomField;
import com.lorvara.fun.presenter.ActivityDetailPresenter;
import com.lorvara.fun.utils.StringUtils;
import com.lorvara.utils.AnalyticsUtils;
import com.lorvara.utils.AppLinkUtils;
import com.lorvara.utils.BadgeUtils;
import com.lorvara.utils.FormatSpecifierUtils;
import com.lorvara.utils.ImageUtils;
import com.lorvara.utils.LocoUtils;
import com.lorvara.utils.ProgressDialogHelper;
import com.lorvara.utils.UserUtils;

import java.util.List;
import java.util.Locale;
import java.util.Objects;

import timber.log.Timber;

public class ActivityDetailActivity extends BaseMvpActivity<IActivityDetailView, ActivityDetailPresenter>
        implements IActivityDetailView {

    private static final String TAG = "ActivityDetailActivity";

    /**
     * Null until the intent supplies it or onGetActivitySuccess stores the fetched result.
     * loadActivityDetail and the methods it calls read it without a null check, so they run only
     * after it is set.
     */
    private Activity mActivity;
    /**
     * Lists copied out of mActivity. They stay null until the activity is known and are handed to
     * the adapters during the load steps.
     */
    private List<com.lorvara.fun.model.Package> mPackages;
    private List<Media> mMedias;
    private List<CustomField> mCustomFields;
    /**
     * Mirrors whether the action bar currently shows its title, so the offset listener calls
     * setDisplayShowTitleEnabled only when the state changes.
     */
    private boolean appbarShowDisplayTitle = false;
    ActivityActivityDetailBinding binding;
    private PackageInfoListAdapter mPackageListAdapter;
    private MediaListAdapter mMediaListAdapter;
    private CustomFieldSectionAdapter mCustomFieldSectionAdapter;

    /**
     * 0 doubles as an unknown id: getIntExtra falls back to it and logGAEvent skips logging for
     * it.
     */
    private int activityId;
    /**
     * Toolbar title used before loading. The deep-link path leaves it empty so that
     * onGetActivitySuccess substitutes the fetched title.
     */
    private String activityTitle;
    private String activityCover;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityActivityDetailBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        Intent intent = getIntent();
        String action = intent.getAction();
        Uri intentData = intent.getData();

            LatLng destination = null;
            // Only a VIEW intent whose path passes isActivityDetailUrl is accepted as a deep link;
            // any other VIEW intent closes the screen at once.
            if (action != null && action.equals(Intent.ACTION_VIEW)) {
                if (intentData != null && AppLinkUtils.isActivityDetailUrl(intentData.getPath())) {
                    try {
                        // Any exception in this block, such as a non-numeric last segment, is
                        // logged and closes the screen. Returning there also skips logGAEvent.
                        activityId = Integer.parseInt(intentData.getLastPathSegment());
                        activityTitle = "";
                        initToolbar();
                        initActivityDetailView();
                        getPresenter().getActivity(getHeaderContent(), activityId);
                    } catch (Exception ex) {
                        Timber.tag(TAG).e(ex.getMessage());
                        finish();
                        return;
                    }
                }else {
                    finish();
                    return;
                }
            } else {
                // In-app launch: a full serialized Activity takes priority. Without it, only the
                // id, title and cover URL extras are read and the rest is fetched.
                mActivity = (Activity) intent.getSerializableExtra("com.lorvara.fun.extraActivity");
                if (mActivity != null) {
                    activityId = mActivity.getId();
                    activityTitle = mActivity.getTitle();
                    activityCover = mActivity.getCoverUrl();
                    mPackages = mActivity.getPackages();
                    mMedias = mActivity.getMediasWithoutCover();
                    mCustomFields = mActivity.getCustomFields();
                } else {
                    activityId = intent.getIntExtra("com.lorvara.fun.extraActivityId", 0);
                    activityTitle = intent.getStringExtra("com.lorvara.fun.extraActivityTitle");
                    activityCover = intent.getStringExtra("com.lorvara.fun.extraActivityCover");
                }
                // The cover URL from the intent is shown right away; loadActivityCover later loads
                // the model's cover into the same view.
                binding.activityDetailCoverImage.loadImage(activityCover);
                initToolbar();
                initActivityDetailView();
                // A passed-in Activity is rendered directly without a network call.
                if (mActivity != null) {
                    loadActivityDetail();
                } else {
                    getPresenter().getActivity(getHeaderContent(), activityId);
                }
                // Only this branch reads a current location, so deep-link launches log the event
                // without coordinates.
                destination = intent.getParcelableExtra("com.lorvara.fun.extraCurLocation");
            }

        logGAEvent(destination);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_activity_detail, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.menu_item_activity_detail_share:
                showShareChooser();
                return true;

            case android.R.id.home:
                LocoUtils.backToParentActivity(this);
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onGetActivitySuccess(ActivityBean data) {
        // Replaces whatever the intent supplied with the fetched model and its lists, then renders
        // everything.
        mActivity = data.getActivity();
        mPackages = mActivity.getPackages();
        mMedias = mActivity.getMediasWithoutCover();
        mCustomFields = mActivity.getCustomFields();
        // activityTitle is empty on the deep-link path, or when the intent had no title extra, so
        // only then does the toolbar take the fetched title.
        if (TextUtils.isEmpty(activityTitle)) {
            Objects.requireNonNull(getSupportActionBar()).setTitle(mActivity.getTitle());
        }
        loadActivityDetail();
    }

    @Override
    public void onGetActivityError() {
        showToast(getString(com.lorvara.assets.R.string.text_loading_failed));
        finish();
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void showProgressDialog(int tag) {
        switch (tag) {
            case ProgressDialogHelper.TYPE_TEXT_LOADING:
                ProgressDialogHelper.Companion.showProgressMVPDialog(this, ProgressDialogHelper.TYPE_TEXT_LOADING, getString(com.lorvara.assets.R.string.text_loading));
        }
    }

    @Override
    public void dismissProgressDialog(int tag) {
        switch (tag) {
            case ProgressDialogHelper.TYPE_TEXT_LOADING:
                ProgressDialogHelper.Companion.dismissBaseDialog(ProgressDialogHelper.TYPE_TEXT_LOADING);
                break;
        }
    }

    @Override
    public void onGetActivityEmpty() {
        showToast(getString(com.lorvara.assets.R.string.text_loading_failed));
        finish();
    }

    @Override
    public void dismissDialog() {

    }

    @Override
    public ActivityDetailPresenter createPresenter() {
        return new ActivityDetailPresenter(this);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        try {
            return super.dispatchTouchEvent(ev);
        } catch (NullPointerException e) {
            return false;
        }
    }

    /**
     * Title display starts disabled and the collapsing layout's own title is turned off. The title
     * therefore appears only through the action bar, and only once the app bar is fully collapsed.
     */
    private void initToolbar() {
        binding.toolbarActivityDetail.setTitle(activityTitle);
        setSupportActionBar(binding.toolbarActivityDetail);
        Objects.requireNonNull(getSupportActionBar()).setDisplayShowTitleEnabled(appbarShowDisplayTitle);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        binding.toolbarLayoutActivityDetail.setTitleEnabled(false);
        binding.appBarActivityDetail.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Fully collapsed means the offset magnitude equals the total scroll range. With a
                // range of 300, an offset of -300 shows the title, while 0 or -150 hide it.
                if (Math.abs(verticalOffset) == binding.appBarActivityDetail.getTotalScrollRange()) {
                    if (!appbarShowDisplayTitle) {
                        appbarShowDisplayTitle = true;
                        getSupportActionBar().setDisplayShowTitleEnabled(appbarShowDisplayTitle);
                    }
                } else if (verticalOffset == 0) {
                    if (appbarShowDisplayTitle) {
                        appbarShowDisplayTitle = false;
                        getSupportActionBar().setDisplayShowTitleEnabled(appbarShowDisplayTitle);
                    }
                } else {
                    if (appbarShowDisplayTitle) {
                        appbarShowDisplayTitle = false;
                        getSupportActionBar().setDisplayShowTitleEnabled(appbarShowDisplayTitle);
                    }
                }
            }
        });
    }

    /**
     * Each list gets its own LinearLayoutManager, and nested scrolling is turned off so the list
     * moves with the surrounding page. The adapters receive the lists as they are now, which is
     * null on the fetch paths; real data is handed over in the load steps.
     */
    private void initActivityDetailView() {
        LinearLayoutManager packageLayoutManager = new LinearLayoutManager(this);
        mPackageListAdapter = new PackageInfoListAdapter(this, mPackages);
        binding.activityDetailContent.packageInfoPackageList.setNestedScrollingEnabled(false);
        binding.activityDetailContent.packageInfoPackageList.setLayoutManager(packageLayoutManager);
        binding.activityDetailContent.packageInfoPackageList.setAdapter(mPackageListAdapter);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mMediaListAdapter = new MediaListAdapter(this, mMedias);
        binding.activityDetailContent.activityDetailMediaList.setNestedScrollingEnabled(false);
        binding.activityDetailContent.activityDetailMediaList.setLayoutManager(layoutManager);
        binding.activityDetailContent.activityDetailMediaList.setAdapter(mMediaListAdapter);

        LinearLayoutManager customFieldLayoutManager = new LinearLayoutManager(this);
        mCustomFieldSectionAdapter = new CustomFieldSectionAdapter(this, mCustomFields);
        binding.activityDetailContent.activityDetailCustomFieldList.setNestedScrollingEnabled(false);
        binding.activityDetailContent.activityDetailCustomFieldList.setLayoutManager(customFieldLayoutManager);
        binding.activityDetailContent.activityDetailCustomFieldList.setAdapter(mCustomFieldSectionAdapter);
    }

    /**
     * Every step reads mActivity, so this runs only after it has been set by onCreate or
     * onGetActivitySuccess.
     */
    private void loadActivityDetail() {
        loadActivityCover();
        loadActivityInfo();
        loadPackageInfo();
        loadMoreDetails();
        loadActivityExtraInfo();
        loadHostInfo();

        // A dash is shown when the activity has no coupon offer. Otherwise the string resource is
        // formatted with the offer's quantity and unit price.
        String couponEarnRules = "-";
        CouponOffer couponOffer = mActivity.getCouponOffer();
        if (couponOffer != null) {
            couponEarnRules = FormatSpecifierUtils.format(this, com.lorvara.assets.R.string.ActivityBottomInfo, couponOffer.getQuantity(), couponOffer.getUnitPrice());
        }

        binding.activityDetailCouponEarn.setText(couponEarnRules);

        // The screen path embeds the id, so id 42 is tracked as /fun/activity/42, with the title
        // as the screen name.
        AnalyticsUtils.getInstance(this).trackScreen(
                String.format(Locale.getDefault(), "/fun/activity/%d", activityId),
                mActivity.getTitle()

        );
    }

    private void loadActivityCover() {
        Media coverMedia = mActivity.getCover();
        ImageUtils.loadImage(binding.activityDetailCoverImage, coverMedia);
        // For a video cover the still image stays visible until it is tapped. The video view is
        // prepared with playback controls now but starts only on click.
        if (coverMedia != null && coverMedia.getType().equals("video")) {
            Uri uri = Uri.parse(coverMedia.getVideo());
            MediaController mediaController = new MediaController(this);
            mediaController.setAnchorView(binding.activityDetailCoverVideo);
            mediaController.setMediaPlayer(binding.activityDetailCoverVideo);
            binding.activityDetailCoverVideo.setMediaController(mediaController);
            binding.activityDetailCoverVideo.setVideoURI(uri);
            binding.activityDetailCover.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The video is sized to the image's current height so the header keeps its
                    // size. The listener is removed after the first tap, so setup and start run
                    // only once.
                    ViewGroup.LayoutParams layoutParams = binding.activityDetailCoverVideo.getLayoutParams();
                    layoutParams.height = binding.activityDetailCoverImage.getHeight();
                    binding.activityDetailCoverVideo.setLayoutParams(layoutParams);
                    binding.activityDetailCoverImage.setVisibility(View.INVISIBLE);
                    binding.activityDetailCoverVideo.setVisibility(View.VISIBLE);
                    binding.activityDetailCoverVideo.requestFocus();
                    binding.activityDetailCoverVideo.start();
                    view.setOnClickListener(null);
                }
            });
        }

        // Clearing the container first keeps badges from stacking if the cover is loaded more than
        // once.
        binding.activityDetailBadgeContainer.removeAllViews();
        String discountEventType = mActivity.getDiscountEventType();
        if (!TextUtils.isEmpty(discountEventType)) {
            // Only the limited_time discount type has a badge; other non-empty types add none.
            switch (discountEventType) {
                case "limited_time":
                    TextView badgeView = BadgeUtils.getBadgeView(
                            this, getString(com.lorvara.assets.R.string.badge_limited_time),
                            ResourcesCompat.getDrawable(getResources(), R.drawable.badge_limited_time, null),
                            ResourcesCompat.getColor(getResources(), com.lorvara.assets.R.color.white, null));
                    binding.activityDetailBadgeContainer.addView(badgeView);
                    break;
            }
        }

        if (mActivity.isSupportMental()) {
            TextView badgeView = BadgeUtils.getBadgeView(
                    this, getString(com.lorvara.assets.R.string.badge_mental),
                    ResourcesCompat.getDrawable(getResources(), R.drawable.badge_mental, null),
                    ResourcesCompat.getColor(getResources(), com.lorvara.assets.R.color.white, null));
            binding.activityDetailBadgeContainer.addView(badgeView);
        }

        // Draft and staging badges appear only for users whose tester flag is 1; other statuses
        // add nothing.
        if (UserUtils.getLatestUserInfo().getIsTester() == 1) {
            switch (mActivity.getStatus()) {
                case "draft": {
                    TextView badgeView = BadgeUtils.getBadgeView(
                            this, getString(com.lorvara.assets.R.string.badge_draft),
                            ResourcesCompat.getDrawable(getResources(), R.drawable.badge_draft, null),
                            ResourcesCompat.getColor(getResources(), com.lorvara.assets.R.color.black_alpha_30, null));
                    binding.activityDetailBadgeContainer.addView(badgeView);
                }
                break;

                case "staging": {
                    TextView badgeView = BadgeUtils.getBadgeView(
                            this, getString(com.lorvara.assets.R.string.badge_staging),
                            ResourcesCompat.getDrawable(getResources(), R.drawable.badge_staging, null),
                            ResourcesCompat.getColor(getResources(), com.lorvara.assets.R.color.white, null));
                    binding.activityDetailBadgeContainer.addView(badgeView);
                }
                break;
            }
        }
    }

    private void loadActivityInfo() {
        binding.activityDetailContent.activityDetailTitle.setText(mActivity.getTitle());

        // With more than one package the price is shown as a starting price. This branch needs
        // mPackages to be non-null.
        if (mPackages.size() > 1) {
            String priceText = String.format(getString(com.lorvara.assets.R.string.string_format_price_from),
                    StringUtils.getPrice(mActivity.getPrice()));
            SpannableString ss = new SpannableString(priceText);
            String sub = StringUtils.getPrice(mActivity.getPrice());
            // offset is the index just past the price inside the formatted text, and everything
            // from there to the end is drawn at 60% size. For example, a 3-character price found
            // at index 5 of a 12-character string gives offset 8, so characters 8 to 11 shrink.
            int offset = priceText.indexOf(sub) + sub.length();

            ss.setSpan(new RelativeSizeSpan(0.6f), offset, ss.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            binding.activityDetailContent.activityDetailPrice.setText(ss);
        } else {
            binding.activityDetailContent.activityDetailPrice.setText(
                    String.format(getString(com.lorvara.assets.R.string.string_format_price),
                            StringUtils.getPrice(mActivity.getPrice())));
        }

        // The maximum-saving line appears only for a positive amount.
        if (mActivity.getMaxMoneySaved() > 0) {
            binding.activityDetailContent.activityDetailMaxMoneySaved.setText(String.format(getString(com.lorvara.assets.R.string.string_format_price_max_saved),
                    StringUtils.getPrice(mActivity.getMaxMoneySaved())));
            binding.activityDetailContent.activityDetailMaxMoneySaved.setVisibility(View.VISIBLE);
        } else {
            binding.activityDetailContent.activityDetailMaxMoneySaved.setVisibility(View.GONE);
        }

        binding.activityDetailContent.activityDetailBrief.setMarkdown(mActivity.getBrief());

        String activityAddress = mActivity.getAddress();
        // The address row is hidden when the address is null or empty.
        if (!TextUtils.isEmpty(activityAddress)) {
            binding.activityDetailContent.activityDetailAddress.setText(activityAddress);
            binding.activityDetailContent.activityDetailAddressContainer.setVisibility(View.VISIBLE);
        } else {
            binding.activityDetailContent.activityDetailAddressContainer.setVisibility(View.GONE);
        }
    }

    private void loadPackageInfo() {
        // The adapter was built before data arrived, so the list is handed over again and the
        // whole list is redrawn.
        mPackageListAdapter.setPackages(mPackages);
        mPackageListAdapter.notifyDataSetChanged();
    }

    private void loadMoreDetails() {
        if (!TextUtils.isEmpty(mActivity.getDescription())) {
            binding.activityDetailContent.activityDetailDescription.setMarkdown(mActivity.getDescription());
            binding.activityDetailContent.activityDetailDescription.setVisibility(View.VISIBLE);
        } else {
            binding.activityDetailContent.activityDetailDescription.setVisibility(View.GONE);
        }

        // The media list shows only when it is non-null and has at least one item.
        if (mMedias != null && mMedias.size() > 0) {
            mMediaListAdapter.setMedias(mMedias);
            mMediaListAdapter.notifyDataSetChanged();
            binding.activityDetailContent.activityDetailMediaList.setVisibility(View.VISIBLE);
        } else {
            binding.activityDetailContent.activityDetailMediaList.setVisibility(View.GONE);
        }


        // The More Details section hides only when both the description and the media list were
        // hidden above, so this check must stay after those two.
        if (binding.activityDetailContent.activityDetailDescription.getVisibility() == View.GONE &&
                binding.activityDetailContent.activityDetailMediaList.getVisibility() == View.GONE) {
            binding.activityDetailContent.activityDetailMoreDetailSection.setVisibility(View.GONE);
        } else {
            binding.activityDetailContent.activityDetailMoreDetailSection.setVisibility(View.VISIBLE);
        }
    }

    private void loadHostInfo() {
        // The host block expects getHost to return a host. The address line here comes from
        // getActualAddress, not the getAddress value used in the summary.
        binding.activityDetailContent.activityDetailHostName.setText(mActivity.getHost().getName());
        binding.activityDetailContent.activityDetailFullAddress.setText(mActivity.getActualAddress());
        GlideUtils.loadUserAvatar(this, mActivity.getHost().getAvatar(), binding.activityDetailContent.activityDetailHostAvatar);
    }

    private void loadActivityExtraInfo() {
        // Each optional section is shown only when its text is non-empty, or for custom fields
        // when the list is non-null and non-empty. Otherwise the whole section is hidden, so no
        // empty heading remains.
        if(!TextUtils.isEmpty(mActivity.getRequirement())) {
            binding.activityDetailContent.activityDetailRequirement.setMarkdown(mActivity.getRequirement());
            binding.activityDetailContent.activityDetailRequirementSection.setVisibility(View.VISIBLE);
        }else {
            binding.activityDetailContent.activityDetailRequirementSection.setVisibility(View.GONE);
        }

        if(!TextUtils.isEmpty(mActivity.getRemind())) {
            binding.activityDetailContent.activityDetailRemind.setMarkdown(mActivity.getRemind());
            binding.activityDetailContent.activityDetailRemindSection.setVisibility(View.VISIBLE);
        }else {
            binding.activityDetailContent.activityDetailRemindSection.setVisibility(View.GONE);
        }

        if(mCustomFields != null && mCustomFields.size() > 0) {
            mCustomFieldSectionAdapter.setCustomFields(mCustomFields);
            mCustomFieldSectionAdapter.notifyDataSetChanged();
            binding.activityDetailContent.activityDetailCustomFieldSection.setVisibility(View.VISIBLE);
        }else {
            binding.activityDetailContent.activityDetailCustomFieldSection.setVisibility(View.GONE);
        }

        if(!TextUtils.isEmpty(mActivity.getTnc())) {
            binding.activityDetailContent.activityDetailTnc.setMarkdown(mActivity.getTnc());
            binding.activityDetailContent.activityDetailTncSection.setVisibility(View.VISIBLE);
        }else {
            binding.activityDetailContent.activityDetailTncSection.setVisibility(View.GONE);
        }

        if(!TextUtils.isEmpty(mActivity.getPlatformStatement())) {
            binding.activityDetailContent.activityDetailPlatformStatement.setMarkdown(mActivity.getPlatformStatement());
            binding.activityDetailContent.activityDetailPlatformStatementSection.setVisibility(View.VISIBLE);
        }else {
            binding.activityDetailContent.activityDetailPlatformStatementSection.setVisibility(View.GONE);
        }

    }

    /**
     * Nothing is shared until mActivity is loaded. The text joins the title, the brief and a link
     * built from the id, and the title is also sent as the subject.
     */
    private void showShareChooser() {
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");

        if (mActivity == null) {
            return;
        }
        String actTitle = mActivity.getTitle();
        final String shareUrl = "https://app.example/fun/activity/" + mActivity.getId();
        String shareTitle = actTitle + " - " + mActivity.getBrief() + "\n" + shareUrl;

        sendIntent.putExtra(Intent.EXTRA_SUBJECT, actTitle);
        sendIntent.putExtra(Intent.EXTRA_TEXT, shareTitle);

        startActivity(Intent.createChooser(sendIntent, getString(com.lorvara.assets.R.string.menu_item_title_activity_detail)));
    }

    public void joinActivity(View v) {
        // Hands the current model to BookingActivity under the same extra key onCreate reads. On
        // the fetch paths mActivity is still null until the fetch succeeds.
        Intent intent = new Intent(this, BookingActivity.class);
        intent.putExtra("com.lorvara.fun.extraActivity", mActivity);
        startActivity(intent);
    }

    /**
     * Logs one activity_detail event per creation, with the user and activity ids as strings.
     * Latitude and longitude are added only when the launching intent supplied a location.
     */
    private void logGAEvent(LatLng destination) {
        if (activityId == 0) {
            return;
        }

        Bundle params = new Bundle();
        params.putString("user_id", UserUtils.getUserId());
        params.putString("activity_id", String.valueOf(activityId));
        if (destination != null) {
            params.putString("lat", Double.toString(destination.latitude));
            params.putString("lon", Double.toString(destination.longitude));
        }
        AnalyticsUtils.logEvent(this, "activity_detail", params);
    }
}
