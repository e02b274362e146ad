/*
 * Shows one row per available bike in a RecyclerView, each row holding only the bike type text.
 * Rows are bound by position straight from the list given at construction.
 */
package com.lorvara.bike.feature.hk.bikemap.screen.map.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.lorvara.bike.core.model.bikemap.KioskDetailModel
import com.lorvara.bike.feature.hk.bikemap.R

class AvailableBikesAdapter(
    private val avaBikes: List<KioskDetailModel.AvaBike>
) : RecyclerView.Adapter<AvailableBikesAdapter.ViewHolder>() {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Looked up once per holder, so later bindings reuse the reference.
         */
        val bikeType: TextView = view.findViewById(R.id.tv_bike_type)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Inflated without attaching, since RecyclerView adds the row itself.
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.hk_bikemap_item_available_bike, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // A null bike type is shown as empty text.
        holder.bikeType.text = avaBikes[position].bikeType ?: ""
    }

    override fun getItemCount(): Int = avaBikes.size
}
