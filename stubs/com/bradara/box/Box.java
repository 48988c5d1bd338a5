package com.bradara.box;

import java.io.File;
import java.net.InetAddress;

import org.cybergarage.upnp.Device;
import org.cybergarage.upnp.UPnP;

/**
 * Stands in for the TV set-top box ("the box"), a device: a plain stand-in that lets the app run.
 * It serves, on {@link #ADDRESS}, a UPnP MediaServer ({@link MediaServer}) and MediaRenderer
 * ({@link Renderer}), the text-input link ({@link ImeLink}, TCP 65110) and the EasyControl end
 * ({@link EasyControlEnd}). Its data are the plain files under stubs/box/ (read relative to the
 * project root): upnp/ the device and service descriptions, dms/ the served library.
 */
public final class Box {
    /**
     * The box's address: in the test network namespace (netns/bin/java) the box shares wlan0's
     * address with the phone, as with a second IPv4 address (say on box0) the app's CyberLink
     * control point fails to start: it binds its SSDP port on the wildcard address once per address.
     */
    public static final String ADDRESS = "10.9.0.2";
    public static final int SERVER_PORT = 49152;
    public static final int RENDERER_PORT = 49153;
    public static final File DIR = new File("stubs/box");

    public static MediaServer server;
    public static Renderer renderer;
    public static ImeLink ime;

    /**
     * The running box's stop, kept JVM-wide in the system properties: tests of another Robolectric
     * sandbox have their own copy of this class, and one box at a time holds the ports.
     */
    private static final Runnable STOP = Box::stop;

    private Box() {
    }

    /** Starts the box, first stopping one another sandbox runs; does nothing while it runs. */
    public static synchronized void start() throws Exception {
        if (server != null) {
            return;
        }
        Object other = System.getProperties().get(Box.class.getName());
        if (other instanceof Runnable) {
            ((Runnable) other).run();
        }
        // As the app's control point sets them, before any Device is created.
        UPnP.setEnable(UPnP.USE_ONLY_IPV4_ADDR);
        UPnP.setDisable(UPnP.USE_LOOPBACK_ADDR);
        InetAddress[] bind = {InetAddress.getByName(ADDRESS)};
        MediaServer newServer = new MediaServer(new File(DIR, "upnp/server.xml"), new File(DIR, "dms"));
        Renderer newRenderer = new Renderer(new File(DIR, "upnp/renderer.xml"));
        ImeLink newIme = new ImeLink(bind[0]);
        up(newServer, bind, SERVER_PORT);
        up(newRenderer, bind, RENDERER_PORT);
        EasyControlEnd.reset();
        server = newServer;
        renderer = newRenderer;
        ime = newIme;
        System.getProperties().put(Box.class.getName(), STOP);
    }

    private static void up(Device device, InetAddress[] bind, int port) {
        device.setSSDPBindAddress(bind);
        device.setHTTPBindAddress(bind);
        device.setHTTPPort(port);
        device.start();
    }

    /** Stops the box; does nothing when it is not running. */
    public static synchronized void stop() {
        if (server == null) {
            return;
        }
        server.stop();
        renderer.stop();
        ime.close();
        server = null;
        renderer = null;
        ime = null;
        System.getProperties().remove(Box.class.getName(), STOP);
    }
}
