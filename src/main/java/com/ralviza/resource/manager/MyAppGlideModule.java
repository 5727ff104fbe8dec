/*
 * Glide app module that keeps Glide's defaults and overrides only manifest parsing, turning it off
 * so modules declared in the manifest are not loaded.
 */
package com.ralviza.resource.manager;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

/**
 * Glide 应用模块：GlideApp / GlideRequests 由它生成
 */
@GlideModule
public final class MyAppGlideModule extends AppGlideModule {

    @Override
    public boolean isManifestParsingEnabled() {
        return false;
    }
}
