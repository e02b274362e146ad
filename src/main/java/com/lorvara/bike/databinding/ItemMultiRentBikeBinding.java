/*
 * Gives typed access to the views of layout item_multi_rent_bike, whose root is a CardView. Both
 * inflate overloads build the tree and pass its root to bind, which can also wrap a tree inflated
 * elsewhere. bind finds eleven child views by id, takes the root itself as cardContainer, and
 * passes all of them to the private constructor. Each instance keeps final references into one
 * tree, and cardContainer and getRoot return the same object.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvara.bike.R;

/**
 * Binding class of layout item_multi_rent_bike.xml
 */
public final class ItemMultiRentBikeBinding implements ViewBinding {
    /**
     * Returned by getRoot; the same object is also exposed as cardContainer.
     */
    @NonNull
    private final CardView rootView;

    @NonNull
    public final LinearLayout btnReturn;

    @NonNull
    public final LinearLayout btnTempLock;

    @NonNull
    public final LinearLayout btnUnlock;

    /** The root card itself */
    @NonNull
    public final CardView cardContainer;

    @NonNull
    public final ImageView ivBikeIcon;

    @NonNull
    public final LinearLayout leftColumn;

    @NonNull
    public final LinearLayout rightColumn;

    /**
     * Typed as plain View, so any view class with this id satisfies bind; callers needing a
     * subtype must cast it themselves.
     */
    @NonNull
    public final View selectionBorder;

    @NonNull
    public final LinearLayout topRow;

    @NonNull
    public final TextView tvBikeId;

    @NonNull
    public final TextView tvBikeTagLabel;

    @NonNull
    public final TextView tvDuration;

    /**
     * Called only from bind, which passes the root twice, as rootView and as cardContainer, after
     * every lookup has returned a non-null view.
     */
    private ItemMultiRentBikeBinding(@NonNull CardView rootView,
                                     @NonNull LinearLayout btnReturn,
                                     @NonNull LinearLayout btnTempLock,
                                     @NonNull LinearLayout btnUnlock,
                                     @NonNull CardView cardContainer,
                                     @NonNull ImageView ivBikeIcon,
                                     @NonNull LinearLayout leftColumn,
                                     @NonNull LinearLayout rightColumn,
                                     @NonNull View selectionBorder,
                                     @NonNull LinearLayout topRow,
                                     @NonNull TextView tvBikeId,
                                     @NonNull TextView tvBikeTagLabel,
                                     @NonNull TextView tvDuration) {
        this.rootView = rootView;
        this.btnReturn = btnReturn;
        this.btnTempLock = btnTempLock;
        this.btnUnlock = btnUnlock;
        this.cardContainer = cardContainer;
        this.ivBikeIcon = ivBikeIcon;
        this.leftColumn = leftColumn;
        this.rightColumn = rightColumn;
        this.selectionBorder = selectionBorder;
        this.topRow = topRow;
        this.tvBikeId = tvBikeId;
        this.tvBikeTagLabel = tvBikeTagLabel;
        this.tvDuration = tvDuration;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    /**
     * Inflate layout item_multi_rent_bike.xml
     * @param inflater
     * @return
     */
    @NonNull
    public static ItemMultiRentBikeBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root gets default layout params and is not attached.
        return inflate(inflater, null, false);
    }

    /**
     * Inflate layout item_multi_rent_bike.xml with parent
     * @param inflater
     * @param parent
     * @param attachToParent
     * @return
     */
    @NonNull
    public static ItemMultiRentBikeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false makes the inflater return the card root rather than the parent, while a
        // non-null parent still provides layout params. The root is then added by hand, so
        // attachToParent true needs a non-null parent or addView throws a NullPointerException.
        View root = inflater.inflate(R.layout.item_multi_rent_bike, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Bind ItemMultiRentBikeBinding, it will use item_multi_rent_bike.xml view
     * @param rootView
     * @return
     */
    @NonNull
    public static ItemMultiRentBikeBinding bind(@NonNull View rootView) {
        // id is set before each lookup and read after the labeled block, so a break leaves it
        // naming the first view not found. For example, a tree lacking btn_temp_lock reports that
        // id and skips the nine lookups after it.
        int id;
        missingId: {
            id = R.id.btn_return;
            LinearLayout btnReturn = ViewBindings.findChildViewById(rootView, id);
            if (btnReturn == null) {
                break missingId;
            }

            id = R.id.btn_temp_lock;
            LinearLayout btnTempLock = ViewBindings.findChildViewById(rootView, id);
            if (btnTempLock == null) {
                break missingId;
            }

            id = R.id.btn_unlock;
            LinearLayout btnUnlock = ViewBindings.findChildViewById(rootView, id);
            if (btnUnlock == null) {
                break missingId;
            }

            // The root is cast rather than searched for, because findChildViewById looks only at
            // descendants and would never match the card itself. This cast sits after the three
            // button lookups, so a root that is not a CardView passes those checks and then throws
            // ClassCastException here, before the remaining ids are checked.
            CardView cardContainer = (CardView) rootView;

            id = R.id.iv_bike_icon;
            ImageView ivBikeIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivBikeIcon == null) {
                break missingId;
            }

            id = R.id.left_column;
            LinearLayout leftColumn = ViewBindings.findChildViewById(rootView, id);
            if (leftColumn == null) {
                break missingId;
            }

            id = R.id.right_column;
            LinearLayout rightColumn = ViewBindings.findChildViewById(rootView, id);
            if (rightColumn == null) {
                break missingId;
            }

            id = R.id.selection_border;
            View selectionBorder = ViewBindings.findChildViewById(rootView, id);
            if (selectionBorder == null) {
                break missingId;
            }

            id = R.id.top_row;
            LinearLayout topRow = ViewBindings.findChildViewById(rootView, id);
            if (topRow == null) {
                break missingId;
            }

            id = R.id.tv_bike_id;
            TextView tvBikeId = ViewBindings.findChildViewById(rootView, id);
            if (tvBikeId == null) {
                break missingId;
            }

            id = R.id.tv_bike_tag_label;
            TextView tvBikeTagLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvBikeTagLabel == null) {
                break missingId;
            }

            id = R.id.tv_duration;
            TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
            if (tvDuration == null) {
                break missingId;
            }

            return new ItemMultiRentBikeBinding((CardView) rootView, btnReturn, btnTempLock,
                    btnUnlock, cardContainer, ivBikeIcon, leftColumn, rightColumn, selectionBorder,
                    topRow, tvBikeId, tvBikeTagLabel, tvDuration);
        }
        // getResourceName converts the id into its full resource name for the message, and throws
        // Resources.NotFoundException if the id is unknown to these resources.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
