/*
 * Binds a scrolling detail screen to 25 required child views, all held as public final references:
 * text fields, Markdown views, section containers and three lists. inflate builds the layout
 * detached, optionally attaches it to a parent, and passes the root to bind. bind looks up each ID
 * in alphabetical order of its name, stopping at the first absent one and throwing with that ID's
 * resource name. Only when all 25 are found does it call the private constructor, after which
 * callers read views through the fields and the root through getRoot.
 */
package com.lorvara.bike.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvara.base.ui.widget.SectionLayout;
import com.lorvara.bike.R;

import ru.noties.markwon.view.MarkwonView;

/**
 * A view binding for the content_activity_detail layout.
 */
public final class ContentActivityDetailBinding implements ViewBinding {
  /**
   * Typed NestedScrollView because bind casts the root to that type; such a scroll view takes a
   * single direct child, so every bound view lies beneath that child.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final TextView activityDetailAddress;

  @NonNull
  public final LinearLayout activityDetailAddressContainer;

  /**
   * MarkwonView comes from the Markwon library and displays Markdown-formatted text; the brief,
   * description, platform statement, remind, requirement and tnc fields all share this type.
   */
  @NonNull
  public final MarkwonView activityDetailBrief;

  /**
   * A RecyclerView shows no rows until a layout manager and an adapter are attached, and this
   * class sets neither.
   */
  @NonNull
  public final RecyclerView activityDetailCustomFieldList;

  /**
   * Unlike the six section fields typed SectionLayout, this one is a LinearLayout, so only
   * LinearLayout's API is available on it.
   */
  @NonNull
  public final LinearLayout activityDetailCustomFieldSection;

  @NonNull
  public final MarkwonView activityDetailDescription;

  @NonNull
  public final TextView activityDetailFullAddress;

  @NonNull
  public final LinearLayout activityDetailFullAddressContainer;

  @NonNull
  public final ImageView activityDetailHostAvatar;

  @NonNull
  public final TextView activityDetailHostName;

  /**
   * SectionLayout is a container from the base UI package; this class only stores the reference
   * and calls nothing on it.
   */
  @NonNull
  public final SectionLayout activityDetailHostSection;

  @NonNull
  public final TextView activityDetailMaxMoneySaved;

  /**
   * One of three RecyclerView fields, alongside activityDetailCustomFieldList and
   * packageInfoPackageList.
   */
  @NonNull
  public final RecyclerView activityDetailMediaList;

  @NonNull
  public final SectionLayout activityDetailMoreDetailSection;

  @NonNull
  public final MarkwonView activityDetailPlatformStatement;

  @NonNull
  public final SectionLayout activityDetailPlatformStatementSection;

  @NonNull
  public final TextView activityDetailPrice;

  @NonNull
  public final MarkwonView activityDetailRemind;

  @NonNull
  public final SectionLayout activityDetailRemindSection;

  @NonNull
  public final MarkwonView activityDetailRequirement;

  @NonNull
  public final SectionLayout activityDetailRequirementSection;

  @NonNull
  public final TextView activityDetailTitle;

  @NonNull
  public final MarkwonView activityDetailTnc;

  @NonNull
  public final SectionLayout activityDetailTncSection;

  @NonNull
  public final RecyclerView packageInfoPackageList;

  /**
   * Arguments are matched by position, and many share a type (six TextViews, six MarkwonViews, six
   * SectionLayouts, three LinearLayouts, three RecyclerViews), so swapping two same-typed
   * arguments would still compile yet wire fields to the wrong views.
   */
  private ContentActivityDetailBinding(@NonNull NestedScrollView rootView,
      @NonNull TextView activityDetailAddress,
      @NonNull LinearLayout activityDetailAddressContainer,
      @NonNull MarkwonView activityDetailBrief,
      @NonNull RecyclerView activityDetailCustomFieldList,
      @NonNull LinearLayout activityDetailCustomFieldSection,
      @NonNull MarkwonView activityDetailDescription,
      @NonNull TextView activityDetailFullAddress,
      @NonNull LinearLayout activityDetailFullAddressContainer,
      @NonNull ImageView activityDetailHostAvatar, @NonNull TextView activityDetailHostName,
      @NonNull SectionLayout activityDetailHostSection,
      @NonNull TextView activityDetailMaxMoneySaved,
      @NonNull RecyclerView activityDetailMediaList,
      @NonNull SectionLayout activityDetailMoreDetailSection,
      @NonNull MarkwonView activityDetailPlatformStatement,
      @NonNull SectionLayout activityDetailPlatformStatementSection,
      @NonNull TextView activityDetailPrice, @NonNull MarkwonView activityDetailRemind,
      @NonNull SectionLayout activityDetailRemindSection,
      @NonNull MarkwonView activityDetailRequirement,
      @NonNull SectionLayout activityDetailRequirementSection, @NonNull TextView activityDetailTitle,
      @NonNull MarkwonView activityDetailTnc, @NonNull SectionLayout activityDetailTncSection,
      @NonNull RecyclerView packageInfoPackageList) {
    // Each assignment is a plain reference store; the constructor performs no checks and relies on
    // bind to pass only non-null views.
    this.rootView = rootView;
    this.activityDetailAddress = activityDetailAddress;
    this.activityDetailAddressContainer = activityDetailAddressContainer;
    this.activityDetailBrief = activityDetailBrief;
    this.activityDetailCustomFieldList = activityDetailCustomFieldList;
    this.activityDetailCustomFieldSection = activityDetailCustomFieldSection;
    this.activityDetailDescription = activityDetailDescription;
    this.activityDetailFullAddress = activityDetailFullAddress;
    this.activityDetailFullAddressContainer = activityDetailFullAddressContainer;
    this.activityDetailHostAvatar = activityDetailHostAvatar;
    this.activityDetailHostName = activityDetailHostName;
    this.activityDetailHostSection = activityDetailHostSection;
    this.activityDetailMaxMoneySaved = activityDetailMaxMoneySaved;
    this.activityDetailMediaList = activityDetailMediaList;
    this.activityDetailMoreDetailSection = activityDetailMoreDetailSection;
    this.activityDetailPlatformStatement = activityDetailPlatformStatement;
    this.activityDetailPlatformStatementSection = activityDetailPlatformStatementSection;
    this.activityDetailPrice = activityDetailPrice;
    this.activityDetailRemind = activityDetailRemind;
    this.activityDetailRemindSection = activityDetailRemindSection;
    this.activityDetailRequirement = activityDetailRequirement;
    this.activityDetailRequirementSection = activityDetailRequirementSection;
    this.activityDetailTitle = activityDetailTitle;
    this.activityDetailTnc = activityDetailTnc;
    this.activityDetailTncSection = activityDetailTncSection;
    this.packageInfoPackageList = packageInfoPackageList;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    // Returns the very root view that bind received, not a copy.
    return rootView;
  }

  @NonNull
  public static ContentActivityDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's own layout_ attributes are not turned into layout params at
    // inflation time.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentActivityDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning this layout's root rather than the parent, which is
    // what bind needs; parent, if given, only supplies layout params.
    View root = inflater.inflate(R.layout.content_activity_detail, parent, false);
    // parent must be non-null here, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentActivityDetailBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // Lookups run in alphabetical order of ID name, so if several views are absent the
      // alphabetically first is named; for example, with both activity_detail_price and
      // activity_detail_title absent, the error names activity_detail_price.
      id = R.id.activity_detail_address;
      // A view found under this ID but of another class fails the cast to the declared type with a
      // ClassCastException, not with the missing-view message.
      TextView activityDetailAddress = ViewBindings.findChildViewById(rootView, id);
      if (activityDetailAddress == null) {
        break missingId;
      }

      // Each step reassigns id before searching, so after a break it still holds the ID whose
      // lookup returned null.
      id = R.id.activity_detail_address_container;
      LinearLayout activityDetailAddressContainer = ViewBindings.findChildViewById(rootView, id);
      if (activityDetailAddressContainer == null) {
        break missingId;
      }

      id = R.id.activity_detail_brief;
      MarkwonView activityDetailBrief = ViewBindings.findChildViewById(rootView, id);
      if (activityDetailBrief == null) {
        break missingId;
      }

      id = R.id.activity_detail_custom_field_list;
      RecyclerView activityDetailCustomFieldList = ViewBindings.findChildViewById(rootView, id);
      if (activityDetailCustomFieldList == null) {
        break missingId;
      }

      id = R.id.activity_detail_custom_field_section;
      LinearLayout activityDetailCustomFieldSection = ViewBindings.findChildViewById(rootView, id);
      if (activityDetailCustomFieldSection == null) {
        break missingId;
      }

      id = R.id.activity_detail_description;
      MarkwonView activityDetailDescription = ViewBindings.findChildViewById(rootView, id);
      if (activityDetailDescription == null) {
        break missingId;
      }

      id = R.id.activity_detail_full_address;
      TextView activityDetailFullAddress = ViewBindings.findChildViewById(rootView, id);
      if (activityDetailFullAddress == null) {
        break missingId;
      }

      id = R.id.activity_detail_full_address_container;
      LinearLayout activityDetailFullAddressContainer = ViewBindings.findChildViewById(rootView, id);
      if (activityDetailFullAddressContainer == null) {
        break missingId;
      }

      // The avatar is the only ImageView bound in this layout.
      id = R.id.activity_detail_host_avatar;
      ImageView activityDetailHostAvatar = ViewBindings.findChildViewById(rootView, id);
      if (activityDetailHostAvatar == null) {
        break missingId;
      }

      id = R.id.activity_detail_host_name;
      TextView activityDetailHostName = ViewBindings.findChildViewById(rootView, id);
      if (activityDetailHostName == null) {
        break missingId;
      }

      id = R.id.activity_detail_host_section;
      SectionLayout activityDetailHostSection = ViewBindings.findChildViewById(rootView, id);
      if (activityDetailHostSection == null) {
        break missingId;
      }

      id = R.id.activity_detail_max_money_saved;
      TextView activityDetailMaxMoneySaved = ViewBindings.findChildViewById(rootView, id);
      if (activityDetailMaxMoneySaved == null) {
        break missingId;
      }

      id = R.id.activity_detail_media_list;
      RecyclerView activityDetailMediaList = ViewBindings.findChildViewById(rootView, id);
      if (activityDetailMediaList == null) {
        break missingId;
      }

      id = R.id.activity_detail_more_detail_section;
      SectionLayout activityDetailMoreDetailSection = ViewBindings.findChildViewById(rootView, id);
      if (activityDetailMoreDetailSection == null) {
        break missingId;
      }

      id = R.id.activity_detail_platform_statement;
      MarkwonView activityDetailPlatformStatement = ViewBindings.findChildViewById(rootView, id);
      if (activityDetailPlatformStatement == null) {
        break missingId;
      }

      id = R.id.activity_detail_platform_statement_section;
      SectionLayout activityDetailPlatformStatementSection = ViewBindings.findChildViewById(rootView, id);
      if (activityDetailPlatformStatementSection == null) {
        break missingId;
      }

      id = R.id.activity_detail_price;
      TextView activityDetailPrice = ViewBindings.findChildViewById(rootView, id);
      if (activityDetailPrice == null) {
        break missingId;
      }

      id = R.id.activity_detail_remind;
      MarkwonView activityDetailRemind = ViewBindings.findChildViewById(rootView, id);
      if (activityDetailRemind == null) {
        break missingId;
      }

      id = R.id.activity_detail_remind_section;
      SectionLayout activityDetailRemindSection = ViewBindings.findChildViewById(rootView, id);
      if (activityDetailRemindSection == null) {
        break missingId;
      }

      id = R.id.activity_detail_requirement;
      MarkwonView activityDetailRequirement = ViewBindings.findChildViewById(rootView, id);
      if (activityDetailRequirement == null) {
        break missingId;
      }

      id = R.id.activity_detail_requirement_section;
      SectionLayout activityDetailRequirementSection = ViewBindings.findChildViewById(rootView, id);
      if (activityDetailRequirementSection == null) {
        break missingId;
      }

      id = R.id.activity_detail_title;
      TextView activityDetailTitle = ViewBindings.findChildViewById(rootView, id);
      if (activityDetailTitle == null) {
        break missingId;
      }

      id = R.id.activity_detail_tnc;
      MarkwonView activityDetailTnc = ViewBindings.findChildViewById(rootView, id);
      if (activityDetailTnc == null) {
        break missingId;
      }

      id = R.id.activity_detail_tnc_section;
      SectionLayout activityDetailTncSection = ViewBindings.findChildViewById(rootView, id);
      if (activityDetailTncSection == null) {
        break missingId;
      }

      // Looked up last because package_info sorts after every activity_detail ID.
      id = R.id.package_info_package_list;
      RecyclerView packageInfoPackageList = ViewBindings.findChildViewById(rootView, id);
      if (packageInfoPackageList == null) {
        break missingId;
      }

      // Reached only when all 25 lookups succeed; the cast requires the root to be a
      // NestedScrollView, otherwise a ClassCastException is thrown instead of the missing-view
      // error.
      return new ContentActivityDetailBinding((NestedScrollView) rootView, activityDetailAddress,
          activityDetailAddressContainer, activityDetailBrief, activityDetailCustomFieldList,
          activityDetailCustomFieldSection, activityDetailDescription, activityDetailFullAddress,
          activityDetailFullAddressContainer, activityDetailHostAvatar, activityDetailHostName,
          activityDetailHostSection, activityDetailMaxMoneySaved, activityDetailMediaList,
          activityDetailMoreDetailSection, activityDetailPlatformStatement,
          activityDetailPlatformStatementSection, activityDetailPrice, activityDetailRemind,
          activityDetailRemindSection, activityDetailRequirement, activityDetailRequirementSection,
          activityDetailTitle, activityDetailTnc, activityDetailTncSection, packageInfoPackageList);
    }
    // getResourceName gives the full package:type/entry form, for example one ending in
    // id/activity_detail_tnc_section, and concat appends it to the fixed message. This String
    // shares the label's name without conflict, as Java keeps labels in a separate namespace.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
