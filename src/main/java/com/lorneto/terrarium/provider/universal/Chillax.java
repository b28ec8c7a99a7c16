/*
 * Finds an IMDb id for the title, loads its chillax.ws page with a vumoo.li Referer, and reads a
 * videoId from the page script. It then calls a movie or episode link endpoint and parses
 * file/label pairs from the reply. Each file link, plus copies at the other listed resolutions
 * when it has a res parameter, is resolved through its redirect. Only Google Video targets are
 * emitted as MediaSource items. Both public methods wrap extractSources in an Observable that
 * calls onCompleted after extraction returns, including after its early returns.
 */
package com.lorneto.terrarium.provider.universal;

import com.lorneto.terrarium.Constants;
import com.lorneto.terrarium.Logger;
import com.lorneto.terrarium.api.TmdbApi;
import com.lorneto.terrarium.helper.GoogleVideoHelper;
import com.lorneto.terrarium.helper.http.HttpHelper;
import com.lorneto.terrarium.model.media.MediaInfo;
import com.lorneto.terrarium.model.media.MediaSource;
import com.lorneto.terrarium.provider.BaseProvider;
import com.lorneto.terrarium.utils.Regex;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Pattern;

import rx.Observable;
import rx.Subscriber;

public class Chillax extends BaseProvider {

    /**
     * Resolutions swapped into a link's res value; their order sets the order of the extra
     * requests.
     */
    static private final String[] qualities = {"360", "480", "720", "1080"};

    @Override
    public String getName() {
        return "Chillax";
    }

    /**
     * Pushes each found source to the subscriber, and returns without emitting when no IMDb id or
     * videoId turns up. The links list removes duplicate redirect targets across every entry and
     * candidate, so a stream reached through two resolutions is emitted once.
     */
    private void extractSources(final Subscriber<? super MediaSource> subscriber, final MediaInfo info, String season, String episode) {
        String id = info.getImdbId();
        // The TMDB lookup runs only when a non-negative tmdbId is set.
        if ((id == null || id.isEmpty()) && info.getTmdbId() > -1)
            id = TmdbApi.getInstance().getImdbIdByTmdbId(info.getTmdbId());

        if (id == null || id.isEmpty())
            return;

        // type 1 is a movie, anything else is a TV episode
        boolean isMovie = info.getType() == 1;

        String base = "http://chillax.ws";
        String url = base + "/?imdb=" + id;

        String sourceHtml = HttpHelper.getInstance().get(url, "http://vumoo.li/");
        String videoId = Regex.getFirstMatch(sourceHtml, "var\\s+videoId\\s+=\\s+['\"]([^'\"]+)['\"]\\s*;?", 1, Pattern.DOTALL | Pattern.CASE_INSENSITIVE);

        if (videoId.isEmpty())
            return;

        HashMap<String, String> headers = Constants.getDefaultHeaders();
        headers.put("Referer", "http://vumoo.li/");

        String postUrl = base + (isMovie ? String.format("/movies/getMovieLink?id=%s", videoId) : String.format("/series/getTvLink?id=%s&s=%s&e=%s", videoId, season, episode));

        sourceHtml = HttpHelper.getInstance().getWithHeaders(postUrl, headers);
        // The reply holds JSON-escaped slashes and quotes; unescaping them first lets the regexes
        // below match plain quotes and URLs.
        sourceHtml = sourceHtml.replace("\\/", "/").replace("\\\"", "\"");

        ArrayList<String> links = new ArrayList<>();

        try {
            // The same pattern runs twice, taking group 1 (file) and then group 2 (label), so
            // index i pairs up across both lists. For example,
            // {"file":"//x/v?a&res=720","label":"720p"} gives the url "//x/v?a&res=720" and the
            // label "720".
            ArrayList<String> urls = Regex.getAllMatches(sourceHtml, "\\{\\s*['\"]?file['\"]?\\s*:\\s*['\"]([^'\"]+)['\"]\\s*,\\s*[^\\}]*['\"]?label['\"]?\\s*:\\s*['\"]?(\\d{3,4})p?['\"]?[^\\}]*\\}", 1, Pattern.DOTALL | Pattern.CASE_INSENSITIVE);
            ArrayList<String> labels = Regex.getAllMatches(sourceHtml, "\\{\\s*['\"]?file['\"]?\\s*:\\s*['\"]([^'\"]+)['\"]\\s*,\\s*[^\\}]*['\"]?label['\"]?\\s*:\\s*['\"]?(\\d{3,4})p?['\"]?[^\\}]*\\}",2, Pattern.DOTALL | Pattern.CASE_INSENSITIVE);

            for (int i = 0; i < urls.size(); i++) {
                try {
                    String mediaUrl = urls.get(i).replace("\\/", "/");
                    String quality;

                    try {
                        quality = labels.get(i).trim().toLowerCase() + "p";
                    }catch (Exception e){
                    }

                    // A protocol-relative link gets "http:" in front, and a root-relative link
                    // gets the site base.
                    if (mediaUrl.startsWith("//"))
                        mediaUrl = "http:"+mediaUrl;
                    else if (mediaUrl.startsWith("/"))
                        mediaUrl = base + mediaUrl;

                    ArrayList<String> candidates = new ArrayList<>();

                    candidates.add(mediaUrl);

                    // For "...&res=720&k=1" this yields "720", and the loop below adds the 360,
                    // 480 and 1080 variants. Group 3 keeps the following "&", so the rest of the
                    // query survives.
                    String res = Regex.getFirstMatch(mediaUrl, "(&res=)(\\d{3,4})(&?)", 2);

                    // also try the same link with every other resolution
                    if (!res.isEmpty()) {
                        for (String resolution : qualities) {
                            if (!resolution.equalsIgnoreCase(res)) {
                                candidates.add(mediaUrl.replaceAll("(&res=)(\\d{3,4})(&?)", "$1" + resolution + "$3"));
                            }
                        }
                    }

                    for (String link : candidates) {
                        if (link.startsWith("//"))
                            link = "http:"+link;
                        else if (link.startsWith("/"))
                            link = base + link;

                        // Each candidate costs one request, sent with the same Referer headers.
                        String finalUrl = HttpHelper.getInstance().getRedirectLocation(link, false, headers);
                        if (links.contains(finalUrl)) continue;

                        links.add(finalUrl);

                        // Non-Google targets are still recorded in links, which blocks repeats,
                        // but they are never emitted.
                        if (GoogleVideoHelper.isGoogleVideoLink(finalUrl)) {
                            MediaSource mediaSource = new MediaSource(getName(), "GoogleVideo", false);
                            mediaSource.setStreamLink(finalUrl);
                            mediaSource.setQuality(GoogleVideoHelper.getQuality(finalUrl));
                            subscriber.onNext(mediaSource);
                        }
                    }
                } catch (Exception e) {
                    // A failing entry is logged and skipped, and the remaining entries still run.
                    Logger.logException(e);
                }
            }

        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    @Override
    public Observable<MediaSource> getSources(final MediaInfo info) {
        return Observable.create(new Observable.OnSubscribe<MediaSource>() {
            @Override
            public void call(Subscriber<? super MediaSource> subscriber) {
                // The "-1" season and episode are placeholders that only the episode URL would
                // use.
                extractSources(subscriber, info, "-1", "-1");
                subscriber.onCompleted();
            }
        });
    }

    @Override
    protected Observable<MediaSource> getEpisodeSources(final MediaInfo info, final String season, final String episode) {
        return Observable.create(new Observable.OnSubscribe<MediaSource>() {
            @Override
            public void call(Subscriber<? super MediaSource> subscriber) {
                // Season and episode are passed into the episode URL as given.
                extractSources(subscriber, info, season, episode);
                subscriber.onCompleted();
            }
        });
    }
}
