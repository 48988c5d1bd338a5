package com.bradara.box;

import java.io.File;

import org.cybergarage.http.HTTP;
import org.cybergarage.http.HTTPRequest;
import org.cybergarage.upnp.Device;
import org.cybergarage.upnp.Service;
import org.cybergarage.upnp.control.ActionListener;
import org.cybergarage.upnp.device.InvalidDescriptionException;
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

    /** Answers a request of the device's own; false leaves it to CyberLink. */
    boolean serve(HTTPRequest req) {
        return false;
    }
}
