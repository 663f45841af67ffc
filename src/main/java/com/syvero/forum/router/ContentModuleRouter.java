package com.syvero.forum.router;

/**
 * The content module's switches for the forum pages.
 */
public class ContentModuleRouter {

    /**
     * "1" when users may create forums: this edition's forums are set up by the fair, so "0".
     */
    public String enableCreateGroup() {
        return "0";
    }
}
