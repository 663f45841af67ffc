package com.syvero.toon.business.frame.bean;

import com.syvero.toon.router.provider.feed.TNPFeed;
import com.syvero.toonlib.db.FirstPageInfo;

import java.util.HashMap;
import java.util.List;

/**
 * A card as its page shows it, with its relation to the visiting card. The subtitle is the
 * card's introduction; links hold the phone number under 58 and the e-mail address under 59.
 * cardType "1" is a person's card, "2" a company's.
 */
public class FrameCardBean extends TNPFeed {
    public String cardType;
    public String background;
    public String cardNo;
    public HashMap<Integer, String> links;
    public List<FirstPageInfo> apps;
    /** 1: a stranger may message the card before exchanging. */
    public int exchangeMode;
    /** "0": the card takes no messages; visitCommunicateStatus is the visiting card's. */
    public String communicateStatus;
    public String visitCommunicateStatus;
    /** No exchange joins the two cards. */
    public boolean stranger;
    /** 1 or 3: the visiting card has blacklisted this one; 4: this card has blacklisted it. */
    public int blacklistStatus;
}
