/*
 * Immutable description of the title to look up: a type code, a TMDB id and an IMDb id.
 */
package com.lorneto.terrarium.model.media;

public class MediaInfo {

    /**
     * Example passes 2 for episodes and 1 for movies, with -1 or null for whichever id is unknown.
     */
    private final int type;
    private final int tmdbId;
    private final String imdbId;

    public MediaInfo(int type, int tmdbId, String imdbId) {
        this.type = type;
        this.tmdbId = tmdbId;
        this.imdbId = imdbId;
    }

    public int getType() {
        return type;
    }

    public int getTmdbId() {
        return tmdbId;
    }

    public String getImdbId() {
        return imdbId;
    }
}
