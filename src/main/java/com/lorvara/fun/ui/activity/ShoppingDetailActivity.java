/*
 * Shows the detail of one shopping order taken from a serialized Shopping passed in the launching
 * intent. onCreate binds the nested include layouts, reads the order, then sets up the toolbar,
 * the item list, the action buttons and finally the order text. Every view is filled from
 * mShopping and its item list, which are set once in onCreate and then only read. The
 * progress-dialog callbacks let a presenter show and hide a loading dialog through a shared
 * helper.
 */
package com.lorvara.fun.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.lorvara.bike.databinding.ActivityShoppingDetailBinding;
import com.lorvara.bike.databinding.ContentShoppingDetailBinding;
import com.lorvara.bike.databinding.LayoutShoppingActionsBinding;
import com.lorvara.bike.databinding.LayoutShoppingDetailBinding;
import com.lorvara.bike.databinding.LayoutShoppingInfoBinding;
import com.lorvara.bike.ui.activity.BaseMvpActivity;
import com.lorvara.fun.adapter.ShoppingDetailAdapter;
import com.lorvara.fun.bean.ShoppingBean;
import com.lorvara.fun.iview.IShoppingDetailView;
import com.lorvara.fun.model.Item;
import com.lorvara.fun.model.Shopping;
import com.lorvara.fun.presenter.ShoppingDetailPresenter;
import com.lorvara.mart.ui.order.PickupQrFragment;
import com.lorvara.utils.ProgressDialogHelper;

import java.util.List;

public class ShoppingDetailActivity extends BaseMvpActivity<IShoppingDetailView, ShoppingDetailPresenter> implements
        IShoppingDetailView{

    ActivityShoppingDetailBinding binding;
    ContentShoppingDetailBinding contentBinding;
    LayoutShoppingDetailBinding detailBinding;
    LayoutShoppingInfoBinding infoBinding;
    LayoutShoppingActionsBinding actionsBinding;
    public Item item;

    private Context mContext;
    private Shopping mShopping;
    private List<Item> mItems;

    protected ShoppingDetailAdapter mAdapter;
    protected LinearLayoutManager mLayoutManager;
    private final boolean hasMore = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityShoppingDetailBinding.inflate(getLayoutInflater());
        View view = binding.getRoot();
        setContentView(view);
        // Each included layout's root view is wrapped in its own binding class so its child views
        // can be reached; this only works after the root binding has been inflated.
        contentBinding = ContentShoppingDetailBinding.bind(binding.shoppingDetailContent.getRoot());
        detailBinding = LayoutShoppingDetailBinding.bind(contentBinding.shoppingDetailShoppingDetailContainer.getRoot());
        infoBinding = LayoutShoppingInfoBinding.bind(contentBinding.shoppingDetailShoppingInfoContainer.getRoot());
        actionsBinding = LayoutShoppingActionsBinding.bind(contentBinding.shoppingDetailShoppingActions.getRoot());

        // get extras from intent
        Intent intent = getIntent();
        // The launching intent must carry a Shopping under this key, otherwise mShopping is null
        // and the next line throws a NullPointerException.
        mShopping = (Shopping) intent.getSerializableExtra("com.lorvara.fun.extraShoppingId");
        mItems = mShopping.getItems();

        // mItems must be set before initRecyclerView runs, because the adapter is built from that
        // list.
        initToolbar();
        initRecyclerView();
        initActions();
        updateShoppingDetail();
    }

    @Override
    public ShoppingDetailPresenter createPresenter() {
        return new ShoppingDetailPresenter(this);
    }

    private void initToolbar() {
        binding.toolbarShoppingDetail.setTitle(getString(com.lorvara.assets.R.string.title_shopping_detail));
        setSupportActionBar(binding.toolbarShoppingDetail);
        binding.toolbarShoppingDetail.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initRecyclerView() {
        detailBinding.shoppingDetailRecyclerView.setHasFixedSize(true);

        mLayoutManager = new LinearLayoutManager(this);
        detailBinding.shoppingDetailRecyclerView.setLayoutManager(mLayoutManager);

        // The adapter gets the order's own item list, so the rows show exactly the items of
        // mShopping.
        mAdapter = new ShoppingDetailAdapter(this, mItems);
        detailBinding.shoppingDetailRecyclerView.setAdapter(mAdapter);
        // The refresh is posted so it runs on the view's message queue after the current setup and
        // layout work, not in the middle of it.
        detailBinding.shoppingDetailRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    private void updateShoppingDetail() {
        // getPayment() and getDelivery() are used without null checks, so any order shown here
        // must have both.
        infoBinding.shoppingInfoOrderNumber.setText(mShopping.getOrderNo());
        infoBinding.shoppingInfoOrderDate.setText(mShopping.getPayment().getPaymentDate());
        infoBinding.shoppingInfoDeliveryMethod.setText(mShopping.getDelivery().getDeliveryMethod());
        infoBinding.shoppingInfoDeliveryDate.setText(mShopping.getDelivery().getDeliveryDate());
        infoBinding.shoppingInfoPaymentMethod.setText(mShopping.getPayment().getPaymentMethod());

        // String concatenation uses the total's string form; for a total of 25.00 the view reads
        // "$25.00".
        detailBinding.shoppingDetailTotal.setText("$" + mShopping.getTotal());

        // The subtotal and discount rows appear only when the order has at least one discount
        // entry, and only the first entry is shown; a discount of 5 shows as "$-5".
        if (mShopping.getOrderDiscount() != null && !mShopping.getOrderDiscount().isEmpty()) {
            detailBinding.shoppingDetailSubtotal.setText("$" + mShopping.getSubtotal());
            detailBinding.shoppingDetailSubtotalContainer.setVisibility(View.VISIBLE);
            detailBinding.shoppingDetailOrderDiscountContainer.setVisibility(View.VISIBLE);
            // An empty title leaves the layout's default text in place.
            if (!TextUtils.isEmpty(mShopping.getOrderDiscount().get(0).getOrderDiscountTitle())) {
                detailBinding.shoppingDetailOrderDiscountTitle.setText(mShopping.getOrderDiscount().get(0).getOrderDiscountTitle());
            }
            if (mShopping.getOrderDiscount().get(0).getOrderDiscount() != null) {
                detailBinding.shoppingDetailOrderDiscount.setText("$-" + mShopping.getOrderDiscount().get(0).getOrderDiscount());
            }
        } else {
            // GONE also removes the rows' space, so the total sits right below the items when
            // there is no discount.
            detailBinding.shoppingDetailSubtotalContainer.setVisibility(View.GONE);
            detailBinding.shoppingDetailOrderDiscountContainer.setVisibility(View.GONE);
        }
    }

    private void initActions() {
        actionsBinding.pickupQrcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showQrCodeBottomSheet(v);
            }
        });
        actionsBinding.contactUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_VIEW with an https URL lets the system choose a handler, such as the
                // WhatsApp app or a browser; the contact number is appended as it is.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://api.whatsapp.com/send?phone=" + mShopping.getContactUs()));
                startActivity(intent);
            }
        });
    }

    public void showQrCodeBottomSheet(View view) {
        // open qr code bottom sheet
        PickupQrFragment dialog = PickupQrFragment.newInstance();
        // The order number must be set before show() so the sheet has it when it builds its
        // content.
        dialog.setOrderNo(mShopping.getOrderNo());
        dialog.show(getSupportFragmentManager(), "PickupQrDialog");
    }

    @Override
    public void dismissDialog() {
    }

    /**
     * Only TYPE_TEXT_LOADING is handled; any other code is ignored.
     */
    @Override
    public void showProgressDialog(int code) {
        switch (code) {
            case ProgressDialogHelper.TYPE_TEXT_LOADING:
                ProgressDialogHelper.Companion.showProgressMVPDialog(this, ProgressDialogHelper.TYPE_TEXT_LOADING,
                        getString(com.lorvara.assets.R.string.text_loading));
                break;
        }
    }

    @Override
    public void dismissProgressDialog(int code) {
        switch (code) {
            case ProgressDialogHelper.TYPE_TEXT_LOADING:
                ProgressDialogHelper.Companion.dismissBaseDialog(ProgressDialogHelper.TYPE_TEXT_LOADING);
                break;
        }
    }

    @Override
    public void onGetShoppingSuccess(ShoppingBean shoppingBean) {
    }

    @Override
    public void onGetShoppingEmpty() {
    }

    @Override
    public void onGetShoppingError() {
    }
}
