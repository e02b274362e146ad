/*
 * Shows a list of JSON section objects as rows, each with an optional icon, header, body and
 * caption. updateSections replaces the list and redraws every row. onBindViewHolder reads each
 * row's keys and either fills or hides each view, so recycled rows don't show content from an
 * earlier item.
 */
package com.lorvara.bike.feature.referral.ui

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.google.gson.JsonElement
import com.lorvara.bike.feature.referral.databinding.AdapterSectionBinding
import javax.inject.Inject

class ReferralAdapter @Inject constructor() :
    RecyclerView.Adapter<ReferralAdapter.SectionViewHolder>() {

    var sections: List<JsonElement> = ArrayList()

    fun updateSections(sections: List<JsonElement>) {
        // A copy is taken, so later changes to the caller's list don't alter the rows.
        this.sections = sections.toMutableList()
        // The whole list is replaced, whatever it held before, so every row is reported changed.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SectionViewHolder {
        val binding =
            AdapterSectionBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return SectionViewHolder(binding)
    }

    override fun onBindViewHolder(holder: SectionViewHolder, position: Int) {
        val sectionObject = sections[position]
        // Each element must be a JSON object, since asJsonObject throws for arrays or primitives;
        // asString throws too if a present key holds null, an array or an object.
        if (sectionObject.asJsonObject.has("icon")) {
            val str = sectionObject.asJsonObject.get("icon").asString
            val uri = Uri.parse(str)
            // The icon string is parsed as a Uri and loaded by Glide, scaled to fit inside the
            // image view.
            Glide.with(holder.view.icon.context)
                .load(uri)
                .fitCenter()
                .into(holder.view.icon)
            holder.view.icon.visibility = View.VISIBLE
        } else {
            holder.view.icon.visibility = View.GONE
        }
        if (sectionObject.asJsonObject.has("header")) {
            holder.view.header.text = sectionObject.asJsonObject.get("header").asString
            holder.view.header.visibility = View.VISIBLE
        } else {
            holder.view.header.visibility = View.GONE
        }
        if (sectionObject.asJsonObject.has("body")) {
            holder.view.body.text = sectionObject.asJsonObject.get("body").asString
            holder.view.body.visibility = View.VISIBLE
        } else {
            holder.view.body.visibility = View.GONE
        }
        // The subheader key fills the caption view.
        if (sectionObject.asJsonObject.has("subheader")) {
            holder.view.caption.text = sectionObject.asJsonObject.get("subheader").asString
            holder.view.caption.visibility = View.VISIBLE
        } else {
            holder.view.caption.visibility = View.GONE
        }
    }

    override fun getItemCount(): Int {
        return sections.size
    }

    /**
     * Keeps the row binding so each bind reaches its child views without lookups.
     */
    class SectionViewHolder constructor(val view: AdapterSectionBinding) :
        RecyclerView.ViewHolder(view.root)
}
