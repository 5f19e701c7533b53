// Small working replacement for the video cache library (AndroidVideoCache), which no registry
// serves: only the logger that the cache-directory choice in the app writes its warnings to.
package com.danikula.videocache;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class StorageUtils {
    public static final Logger LOG = LoggerFactory.getLogger("StorageUtils");

    private StorageUtils() {
    }
}
