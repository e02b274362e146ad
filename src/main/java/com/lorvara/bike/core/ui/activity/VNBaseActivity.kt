package com.lorvara.bike.core.ui.activity

/**
 * Base of the VN screens.
 */
abstract class VNBaseActivity : LocoBaseActivity()
