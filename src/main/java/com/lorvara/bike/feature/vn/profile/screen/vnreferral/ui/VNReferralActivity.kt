/*
 * Shows the invite card from VNReferralViewModel's uiState: the title, a list of sections built
 * from raw JSON objects, and share and QR actions. Each emitted state is rendered in full. The
 * actions are enabled only when loading is done and an invite code is present. A toast appears
 * only when errorMessage changes to a new non-null value, which shownError tracks. Share sends the
 * state's shareMessage through the system chooser, and QR places VNQrCodeFragment over the card.
 */
package com.lorvara.bike.feature.vn.profile.screen.vnreferral.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.google.gson.JsonElement
import com.lorvara.assets.R
import com.lorvara.bike.core.utils.NavUtil
import com.lorvara.bike.feature.vn.profile.databinding.ActivityVnReferralBinding
import com.lorvara.bike.feature.vn.profile.databinding.ItemVnReferralSectionBinding
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

/**
 * VN invite friends: invite card with its sections, share link and the QR code page ([VNQrCodeFragment]).
 */
@AndroidEntryPoint(AppCompatActivity::class)
class VNReferralActivity : Hilt_VNReferralActivity() {

    private val viewModel: VNReferralViewModel by viewModels()
    private val adapter = SectionAdapter()
    private lateinit var binding: ActivityVnReferralBinding
    /**
     * The errorMessage from the previous state, used to decide whether a new error deserves a
     * toast.
     */
    private var shownError: Any? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityVnReferralBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.toolbar.setNavigationOnClickListener { NavUtil.backToParentActivity(this) }
        binding.cardContentSectionList.adapter = adapter

        binding.btnShareLink.setOnClickListener {
            val sendIntent = Intent(Intent.ACTION_SEND).apply {
                // Reads the state's value at tap time, not at setup, so the latest share message
                // is sent.
                putExtra(Intent.EXTRA_TEXT, viewModel.uiState.value.shareMessage)
                type = "text/plain"
            }
            startActivity(Intent.createChooser(sendIntent, null))
        }
        binding.btnQrcode.setOnClickListener {
            // On the back stack, so Back closes the QR page and not the activity.
            supportFragmentManager.beginTransaction()
                .addToBackStack(QR_FRAGMENT_TAG)
                .add(binding.qrFragment.id, VNQrCodeFragment(), QR_FRAGMENT_TAG)
                .commit()
        }

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uiState.collect { state ->
                    binding.cardTitle.text = state.title
                    adapter.submit(state.sectionList)
                    // A state that has finished loading but has an empty invite code still leaves
                    // both actions disabled.
                    val enabled = !state.isLoading && state.inviteCode.isNotEmpty()
                    binding.btnShareLink.isEnabled = enabled
                    binding.btnQrcode.isEnabled = enabled
                    // The comparison uses equals, so the same message emitted again shows no new
                    // toast. A null in between re-arms it: the sequence "x", null, "x" shows two
                    // toasts.
                    if (state.errorMessage != null && state.errorMessage != shownError) {
                        Toast.makeText(this@VNReferralActivity, R.string.text_loading_failed, Toast.LENGTH_SHORT).show()
                    }
                    shownError = state.errorMessage
                }
            }
        }
    }

    /** One row per section object; "icon", "header", "body" and "subheader" fill the row, a missing one hides its view. */
    private class SectionAdapter : RecyclerView.Adapter<SectionAdapter.Holder>() {
        /**
         * Holds only JSON objects, so onBindViewHolder can call asJsonObject without a type check.
         */
        private var items: List<JsonElement> = emptyList()

        fun submit(list: List<JsonElement>) {
            items = list.filter { it.isJsonObject }
            // Every state replaces the whole list and redraws all rows.
            notifyDataSetChanged()
        }

        override fun getItemCount(): Int = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
            Holder(ItemVnReferralSectionBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val obj = items[position].asJsonObject
            // A key counts only when it holds a JSON primitive. A missing key, a JSON null or a
            // nested object or array gives null, which hides the view.
            fun text(key: String): String? = obj.get(key)?.takeIf { it.isJsonPrimitive }?.asString
            val icon = text("icon")
            holder.binding.icon.visibility = if (icon != null) View.VISIBLE else View.GONE
            // The image is loaded only when the icon value is present; the value is parsed as a
            // URI.
            if (icon != null) Glide.with(holder.binding.icon.context).load(Uri.parse(icon)).fitCenter().into(holder.binding.icon)
            show(holder.binding.header, text("header"))
            show(holder.binding.body, text("body"))
            // The caption view is filled from the "subheader" key.
            show(holder.binding.caption, text("subheader"))
        }

        private fun show(view: TextView, value: String?) {
            view.text = value
            view.visibility = if (value != null) View.VISIBLE else View.GONE
        }

        class Holder(val binding: ItemVnReferralSectionBinding) : RecyclerView.ViewHolder(binding.root)
    }

    companion object {
        /**
         * Used both as the back-stack entry name and as the fragment tag.
         */
        private const val QR_FRAGMENT_TAG = "QRFragment"

        @JvmStatic
        fun createIntent(context: Context): Intent = Intent(context, VNReferralActivity::class.java)
    }
}
