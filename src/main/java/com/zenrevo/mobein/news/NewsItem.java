/*
 * Plain holder for a news entry; two constructors fill different field sets, one with detail,
 * author and channel id, the other with id and color.
 */
package com.zenrevo.mobein.news;

public class NewsItem {
    String author;
    String category;
    int channelId;
    int id;
    String color;
    String date;
    String detail;
    String image;
    String title;
    String url;

    public NewsItem(String TITLE, String IMAGE, String DETAIL, int CHANNELID, String URL, String DATE, String AUTHOR, String CATEGORY) {
        this.title = TITLE;
        this.image = IMAGE;
        this.detail = DETAIL;
        this.channelId = CHANNELID;
        this.url = URL;
        this.date = DATE;
        this.author = AUTHOR;
        this.category = CATEGORY;
    }

    /**
     * Fields this constructor leaves out, such as detail, author and channelId, keep their
     * defaults of null or 0.
     */
    public NewsItem(String TITLE, String IMAGE, String DATE, int ID, String CATEGORY, String COLOR, String URL) {
        this.title = TITLE;
        this.image = IMAGE;
        this.date = DATE;
        this.id = ID;
        this.category = CATEGORY;
        this.color = COLOR;
        this.url = URL;
    }
}
