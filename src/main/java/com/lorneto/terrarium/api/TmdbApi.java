/*
 * Resolves a TMDB movie id to its IMDb id through one shared instance, by fetching the movie JSON
 * and pulling out imdb_id with a regex.
 */
package com.lorneto.terrarium.api;

import com.lorneto.terrarium.Constants;
import com.lorneto.terrarium.helper.http.HttpHelper;
import com.lorneto.terrarium.utils.Regex;

public class TmdbApi {

    private static final TmdbApi instance = new TmdbApi();

    public static TmdbApi getInstance() {
        return instance;
    }

    public String getImdbIdByTmdbId(int tmdbId) {
        // The key comes from the tmdb.apiKey system property and is empty if that is unset.
        String url = "http://api.themoviedb.org/3/movie/" + tmdbId + "?api_key=" + System.getProperty("tmdb.apiKey", "");
        // Gives "" when the request fails or no imdb_id field matches, because both helpers return
        // "" in those cases.
        return Regex.getFirstMatch(HttpHelper.getInstance().getWithHeaders(url, Constants.getDefaultHeaders()), "\"imdb_id\"\\s*:\\s*\"([^\"]+)\"", 1);
    }
}
