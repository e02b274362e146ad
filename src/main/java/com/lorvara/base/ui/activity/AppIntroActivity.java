/*
 * Runs an onboarding slideshow whose slide set is chosen by a version string passed in the intent.
 * onCreate reads and removes that extra, sets the slide counter to 1, adds slides through
 * initSlides and colours the bottom bar. onSlideChanged keeps the counter in step with the page on
 * screen, read from the fragment tag. Skip and done both log an on_board analytics event with the
 * user id, version and counter, add the version to the viewedAppIntroVersion set in shared
 * preferences, and finish. A missing extra, empty version or unknown version calls finish.
 */
package com.lorvara.base.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.github.paolorotolo.appintro.AppIntro;
import com.lorvara.bike.R;
import com.lorvara.utils.AnalyticsUtils;
import com.lorvara.utils.AppIntroSlide;
import com.lorvara.utils.ImageIntroSlide;
import com.lorvara.utils.SharedPrefsUtils;
import com.lorvara.utils.UserUtils;

import java.util.HashSet;
import java.util.Set;

public class AppIntroActivity extends AppIntro {
    /**
     * Holds the version key from the intent; it picks the slide set, is sent in the analytics
     * event, and is stored in the viewed set.
     */
    String mVersion;
    /**
     * Holds the 1-based number of the slide on screen; it is updated by onSlideChanged and logged
     * as exit_slide.
     */
    int mCurrentSlideNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        if (intent == null) {
            finish();
        }

        // The version comes only from the named extra; without it, mVersion stays null.
        if (intent.hasExtra("com.lorvara.appIntro.version")) {
            mVersion = intent.getStringExtra("com.lorvara.appIntro.version");
            // The extra is removed after reading, so getIntent in this activity no longer carries
            // the version.
            intent.removeExtra("com.lorvara.appIntro.version");
        } else {
            // finish only asks the activity to close and does not return, so onCreate goes on to
            // initSlides, whose empty check calls finish again.
            finish();
        }

        // Starts at 1 so that skipping on the first slide, before any slide change, logs
        // exit_slide 1.
        mCurrentSlideNumber = 1;

        // The slides must be added before the bar colours are set; both happen inside onCreate.
        initSlides();

        // The bar and the separator use the same black_alpha_30 colour resource.
        setBarColor(getResources().getColor(com.lorvara.assets.R.color.black_alpha_30));
        setSeparatorColor(getResources().getColor(com.lorvara.assets.R.color.black_alpha_30));

    }

    @Override
    public void onSkipPressed(Fragment currentFragment) {
        // Both handlers do the same three steps in the same order: log with the current slide
        // number, record the version as viewed, then close.
        super.onSkipPressed(currentFragment);
        logEvent(currentFragment);
        // A version is marked viewed only through skip or done, so leaving any other way records
        // nothing.
        markViewed();
        finish();
    }

    @Override
    public void onDonePressed(Fragment currentFragment) {
        super.onDonePressed(currentFragment);
        logEvent(currentFragment);
        markViewed();
        finish();
    }

    @Override
    public void onSlideChanged(Fragment oldFragment, Fragment newFragment) {
        // A null new fragment leaves the previous slide number unchanged.
        super.onSlideChanged(oldFragment, newFragment);
        if (newFragment != null) {
            // The number comes from the fragment tag, not from a stored index, so it follows the
            // pager's own page position.
            mCurrentSlideNumber = getCurrentSlideNumber(newFragment);

        }
    }

    private void initSlides() {
        // A null or empty version closes the activity before any slide is added.
        if (TextUtils.isEmpty(mVersion)) {
            finish();
            return;
        }
        // Each version string maps to a fixed set of slides: revamp.1.0 has 6, fun.1.0 has 5,
        // membership.1.0 has 6, membership.2.0 and 2.1 have 7 each, membership.3.0 has 8 and
        // walkthrough_hk_2026 has 3. A version not listed here finishes without showing anything.
        switch (mVersion) {
            case "revamp.1.0":
                // The revamp.1.0 slides use AppIntroSlide, which takes a layout, an image, a
                // title, a description and a colour already resolved through
                // getResources().getColor. The other versions use ImageIntroSlide, which takes a
                // layout, an image and a raw colour resource id instead.
                addSlide(AppIntroSlide.newInstance(
                        R.layout.app_intro_slide,
                        R.drawable.app_intro_slide_1_revamp_1_0,
                        "踩車地圖",
                        "開啟GPS定位系統\n快速追蹤就近單車位置",
                        getResources().getColor(com.lorvara.assets.R.color.brand_primary_light)));

                addSlide(AppIntroSlide.newInstance(
                        R.layout.app_intro_slide,
                        R.drawable.app_intro_slide_2_revamp_1_0,
                        "即解即踩",
                        "開啟藍芽 快速解鎖\n踩車更快捷",
                        getResources().getColor(com.lorvara.assets.R.color.brand_primary_light)));

                addSlide(AppIntroSlide.newInstance(
                        R.layout.app_intro_slide,
                        R.drawable.app_intro_slide_3_revamp_1_0,
                        "體驗玩樂新角度",
                        "尋找生活新方向\n開啟體驗活動大門",
                        getResources().getColor(com.lorvara.assets.R.color.brand_primary_light)));

                addSlide(AppIntroSlide.newInstance(
                        R.layout.app_intro_slide,
                        R.drawable.app_intro_slide_4_revamp_1_0,
                        "購物新態度",
                        "創意產品 科技潮物 定期上新\n限定用戶優惠",
                        getResources().getColor(com.lorvara.assets.R.color.brand_primary_light)));

                addSlide(AppIntroSlide.newInstance(
                        R.layout.app_intro_slide,
                        R.drawable.app_intro_slide_5_revamp_1_0,
                        "限時優惠告示版",
                        "密切留意最新消息\n獲取最貼心優惠",
                        getResources().getColor(com.lorvara.assets.R.color.brand_primary_light)));

                addSlide(AppIntroSlide.newInstance(
                        R.layout.app_intro_slide,
                        R.drawable.app_intro_slide_6_revamp_1_0,
                        "點止踩車咁簡單",
                        "追蹤Loco社交媒體\n同大家 玩遊戲 送禮物 放笑彈",
                        getResources().getColor(com.lorvara.assets.R.color.brand_primary_light)));
                break;

            // Every slide in this set has the same layout and brand_primary_light colour id and
            // differs only in its image.
            case "fun.1.0":
                addSlide(ImageIntroSlide.newInstance(
                        R.layout.intro_image_slide,
                        R.drawable.app_intro_slide_1_fun_1_0,
                        com.lorvara.assets.R.color.brand_primary_light));

                addSlide(ImageIntroSlide.newInstance(
                        R.layout.intro_image_slide,
                        R.drawable.app_intro_slide_2_fun_1_0,
                        com.lorvara.assets.R.color.brand_primary_light));

                addSlide(ImageIntroSlide.newInstance(
                        R.layout.intro_image_slide,
                        R.drawable.app_intro_slide_3_fun_1_0,
                        com.lorvara.assets.R.color.brand_primary_light));

                addSlide(ImageIntroSlide.newInstance(
                        R.layout.intro_image_slide,
                        R.drawable.app_intro_slide_4_fun_1_0,
                        com.lorvara.assets.R.color.brand_primary_light));

                addSlide(ImageIntroSlide.newInstance(
                        R.layout.intro_image_slide,
                        R.drawable.app_intro_slide_5_fun_1_0,
                        com.lorvara.assets.R.color.brand_primary_light));
                break;

            case "membership.1.0":
                // The membership sets pass the white colour id where the fun set passes
                // brand_primary_light.
                addSlide(ImageIntroSlide.newInstance(
                        R.layout.intro_image_slide,
                        R.drawable.app_intro_slide_1_membership_1_0,
                        com.lorvara.assets.R.color.white));

                addSlide(ImageIntroSlide.newInstance(
                        R.layout.intro_image_slide,
                        R.drawable.app_intro_slide_2_membership_1_0,
                        com.lorvara.assets.R.color.white));

                addSlide(ImageIntroSlide.newInstance(
                        R.layout.intro_image_slide,
                        R.drawable.app_intro_slide_3_membership_1_0,
                        com.lorvara.assets.R.color.white));

                addSlide(ImageIntroSlide.newInstance(
                        R.layout.intro_image_slide,
                        R.drawable.app_intro_slide_4_membership_1_0,
                        com.lorvara.assets.R.color.white));

                addSlide(ImageIntroSlide.newInstance(
                        R.layout.intro_image_slide,
                        R.drawable.app_intro_slide_5_membership_1_0,
                        com.lorvara.assets.R.color.white));

                addSlide(ImageIntroSlide.newInstance(
                        R.layout.intro_image_slide,
                        R.drawable.app_intro_slide_6_membership_1_0,
                        com.lorvara.assets.R.color.white));
                break;

            case "membership.2.0":
                addSlide(ImageIntroSlide.newInstance(
                        R.layout.intro_image_slide,
                        R.drawable.app_intro_slide_1_membership_2_0,
                        com.lorvara.assets.R.color.white));

                addSlide(ImageIntroSlide.newInstance(
                        R.layout.intro_image_slide,
                        R.drawable.app_intro_slide_2_membership_2_0,
                        com.lorvara.assets.R.color.white));

                addSlide(ImageIntroSlide.newInstance(
                        R.layout.intro_image_slide,
                        R.drawable.app_intro_slide_3_membership_2_0,
                        com.lorvara.assets.R.color.white));

                addSlide(ImageIntroSlide.newInstance(
                        R.layout.intro_image_slide,
                        R.drawable.app_intro_slide_4_membership_2_0,
                        com.lorvara.assets.R.color.white));

                addSlide(ImageIntroSlide.newInstance(
                        R.layout.intro_image_slide,
                        R.drawable.app_intro_slide_5_membership_2_0,
                        com.lorvara.assets.R.color.white));

                addSlide(ImageIntroSlide.newInstance(
                        R.layout.intro_image_slide,
                        R.drawable.app_intro_slide_6_membership_2_0,
                        com.lorvara.assets.R.color.white));

                addSlide(ImageIntroSlide.newInstance(
                        R.layout.intro_image_slide,
                        R.drawable.app_intro_slide_7_membership_2_0,
                        com.lorvara.assets.R.color.white));
                break;
            case "membership.2.1":
                // Version 2.1 differs from 2.0 only in its first image; slides 2 to 7 reuse the
                // 2.0 drawables.
                addSlide(ImageIntroSlide.newInstance(
                        R.layout.intro_image_slide,
                        R.drawable.app_intro_slide_1_membership_2_1,
                        com.lorvara.assets.R.color.white));

                addSlide(ImageIntroSlide.newInstance(
                        R.layout.intro_image_slide,
                        R.drawable.app_intro_slide_2_membership_2_0,
                        com.lorvara.assets.R.color.white));

                addSlide(ImageIntroSlide.newInstance(
                        R.layout.intro_image_slide,
                        R.drawable.app_intro_slide_3_membership_2_0,
                        com.lorvara.assets.R.color.white));

                addSlide(ImageIntroSlide.newInstance(
                        R.layout.intro_image_slide,
                        R.drawable.app_intro_slide_4_membership_2_0,
                        com.lorvara.assets.R.color.white));

                addSlide(ImageIntroSlide.newInstance(
                        R.layout.intro_image_slide,
                        R.drawable.app_intro_slide_5_membership_2_0,
                        com.lorvara.assets.R.color.white));

                addSlide(ImageIntroSlide.newInstance(
                        R.layout.intro_image_slide,
                        R.drawable.app_intro_slide_6_membership_2_0,
                        com.lorvara.assets.R.color.white));

                addSlide(ImageIntroSlide.newInstance(
                        R.layout.intro_image_slide,
                        R.drawable.app_intro_slide_7_membership_2_0,
                        com.lorvara.assets.R.color.white));
                break;

            case "membership.3.0":
                // The 3.0 set uses only its own drawables, none shared with earlier membership
                // versions.
                addSlide(ImageIntroSlide.newInstance(
                        R.layout.intro_image_slide,
                        R.drawable.app_intro_slide_1_membership_3_0,
                        com.lorvara.assets.R.color.white));

                addSlide(ImageIntroSlide.newInstance(
                        R.layout.intro_image_slide,
                        R.drawable.app_intro_slide_2_membership_3_0,
                        com.lorvara.assets.R.color.white));

                addSlide(ImageIntroSlide.newInstance(
                        R.layout.intro_image_slide,
                        R.drawable.app_intro_slide_3_membership_3_0,
                        com.lorvara.assets.R.color.white));

                addSlide(ImageIntroSlide.newInstance(
                        R.layout.intro_image_slide,
                        R.drawable.app_intro_slide_4_membership_3_0,
                        com.lorvara.assets.R.color.white));

                addSlide(ImageIntroSlide.newInstance(
                        R.layout.intro_image_slide,
                        R.drawable.app_intro_slide_5_membership_3_0,
                        com.lorvara.assets.R.color.white));

                addSlide(ImageIntroSlide.newInstance(
                        R.layout.intro_image_slide,
                        R.drawable.app_intro_slide_6_membership_3_0,
                        com.lorvara.assets.R.color.white));

                addSlide(ImageIntroSlide.newInstance(
                        R.layout.intro_image_slide,
                        R.drawable.app_intro_slide_7_membership_3_0,
                        com.lorvara.assets.R.color.white));

                addSlide(ImageIntroSlide.newInstance(
                        R.layout.intro_image_slide,
                        R.drawable.app_intro_slide_8_membership_3_0,
                        com.lorvara.assets.R.color.white));
                break;

            // The HK 2026 walkthrough names its skip and done buttons.
            case "walkthrough_hk_2026":
                addSlide(ImageIntroSlide.newInstance(
                        R.layout.intro_image_slide,
                        R.drawable.app_intro_slide_1_walkthrough_hk_2026,
                        com.lorvara.assets.R.color.brand_primary_light));

                addSlide(ImageIntroSlide.newInstance(
                        R.layout.intro_image_slide,
                        R.drawable.app_intro_slide_2_walkthrough_hk_2026,
                        com.lorvara.assets.R.color.brand_primary_light));

                addSlide(ImageIntroSlide.newInstance(
                        R.layout.intro_image_slide,
                        R.drawable.app_intro_slide_3_walkthrough_hk_2026,
                        com.lorvara.assets.R.color.brand_primary_light));

                // Other versions leave the skip and done labels unchanged.
                setSkipText(getString(com.lorvara.assets.R.string.WalkthroughSkip));
                setDoneText(getString(com.lorvara.assets.R.string.WalkthroughDone));
                break;

            default:
                finish();
                break;
        }
    }

    private void logEvent(Fragment currentFragment) {
        // The bundle carries user_id, version and exit_slide to AnalyticsUtils under the event
        // name on_board. For example, pressing skip on the third slide of membership.3.0 logs
        // version membership.3.0 and exit_slide 3.
        Bundle parameters = new Bundle();
        parameters.putString("user_id", UserUtils.getUserId());
        // version e.g. membership.1.0
        parameters.putString("version", mVersion);
        // slide number, starting from 1
        parameters.putInt("exit_slide",
                mCurrentSlideNumber);
        // Called before markViewed and finish, so the event is logged while mVersion and the
        // counter still hold the exit state.
        AnalyticsUtils.logEvent(this,
                "on_board", parameters);
    }

    private void markViewed() {

        // The stored set is read with an empty default, the current version is added, and the
        // whole set is written back. Adding a version that is already present leaves the set
        // unchanged.
        Set<String> viewedAppIntroVersion = SharedPrefsUtils.getStringSet(
                getApplicationContext(),
                "viewedAppIntroVersion",
                new HashSet<>());

        // save once viewed
        viewedAppIntroVersion.add(mVersion);
        SharedPrefsUtils.putStringSet(
                getApplicationContext(),
                "viewedAppIntroVersion",
                viewedAppIntroVersion);

    }

    private int getCurrentSlideNumber(Fragment fragment) {
        // The tag is split on colons, and its last part is read as the 0-based page index; a tag
        // ending in ":2" gives slide 3. A tag with no colon is parsed whole.
        String tag = fragment.getTag();
        String[] splitTagArray = tag.split(":");
        String slideNum = splitTagArray[splitTagArray.length - 1];
        // +1 because the fragment index starts from 0
        return Integer.parseInt(slideNum) + 1;
    }

}
