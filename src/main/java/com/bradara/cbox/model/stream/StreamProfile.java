/*
 * Encoding settings for a stream, with defaults of ts container, h264 video, aac audio, resolution
 * 720*576, cbr rate mode, bitrate 3145728 and frame encoding. buildUrl turns them into a parameter
 * string appended to a base address.
 */
package com.bradara.cbox.model.stream;

public abstract class StreamProfile {
    private String container = "ts";
    private String videoCodec = "h264";
    private String audioCodec = "aac";
    private String resolution = "720*576";
    private String bitrateMode = "cbr";
    /**
     * 3 * 1024 * 1024 = 3145728, which buildUrl writes as that decimal number.
     */
    private int bitrate = 3 * 1024 * 1024;
    private String encodeMode = "frame";
    /**
     * lowLatency, frameBased and ready are not read by buildUrl; frameBased acts only through
     * encodeMode.
     */
    private boolean lowLatency = false;
    private boolean frameBased = true;
    private boolean ready = true;

    public final String getResolution() {
        return resolution;
    }

    public final void setBitrate(int bitrate) {
        this.bitrate = bitrate;
    }

    public final void setResolution(String resolution) {
        this.resolution = resolution;
    }

    public final boolean isLowLatency() {
        return lowLatency;
    }

    public final void setLowLatency(boolean lowLatency) {
        this.lowLatency = lowLatency;
    }

    public final int getBitrate() {
        return bitrate;
    }

    /**
     * Parameters start with ? and are joined with commas, not &. For example, base "base" gives
     * base?type=ts,venc=h264,aenc=aac,resolution=720*576,brtype=cbr,bitrate=3145728,encode=frame.
     * Values are appended without encoding, and a base that already has a query gets a second ?.
     */
    public final String buildUrl(String baseUrl) {
        StringBuilder builder = new StringBuilder();
        builder.append(baseUrl);
        builder.append("?type=").append(container);
        builder.append(",venc=").append(videoCodec);
        builder.append(",aenc=").append(audioCodec);
        builder.append(",resolution=").append(resolution);
        builder.append(",brtype=").append(bitrateMode);
        builder.append(",bitrate=").append(bitrate);
        builder.append(",encode=").append(encodeMode);

        return builder.toString();
    }

    public final boolean isFrameBased() {
        return frameBased;
    }

    /**
     * Keeps encodeMode in step with the flag, so true gives frame and false gives slice; this is
     * the only way encodeMode changes.
     */
    public final void setFrameBased(boolean frameBased) {
        this.frameBased = frameBased;
        if (frameBased) {
            this.encodeMode = "frame";
        } else {
            this.encodeMode = "slice";
        }
    }

    /**
     * Sets ready to true, which is also its initial value; nothing here clears it.
     */
    public final void markReady() {
        this.ready = true;
    }

}
