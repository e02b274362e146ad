/*
 * Shows a list of CountryCode values as two-line rows and reports the tapped one through a
 * callback. DIFF lets the ListAdapter tell which rows changed when a new list arrives;
 * onCreateViewHolder builds a row from the platform two-line layout, and onBindViewHolder fills
 * that row and sets its click listener.
 */
package com.lorvara.bike.feature.shared.login.verify

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

/**
 * Rows of the country-code sheet: flag and country name, with the dial code below. A tap hands the
 * row's [CountryCode] to [onClick].
 */
class CountryCodeAdapter(
    private val onClick: (CountryCode) -> Unit
) : ListAdapter<CountryCode, CountryCodeAdapter.ViewHolder>(DIFF) {

    /**
     * The platform layout supplies the text1 and text2 views that ViewHolder looks up.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(android.R.layout.simple_list_item_2, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val country = getItem(position)
        // Two spaces separate the flag from the country name on the first line.
        holder.name.text = "${country.flagEmoji}  ${country.countryName}"
        holder.dialCode.text = country.dialCode
        // The listener captures this row's country, and it is replaced on every bind, so a
        // recycled row reports its current item.
        holder.itemView.setOnClickListener { onClick(country) }
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * findViewById returns a platform type; the !! throws at creation if the row layout lacks
         * the id.
         */
        val name: TextView = view.findViewById(android.R.id.text1)!!
        val dialCode: TextView = view.findViewById(android.R.id.text2)!!
    }

    private companion object {
        val DIFF = object : DiffUtil.ItemCallback<CountryCode>() {
            // Rows count as the same item when their countryCode matches; a changed name or dial
            // code then only rebinds that row.
            override fun areItemsTheSame(oldItem: CountryCode, newItem: CountryCode) =
                oldItem.countryCode == newItem.countryCode

            override fun areContentsTheSame(oldItem: CountryCode, newItem: CountryCode) =
                oldItem == newItem
        }
    }
}
