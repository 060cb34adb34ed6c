/*
 * Holds one league's id, name and image string exactly as passed, with no checks.
 */
package com.zenrevo.mobein.news;

public class League {
    int id;
    String name;
    String img;

    public League(int ID, String NAME, String IMG) {
        this.id = ID;
        this.name = NAME;
        this.img = IMG;
    }
}
