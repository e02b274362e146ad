/*
 * Looks up the booking screen's toolbar, step indicator, pager, tip views, next button and
 * package-list container by id and assigns them onto the screen, then nulls them on unbind. The
 * two-argument constructor accepts any root view, while the one-argument form searches the whole
 * window. An absent id or a view of the wrong type throws IllegalStateException naming the field.
 */
package com.lorvara.fun.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvara.base.ui.widget.NonSwipeableViewPager;
import com.lorvara.bike.R;
import com.shuhart.stepview.StepView;

public class BookingActivity_ViewBinding implements Unbinder {
    private BookingActivity target;

    public BookingActivity_ViewBinding(BookingActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public BookingActivity_ViewBinding(BookingActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_activity_booking, "field 'toolbar'", Toolbar.class);
        target.stepView = Utils.findRequiredViewAsType(source, R.id.step_view_activity_booking, "field 'stepView'", StepView.class);
        // Requested as NonSwipeableViewPager, so a different pager class at this id fails the type
        // check here.
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.booking_view_pager, "field 'mViewPager'", NonSwipeableViewPager.class);
        target.mTipsIcon = Utils.findRequiredViewAsType(source, R.id.booking_step_tips_icon, "field 'mTipsIcon'", ImageView.class);
        target.mStepTips = Utils.findRequiredViewAsType(source, R.id.booking_step_tips, "field 'mStepTips'", TextView.class);
        target.mNextButton = Utils.findRequiredViewAsType(source, R.id.booking_next_button, "field 'mNextButton'", Button.class);
        target.mPackageListFragmentContainer = Utils.findRequiredViewAsType(source, R.id.package_list_fragment_container, "field 'mPackageListFragmentContainer'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        BookingActivity target = this.target;
        // Throws on a second unbind, because the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.stepView = null;
        target.mViewPager = null;
        target.mTipsIcon = null;
        target.mStepTips = null;
        target.mNextButton = null;
        // Each of the seven fields bound above is cleared, and the two lists must stay in step.
        target.mPackageListFragmentContainer = null;
    }
}
