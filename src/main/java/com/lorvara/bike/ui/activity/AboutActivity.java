package com.lorvara.bike.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.lorvara.assets.R;
import com.lorvara.base.model.TradeInfo;
import com.lorvara.bike.adapter.SeparationAdapter;
import com.lorvara.bike.databinding.ActivityAboutBinding;
import com.lorvara.fun.utils.DateTimeFormatUtils;
import com.lorvara.bike.utils.AppUtils;
import com.lorvara.utils.FormatSpecifierUtils;
import com.lorvara.utils.UserUtils;

public class AboutActivity extends BaseActivity {

    /**
     * Row positions in lvAboutInfo. The click switch compares the clicked position against these
     * values, so the adapter's row order must match them.
     */
    public static final int ROW_FACEBOOK = 0;
    public static final int ROW_WEBSITE = 1;
    public static final int ROW_EMAIL = 2;
    public static final int ROW_PHONE = 3;
    /**
     * Clicking the divider position does nothing; it shares the default branch.
     */
    public static final int ROW_DIVIDER = 4;
    public static final int ROW_FAQ = 5;
    public static final int ROW_CYCLING_TIPS = 6;
    public static final int ROW_USER_PROTOCOL = 7;
    public static final int ROW_DEPOSIT_PROTOCOL = 8;
    public static final int ROW_RECHARGE_PROTOCOL = 9;
    /**
     * Latest trade info read in onCreate; the phone and email rows read its phone number and email
     * at click time.
     */
    private TradeInfo mTradeInfo;

    ActivityAboutBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must be inflated and set as content before the toolbar and list setup below,
        // since they all reach views through it.
        binding = ActivityAboutBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        mTradeInfo = UserUtils.getLatestTradeInfo();
        initToolBarWithBackAction(binding.toolbarAbout, getString(R.string.AboutUsNavTitle));
        initViews();
        initLvInfo();
        initActions();
    }

    private void initViews() {
        // The version text comes from the installed package's versionName, inserted into the
        // localized AboutUsVersion format.
        binding.tvAboutVersionName.setText(FormatSpecifierUtils.format(this, R.string.AboutUsVersion, AppUtils.getPackageInfo(this).versionName));
        binding.tvAboutCopyRight.setText(String.format(getString(R.string.text_about_copy_right), DateTimeFormatUtils.getInstance().getCurrentYear()));
    }

    private void initLvInfo() {
        // The adapter defines the rows; this activity does not add items itself.
        SeparationAdapter adapter = new SeparationAdapter(this);
        binding.lvAboutInfo.setAdapter(adapter);
    }

    private void initActions() {
        binding.lvAboutInfo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {
                    case ROW_FACEBOOK:
                        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/examplebikeshare"));
                        startActivity(web);
                        break;
                    case ROW_WEBSITE:
                        Intent site = new Intent(Intent.ACTION_VIEW, Uri.parse("https://bikeshare.example/bike"));
                        startActivity(site);
                        break;
                    case ROW_PHONE:
                        // ACTION_DIAL opens the dialer with the number filled in but does not
                        // place the call.
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        // fromParts builds a tel URI from the raw phone value, so characters in it
                        // are encoded rather than parsed as URI syntax.
                        Uri data = Uri.fromParts("tel", mTradeInfo.getAppPhone(), null);
                        intent.setData(data);
                        startActivity(intent);
                        break;
                    case ROW_EMAIL:
                        Intent mailIntent = new Intent(Intent.ACTION_SENDTO);
                        mailIntent.setData(Uri.parse("mailto:" + mTradeInfo.getAppEmail()));// only email apps should handle this
                        startActivity(mailIntent);
                        break;
                    case ROW_FAQ:
                        jumpToWebView(getString(R.string.MoreViewGuide), "https://bikeshare.example/bike/faq?inapp=1", false);
                        break;
                    case ROW_CYCLING_TIPS:
                        jumpToWebView(getString(R.string.AboutUsCyclingTips), "https://bikeshare.example/bike/cycling-tips?inapp=1", false);
                        break;
                    case ROW_USER_PROTOCOL:
                        jumpToWebView(getString(R.string.TermsConditions), "https://bikeshare.example/bike/tnc?inapp=1#tnc", false);
                        break;
                    // The deposit and recharge rows open the same page with different toolbar
                    // titles.
                    case ROW_DEPOSIT_PROTOCOL:
                        jumpToWebView(getString(R.string.RefundDepositViewControllerMemberTitle), "https://bikeshare.example/bike/tnc?inapp=1#deposit", false);
                        break;
                    case ROW_RECHARGE_PROTOCOL:
                        jumpToWebView(getString(R.string.ValidateLinkTitle), "https://bikeshare.example/bike/tnc?inapp=1#deposit", false);
                        break;
                    case ROW_DIVIDER:
                    default:
                        break;
                }
            }
        });
    }
}
