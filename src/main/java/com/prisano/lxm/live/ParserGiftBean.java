package com.prisano.lxm.live;

/**
 * A gift message of the live chat as read by Gift.parserGift: the gift's index and the sender's
 * avatar address.
 */
public class ParserGiftBean {
    public String id;
    public String imageUrl;
}
