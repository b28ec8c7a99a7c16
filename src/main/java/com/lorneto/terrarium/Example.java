/*
 * Command-line lookup that asks the Chillax provider for stream sources and prints each one,
 * blocking until the observable completes.
 */
package com.lorneto.terrarium;

import com.lorneto.terrarium.model.media.MediaInfo;
import com.lorneto.terrarium.model.media.MediaSource;
import com.lorneto.terrarium.provider.universal.Chillax;

import rx.Observable;

public class Example {

    public static void main(String[] args) {
        // An argument starting with "tt" is taken as an IMDb id, otherwise as a numeric TMDB id.
        // Three or more arguments make args[1] and args[2] the season and episode, e.g. "tt0944947
        // 2 3".
        boolean imdb = args[0].startsWith("tt"), episode = args.length > 2;
        // Type 2 marks an episode and 1 a movie; the unused id becomes -1 or null.
        MediaInfo info = new MediaInfo(episode ? 2 : 1, imdb ? -1 : Integer.parseInt(args[0]), imdb ? args[0] : null);
        Chillax provider = new Chillax();
        Observable<MediaSource> sources = episode ? provider.getSources(info, args[1], args[2]) : provider.getSources(info);
        for (MediaSource source : sources.toBlocking().toIterable())
            System.out.println(source);
    }
}
