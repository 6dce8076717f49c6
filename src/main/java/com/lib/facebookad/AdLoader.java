package com.lib.facebookad;

/**
 * Would request the shared native ad for its manager. Ads stay inert: it never requests one.
 */
final class AdLoader {
    AdLoader(FacebookAdManager manager) {
    }
}
