package com.lorvara.module;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

/**
 * Used for Glide library configuration.
 */
@GlideModule
public final class LocoAppGlideModule extends AppGlideModule {

}
