package com.lorvara.bike.hkentry

import androidx.fragment.app.Fragment

/**
 * Lightweight saved-state placeholder for HK restore.
 */
class HkDashboardSlotPlaceholderFragment : Fragment()
