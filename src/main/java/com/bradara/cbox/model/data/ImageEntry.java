/*
 * Holds one image record as plain mutable state: an integer id, a slot index, a media-set path, an
 * item path and an integer flag. Each field is read and written through its own getter and setter,
 * and no setter checks its value.
 */
package com.bradara.cbox.model.data;

import java.io.Serializable;

public final class ImageEntry implements Serializable {
    private int id;
    private int slotIndex;
    private String mediaSetPath;
    private String itemPath;
    private int dmrFlag;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMediaSetPath(String mediaSetPath) {
        this.mediaSetPath = mediaSetPath;
    }

    public int getSlotIndex() {
        return slotIndex;
    }

    public void setSlotIndex(int slotIndex) {
        this.slotIndex = slotIndex;
    }

    public void setItemPath(String itemPath) {
        this.itemPath = itemPath;
    }

    public int getDmrFlag() {
        return dmrFlag;
    }

    public void setDmrFlag(int isDMR) {
        this.dmrFlag = isDMR;
    }

    public String getMediaSetPath() {
        return mediaSetPath;
    }

    public String getItemPath() {
        return itemPath;
    }

    /**
     * The labels in this text differ from the field names (ShowImage, isDMR, mediaSetpath), so
     * search output by these labels.
     */
    @Override
    public String toString() {
        return "ShowImage [id=" + id + ", slotIndex=" + slotIndex
                + ", isDMR=" + dmrFlag + ", mediaSetpath=" + mediaSetPath
                + ", itemPath=" + itemPath + "]";
    }

}
