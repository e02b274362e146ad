/*
 * Lists a kiosk's opening hours, one row per entry, pairing formatted days with a formatted time
 * range. Formatting is delegated to KioskOpenHourFormatter; the days formatter needs the row's
 * context, while the hours formatter does not.
 */
package com.lorvara.bike.feature.hk.bikemap.screen.map.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.lorvara.bike.core.model.bikemap.KioskDetailModel
import com.lorvara.bike.feature.hk.bikemap.R
import com.lorvara.bike.feature.hk.bikemap.utils.KioskOpenHourFormatter

class OpeningHoursAdapter(
    private val openHours: List<KioskDetailModel.OpenHour>
) : RecyclerView.Adapter<OpeningHoursAdapter.ViewHolder>() {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val openHour: TextView = view.findViewById(R.id.tv_open_hour)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // attachToRoot is false because RecyclerView adds the row itself, while parent still
        // supplies the layout params.
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.hk_bikemap_item_opening_hour, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = openHours[position]
        val context = holder.itemView.context
        // The days text and the hours text are joined by a single space.
        holder.openHour.text = "${KioskOpenHourFormatter.formatDays(context, item.days)} " +
            KioskOpenHourFormatter.formatHours(item.startOpen, item.endOpen)
    }

    override fun getItemCount(): Int = openHours.size
}
