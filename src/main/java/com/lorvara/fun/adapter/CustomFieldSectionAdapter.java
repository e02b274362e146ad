/*
 * Renders custom fields as sections in a RecyclerView, each row showing the field's label as a
 * section title and its content as markdown. Rows come from a generated view binding held by the
 * ViewHolder, and binding copies only those two values in.
 */
package com.lorvara.fun.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvara.bike.databinding.ListViewCustomFieldSectionBinding;
import com.lorvara.fun.model.CustomField;

import java.util.List;

public class CustomFieldSectionAdapter extends RecyclerView.Adapter<CustomFieldSectionAdapter.ViewHolder> {
    /**
     * May be null, which getItemCount treats as an empty list; setCustomFields replaces it without
     * notifying, so the list redraws only when the caller notifies the adapter.
     */
    private List<CustomField> mCustomFields = null;
    private Context mContext;

    public CustomFieldSectionAdapter(Context context, List<CustomField> customFields) {
        this.mContext = context;

        setCustomFields(customFields);
    }

    public void setCustomFields(List<CustomField> customFields) {
        this.mCustomFields = customFields;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ListViewCustomFieldSectionBinding binding = ListViewCustomFieldSectionBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        CustomField customField = mCustomFields.get(position);

        holder.binding.customFieldSection.setSectionTitle(customField.getLabel());
        holder.binding.customFieldContent.setMarkdown(customField.getContent());
    }

    @Override
    public int getItemCount() {
        return mCustomFields == null ? 0 : mCustomFields.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ListViewCustomFieldSectionBinding binding;
        public ViewHolder(@NonNull ListViewCustomFieldSectionBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

}
