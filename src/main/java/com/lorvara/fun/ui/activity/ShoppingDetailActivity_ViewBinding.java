/*
 * Binds the shopping detail screen's toolbar, recycler view and two LinearLayout areas from its
 * layout onto the screen's fields, and nulls them on unbind. A lookup throws IllegalStateException
 * naming the field if its id is absent under the search root or its view is not of the requested
 * type.
 */
package com.lorvara.fun.ui.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvara.bike.R;

public class ShoppingDetailActivity_ViewBinding implements Unbinder {
    private ShoppingDetailActivity target;

    public ShoppingDetailActivity_ViewBinding(ShoppingDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ShoppingDetailActivity_ViewBinding(ShoppingDetailActivity target, View source) {
        this.target = target;

        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_shopping_detail, "field 'mToolbar'", Toolbar.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.shopping_detail_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        // These two ids have no shopping_detail prefix, but they must still sit under the same
        // root or binding fails.
        target.pickupQrcode = Utils.findRequiredViewAsType(source, R.id.pickup_qrcode, "field 'pickupQrcode'", LinearLayout.class);
        target.contactUs = Utils.findRequiredViewAsType(source, R.id.contact_us, "field 'contactUs'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        ShoppingDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mRecyclerView = null;
        target.pickupQrcode = null;
        target.contactUs = null;
    }
}
