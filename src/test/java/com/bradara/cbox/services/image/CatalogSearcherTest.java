/*
 * Runs CatalogSearcher and SearchServiceImpl against a local CatalogServer whose host is written
 * into the "softinfo" preferences. Before each test, setUp starts the server and points the host
 * at it. all() calls searchPage until it returns false and then collects the ids of the results.
 * The tests check the filters chosen by the second argument, paging and the number of requests,
 * how a keyword with markup is sent, a refused answer, and the callbacks of a search whose host
 * cannot be reached.
 */
package com.bradara.cbox.services.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;

import com.bradara.box.CatalogServer;
import com.bradara.cbox.model.search.ContentEntry;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The catalogue requests, the live and replay filters, paging and the failures of a search. */
@RunWith(RobolectricTestRunner.class)
public class CatalogSearcherTest {

    @Before
    public void setUp() throws Exception {
        // The phone's clock shows the date (Robolectric's starts at 1970).
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        CatalogServer.start();
        // Each test starts from the server's host; the unreachable-host test overrides it
        // afterwards.
        host(CatalogServer.HOST);
    }

    private static void host(String host) {
        RuntimeEnvironment.getApplication().getSharedPreferences("softinfo", Context.MODE_PRIVATE).edit()
                .putString("catalog_host", host).commit();
    }

    private static List<String> all(CatalogSearcher searcher) throws Exception {
        // The empty body only repeats the call, so every page is fetched before the results are
        // read.
        while (searcher.searchPage()) {
        }
        List<String> names = new ArrayList<>();
        for (ContentEntry e : searcher.getResults()) {
            names.add(e.getId());
        }
        return names;
    }

    @Test
    public void liveKeepsWhatIsOnAirAndReplayWhatHasEnded() throws Exception {
        // The keyword is the same in each case and the second argument chooses the filter: with
        // 102 a single result survives, with 103 three do.
        assertEquals(List.of("Star News"), all(new CatalogSearcher("star", 102)));
        assertEquals(List.of("Star Report No. 1", "Star Report No. 2", "Star Report No. 3"),
                all(new CatalogSearcher("star", 103)));
        // The upper-case keyword must give the same results, since the word sent is lower-cased,
        // as the markup test shows.
        CatalogSearcher vod = new CatalogSearcher("STAR", 101);
        assertEquals(34, all(vod).size());
        assertEquals(3, vod.getPage());
        // Six requests reach the server over the three searches made in this test.
        assertEquals(6, CatalogServer.searches.size());
        ContentEntry first = vod.getResults().get(0);
        // The label and subtitle come back as absolute URLs on the server's host.
        assertEquals("http://" + CatalogServer.HOST + "/covers/vod.png", first.getLabel());
        assertEquals("http://" + CatalogServer.HOST + "/media/vod-0.ts", first.getSubtitle());
        assertEquals(2, first.getRank());
    }

    @Test
    public void aKeywordWithMarkupIsSentAsText() throws Exception {
        CatalogSearcher searcher = new CatalogSearcher("R&D <\"x\">", 101);
        assertTrue(searcher.searchPage());
        // The server reads back the exact characters, only lower-cased, so &, < and quotes
        // travelled as text and did not break the request.
        assertEquals("r&d <\"x\">", CatalogServer.searches.get(0).word());
        assertTrue(searcher.getResults().isEmpty());
        // An empty first page ends the search: the next call reports no more pages.
        assertFalse(searcher.searchPage());
    }

    @Test
    public void anAnswerWithoutItsContentsIsRefused() {
        // The answer has a result code but no contents in its body. fail() catches the case where
        // parse2 accepts it without throwing.
        String xml = "<message><header/><body><result code=\"0\"/></body></message>";
        try {
            new XmlMessageParser().parse2(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
            fail();
        } catch (MessageParseException expected) {
        }
    }

    @Test
    public void anUnreachableCatalogueEndsTheSearchWithoutResults() throws Exception {
        // Points the catalogue at loopback port 9 instead of the test server.
        host("127.0.0.1:9");
        List<String> calls = new ArrayList<>();
        SearchServiceImpl service = new SearchServiceImpl();
        service.setListener(new SearchResultListener() {
            public void onResults(List a, List b, List c) { calls.add("results"); }
            public void onResultsPage(int type, List list) { calls.add("page"); }
            public void onSearchEnd() { calls.add("end"); }
            public void onSearchStart() { calls.add("start"); }
        });
        service.search("star");
        // Polls for up to 15 s, idling the main looper each round so that listener calls posted to
        // the main thread get to run.
        long end = System.currentTimeMillis() + 15000;
        while (!calls.contains("end") && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        service.cancel();
        // cancel comes first so that nothing more is added. The expected list holds only start and
        // end, in that order, with no results or page callbacks.
        assertEquals(List.of("start", "end"), calls);
    }
}
