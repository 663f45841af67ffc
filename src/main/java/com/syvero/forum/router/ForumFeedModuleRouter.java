package com.syvero.forum.router;

import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;

/**
 * Cards as the forum pages show them.
 */
public class ForumFeedModuleRouter {

    /**
     * The kind of card a feed id names, its prefix ("c" a person, "o" a company, "g" a group),
     * else the default given.
     */
    public String getCardType(String feedId, String defaultType) {
        int end = feedId == null ? -1 : feedId.indexOf('_');
        return end > 0 ? feedId.substring(0, end) : defaultType;
    }

    /**
     * The avatar at its address: a group's square, any other card's round.
     */
    public void showAvatar(String feedId, String cardType, String avatarUrl, ShapeImageView avatar) {
        avatar.setOval(!"g".equals(cardType));
        ToonImageLoader.getInstance().displayImage(avatarUrl, avatar);
    }
}
