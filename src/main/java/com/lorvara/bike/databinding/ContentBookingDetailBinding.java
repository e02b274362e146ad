/*
 * Binds a booking detail layout whose root holds one Markdown view and three container views, each
 * container wrapped in its own binding object. bind finds each container by ID, hands it to the
 * matching sub-binding's bind, and keeps the resulting binding rather than the raw view. inflate
 * builds the layout detached and feeds its root to bind. A failed lookup ends the sequence with an
 * exception naming the first absent ID.
 */
package com.lorvara.bike.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvara.bike.R;

import ru.noties.markwon.view.MarkwonView;

/**
 * A view binding for the content_booking_detail layout.
 */
public final class ContentBookingDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds a nested binding built from the container view, not the view itself.
   */
  @NonNull
  public final LayoutBookingInfoBinding bookingDetailBookingInfoContainer;

  @NonNull
  public final LayoutBookingMentalInfoBinding bookingDetailMentalIntoContainer;

  @NonNull
  public final MarkwonView bookingDetailPackageInfo;

  @NonNull
  public final LayoutBookingPaymentInfoBinding bookingDetailPaymentIntoContainer;

  /**
   * The four parameters all have distinct types (three different bindings and one MarkwonView), so
   * arguments passed in the wrong order fail to compile rather than mis-wiring fields.
   */
  private ContentBookingDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutBookingInfoBinding bookingDetailBookingInfoContainer,
      @NonNull LayoutBookingMentalInfoBinding bookingDetailMentalIntoContainer,
      @NonNull MarkwonView bookingDetailPackageInfo,
      @NonNull LayoutBookingPaymentInfoBinding bookingDetailPaymentIntoContainer) {
    this.rootView = rootView;
    this.bookingDetailBookingInfoContainer = bookingDetailBookingInfoContainer;
    this.bookingDetailMentalIntoContainer = bookingDetailMentalIntoContainer;
    this.bookingDetailPackageInfo = bookingDetailPackageInfo;
    this.bookingDetailPaymentIntoContainer = bookingDetailPaymentIntoContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentBookingDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root stays detached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentBookingDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning this layout's root; attaching afterwards with addView
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.content_booking_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentBookingDetailBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.booking_detail_booking_info_container;
      // Found as a plain View, since it is only handed on to LayoutBookingInfoBinding.bind and
      // never stored.
      View bookingDetailBookingInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (bookingDetailBookingInfoContainer == null) {
        break missingId;
      }
      // The sub-binding is built before the next lookup, so any exception from
      // LayoutBookingInfoBinding.bind propagates out of this method before later IDs are checked.
      LayoutBookingInfoBinding bookingDetailBookingInfoContainerBinding = LayoutBookingInfoBinding.bind(bookingDetailBookingInfoContainer);

      id = R.id.booking_detail_mental_into_container;
      View bookingDetailMentalIntoContainer = ViewBindings.findChildViewById(rootView, id);
      if (bookingDetailMentalIntoContainer == null) {
        break missingId;
      }
      LayoutBookingMentalInfoBinding bookingDetailMentalIntoContainerBinding = LayoutBookingMentalInfoBinding.bind(bookingDetailMentalIntoContainer);

      // The only child stored as a view; the other three fields hold bindings.
      id = R.id.booking_detail_package_info;
      MarkwonView bookingDetailPackageInfo = ViewBindings.findChildViewById(rootView, id);
      if (bookingDetailPackageInfo == null) {
        break missingId;
      }

      id = R.id.booking_detail_payment_into_container;
      View bookingDetailPaymentIntoContainer = ViewBindings.findChildViewById(rootView, id);
      if (bookingDetailPaymentIntoContainer == null) {
        break missingId;
      }
      LayoutBookingPaymentInfoBinding bookingDetailPaymentIntoContainerBinding = LayoutBookingPaymentInfoBinding.bind(bookingDetailPaymentIntoContainer);

      // Requires a ConstraintLayout root; any other root type fails this cast with a
      // ClassCastException.
      return new ContentBookingDetailBinding((ConstraintLayout) rootView,
          bookingDetailBookingInfoContainerBinding, bookingDetailMentalIntoContainerBinding,
          bookingDetailPackageInfo, bookingDetailPaymentIntoContainerBinding);
    }
    // If the payment container is absent, for example, the message ends with a name like
    // id/booking_detail_payment_into_container.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
