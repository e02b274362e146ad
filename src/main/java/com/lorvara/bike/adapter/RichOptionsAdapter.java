/*
 * Backs a ListView of option rows. A ViewIdMap names the layout to inflate and the view IDs inside
 * it that hold the title, description, icon and arrow. Each RichOptions item may override the
 * layout with its own layoutId and controls its own icon, arrow, description and selected state.
 * getView inflates a fresh row on every call and ignores convertView, so no state carries over
 * between rows.
 */
package com.lorvara.bike.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvara.bike.R;

import java.util.ArrayList;

public class RichOptionsAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private Context context;
    private ArrayList<RichOptions> items;
    private ViewIdMap viewIdMap;

    public RichOptionsAdapter(Context context, ArrayList<RichOptions> richOptions, ViewIdMap viewIdMap) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.items = richOptions;
        this.viewIdMap = viewIdMap;
    }

    /**
     * Replaces the list reference and asks the ListView to redraw.
     */
    public void updateOptions(ArrayList<RichOptions> richOptions) {
        this.items = richOptions;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public RichOptions getItem(int pos) {
        return this.items.get(pos);
    }

    @Override
    public long getItemId(int pos) {
        return pos;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RichOptions thisItem = this.items.get(position);
        // A layoutId above 0 overrides the shared layout. Either layout must contain the titleId
        // and descId views, since both are looked up unconditionally below.
        if (thisItem.layoutId > 0) {
            convertView = inflater.inflate(thisItem.layoutId, null);
        } else {
            convertView = inflater.inflate(viewIdMap.id, null);
        }

        // An arrowId of 0 (the default from the four-argument ViewIdMap constructor) skips arrow
        // handling entirely.
        if (viewIdMap.arrowId > 0) {
            convertView.findViewById(viewIdMap.arrowId)
                    .setVisibility(thisItem.showArrow ? View.VISIBLE : View.GONE);
        }

        if (viewIdMap.iconId > 0) {
            ImageView imgView = convertView.findViewById(viewIdMap.iconId);
            // An icon of 0 hides the image view. With an iconId of 0, the icon is never looked up.
            if (thisItem.icon > 0) {
                imgView.setImageResource(thisItem.icon);
            } else {
                imgView.setVisibility(View.GONE);
            }
        }

        ((TextView) convertView.findViewById(viewIdMap.titleId)).setText(thisItem.label);

        TextView descView = convertView.findViewById(viewIdMap.descId);
        // The description view is shown only for a non-null, non-empty desc.
        if (thisItem.desc != null && !thisItem.desc.isEmpty()) {
            descView.setVisibility(View.VISIBLE);
            descView.setText(thisItem.desc);
        } else {
            descView.setVisibility(View.GONE);
        }

        // Selection is only ever set to true. Since every row is freshly inflated, an unselected
        // row starts unselected anyway. The layout must contain rl_wallet_option_item when an item
        // is selected.
        if (thisItem.isSelected) {
            RelativeLayout relativeLayout = convertView.findViewById(R.id.rl_wallet_option_item);
            relativeLayout.setSelected(true);
        }
        return convertView;
    }

    /**
     * The constructors chain so that each one adds one field. The five-argument form goes through
     * the showArrow variant and then sets the icon. showArrow defaults to true and isSelected to
     * false.
     */
    public static class RichOptions {
        public String id;
        public String label;
        public String desc = null;
        public int icon = 0;
        public int layoutId;
        public Boolean showArrow = true;
        public Boolean isSelected = false;

        public RichOptions(String id, String label) {
            this.id = id;
            this.label = label;
        }

        public RichOptions(String id, String label, String desc) {
            this(id, label);
            this.desc = desc;
        }

        public RichOptions(String id, String label, String desc, int icon) {
            this(id, label, desc);
            this.icon = icon;
        }

        public RichOptions(String id, String label, String desc, Boolean showArrow) {
            this(id, label, desc);
            this.showArrow = showArrow;
        }

        public RichOptions(String id, String label, String desc, int icon, Boolean showArrow) {
            this(id, label, desc, showArrow);
            this.icon = icon;
        }

        public void setLayoutId(int layoutId) {
            this.layoutId = layoutId;
        }

        public void setIsSelected (Boolean isSelected) {
            this.isSelected = isSelected;
        }
    }

    /**
     * Holds the row layout and the child view IDs that getView fills. An iconId or arrowId of 0
     * turns that part off.
     */
    public static class ViewIdMap {
        public int id;
        public int titleId;
        public int descId;
        public int iconId;
        public int arrowId = 0;

        public ViewIdMap(int id, int titleId, int descId, int iconId) {
            this.id = id;
            this.titleId = titleId;
            this.descId = descId;
            this.iconId = iconId;
        }

        public ViewIdMap(int id, int titleId, int descId, int iconId, int arrowId) {
            this(id, titleId, descId, iconId);
            this.arrowId = arrowId;
        }
    }

}
