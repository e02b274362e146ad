package com.lorvara.bike.core.ui.activity

import androidx.appcompat.app.AppCompatActivity

/**
 * Base of the app's screens built on AppCompat; subclasses own their layout and lifecycle work.
 */
abstract class LocoBaseActivity : AppCompatActivity()
