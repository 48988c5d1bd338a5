/*
 * Remote-control input sample that collects KeyMapping entries. It serializes them as a count
 * followed by each mapping's IR code and action value. Mappings are added with addMapping, removed
 * with clearMappings and read by serializeData.
 */
package com.bradara.cbox.sensor;

import com.bradara.cbox.services.input.model.InputType;

import java.util.ArrayList;
import java.util.List;

/**
 * 遥控项目.
 */
public final class RemoteControlItem extends SensorItem {

    /**
     * Raw list that holds only KeyMapping objects, which serializeData casts back.
     */
    private List mappings = new ArrayList();

    /**
     * Constructor.
     */
    public RemoteControlItem() {
        super(InputType.REMOTE_CONTROL.getCode(), InputType.REMOTE_CONTROL.getName());
    }

    /**
     * Add a key mapping to item mapping list.
     * 
     * @param mKeyMapping KeyMapping
     */
    public final void addMapping(KeyMapping mKeyMapping) {
        // Null mappings are ignored, so the list never holds a null entry.
        if (mappings != null && mKeyMapping != null) {
            mappings.add(mKeyMapping);
        }
    }

    @Override
    public final String serializeData() {
        // With no mappings the output is just 0. With two it is 2/r/nIR1/r/nA1/r/nIR2/r/nA2, where
        // IRn is a key's getIrCode() and An is its action's getValue().
        int length = (mappings == null) ? 0 : mappings.size();
        StringBuilder sb = new StringBuilder();
        sb.append(length);

        for (int i = 0; i < length; ++i) {
            KeyMapping mKeyMapping = (KeyMapping) mappings.get(i);
            // Each stored mapping must have both a key and an action set, since both are
            // dereferenced here.
            sb.append("/r/n").append(mKeyMapping.getKey().getIrCode());
            sb.append("/r/n").append(mKeyMapping.getAction().getValue());
        }

        return sb.toString();
    }

    /**
     * Clear all the key mappings in mapping list.
     */
    public final void clearMappings() {
        if (mappings != null) {
            mappings.clear();
        }
    }

}
