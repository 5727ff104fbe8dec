package com.ralviza.resource.bean;

import java.util.List;

/**
 * Wraps the banner list. Unlike the other result classes it has a setter, so callers can replace
 * the list after loading.
 */
public class HomeBannerResult {
    private List<HomeBanner> banners;

    public List<HomeBanner> getBanners() {
        return banners;
    }

    public void setBanners(List<HomeBanner> banners) {
        this.banners = banners;
    }
}
