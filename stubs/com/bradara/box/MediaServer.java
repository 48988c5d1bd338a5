package com.bradara.box;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.util.Arrays;

import org.cybergarage.http.HTTP;
import org.cybergarage.http.HTTPRequest;
import org.cybergarage.http.HTTPResponse;
import org.cybergarage.upnp.Action;
import org.cybergarage.upnp.device.InvalidDescriptionException;
import org.cybergarage.xml.ParserException;

/**
 * Stands in for the box's UPnP MediaServer (a device): a CyberLink Device whose ContentDirectory
 * browses the folder tree stubs/box/dms (object id = path relative to it, "0" = the tree itself) and
 * whose HTTP server serves those files, the tuner status at /tuner.log and, for anything else, the
 * box's 404 page. The guides (epg/*.epg) hold one day's times ("HH:mm:ss"); the box serves them
 * dated today and tomorrow.
 */
public final class MediaServer extends BoxDevice {
    static final String NOT_FOUND = "<html><body><h1>404 Not Found</h1></body></html>";
    private static final String DIDL = "<DIDL-Lite xmlns=\"urn:schemas-upnp-org:metadata-1-0/DIDL-Lite/\""
            + " xmlns:dc=\"http://purl.org/dc/elements/1.1/\" xmlns:upnp=\"urn:schemas-upnp-org:metadata-1-0/upnp/\">";

    private final Path root;
    /** The tuner's reason in /tuner.log (No Signal, No Entitle, Has Used, ...); null: no log, 404. */
    public volatile String tunerReason = "No Signal";
    /** The channel the tuner last tuned to, by a stream or fast-play of a live-program item. */
    public volatile String tunerProgram = "";

    MediaServer(File description, File root) throws InvalidDescriptionException, ParserException {
        super(description);
        this.root = root.toPath().normalize();
    }

    @Override
    public boolean actionControlReceived(Action action) {
        if (action.getName().equals("GetSystemUpdateID")) {
            action.setArgumentValue("Id", 0);
            return true;
        }
        Path path = file(action.getArgumentValue("ObjectID"));
        if (path == null || !Files.exists(path)) {
            action.setStatus(701, "No such object");
            return false;
        }
        Path[] list = action.getArgumentValue("BrowseFlag").equals("BrowseMetadata") ? new Path[] {path}
                : children(path);
        if (list == null) {
            action.setStatus(710, "No such container");
            return false;
        }
        int start = action.getArgumentIntegerValue("StartingIndex");
        int count = action.getArgumentIntegerValue("RequestedCount");
        int end = count == 0 ? list.length : Math.min(list.length, start + count);
        StringBuilder result = new StringBuilder(DIDL);
        for (int i = start; i < end; i++) {
            result.append(object(list[i]));
        }
        action.setArgumentValue("Result", result.append("</DIDL-Lite>").toString());
        action.setArgumentValue("NumberReturned", Math.max(0, end - start));
        action.setArgumentValue("TotalMatches", list.length);
        action.setArgumentValue("UpdateID", 0);
        return true;
    }

    @Override
    boolean serve(HTTPRequest req) {
        String path = path(req.getURI());
        if (!req.isGetRequest() && !req.isHeadRequest() || path.equals(DEFAULT_DESCRIPTION_URI)
                || getServiceBySCPDURL(path) != null) {
            return false;
        }
        HTTPResponse res = new HTTPResponse();
        res.setHeader(HTTP.CONNECTION, HTTP.CLOSE);
        res.setStatusCode(200);
        Path file = file(path.substring(1));
        try {
            byte[] body;
            if (path.equals("/tuner.log") && tunerReason != null) {
                body = ("{\"tuner\":[{\"program_name\":\"" + tunerProgram + "\",\"reason\":\"" + tunerReason
                        + "\",\"state\":0}]}").getBytes(StandardCharsets.UTF_8);
                res.setContentType("application/json");
            } else if (file != null && Files.isRegularFile(file)) {
                body = Files.readAllBytes(file);
                if (path.startsWith("/epg/")) {
                    body = dated(new String(body, StandardCharsets.UTF_8));
                }
                tune(path);
                res.setContentType(mime(path));
            } else {
                body = NOT_FOUND.getBytes(StandardCharsets.UTF_8);
                res.setStatusCode(404);
                res.setContentType("text/html");
            }
            res.setContent(body);
            String range = req.getHeaderValue("Range");
            if (res.getStatusCode() != 200) {
                // Whole: CyberLink's post would answer a Range with a part of it.
                req.getSocket().post(res, 0, body.length, req.isHeadRequest());
                return true;
            }
            // A range past the end is served up to the end, as web servers do.
            if (range.matches("bytes=\\d+-\\d+") && Long.parseLong(range.replaceAll(".*-", "")) >= body.length) {
                req.setHeader("Range", range.replaceAll("\\d+$", String.valueOf(body.length - 1)));
            }
            req.post(res);
        } catch (IOException e) {
            req.returnResponse(500);
        }
        return true;
    }

    /** The decoded path of a URL or request URI, without its query (streams carry their profile there). */
    static String path(String url) {
        return URLDecoder.decode(url.replaceFirst("^\\w+://[^/]*", "").split("\\?")[0].replace("+", "%2B"),
                StandardCharsets.UTF_8);
    }

    /** A stream of live-program/<group>/<channel>.ts tunes the tuner to that channel. */
    void tune(String path) {
        if (path.startsWith("/live-program/")) {
            tunerProgram = path.substring(path.lastIndexOf('/') + 1).replaceFirst("\\.ts$", "");
        }
    }

    private static byte[] dated(String guide) {
        String entries = guide.substring(guide.indexOf('[') + 1, guide.lastIndexOf(']'));
        LocalDate today = LocalDate.now();
        return ("{\"epgs\":[" + entries.replace("\"start_time\":\"", "\"start_time\":\"" + today + " ") + ","
                + entries.replace("\"start_time\":\"", "\"start_time\":\"" + today.plusDays(1) + " ") + "]}")
                .getBytes(StandardCharsets.UTF_8);
    }

    /** The file of an object id, or null when the id leads out of the tree. */
    private Path file(String id) {
        Path path = id.equals("0") ? root : root.resolve(id).normalize();
        return path.startsWith(root) ? path : null;
    }

    private String id(Path path) {
        return path.equals(root) ? "0" : root.relativize(path).toString();
    }

    private static Path[] children(Path dir) {
        File[] files = dir.toFile().listFiles();
        if (files == null) {
            return null;
        }
        Arrays.sort(files);
        return Arrays.stream(files).map(File::toPath).toArray(Path[]::new);
    }

    private String object(Path path) {
        String name = path.equals(root) ? "root" : path.getFileName().toString();
        String head = " id=\"" + xml(id(path)) + "\" parentID=\""
                + (path.equals(root) ? "-1" : xml(id(path.getParent()))) + "\" restricted=\"1\"";
        String title = "<dc:title>" + xml(name) + "</dc:title><upnp:class>";
        if (Files.isDirectory(path)) {
            return "<container" + head + " childCount=\"" + children(path).length + "\">" + title
                    + "object.container.storageFolder</upnp:class></container>";
        }
        String mime = mime(name);
        String kind = mime.startsWith("video") ? "videoItem" : mime.startsWith("audio") ? "audioItem.musicTrack"
                : mime.startsWith("image") ? "imageItem.photo" : "";
        StringBuilder url = new StringBuilder("http://" + Box.ADDRESS + ":" + getHTTPPort());
        for (Path part : root.relativize(path)) {
            url.append('/').append(URLEncoder.encode(part.toString(), StandardCharsets.UTF_8).replace("+", "%20"));
        }
        return "<item" + head + ">" + title + "object.item" + (kind.isEmpty() ? "" : "." + kind)
                + "</upnp:class><res protocolInfo=\"http-get:*:" + mime + ":*\" size=\"" + path.toFile().length()
                + "\">" + xml(url.toString()) + "</res></item>";
    }

    private static String mime(String name) {
        String mime = name.endsWith(".ts") ? "video/mp2t" : URLConnection.guessContentTypeFromName(name);
        return mime != null ? mime : "text/plain";
    }

    static String xml(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
