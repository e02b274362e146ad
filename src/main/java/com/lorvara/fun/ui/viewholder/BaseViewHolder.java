/*
 * Gives view holders a shared place for a context, a view, an inflation parent and an attach flag.
 * Subclasses implement initView and call it from their own constructors, to inflate a layout when
 * no view was supplied and then bind their fields.
 */
package com.lorvara.fun.ui.viewholder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseViewHolder {
    protected Context mContext;

    View mView;

    ViewGroup mRootViewGroup;

    boolean mAttachToRoot;

    BaseViewHolder(View view) {
        mView = view;
    }

    BaseViewHolder(Context context, View view) {
        mContext = context;
        mView = view;
    }

    /**
     * Leaves mView null, which is the cue for a subclass's initView to inflate its layout.
     */
    BaseViewHolder(Context context, ViewGroup rootViewGroup, boolean attachToRoot) {
        mContext = context;
        mRootViewGroup = rootViewGroup;
        mAttachToRoot = attachToRoot;
    }

    public View getView() {
        return mView;
    }

    public void setView(View view) {
        mView = view;
    }

    protected abstract void initView();
}
