/*
 * Shape of the /best reply, which nests the image under key id, e.g.
 * {"id":{"id":"x","likes":5,"vote":1}}; read through getters only.
 */
package ru.pelvaFen.wallpapers.auto.entities;

public class BestImgRes {

    private Img id;

    public Img getId() {
        return id;
    }

    public static class Img {
        private String id;
        private int likes;
        private int vote;

        public String getId() {
            return id;
        }

        public int getLikes() {
            return likes;
        }

        public int getVote() {
            return vote;
        }
    }
}
