/*
 * Holds one stream found by a provider. Provider, host and the resolving flag are fixed at
 * construction, while the link and quality are set afterwards.
 */
package com.lorneto.terrarium.model.media;

public class MediaSource {

    private final String providerName;
    private final String hostName;
    private final boolean needsResolving;
    private String streamLink;
    private String quality;

    public MediaSource(String providerName, String hostName, boolean needsResolving) {
        this.providerName = providerName;
        this.hostName = hostName;
        this.needsResolving = needsResolving;
    }

    public void setStreamLink(String streamLink) {
        this.streamLink = streamLink;
    }

    public void setQuality(String quality) {
        this.quality = quality;
    }

    @Override
    public String toString() {
        return quality + " " + hostName + " " + streamLink;
    }
}
