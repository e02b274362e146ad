/*
 * Wraps XML children in a section with an optional title and an optional header action button. The
 * attribute constructor reads the button text, its visibility and the title. After inflation,
 * onFinishInflate moves every XML child into the content container so they appear under the
 * header.
 */
package com.lorvara.base.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.lorvara.bike.R;
import com.lorvara.bike.databinding.WidgetSectionLayoutBinding;

public class SectionLayout extends LinearLayout {
    WidgetSectionLayoutBinding binding;
    protected Context mContext;

    public SectionLayout(Context context) {
        super(context);
        binding = WidgetSectionLayoutBinding.inflate(LayoutInflater.from(context), this, true);
        mContext = context;
    }

    public SectionLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater inflater = LayoutInflater.from(context);
        binding = WidgetSectionLayoutBinding.inflate(inflater, this, true);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SectionLayout);

        // Button visibility comes from index 1 and its text from index 0; the title comes from
        // index 2.
        mContext = context;
        // SectionHeader ActionButton
        setSectionHeaderActionButton(
                typedArray.getString(1), //ActionButton visibility
                typedArray.getString(0) // ActionButton text
        );
        // SectionHeader Title
        setSectionTitle(typedArray.getString(2));

        typedArray.recycle();
    }

    /**
     * This constructor inflates the layout but reads no styled attributes, so title and button
     * change only through the setters.
     */
    public SectionLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        binding = WidgetSectionLayoutBinding.inflate(LayoutInflater.from(context), this, true);
        mContext = context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Children from XML are added after the inflated section view, and each is moved into
        // widgetSectionContent until only the section remains. With children [section, A, B],
        // index steps past the section to 1, A moves, B shifts into slot 1 and moves, leaving one
        // child. index advances only past the section view, because each removal shifts the next
        // child into the same slot.
        int index = 0;
        while (getChildCount() > 1) {
            View view = getChildAt(index);

            if (view == binding.widgetSection) {
                index++;
                continue;
            }

            removeViewAt(index);
            binding.widgetSectionContent.addView(view);
        }
    }

    public void setSectionTitle(String title) {
        // A null or empty title hides the title view instead of showing blank text.
        if (!TextUtils.isEmpty(title)) {
            binding.widgetSectionTitle.setText(title);
            binding.widgetSectionTitle.setVisibility(View.VISIBLE);
        } else {
            binding.widgetSectionTitle.setVisibility(View.GONE);
        }
    }

    public void setSectionHeaderActionButton(String btnVisibility, String btnText) {
        // Any value other than "visible", null included, hides the button and leaves its text
        // unchanged.
        if (!TextUtils.isEmpty(btnVisibility) && btnVisibility.equals("visible")) {
            binding.widgetSectionHeaderActionButton.setText(btnText);
            binding.widgetSectionHeaderActionButton.setVisibility(View.VISIBLE);
        } else {
            binding.widgetSectionHeaderActionButton.setVisibility(View.GONE);
        }
    }

    public void setActionButtonOnClickListener(OnClickListener l) {
        binding.widgetSectionHeaderActionButton.setOnClickListener(l);
    }
}
