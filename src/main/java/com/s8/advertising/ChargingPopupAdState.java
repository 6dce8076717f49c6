package com.s8.advertising;

/**
 * Where an ad of this kind stands: not asked for, being loaded, or ready to show.
 */
final class ChargingPopupAdState {
    static final int IDLE = 0;
    static final int LOADING = 1;
    static final int SUCCESS = 2;
}
