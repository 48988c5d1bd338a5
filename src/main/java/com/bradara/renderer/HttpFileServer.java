/*
 * Serves local files over HTTP to network devices under opaque URLs. toServedUrl maps a readable
 * file's path to a slash-prefixed Base64 key, records the mapping in both directions and returns a
 * full URL built from the Wi-Fi IP address and the current port. httpRequestRecieved looks the
 * request URI up in the reverse map and streams that file back. start must succeed before the URLs
 * resolve; it binds the first free port upward from port, which also sets the port that later URLs
 * carry. Both maps are shared between callers and request handling and are guarded by the object's
 * lock.
 */
package com.bradara.renderer;

import android.content.Context;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.text.format.Formatter;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import org.cybergarage.http.HTTPRequest;
import org.cybergarage.http.HTTPRequestListener;
import org.cybergarage.http.HTTPResponse;
import org.cybergarage.http.HTTPServerList;
import org.cybergarage.net.HostInterface;

import com.bradara.upnp.util.Base64;
import com.bradara.upnp.util.ClassNames;
import com.bradara.upnp.util.Logger;
import com.bradara.upnp.util.MimeTypes;

public class HttpFileServer implements HTTPRequestListener {
    /**
     * The first port start tries; start advances it to the port actually bound, so URLs carry the
     * right port and a later start searches from there.
     */
    private int port = 4004;

    private HTTPServerList serverList;

    /**
     * Path-to-key and key-to-path caches, always filled together and cleared together.
     */
    private HashMap        pathToUrl = new HashMap();
    private HashMap        urlToPath = new HashMap();

    private Context context;

    private static final String TAG = HttpFileServer.class.getSimpleName();

    public HttpFileServer(Context context) {
        this.context = context;
    }
    /**
     * Returns true only after the response carrying the file body is posted. A missing file yields
     * false with nothing posted, and other I/O errors also yield false.
     */
    private static boolean sendFile(HTTPRequest httpReq, String filePath) {
        File file = new File(filePath);
        InputStream inputStream = null;

        try {
            inputStream = new FileInputStream(file);

            HTTPResponse httpRes = new HTTPResponse();
            httpRes.setStatusCode(200);
            // The lower-cased result of ClassNames.simpleNameOf for the path is the key looked up
            // in MimeTypes for the Content-Type header.
            final String extName = ClassNames.simpleNameOf(filePath).toLowerCase();
            Log.v(TAG, "ext:" + extName);
            final String mimeType = MimeTypes.getMimeType(extName);
            Log.v(TAG, "mimeType:" + mimeType);
            Logger.logVerbose(TAG, "0-----" + mimeType);
            httpRes.setContentType(mimeType);
            httpRes.setContentInputStream(inputStream);
            httpRes.setContentLength(file.length());
            Logger.logVerbose(TAG, "0-----");

            httpReq.post(httpRes);
            inputStream.close();
            return true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The finally block closes the stream on every path, including when posting failed.
            if (null != inputStream) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }

    /**
     * Builds the absolute URL from the device's current Wi-Fi IPv4 address and port; any failure,
     * such as a missing Wi-Fi service, is printed and yields null.
     */
    private String getHostUrl(String request) {
        String result = null;
        try {
            WifiManager wm = (WifiManager) context
                    .getSystemService(Context.WIFI_SERVICE);

            String ip = Formatter.formatIpAddress(wm.getConnectionInfo()
                    .getIpAddress());

            result = HostInterface.getHostURL(ip, port, request);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Created lazily so that stop can run before any start.
     */
    private HTTPServerList getServerList() {

        if (serverList == null) {
            serverList = new HTTPServerList();
        }
        return serverList;
    }

    /**
     * Returns null for a null Uri or for a path that is missing, is a directory or cannot be read.
     * Otherwise it returns a URL whose path is the cached key; the same path passed twice finds
     * its key in pathToUrl the second time and gets the same URL.
     */
    public final synchronized String toServedUrl(Uri uri) {
        String url = null;
        if (null != uri) {
            String path = uri.getPath();
            System.out.println("filePath = " + path);
            File file = new File(path);
            if (file.exists() && !file.isDirectory() && file.canRead()) {
                final int MAX = 100;
                // Once more than 100 paths are cached, that is at 101, both maps are emptied, so
                // URLs handed out earlier stop resolving until their paths are requested again.
                if (pathToUrl.size() > MAX) {
                    pathToUrl.clear();
                    urlToPath.clear();
                }

                if (path != null) {
                    String url_slash_base64 = (String) pathToUrl.get(path);

                    if (url_slash_base64 == null) {
                        String base64 = Base64.encode(path);
                        if (null != base64) {
                            // The leading slash matches the form to which httpRequestRecieved
                            // normalizes incoming URIs.
                            url_slash_base64 = "/" + base64;
                            pathToUrl.put(path, url_slash_base64);
                            urlToPath.put(url_slash_base64, path);
                        }
                    }

                    url = getHostUrl(url_slash_base64);
                }
            } else {
                System.out.println("---");
            }
        }

        return url;
    }
    public final boolean start() {
        stop();

        /* open the HTTP server on the first free port from the current one */
        HTTPServerList hsl = getServerList();

        final int startPort = port;
        int bindPort = startPort;

        int count = 0;
        final int MAX = 100;
        // Trace with port 4004: ports are tried upward from 4004, and if 4004 through 4104 all
        // fail, count reaches 101 and start returns false with port left at 4104.
        while (hsl.open(bindPort) == false) {
            count++;
            if (MAX < count) {
                return false;
            }
            ++bindPort;

            port = bindPort;
            bindPort = port;
            System.out.println(TAG + " bindPort:" + bindPort);
        }
        System.out.println(TAG + " bindPort2:" + bindPort);

        // Requests on the opened server are routed to httpRequestRecieved.
        hsl.addRequestListener(this);

        hsl.start();
        return true;
    }

    /**
     * Stops, closes and empties the server list and always returns true; because start calls it
     * first, calling start again rebinds.
     */
    public final boolean stop() {
        HTTPServerList hsl = getServerList();
        hsl.stop();
        hsl.close();
        hsl.clear();
        return true;
    }

    @Override
    public void httpRequestRecieved(HTTPRequest httpReq) {
        System.out.println("HttpFileServer" + "httpRequestRecieved...");
        Log.v("HttpFileServer", "httpRequestRecieved...");
        String uri = httpReq.getURI();
        final boolean contentEmpty = (uri == null || "".equals(uri));
        if (!contentEmpty) {
            // Keys were stored with a leading slash, so a URI without one is prefixed before the
            // lookup.
            String withSlash = uri.startsWith("/") ? uri : "/" + uri;
            String path;
            // The read takes the same lock that toServedUrl holds while it changes the maps.
            synchronized (this) {
                path = (String) urlToPath.get(withSlash);
            }
            // An unknown URI gets no response from this listener.
            if (path != null) {
                sendFile(httpReq,path);
            }
        }
    }
}
