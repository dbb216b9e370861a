/*
 * Serializable record of an image's id, like count and vote, written only through setters, so it
 * can travel as an Intent extra.
 */
package ru.pelvaFen.db.entities;

import java.io.Serializable;

public class ImgObj implements Serializable {

    private String id;
    private int countLikes;
    private int vote;

    public void setId(String id) {
        this.id = id;
    }

    public void setCountLikes(int countLikes) {
        this.countLikes = countLikes;
    }

    public void setVote(int vote) {
        this.vote = vote;
    }
}
