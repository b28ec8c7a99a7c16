/*
 * Defines the contract for a source provider: a name, movie sources from getSources, and episode
 * sources from the public three-argument getSources. That overload only forwards to the protected
 * getEpisodeSources, which each subclass implements.
 */
package com.lorneto.terrarium.provider;

import com.lorneto.terrarium.model.media.MediaInfo;
import com.lorneto.terrarium.model.media.MediaSource;

import rx.Observable;

public abstract class BaseProvider {

    public abstract String getName();

    public abstract Observable<MediaSource> getSources(MediaInfo info);

    protected abstract Observable<MediaSource> getEpisodeSources(MediaInfo info, String season, String episode);

    public Observable<MediaSource> getSources(MediaInfo info, String season, String episode) {
        return getEpisodeSources(info, season, episode);
    }
}
