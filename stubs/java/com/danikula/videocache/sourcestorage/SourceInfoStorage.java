// Small working replacement for the video cache library (AndroidVideoCache), which no registry
// serves: where the proxy keeps the source info of each URL.
package com.danikula.videocache.sourcestorage;

import com.danikula.videocache.SourceInfo;

public interface SourceInfoStorage {
    /** Returns null when nothing is stored for the URL. */
    SourceInfo get(String url);

    void put(String url, SourceInfo sourceInfo);
}
