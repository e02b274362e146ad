/*
 * Inflates or wraps the fragment_my_profile layout and resolves the views it needs by id into one
 * immutable holder whose root is a ConstraintLayout. Both inflate overloads end in bind, so every
 * instance passes the same lookup sequence. bind finds each view under the given root in a fixed
 * order and, only when all are present, hands them to the private constructor. The first view that
 * is absent stops the sequence, and its resource name goes into a NullPointerException. After
 * construction the fields never change, so callers can read them without null checks.
 */
package com.lorvara.bike.feature.vn.profile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvara.bike.feature.vn.profile.R;
import com.lorvara.bike.feature.vn.profile.screen.profile.ui.VNCreditRingView;

/**
 * Callers cannot construct this class directly because the constructor is private; they get
 * instances only from the static inflate and bind methods. Each public field is a final reference
 * to a view inside the root, fixed at construction.
 */
public final class FragmentMyProfileBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; bind casts the supplied root to
   * ConstraintLayout before storing it here.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout aboutUsEntry;

  @NonNull
  public final TextView aboutUsLabel;

  /**
   * Looked up through the same generic helper as the plain widgets, so the view carrying this id
   * in the layout must really be a VNCreditRingView or the assignment in bind fails with a
   * ClassCastException.
   */
  @NonNull
  public final VNCreditRingView creditRingView;

  @NonNull
  public final TextView creditScoreText;

  @NonNull
  public final LinearLayout csChip;

  @NonNull
  public final ImageView editNicknameIcon;

  @NonNull
  public final ImageView editUserIdIcon;

  @NonNull
  public final LinearLayout inviteFriendsEntry;

  @NonNull
  public final TextView inviteFriendsLabel;

  @NonNull
  public final LinearLayout linkPaymentEntry;

  @NonNull
  public final TextView linkPaymentLabel;

  @NonNull
  public final FrameLayout messageButton;

  /**
   * Declared as plain View, so callers get only View-level operations on it unless they cast.
   */
  @NonNull
  public final View messageDot;

  @NonNull
  public final TextView nicknameText;

  @NonNull
  public final ImageView profileAvatarImage;

  @NonNull
  public final LinearLayout profileCreditEntry;

  @NonNull
  public final TextView profileCreditLabel;

  @NonNull
  public final LinearLayout profileFaultReportEntry;

  @NonNull
  public final TextView profileFaultReportLabel;

  /**
   * Flow is a ConstraintLayout helper from the constraintlayout library; the binding only keeps a
   * reference to it and does not change which views it arranges.
   */
  @NonNull
  public final Flow profileFlow1;

  /**
   * The Space widgets are required just like the visible entries: if one is taken out of the
   * layout, bind throws for it.
   */
  @NonNull
  public final Space profileFlow1Spacer1;

  @NonNull
  public final Space profileFlow1Spacer2;

  @NonNull
  public final Space profileFlow1Spacer3;

  @NonNull
  public final Flow profileFlow2;

  @NonNull
  public final Space profileFlow2Spacer1;

  @NonNull
  public final Space profileFlow2Spacer2;

  @NonNull
  public final Space profileFlow2Spacer3;

  @NonNull
  public final LinearLayout profileFunVoucherEntry;

  @NonNull
  public final TextView profileFunVoucherLabel;

  @NonNull
  public final LinearLayout profileGuideEntry;

  @NonNull
  public final TextView profileGuideLabel;

  @NonNull
  public final LinearLayout profileLanguageEntry;

  @NonNull
  public final TextView profileLanguageLabel;

  @NonNull
  public final LinearLayout profileMartVoucherEntry;

  @NonNull
  public final TextView profileMartVoucherLabel;

  @NonNull
  public final LinearLayout profileQaEntry;

  @NonNull
  public final TextView profileQaLabel;

  @NonNull
  public final LinearLayout profileRentalRecordsEntry;

  @NonNull
  public final TextView profileRentalRecordsLabel;

  @NonNull
  public final LinearLayout profileWalletEntry;

  @NonNull
  public final TextView profileWalletLabel;

  @NonNull
  public final LinearLayout reportEntry;

  @NonNull
  public final TextView reportLabel;

  @NonNull
  public final LinearLayout studentVerificationEntry;

  @NonNull
  public final TextView studentVerificationLabel;

  @NonNull
  public final LinearLayout subscribedPlanEntry;

  @NonNull
  public final TextView subscribedPlanLabel;

  @NonNull
  public final TextView userIdText;

  /**
   * Only copies references and checks nothing, so it relies on bind having already rejected every
   * null; because it is private, bind is the only caller.
   */
  private FragmentMyProfileBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout aboutUsEntry, @NonNull TextView aboutUsLabel,
      @NonNull VNCreditRingView creditRingView, @NonNull TextView creditScoreText,
      @NonNull LinearLayout csChip, @NonNull ImageView editNicknameIcon,
      @NonNull ImageView editUserIdIcon, @NonNull LinearLayout inviteFriendsEntry,
      @NonNull TextView inviteFriendsLabel, @NonNull LinearLayout linkPaymentEntry,
      @NonNull TextView linkPaymentLabel, @NonNull FrameLayout messageButton,
      @NonNull View messageDot, @NonNull TextView nicknameText,
      @NonNull ImageView profileAvatarImage, @NonNull LinearLayout profileCreditEntry,
      @NonNull TextView profileCreditLabel, @NonNull LinearLayout profileFaultReportEntry,
      @NonNull TextView profileFaultReportLabel, @NonNull Flow profileFlow1,
      @NonNull Space profileFlow1Spacer1, @NonNull Space profileFlow1Spacer2,
      @NonNull Space profileFlow1Spacer3, @NonNull Flow profileFlow2,
      @NonNull Space profileFlow2Spacer1, @NonNull Space profileFlow2Spacer2,
      @NonNull Space profileFlow2Spacer3, @NonNull LinearLayout profileFunVoucherEntry,
      @NonNull TextView profileFunVoucherLabel, @NonNull LinearLayout profileGuideEntry,
      @NonNull TextView profileGuideLabel, @NonNull LinearLayout profileLanguageEntry,
      @NonNull TextView profileLanguageLabel, @NonNull LinearLayout profileMartVoucherEntry,
      @NonNull TextView profileMartVoucherLabel, @NonNull LinearLayout profileQaEntry,
      @NonNull TextView profileQaLabel, @NonNull LinearLayout profileRentalRecordsEntry,
      @NonNull TextView profileRentalRecordsLabel, @NonNull LinearLayout profileWalletEntry,
      @NonNull TextView profileWalletLabel, @NonNull LinearLayout reportEntry,
      @NonNull TextView reportLabel, @NonNull LinearLayout studentVerificationEntry,
      @NonNull TextView studentVerificationLabel, @NonNull LinearLayout subscribedPlanEntry,
      @NonNull TextView subscribedPlanLabel, @NonNull TextView userIdText) {
    this.rootView = rootView;
    this.aboutUsEntry = aboutUsEntry;
    this.aboutUsLabel = aboutUsLabel;
    this.creditRingView = creditRingView;
    this.creditScoreText = creditScoreText;
    this.csChip = csChip;
    this.editNicknameIcon = editNicknameIcon;
    this.editUserIdIcon = editUserIdIcon;
    this.inviteFriendsEntry = inviteFriendsEntry;
    this.inviteFriendsLabel = inviteFriendsLabel;
    this.linkPaymentEntry = linkPaymentEntry;
    this.linkPaymentLabel = linkPaymentLabel;
    this.messageButton = messageButton;
    this.messageDot = messageDot;
    this.nicknameText = nicknameText;
    this.profileAvatarImage = profileAvatarImage;
    this.profileCreditEntry = profileCreditEntry;
    this.profileCreditLabel = profileCreditLabel;
    this.profileFaultReportEntry = profileFaultReportEntry;
    this.profileFaultReportLabel = profileFaultReportLabel;
    this.profileFlow1 = profileFlow1;
    this.profileFlow1Spacer1 = profileFlow1Spacer1;
    this.profileFlow1Spacer2 = profileFlow1Spacer2;
    this.profileFlow1Spacer3 = profileFlow1Spacer3;
    this.profileFlow2 = profileFlow2;
    this.profileFlow2Spacer1 = profileFlow2Spacer1;
    this.profileFlow2Spacer2 = profileFlow2Spacer2;
    this.profileFlow2Spacer3 = profileFlow2Spacer3;
    this.profileFunVoucherEntry = profileFunVoucherEntry;
    this.profileFunVoucherLabel = profileFunVoucherLabel;
    this.profileGuideEntry = profileGuideEntry;
    this.profileGuideLabel = profileGuideLabel;
    this.profileLanguageEntry = profileLanguageEntry;
    this.profileLanguageLabel = profileLanguageLabel;
    this.profileMartVoucherEntry = profileMartVoucherEntry;
    this.profileMartVoucherLabel = profileMartVoucherLabel;
    this.profileQaEntry = profileQaEntry;
    this.profileQaLabel = profileQaLabel;
    this.profileRentalRecordsEntry = profileRentalRecordsEntry;
    this.profileRentalRecordsLabel = profileRentalRecordsLabel;
    this.profileWalletEntry = profileWalletEntry;
    this.profileWalletLabel = profileWalletLabel;
    this.reportEntry = reportEntry;
    this.reportLabel = reportLabel;
    this.studentVerificationEntry = studentVerificationEntry;
    this.studentVerificationLabel = studentVerificationLabel;
    this.subscribedPlanEntry = subscribedPlanEntry;
    this.subscribedPlanLabel = subscribedPlanLabel;
    this.userIdText = userIdText;
  }

  /**
   * Returns the same root object on every call, namely the view that was passed to bind.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and leaves the result detached. The caller must add getRoot() to a
   * container itself.
   */
  @NonNull
  public static FragmentMyProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent set to true requires a non-null parent, because the parent is then dereferenced
   * to add the view.
   */
  @NonNull
  public static FragmentMyProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater build layout params for the root from that container.
    // attachToRoot stays false so the inflater returns the layout's own root rather than the
    // parent, which is the view bind has to receive.
    View root = inflater.inflate(R.layout.fragment_my_profile, parent, false);
    // Attachment happens here, after inflation, so the parent gets the root view while bind still
    // gets that root rather than the container.
    if (attachToParent) {
      parent.addView(root);
    }
    // Inflated and externally supplied roots both go through the same lookups, so they fail the
    // same way.
    return bind(root);
  }

  /**
   * Looks views up by id beneath rootView, in the order the checks appear, and builds the binding
   * only if every one is found. The method either returns a complete binding or throws; it never
   * returns a partial one.
   */
  @NonNull
  public static FragmentMyProfileBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is reported below.
    int id;
    // Before each lookup, id is set to the resource being searched for, so when a lookup comes
    // back null the break leaves id holding the failing resource for the message at the end. Later
    // views are then not checked.
    missingId: {
      id = R.id.about_us_entry;
      // ViewBindings.findChildViewById searches the root's children and their descendants, not the
      // root itself. If rootView is not a ViewGroup, every lookup returns null and bind fails on
      // this first id. When several descendants share an id, the first one found in child order is
      // used.
      LinearLayout aboutUsEntry = ViewBindings.findChildViewById(rootView, id);
      if (aboutUsEntry == null) {
        break missingId;
      }

      id = R.id.about_us_label;
      TextView aboutUsLabel = ViewBindings.findChildViewById(rootView, id);
      if (aboutUsLabel == null) {
        break missingId;
      }

      id = R.id.credit_ring_view;
      // A type mismatch shows up here as a ClassCastException, not as the missing-view exception,
      // because the null check comes after the assignment.
      VNCreditRingView creditRingView = ViewBindings.findChildViewById(rootView, id);
      if (creditRingView == null) {
        break missingId;
      }

      id = R.id.credit_score_text;
      TextView creditScoreText = ViewBindings.findChildViewById(rootView, id);
      if (creditScoreText == null) {
        break missingId;
      }

      id = R.id.cs_chip;
      LinearLayout csChip = ViewBindings.findChildViewById(rootView, id);
      if (csChip == null) {
        break missingId;
      }

      id = R.id.edit_nickname_icon;
      ImageView editNicknameIcon = ViewBindings.findChildViewById(rootView, id);
      if (editNicknameIcon == null) {
        break missingId;
      }

      id = R.id.edit_user_id_icon;
      ImageView editUserIdIcon = ViewBindings.findChildViewById(rootView, id);
      if (editUserIdIcon == null) {
        break missingId;
      }

      id = R.id.invite_friends_entry;
      LinearLayout inviteFriendsEntry = ViewBindings.findChildViewById(rootView, id);
      if (inviteFriendsEntry == null) {
        break missingId;
      }

      id = R.id.invite_friends_label;
      TextView inviteFriendsLabel = ViewBindings.findChildViewById(rootView, id);
      if (inviteFriendsLabel == null) {
        break missingId;
      }

      id = R.id.link_payment_entry;
      LinearLayout linkPaymentEntry = ViewBindings.findChildViewById(rootView, id);
      if (linkPaymentEntry == null) {
        break missingId;
      }

      id = R.id.link_payment_label;
      TextView linkPaymentLabel = ViewBindings.findChildViewById(rootView, id);
      if (linkPaymentLabel == null) {
        break missingId;
      }

      id = R.id.message_button;
      FrameLayout messageButton = ViewBindings.findChildViewById(rootView, id);
      if (messageButton == null) {
        break missingId;
      }

      id = R.id.message_dot;
      // Bound as a bare View, so any kind of view with this id in the layout passes the lookup.
      View messageDot = ViewBindings.findChildViewById(rootView, id);
      if (messageDot == null) {
        break missingId;
      }

      id = R.id.nickname_text;
      TextView nicknameText = ViewBindings.findChildViewById(rootView, id);
      if (nicknameText == null) {
        break missingId;
      }

      id = R.id.profile_avatar_image;
      ImageView profileAvatarImage = ViewBindings.findChildViewById(rootView, id);
      if (profileAvatarImage == null) {
        break missingId;
      }

      id = R.id.profile_credit_entry;
      LinearLayout profileCreditEntry = ViewBindings.findChildViewById(rootView, id);
      if (profileCreditEntry == null) {
        break missingId;
      }

      id = R.id.profile_credit_label;
      TextView profileCreditLabel = ViewBindings.findChildViewById(rootView, id);
      if (profileCreditLabel == null) {
        break missingId;
      }

      id = R.id.profile_fault_report_entry;
      LinearLayout profileFaultReportEntry = ViewBindings.findChildViewById(rootView, id);
      if (profileFaultReportEntry == null) {
        break missingId;
      }

      id = R.id.profile_fault_report_label;
      TextView profileFaultReportLabel = ViewBindings.findChildViewById(rootView, id);
      if (profileFaultReportLabel == null) {
        break missingId;
      }

      id = R.id.profile_flow_1;
      // A Flow found here passes the lookup the same way as any child view with this id.
      Flow profileFlow1 = ViewBindings.findChildViewById(rootView, id);
      if (profileFlow1 == null) {
        break missingId;
      }

      id = R.id.profile_flow_1_spacer_1;
      // The three spacers of each flow are resolved one by one. Removing any single one makes bind
      // report that spacer's id.
      Space profileFlow1Spacer1 = ViewBindings.findChildViewById(rootView, id);
      if (profileFlow1Spacer1 == null) {
        break missingId;
      }

      id = R.id.profile_flow_1_spacer_2;
      Space profileFlow1Spacer2 = ViewBindings.findChildViewById(rootView, id);
      if (profileFlow1Spacer2 == null) {
        break missingId;
      }

      id = R.id.profile_flow_1_spacer_3;
      Space profileFlow1Spacer3 = ViewBindings.findChildViewById(rootView, id);
      if (profileFlow1Spacer3 == null) {
        break missingId;
      }

      id = R.id.profile_flow_2;
      Flow profileFlow2 = ViewBindings.findChildViewById(rootView, id);
      if (profileFlow2 == null) {
        break missingId;
      }

      id = R.id.profile_flow_2_spacer_1;
      Space profileFlow2Spacer1 = ViewBindings.findChildViewById(rootView, id);
      if (profileFlow2Spacer1 == null) {
        break missingId;
      }

      id = R.id.profile_flow_2_spacer_2;
      Space profileFlow2Spacer2 = ViewBindings.findChildViewById(rootView, id);
      if (profileFlow2Spacer2 == null) {
        break missingId;
      }

      id = R.id.profile_flow_2_spacer_3;
      Space profileFlow2Spacer3 = ViewBindings.findChildViewById(rootView, id);
      if (profileFlow2Spacer3 == null) {
        break missingId;
      }

      id = R.id.profile_fun_voucher_entry;
      LinearLayout profileFunVoucherEntry = ViewBindings.findChildViewById(rootView, id);
      if (profileFunVoucherEntry == null) {
        break missingId;
      }

      id = R.id.profile_fun_voucher_label;
      TextView profileFunVoucherLabel = ViewBindings.findChildViewById(rootView, id);
      if (profileFunVoucherLabel == null) {
        break missingId;
      }

      id = R.id.profile_guide_entry;
      LinearLayout profileGuideEntry = ViewBindings.findChildViewById(rootView, id);
      if (profileGuideEntry == null) {
        break missingId;
      }

      id = R.id.profile_guide_label;
      TextView profileGuideLabel = ViewBindings.findChildViewById(rootView, id);
      if (profileGuideLabel == null) {
        break missingId;
      }

      id = R.id.profile_language_entry;
      LinearLayout profileLanguageEntry = ViewBindings.findChildViewById(rootView, id);
      if (profileLanguageEntry == null) {
        break missingId;
      }

      id = R.id.profile_language_label;
      TextView profileLanguageLabel = ViewBindings.findChildViewById(rootView, id);
      if (profileLanguageLabel == null) {
        break missingId;
      }

      id = R.id.profile_mart_voucher_entry;
      LinearLayout profileMartVoucherEntry = ViewBindings.findChildViewById(rootView, id);
      if (profileMartVoucherEntry == null) {
        break missingId;
      }

      id = R.id.profile_mart_voucher_label;
      TextView profileMartVoucherLabel = ViewBindings.findChildViewById(rootView, id);
      if (profileMartVoucherLabel == null) {
        break missingId;
      }

      id = R.id.profile_qa_entry;
      LinearLayout profileQaEntry = ViewBindings.findChildViewById(rootView, id);
      if (profileQaEntry == null) {
        break missingId;
      }

      id = R.id.profile_qa_label;
      TextView profileQaLabel = ViewBindings.findChildViewById(rootView, id);
      if (profileQaLabel == null) {
        break missingId;
      }

      id = R.id.profile_rental_records_entry;
      LinearLayout profileRentalRecordsEntry = ViewBindings.findChildViewById(rootView, id);
      if (profileRentalRecordsEntry == null) {
        break missingId;
      }

      id = R.id.profile_rental_records_label;
      TextView profileRentalRecordsLabel = ViewBindings.findChildViewById(rootView, id);
      if (profileRentalRecordsLabel == null) {
        break missingId;
      }

      id = R.id.profile_wallet_entry;
      LinearLayout profileWalletEntry = ViewBindings.findChildViewById(rootView, id);
      if (profileWalletEntry == null) {
        break missingId;
      }

      id = R.id.profile_wallet_label;
      TextView profileWalletLabel = ViewBindings.findChildViewById(rootView, id);
      if (profileWalletLabel == null) {
        break missingId;
      }

      id = R.id.report_entry;
      LinearLayout reportEntry = ViewBindings.findChildViewById(rootView, id);
      if (reportEntry == null) {
        break missingId;
      }

      id = R.id.report_label;
      TextView reportLabel = ViewBindings.findChildViewById(rootView, id);
      if (reportLabel == null) {
        break missingId;
      }

      id = R.id.student_verification_entry;
      LinearLayout studentVerificationEntry = ViewBindings.findChildViewById(rootView, id);
      if (studentVerificationEntry == null) {
        break missingId;
      }

      id = R.id.student_verification_label;
      TextView studentVerificationLabel = ViewBindings.findChildViewById(rootView, id);
      if (studentVerificationLabel == null) {
        break missingId;
      }

      id = R.id.subscribed_plan_entry;
      LinearLayout subscribedPlanEntry = ViewBindings.findChildViewById(rootView, id);
      if (subscribedPlanEntry == null) {
        break missingId;
      }

      id = R.id.subscribed_plan_label;
      TextView subscribedPlanLabel = ViewBindings.findChildViewById(rootView, id);
      if (subscribedPlanLabel == null) {
        break missingId;
      }

      // Last lookup. Control reaches the constructor only if this one and every earlier lookup
      // returned a non-null view.
      id = R.id.user_id_text;
      TextView userIdText = ViewBindings.findChildViewById(rootView, id);
      if (userIdText == null) {
        break missingId;
      }

      // The cast happens only after all lookups succeed, so a layout whose root is not a
      // ConstraintLayout still passes every lookup and then fails with a ClassCastException
      // instead of the missing-view message.
      return new FragmentMyProfileBinding((ConstraintLayout) rootView, aboutUsEntry, aboutUsLabel,
          creditRingView, creditScoreText, csChip, editNicknameIcon, editUserIdIcon,
          inviteFriendsEntry, inviteFriendsLabel, linkPaymentEntry, linkPaymentLabel, messageButton,
          messageDot, nicknameText, profileAvatarImage, profileCreditEntry, profileCreditLabel,
          profileFaultReportEntry, profileFaultReportLabel, profileFlow1, profileFlow1Spacer1,
          profileFlow1Spacer2, profileFlow1Spacer3, profileFlow2, profileFlow2Spacer1,
          profileFlow2Spacer2, profileFlow2Spacer3, profileFunVoucherEntry, profileFunVoucherLabel,
          profileGuideEntry, profileGuideLabel, profileLanguageEntry, profileLanguageLabel,
          profileMartVoucherEntry, profileMartVoucherLabel, profileQaEntry, profileQaLabel,
          profileRentalRecordsEntry, profileRentalRecordsLabel, profileWalletEntry,
          profileWalletLabel, reportEntry, reportLabel, studentVerificationEntry,
          studentVerificationLabel, subscribedPlanEntry, subscribedPlanLabel, userIdText);
    }
    // Reached only through a break. For example, if credit_score_text is absent, the first three
    // lookups succeed, id is set to R.id.credit_score_text, that lookup returns null, and the
    // message ends with the resource name that getResourceName gives in
    // package:id/credit_score_text form.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
