// Small working replacement for the video cache library (AndroidVideoCache), which no registry
// serves: what is known of a remote resource (its length is -1 when unknown).
package com.danikula.videocache;

public final class SourceInfo {
    public final String url;
    public final long length;
    public final String mime;

    public SourceInfo(String url, long length, String mime) {
        this.url = url;
        this.length = length;
        this.mime = mime;
    }
}
