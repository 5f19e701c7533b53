package o;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okio.BufferedSource;

/**
 * Stand-in for OkHttp's ResponseBody under its leftover obfuscated name: the served ResponseBody
 * it wraps, with string() also reachable as k().
 */
public class k0 extends ResponseBody {
    public final ResponseBody body;

    public k0(ResponseBody body) {
        this.body = body;
    }

    @Override
    public MediaType contentType() {
        return body.contentType();
    }

    @Override
    public long contentLength() {
        return body.contentLength();
    }

    @Override
    public BufferedSource source() {
        return body.source();
    }

    public String k() throws IOException {
        return string();
    }
}
