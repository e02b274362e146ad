/*
 * Connects the activity detail screen's fields to views in its layout, then clears them again. The
 * constructor looks up each required view by resource id under one root view, casts it to the
 * requested type and assigns it directly onto the screen object, so the layout must already be in
 * place when binding runs. The binding keeps a reference to the screen until unbind, which drops
 * that reference and nulls every field it set. unbind works once per binding.
 */
package com.lorvara.fun.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.lorvara.base.ui.widget.MediaImageView;
import com.lorvara.base.ui.widget.SectionLayout;
import com.lorvara.bike.R;

import ru.noties.markwon.view.MarkwonView;

/**
 * Implements the library's Unbinder contract, so the screen can keep this object and release all
 * its view references with one call.
 */
public class ActivityDetailActivity_ViewBinding implements Unbinder {
    /**
     * Holds the screen whose fields are filled. It is non-null from construction until unbind, and
     * null afterwards marks the binding as already cleared.
     */
    private ActivityDetailActivity target;

    public ActivityDetailActivity_ViewBinding(ActivityDetailActivity target) {
        // Searches the whole window through its decor view, so it must run after the content view
        // is set or every lookup below fails.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each lookup throws IllegalStateException, using its description string to name the field, if
     * the id is absent under source or the view has another type. A layout change that drops or
     * retypes one of these ids therefore fails here at bind time, not later as a null dereference.
     */
    public ActivityDetailActivity_ViewBinding(ActivityDetailActivity target, View source) {
        this.target = target;

        // Each assignment is independent, so their order does not matter. A failure partway leaves
        // the earlier fields set and returns no binding object.
        target.appbarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_activity_detail, "field 'appbarLayout'", AppBarLayout.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_activity_detail, "field 'toolbar'", Toolbar.class);
        target.collapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_layout_activity_detail, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
        target.rlCover = Utils.findRequiredViewAsType(source, R.id.activity_detail_cover, "field 'rlCover'", RelativeLayout.class);
        target.ivCover = Utils.findRequiredViewAsType(source, R.id.activity_detail_cover_image, "field 'ivCover'", MediaImageView.class);
        target.vvCover = Utils.findRequiredViewAsType(source, R.id.activity_detail_cover_video, "field 'vvCover'", VideoView.class);
        target.llBadgeContainer = Utils.findRequiredViewAsType(source, R.id.activity_detail_badge_container, "field 'llBadgeContainer'", LinearLayout.class);
        target.tvActivityTitle = Utils.findRequiredViewAsType(source, R.id.activity_detail_title, "field 'tvActivityTitle'", TextView.class);
        target.llActivityAddressContainer = Utils.findRequiredViewAsType(source, R.id.activity_detail_address_container, "field 'llActivityAddressContainer'", LinearLayout.class);
        target.tvActivityAddress = Utils.findRequiredViewAsType(source, R.id.activity_detail_address, "field 'tvActivityAddress'", TextView.class);
        target.tvActivityPrice = Utils.findRequiredViewAsType(source, R.id.activity_detail_price, "field 'tvActivityPrice'", TextView.class);
        target.tvActivityMaxMoneySaved = Utils.findRequiredViewAsType(source, R.id.activity_detail_max_money_saved, "field 'tvActivityMaxMoneySaved'", TextView.class);
        target.mvActivityBrief = Utils.findRequiredViewAsType(source, R.id.activity_detail_brief, "field 'mvActivityBrief'", MarkwonView.class);
        // This id does not share the activity_detail prefix, but it must still be somewhere under
        // the same source view.
        target.lvPackageList = Utils.findRequiredViewAsType(source, R.id.package_info_package_list, "field 'lvPackageList'", RecyclerView.class);
        target.slActivityMoreDetailSection = Utils.findRequiredViewAsType(source, R.id.activity_detail_more_detail_section, "field 'slActivityMoreDetailSection'", SectionLayout.class);
        target.mvActivityDescription = Utils.findRequiredViewAsType(source, R.id.activity_detail_description, "field 'mvActivityDescription'", MarkwonView.class);
        target.lvActivityMedias = Utils.findRequiredViewAsType(source, R.id.activity_detail_media_list, "field 'lvActivityMedias'", RecyclerView.class);
        target.ivActivityHostAvatar = Utils.findRequiredViewAsType(source, R.id.activity_detail_host_avatar, "field 'ivActivityHostAvatar'", ImageView.class);
        target.tvActivityHostName = Utils.findRequiredViewAsType(source, R.id.activity_detail_host_name, "field 'tvActivityHostName'", TextView.class);
        target.tvActivityFullAddress = Utils.findRequiredViewAsType(source, R.id.activity_detail_full_address, "field 'tvActivityFullAddress'", TextView.class);
        target.slActivityRequirementSection = Utils.findRequiredViewAsType(source, R.id.activity_detail_requirement_section, "field 'slActivityRequirementSection'", SectionLayout.class);
        target.mvActivityRequirement = Utils.findRequiredViewAsType(source, R.id.activity_detail_requirement, "field 'mvActivityRequirement'", MarkwonView.class);
        target.slActivityRemindSection = Utils.findRequiredViewAsType(source, R.id.activity_detail_remind_section, "field 'slActivityRemindSection'", SectionLayout.class);
        target.mvActivityRemind = Utils.findRequiredViewAsType(source, R.id.activity_detail_remind, "field 'mvActivityRemind'", MarkwonView.class);
        // Unlike the other section wrappers, this one is requested as a LinearLayout, so the view
        // at this id must be a LinearLayout or a subclass of it.
        target.slActivityCustomFieldSection = Utils.findRequiredViewAsType(source, R.id.activity_detail_custom_field_section, "field 'slActivityCustomFieldSection'", LinearLayout.class);
        target.lvActivityCustomFields = Utils.findRequiredViewAsType(source, R.id.activity_detail_custom_field_list, "field 'lvActivityCustomFields'", RecyclerView.class);
        target.slActivityTncSection = Utils.findRequiredViewAsType(source, R.id.activity_detail_tnc_section, "field 'slActivityTncSection'", SectionLayout.class);
        target.mvActivityTnc = Utils.findRequiredViewAsType(source, R.id.activity_detail_tnc, "field 'mvActivityTnc'", MarkwonView.class);
        target.slPlatformStatementSection = Utils.findRequiredViewAsType(source, R.id.activity_detail_platform_statement_section, "field 'slPlatformStatementSection'", SectionLayout.class);
        target.mvPlatformStatement = Utils.findRequiredViewAsType(source, R.id.activity_detail_platform_statement, "field 'mvPlatformStatement'", MarkwonView.class);
        target.tvCouponEarn = Utils.findRequiredViewAsType(source, R.id.activity_detail_coupon_earn, "field 'tvCouponEarn'", TextView.class);
    }

    @Override
    public void unbind() {
        ActivityDetailActivity target = this.target;
        // A second call finds target already null and throws instead of succeeding silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Dropping the back-reference first lets the screen be collected even if this binding
        // stays reachable.
        this.target = null;

        // Every field set in the constructor is nulled here, so code that touches these fields
        // after unbind sees null.
        target.appbarLayout = null;
        target.toolbar = null;
        target.collapsingToolbarLayout = null;
        target.rlCover = null;
        target.ivCover = null;
        target.vvCover = null;
        target.llBadgeContainer = null;
        target.tvActivityTitle = null;
        target.llActivityAddressContainer = null;
        target.tvActivityAddress = null;
        target.tvActivityPrice = null;
        target.tvActivityMaxMoneySaved = null;
        target.mvActivityBrief = null;
        target.lvPackageList = null;
        target.slActivityMoreDetailSection = null;
        target.mvActivityDescription = null;
        target.lvActivityMedias = null;
        target.ivActivityHostAvatar = null;
        target.tvActivityHostName = null;
        target.tvActivityFullAddress = null;
        target.slActivityRequirementSection = null;
        target.mvActivityRequirement = null;
        target.slActivityRemindSection = null;
        target.mvActivityRemind = null;
        target.slActivityCustomFieldSection = null;
        target.lvActivityCustomFields = null;
        target.slActivityTncSection = null;
        target.mvActivityTnc = null;
        target.slPlatformStatementSection = null;
        target.mvPlatformStatement = null;
        // This is the last of 31 fields. The fields assigned in the constructor and the fields
        // cleared here must match one for one whenever a view is added or removed.
        target.tvCouponEarn = null;
    }
}
