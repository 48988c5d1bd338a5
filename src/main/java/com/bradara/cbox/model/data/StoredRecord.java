/*
 * Mutable record of a name, a path and a key, plus a byte payload that the constructor always
 * leaves null, so it can only be attached later through setPayload.
 */
package com.bradara.cbox.model.data;

public final class StoredRecord {
    private String name = null;
    private String path = null;
    private String key = null;
    private byte[] payload = null;

    public StoredRecord(String name, String path, String key) {
        this.name = name;
        this.path = path;
        this.key = key;
        this.payload = null;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPayload(byte[] payload) {
        this.payload = payload;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    /**
     * Returns the stored array itself, not a copy, so a caller's changes to it show up in this
     * record; null until setPayload runs.
     */
    public byte[] getPayload() {
        return payload;
    }

}
