// Small working replacement for the video cache library (AndroidVideoCache), which no registry
// serves: adds no headers.
package com.danikula.videocache.headers;

import java.util.Collections;
import java.util.Map;

public class EmptyHeadersInjector implements HeadersInjector {
    @Override
    public Map<String, String> addHeaders(String url) {
        return Collections.emptyMap();
    }
}
