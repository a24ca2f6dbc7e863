package com.braritor.topviewclips.utils;

import com.bumptech.glide.request.RequestOptions;

/**
 * The option type GlideRequests stores its defaults as. No app extensions add options, so it
 * adds nothing to RequestOptions.
 */
public final class GlideOptions extends RequestOptions implements Cloneable {
}
