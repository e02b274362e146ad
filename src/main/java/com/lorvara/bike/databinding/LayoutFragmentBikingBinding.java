/*
 * Binds the layout_fragment_biking layout, whose root is a RelativeLayout, to typed fields for its
 * four image buttons and five text views. The inflate overloads inflate the layout and hand its
 * root to bind, which looks each view up by id in declaration order. All nine views are required:
 * the first one not found stops binding and raises an exception naming its id, so a returned
 * binding never holds a null field. The fields are final and set once by the private constructor.
 */
package com.lorvara.bike.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvara.bike.R;

public final class LayoutFragmentBikingBinding implements ViewBinding {
    /**
     * Root returned by getRoot; typed as RelativeLayout because bind casts the given view to that
     * type.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageButton btnEndBill;

    @NonNull
    public final ImageButton btnFeedback;

    @NonNull
    public final ImageButton btnHelp;

    @NonNull
    public final ImageButton btnUserMenu;

    @NonNull
    public final TextView tvBiking2gHints;

    @NonNull
    public final TextView tvBikingFragmentExpectedFee;

    @NonNull
    public final TextView tvBikingFragmentFeeTitle;

    @NonNull
    public final TextView tvBikingNumber;

    @NonNull
    public final TextView tvBikingNumberTitle;

    /**
     * Called only from bind, after all nine lookups have succeeded.
     */
    private LayoutFragmentBikingBinding(@NonNull RelativeLayout rootView,
        @NonNull ImageButton btnEndBill, @NonNull ImageButton btnFeedback,
        @NonNull ImageButton btnHelp, @NonNull ImageButton btnUserMenu,
        @NonNull TextView tvBiking2gHints, @NonNull TextView tvBikingFragmentExpectedFee,
        @NonNull TextView tvBikingFragmentFeeTitle, @NonNull TextView tvBikingNumber,
        @NonNull TextView tvBikingNumberTitle) {
    this.rootView = rootView;
        this.btnEndBill = btnEndBill;
    this.btnFeedback = btnFeedback;
    this.btnHelp = btnHelp;
        this.btnUserMenu = btnUserMenu;
    this.tvBiking2gHints = tvBiking2gHints;
    this.tvBikingFragmentExpectedFee = tvBikingFragmentExpectedFee;
    this.tvBikingFragmentFeeTitle = tvBikingFragmentFeeTitle;
    this.tvBikingNumber = tvBikingNumber;
    this.tvBikingNumberTitle = tvBikingNumberTitle;
  }

  @Override
  @NonNull
    public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFragmentBikingBinding inflate(@NonNull LayoutInflater inflater) {
        // Equivalent to inflating with a null parent and no attach; the root then carries no
        // layout params from a container.
        return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFragmentBikingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates unattached so the call returns the layout's own root; the parent, when given,
        // only supplies layout params.
        View root = inflater.inflate(R.layout.layout_fragment_biking, parent, false);
        if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFragmentBikingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Because id is assigned before each lookup, breaking out of this block leaves id equal to the
    // missing view's id. For example, if only tv_biking_2g_hints is absent, the four button
    // lookups pass and id holds R.id.tv_biking_2g_hints when the block exits.
    missingId: {
            id = R.id.btn_end_bill;
            ImageButton btnEndBill = ViewBindings.findChildViewById(rootView, id);
            if (btnEndBill == null) {
        break missingId;
      }

      id = R.id.btn_feedback;
            ImageButton btnFeedback = ViewBindings.findChildViewById(rootView, id);
            if (btnFeedback == null) {
        break missingId;
      }

      id = R.id.btn_help;
            ImageButton btnHelp = ViewBindings.findChildViewById(rootView, id);
            if (btnHelp == null) {
        break missingId;
      }

      id = R.id.btn_user_menu;
            ImageButton btnUserMenu = ViewBindings.findChildViewById(rootView, id);
            if (btnUserMenu == null) {
        break missingId;
      }

      id = R.id.tv_biking_2g_hints;
      TextView tvBiking2gHints = ViewBindings.findChildViewById(rootView, id);
      if (tvBiking2gHints == null) {
        break missingId;
      }

      id = R.id.tv_biking_fragment_expected_fee;
      TextView tvBikingFragmentExpectedFee = ViewBindings.findChildViewById(rootView, id);
      if (tvBikingFragmentExpectedFee == null) {
        break missingId;
      }

      id = R.id.tv_biking_fragment_fee_title;
      TextView tvBikingFragmentFeeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBikingFragmentFeeTitle == null) {
        break missingId;
      }

      id = R.id.tv_biking_number;
      TextView tvBikingNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvBikingNumber == null) {
        break missingId;
      }

      id = R.id.tv_biking_number_title;
      TextView tvBikingNumberTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBikingNumberTitle == null) {
        break missingId;
      }

            // A root that is not a RelativeLayout throws ClassCastException here.
            return new LayoutFragmentBikingBinding((RelativeLayout) rootView, btnEndBill,
          btnFeedback, btnHelp, btnUserMenu, tvBiking2gHints, tvBikingFragmentExpectedFee,
          tvBikingFragmentFeeTitle, tvBikingNumber, tvBikingNumberTitle);
    }
    // Reached only by a break; the resource name, such as "com.lorvara.bike:id/tv_biking_number",
    // becomes part of the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
