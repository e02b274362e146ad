/*
 * Binds the layout_fragment_finish_verification layout, a LinearLayout root holding one required
 * button, to a typed field. inflate inflates the layout and passes its root to bind, which finds
 * btn_finish_verification by id or throws naming that id.
 */
package com.lorvara.bike.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvara.bike.R;

public final class LayoutFragmentFinishVerificationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnFinishVerification;

  private LayoutFragmentFinishVerificationBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnFinishVerification) {
    this.rootView = rootView;
    this.btnFinishVerification = btnFinishVerification;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFragmentFinishVerificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFragmentFinishVerificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation, so the layout's root is returned. A true attachToParent
    // adds it to parent afterwards and then needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_fragment_finish_verification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFragmentFinishVerificationBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // With a single lookup, the only way out of this block without returning is a missing
    // btn_finish_verification, so the message always names that id.
    missingId: {
      id = R.id.btn_finish_verification;
      Button btnFinishVerification = ViewBindings.findChildViewById(rootView, id);
      if (btnFinishVerification == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new LayoutFragmentFinishVerificationBinding((LinearLayout) rootView,
          btnFinishVerification);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
