/*
 * Started from initDmc, it runs CBoxUtils.scanPorts off the UI thread and adds the results to the
 * shared CBoxUtils.eventList. Any exception, including one from a null result, is printed and
 * nothing is added.
 */
package com.bradara.cbox.services;

import com.bradara.cbox.util.CBoxUtils;

import java.util.List;

final class SizeLoadThread extends Thread {
    
    final CBoxService service;
    
    /**
     * Default constructor.
     * @param service
     */
    SizeLoadThread(CBoxService service) {
        super();
        this.service = service;
    }
    
    @Override
    public void run() {
        try {
            List size = CBoxUtils.scanPorts();
            
            CBoxService.log(" size() = " + size.size());
            
            // Results are appended and never replace what is there, so each call to initDmc adds
            // another batch to eventList.
            CBoxUtils.eventList.addAll(size);
        } catch (Exception e) {
            e.printStackTrace();
        }
        
    }

}
