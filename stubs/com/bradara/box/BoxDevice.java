package com.bradara.box;

import java.io.File;
import java.util.Calendar;

import org.cybergarage.http.HTTP;
import org.cybergarage.http.HTTPRequest;
import org.cybergarage.upnp.Device;
import org.cybergarage.upnp.Service;
import org.cybergarage.upnp.control.ActionListener;
import org.cybergarage.upnp.device.InvalidDescriptionException;
import org.cybergarage.upnp.ssdp.SSDPPacket;
import org.cybergarage.upnp.ssdp.SSDPSearchResponse;
import org.cybergarage.upnp.ssdp.SSDPSearchResponseSocket;
import org.cybergarage.xml.ParserException;

/**
 * A UPnP device of the box stand-in (a device): a CyberLink Device described by a file under
 * stubs/box/upnp/, with its services' descriptions in the files beside it, answering its actions.
 */
abstract class BoxDevice extends Device implements ActionListener {
    BoxDevice(File description) throws InvalidDescriptionException, ParserException {
        super(description);
        for (Object service : getServiceList()) {
            ((Service) service).loadSCPD(new File(description.getParentFile(), ((Service) service).getSCPDURL()));
        }
        setActionListener(this);
    }

    @Override
    public final void httpRequestRecieved(HTTPRequest req) {
        // Each connection closes after its answer, so none outlives a stopped box.
        req.setHeader(HTTP.CONNECTION, HTTP.CLOSE);
        if (!serve(req)) {
            super.httpRequestRecieved(req);
        }
    }

    /** Set as the device stops: it answers no search after its byebye. */
    private volatile boolean stopping;

    @Override
    public boolean stop() {
        stopping = true;
        return super.stop();
    }

    /** Answers a search at once, where CyberLink waits a random part of the search's MX first. */
    @Override
    public boolean postSearchResponse(SSDPPacket search, String st, String usn) {
        if (stopping) {
            return false;
        }
        SSDPSearchResponse response = new SSDPSearchResponse();
        response.setLeaseTime(getLeaseTime());
        response.setDate(Calendar.getInstance());
        response.setST(st);
        response.setUSN(usn);
        response.setLocation(getRootDevice().getLocationURL(search.getLocalAddress()));
        response.setMYNAME(getFriendlyName());
        return new SSDPSearchResponseSocket().post(search.getRemoteAddress(), search.getRemotePort(), response);
    }

    /** Answers a request of the device's own; false leaves it to CyberLink. */
    boolean serve(HTTPRequest req) {
        return false;
    }
}
