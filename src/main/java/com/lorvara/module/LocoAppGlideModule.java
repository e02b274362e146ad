package com.lorvara.module;

import com.bumptech.glide.module.AppGlideModule;

/**
 * Used for Glide library configuration.
 */
public final class LocoAppGlideModule extends AppGlideModule {

}
