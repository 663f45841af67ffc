package com.syvero.toon.router.provider.group;

import java.util.List;

/**
 * The groups a search found.
 */
public class TNPGroupListOutput {
    private List<TNPGroupOutput> list;

    public List<TNPGroupOutput> getList() {
        return list;
    }

    /**
     * A group: its number, name, card (feed id) and logo.
     */
    public static class TNPGroupOutput {
        private String groupNo;
        private String name;
        private String feedId;
        private String groupLogo;

        public String getGroupNo() {
            return groupNo;
        }

        public String getName() {
            return name;
        }

        public String getFeedId() {
            return feedId;
        }

        public String getGroupLogo() {
            return groupLogo;
        }
    }
}
