import com.lorneto.terrarium.model.media.MediaInfo;
import com.lorneto.terrarium.provider.universal.Chillax;

import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class ChillaxTest {

    static final String LINK = " GoogleVideo https://r1.googlevideo.com/videoplayback?id=";
    /**
     * The expected movie result is three sources, one per quality, in 360, 720, 1080 order, each
     * shaped by MediaSource.toString.
     */
    static final String MOVIE = "[360p" + LINK + "m550&itag=18, 720p" + LINK + "m550&itag=22, 1080p" + LINK + "m550&itag=37]";

    @BeforeClass
    public static void startSites() throws Exception {
        System.setProperty("http.proxyHost", "127.0.0.1");
        // Port 0 lets the system choose a free port, which is read back from the bound address.
        System.setProperty("http.proxyPort", "" + Sites.start(0).getAddress().getPort());
    }

    /**
     * toList waits for the observable to complete, so the result includes every source it emitted.
     */
    static String movieSources(MediaInfo info) {
        return new Chillax().getSources(info).toList().toBlocking().single().toString();
    }

    @Test
    public void movieByImdbIdGivesEachQualityOnce() {
        assertEquals(MOVIE, movieSources(new MediaInfo(1, -1, "tt0137523")));
    }

    @Test
    public void episodeGivesThatSeasonAndEpisode() {
        assertEquals("[480p" + LINK + "s1399&s=2&e=3&itag=59, 720p" + LINK + "s1399&s=2&e=3&itag=22]",
                new Chillax().getSources(new MediaInfo(2, -1, "tt0944947"), "2", "3").toList().toBlocking().single().toString());
    }

    @Test
    public void titleIsFoundByTmdbIdAndUnknownOrMissingIdsGiveNothing() {
        // A TMDB id alone must find the same movie. An unknown IMDb id, an unknown TMDB id with an
        // empty IMDb id, or no id at all must give an empty list.
        assertEquals(MOVIE, movieSources(new MediaInfo(1, 550, null)));
        assertEquals("[]", movieSources(new MediaInfo(1, -1, "tt0000001")));
        assertEquals("[]", movieSources(new MediaInfo(1, 999, "")));
        assertEquals("[]", movieSources(new MediaInfo(1, -1, null)));
    }
}
