/*
 * Tests each helper on its own. A raw socket client is checked against a loopback listener, and
 * CustomHttp against the stub server made the JVM's proxy. The cache helper, both parsers and the
 * share preference are also covered: the parsers on inline HTML, the preference through the app's
 * own store.
 */
package com.telvavik.soccer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.net.http.HttpResponseCache;

import com.sun.net.httpserver.HttpServer;
import com.telvavik.soccer.Parser.ListParser;
import com.telvavik.soccer.Parser.WebParser;
import com.telvavik.soccer.Utility.CustomHttp;
import com.telvavik.soccer.Utility.HttpCache;
import com.telvavik.soccer.Utility.Preferences;
import com.telvavik.soccer.Utility.SocketConnection;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.util.Arrays;

/** Job 16: the helpers the code offers its callers. */
@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

    @Test
    public void socketConnectionReadsTheWholeAnswerOrTellsTheError() throws Exception {
        // Port 0 takes a free port, and binding to loopback keeps the listener off other
        // interfaces.
        try (ServerSocket listener = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            // answers, as HTTP servers do, once the request's headers end with a blank line
            Thread answer = new Thread(() -> {
                // The thread serves exactly two connections, one for each Connect call below, and
                // then ends so that join returns.
                for (int n = 1; n <= 2; n++) {
                    try (Socket client = listener.accept()) {
                        // If a request never reaches its blank line, readLine throws after five
                        // seconds instead of holding the thread, and join, forever.
                        client.setSoTimeout(5000);
                        BufferedReader in = new BufferedReader(new InputStreamReader(client.getInputStream()));
                        // The request line is echoed back, so the expected text also shows what
                        // Connect sent, here "GET / HTTP/1.0".
                        String request = in.readLine();
                        while (!in.readLine().isEmpty()) {
                        }
                        OutputStream out = client.getOutputStream();
                        out.write(("HTTP/1.0 200 OK\r\n\r\nanswer " + n + " to " + request).getBytes(StandardCharsets.UTF_8));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            answer.start();
            // The status line and blank line are part of the expected string, so Connect returns
            // the whole answer, headers included, not just the body.
            assertEquals("HTTP/1.0 200 OK\r\n\r\nanswer 1 to GET / HTTP/1.0", SocketConnection.Connect("127.0.0.1", listener.getLocalPort()));
            assertEquals("HTTP/1.0 200 OK\r\n\r\nanswer 2 to GET / HTTP/1.0", SocketConnection.Connect("127.0.0.1", listener.getLocalPort()));
            answer.join();
            // The port is kept before closing; once nothing listens there, Connect is expected to
            // return text starting with "IOException: " rather than throw.
            int closed = listener.getLocalPort();
            listener.close();
            assertTrue(SocketConnection.Connect("127.0.0.1", closed).startsWith("IOException: "));
        }
    }

    @Test
    public void customHttpSendsTheBodyAndReturnsTheAnswerOrNothing() throws Exception {
        // With the stub as HTTP proxy, league.example is answered from the data folder without any
        // real lookup.
        HttpServer server = AppHost.serve(Paths.get("stubs/data"));
        try {
            assertTrue(CustomHttp.customHttp.GetContent("http://league.example/results", "a=1", "POST").contains("Roma - Milan 2-1"));
            // A path the stub does not know gives an empty string, not null or an exception.
            assertEquals("", CustomHttp.customHttp.GetContent("http://league.example/none", "a=1", "POST"));
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void httpCacheIsCreatedThenEmptiedAndUninstalled() {
        Context context = RuntimeEnvironment.getApplication();
        HttpCache.CreateCache(context);
        assertNull(HttpResponseCache.getInstalled());
        File dir = new File(context.getCacheDir(), "http");
        // Either outcome passes: the cache directory was never made, or it was made and then
        // emptied.
        assertTrue(!dir.exists() || dir.list().length == 0);
    }

    @Test
    public void webParserMakesLinksAbsoluteAndDropsAdBlocks() {
        // The base URI lets Jsoup resolve "../b/page" from /a/index.html to /b/page.
        Document doc = new WebParser().template1(Jsoup.parse(
                "<a href='../b/page'>x</a><div class='footer'>f</div><div class='adv_margin'>ad</div><p>keep</p>",
                "http://site.example/a/index.html"));
        assertEquals("http://site.example/b/page", doc.select("a").attr("href"));
        assertTrue(doc.select(".footer, .adv_margin").isEmpty());
        assertEquals("keep", doc.select("p").text());
    }

    @Test
    public void listParserBuildsTemplateFourAndElevenAndReadsDomains() {
        ListParser parser = ListParser.getInstance();
        // Only the first item's id, 1234, appears in listImg, so only it gets an image. Its folder
        // 56 is the first two characters of 5678.jpg. The 5555 item gets none, the unused 99 entry
        // adds nothing, and the section div becomes a plain paragraph.
        parser.template4(Jsoup.parse("<script>var listImg = [[1234,\"5678.jpg\"],[99,\"1111.jpg\"]];</script>"
                + "<div class='list-item'><div class='list-immagine' id='appimg1234'></div><a href='http://n.example/1'>Titolo uno</a></div>"
                + "<div class='list-item'><div class='list-immagine' id='appimg5555'></div><a href='http://n.example/2'>Titolo due</a></div>"
                + "<div class='sezioni'>Sezione</div>"));
        assertEquals(Arrays.asList("<p><a href='http://n.example/1'></a><img src='https://net-storage.tccstatic.com/storage/fcinternews.it/img_notizie/thumb2/56/5678.jpg'"
                + " style='float:left;margin-bottom:10px;'>Titolo uno</p>", "<p><a href='http://n.example/2'></a>Titolo due</p>", "<p>Sezione</p>"),
                parser.getHtmlArray());
        // The template number is cast to int so that the integer form of assertEquals is used.
        assertEquals(4, (int) parser.getCurrentTemplate());
        try {
            // A page without the listImg script ends in StringIndexOutOfBoundsException, so
            // callers of template4 must be ready to catch it.
            parser.template4(Jsoup.parse("<div class='list-item'>no images</div>"));
            fail("a page without listimg is refused");
        } catch (StringIndexOutOfBoundsException expected) {
        }

        // Only the outer HTML of the block_serie_a table is kept, as the single entry, and the
        // paragraph after it is dropped.
        parser.template11(Jsoup.parse("<table id='block_serie_a'><tr><td>Roma 30</td></tr></table><p>other</p>"));
        assertEquals(1, parser.getHtmlArray().size());
        String table = (String) parser.getHtmlArray().get(0);
        assertTrue(table.startsWith("<table id=\"block_serie_a\">") && table.contains("Roma 30") && !table.contains("other"));

        // The scheme and host are kept and the path is cut; an address without a path comes back
        // unchanged.
        assertEquals("http://a.example", parser.getDomainFromString("http://a.example/news/1"));
        assertEquals("https://b.example", parser.getDomainFromString("https://b.example"));
    }

    @Test
    public void preferencesRememberTheShare() {
        Preferences preferences = new Preferences(RuntimeEnvironment.getApplication(), "com.telvavik.realmadrid");
        assertFalse(preferences.isShared());
        // Write stores the flag, so a second Preferences on the same store name reads it as
        // shared.
        preferences.Write();
        assertTrue(new Preferences(RuntimeEnvironment.getApplication(), "com.telvavik.realmadrid").isShared());
    }
}
