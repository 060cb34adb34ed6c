/*
 * Holds one channel's data as package-visible fields that the constructor sets once; it has no
 * behavior of its own.
 */
package com.zenrevo.mobein.news;

public class Channel {
    int id;
    String name;
    String group;
    String streamUrl;
    String logo;
    int sortOrder;
    int viewCount;
    String language;
    String description;

    /**
     * Arguments arrive in a different order than the fields are declared: the three ints first,
     * then name, logo, stream URL, group, description and language.
     */
    public Channel(int ID, int SORT_ORDER, int VIEW_COUNT, String NAME, String LOGO, String STREAM_URL, String GROUP, String DESCRPTION, String LANGAGE) {
        this.id = ID;
        this.sortOrder = SORT_ORDER;
        this.viewCount = VIEW_COUNT;
        this.name = NAME;
        this.logo = LOGO;
        this.streamUrl = STREAM_URL;
        this.group = GROUP;
        this.description = DESCRPTION;
        this.language = LANGAGE;
    }
}
