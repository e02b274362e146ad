package com.lorvara.module;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

/**
 * Extend AppGlideModule and annotate it with {@link GlideModule}
 * to generate a <i>GlideApp</i> class that contains all the
 * methods in your {@link AppGlideModule} and all methods in all
 * {@link com.bumptech.glide.module.LibraryGlideModule}s.
 */
@GlideModule
public final class LocoGlideModule extends AppGlideModule {
}
