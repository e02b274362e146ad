package com.lorvara.module;

import com.bumptech.glide.request.RequestOptions;

/**
 * The app's request options type, the one GlideRequests stores as its defaults (the class Glide's
 * annotation processor would generate for the app's GlideModule; no extensions are declared).
 */
public final class GlideOptions extends RequestOptions implements Cloneable {
}
