/*
 * Holds one forum entry for a discovery page: its id, group number and name, an integer level, an
 * add-time string and whether the user has joined. It also carries the feed fields it inherits
 * from TNPFeed, and setTNPFeed fills those from another feed.
 */
package com.syvero.jingjiaohui.bean;

import com.syvero.toon.router.provider.feed.TNPFeed;
import com.solbeto.router.interfaces.IRouter;

public class JDiscoveryForumBean extends TNPFeed implements IRouter {

    private String id;
    private String groupNo;
    private String groupName;
    private int forumLeave;
    private String addtime;
    private boolean isJoin;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getGroupNo() {
        return groupNo;
    }

    public void setGroupNo(String groupNo) {
        this.groupNo = groupNo;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public int getForumLeave() {
        return forumLeave;
    }

    public void setForumLeave(int forumLeave) {
        this.forumLeave = forumLeave;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public boolean isJoin() {
        return isJoin;
    }

    public void setJoin(boolean join) {
        isJoin = join;
    }

    /**
     * Copies six inherited fields (feed id, subtitle, avatar id, title pinyin, birthday, keyword)
     * from the given feed. A null feed changes nothing, and inherited fields not listed here keep
     * their current values.
     */
    public void setTNPFeed(TNPFeed feed) {
        if (null != feed) {
            setFeedId(feed.getFeedId());
            setSubtitle(feed.getSubtitle());
            setAvatarId(feed.getAvatarId());
            setTitlePinYin(feed.getTitlePinYin());
            setBirthday(feed.getBirthday());
            setKeyword(feed.getKeyword());
        }

    }

}
