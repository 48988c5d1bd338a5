package com.bradara.box;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Stands in for the catalogue search server that the app's CatalogSearcher posts to (the code's
 * catalog-search.example:8080, a server that cannot be had). It answers {@code POST /catalog} in the
 * XML that CatalogSearcher sends and XmlMessageParser reads, from the plain data file
 * stubs/box/catalog/catalog.xml: the {@code <content>} entries whose business equals the request's
 * and whose name or keywords hold its word (case-insensitive), one page of page-items at
 * page-index. In the data, "{base}" stands for this server's own address. It also serves the
 * covers (GET /covers/NAME from stubs/box/catalog/covers) and answers the content pages
 * (GET /page...), keeping the searches and page addresses it receives so they can be read back.
 * The app finds it through the "softinfo" setting "catalog_host" = {@link #HOST}.
 */
public final class CatalogServer {
    public static final int PORT = 8080;
    /** The value for the app's "catalog_host" setting. */
    public static final String HOST = Box.ADDRESS + ":" + PORT;
    public static final File DIR = new File(Box.DIR, "catalog");

    /** A search as received: word, business, page-index. */
    public record Search(String word, String business, int page) {
    }

    public static final List<Search> searches = new CopyOnWriteArrayList<>();
    /** The content pages requested (path and query). */
    public static final List<String> pages = new CopyOnWriteArrayList<>();

    private static HttpServer server;

    private CatalogServer() {
    }

    /** Starts the server; a second call while it runs only clears what it kept. */
    public static synchronized void start() throws IOException {
        searches.clear();
        pages.clear();
        if (server != null) {
            return;
        }
        // Test classes of other Robolectric sandboxes have their own copy of this class: the one
        // started last serves, kept JVM-wide in the system properties.
        Object other = System.getProperties().get(CatalogServer.class.getName());
        if (other instanceof HttpServer) {
            ((HttpServer) other).stop(0);
        }
        server = HttpServer.create(new InetSocketAddress(Box.ADDRESS, PORT), 0);
        System.getProperties().put(CatalogServer.class.getName(), server);
        server.createContext("/catalog", CatalogServer::search);
        server.createContext("/covers/", e -> {
            File f = new File(DIR, e.getRequestURI().getPath().substring(1));
            AppStoreServer.reply(e, f.isFile() ? 200 : 404, "image/png", f.isFile() ? Files.readAllBytes(f.toPath()) : new byte[0]);
        });
        server.createContext("/page", e -> {
            pages.add(e.getRequestURI().toString());
            AppStoreServer.reply(e, 200, "text/html", "<html><body>page</body></html>".getBytes(StandardCharsets.UTF_8));
        });
        server.start();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    private static void search(HttpExchange e) throws IOException {
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            Element request = factory.newDocumentBuilder().parse(e.getRequestBody()).getDocumentElement();
            String word = text(request, "word").toLowerCase(Locale.ROOT);
            String business = text(request, "business");
            int page = Math.max(1, number(text(request, "page-index"), 1));
            int size = Math.max(1, number(text(request, "page-items"), 30));
            searches.add(new Search(word, business, page));

            List<Element> found = new ArrayList<>();
            Document data = factory.newDocumentBuilder().parse(new File(DIR, "catalog.xml"));
            NodeList all = data.getElementsByTagName("content");
            for (int i = 0; i < all.getLength(); i++) {
                Element c = (Element) all.item(i);
                String words = (text(c, "name") + " " + text(c, "keywords")).toLowerCase(Locale.ROOT);
                if (!word.isEmpty() && words.contains(word) && text(c, "business").equals(business)) {
                    found.add(c);
                }
            }
            String base = "http://" + HOST;
            StringBuilder out = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
            out.append("<message module=\"CATALOG_SERVICE\" version=\"1.0\">");
            out.append("<header action=\"RESPONSE\" command=\"CONTENT_SEARCH\" sequence=\"")
                    .append(escape(((Element) request.getElementsByTagName("header").item(0)).getAttribute("sequence")))
                    .append("\"/><body><result code=\"0\" description=\"OK\"/>");
            out.append("<contents total-items=\"").append(found.size())
                    .append("\" total-pages=\"").append((found.size() + size - 1) / size)
                    .append("\" page-index=\"").append(page).append("\" correctionKeyWord=\"\">");
            for (int i = (page - 1) * size; i < found.size() && i < page * size; i++) {
                out.append("<content>");
                for (Node n = found.get(i).getFirstChild(); n != null; n = n.getNextSibling()) {
                    if (n instanceof Element) {
                        out.append('<').append(n.getNodeName()).append('>')
                                .append(escape(n.getTextContent().replace("{base}", base)))
                                .append("</").append(n.getNodeName()).append('>');
                    }
                }
                out.append("</content>");
            }
            out.append("</contents></body></message>");
            AppStoreServer.reply(e, 200, "text/xml; charset=UTF-8", out.toString().getBytes(StandardCharsets.UTF_8));
        } catch (Exception ex) {
            AppStoreServer.reply(e, 400, "text/plain", String.valueOf(ex).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static String text(Element parent, String tag) {
        NodeList list = parent.getElementsByTagName(tag);
        return list.getLength() == 0 ? "" : list.item(0).getTextContent().trim();
    }

    private static int number(String s, int otherwise) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException ex) {
            return otherwise;
        }
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
