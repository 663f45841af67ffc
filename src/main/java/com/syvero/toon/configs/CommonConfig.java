package com.syvero.toon.configs;

import com.syvero.toon.common.utils.ToonMetaData;

/**
 * Keys and hosts that several parts share.
 */
public final class CommonConfig {
    /** Bundle key of the side a card page is seen from. */
    public static final String ASPECT = "aspect";
    /** Host of the card server: cards, their trends and exchange requests. */
    public static final String CARD_DOMAIN = ToonMetaData.TOON_DOMAIN.equals("") ? "api.card.example" : "http://test-api.card.example";

    private CommonConfig() {
    }
}
