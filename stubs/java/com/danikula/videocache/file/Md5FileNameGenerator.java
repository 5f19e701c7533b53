// Small working replacement for the video cache library (AndroidVideoCache), which no registry
// serves: names a cache file by the MD5 of its URL, keeping a short extension of the URL's path.
package com.danikula.videocache.file;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5FileNameGenerator implements FileNameGenerator {
    @Override
    public String generate(String url) {
        StringBuilder name = new StringBuilder();
        try {
            for (byte b : MessageDigest.getInstance("MD5").digest(url.getBytes(StandardCharsets.UTF_8))) {
                name.append(String.format("%02x", b));
            }
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        // Unlike the library, a query or fragment after the extension is skipped.
        String path = url.split("[?#]", 2)[0];
        String last = path.substring(path.lastIndexOf('/') + 1);
        int dot = last.lastIndexOf('.');
        String extension = dot < 0 ? "" : last.substring(dot + 1);
        if (!extension.isEmpty() && extension.length() <= 4 && extension.matches("[A-Za-z0-9]+")) {
            name.append('.').append(extension);
        }
        return name.toString();
    }
}
