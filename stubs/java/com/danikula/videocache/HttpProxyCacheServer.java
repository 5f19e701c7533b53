// Small working replacement for the video cache library (AndroidVideoCache), which no registry
// serves: a local HTTP proxy on 127.0.0.1 that streams a remote resource to its client while
// writing it to a cache file, and hands out the cached file itself once it is complete. Range
// requests are answered with the whole body.
package com.danikula.videocache;

import android.net.Uri;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HttpProxyCacheServer {
    /** Type of the second constructor argument, a marker left by the shrinker; only null is passed. */
    public static final class Marker {
        private Marker() {
        }
    }

    private final Config config;
    // Null when no local port could be opened; the proxy URL is then the original URL.
    private final ServerSocket serverSocket;
    private final ExecutorService pool = Executors.newFixedThreadPool(8, task -> {
        Thread thread = new Thread(task, "video-cache");
        thread.setDaemon(true);
        return thread;
    });

    public HttpProxyCacheServer(Config config, Marker unused) {
        this.config = config;
        config.cacheRoot.mkdirs();
        ServerSocket socket;
        try {
            socket = new ServerSocket(0, 8, InetAddress.getByName("127.0.0.1"));
        } catch (IOException e) {
            socket = null;
        }
        this.serverSocket = socket;
        if (socket != null) {
            Thread acceptor = new Thread(this::acceptConnections, "video-cache-accept");
            acceptor.setDaemon(true);
            acceptor.start();
        }
    }

    /** A file:// URI when the URL is fully cached, otherwise a URL on the local proxy. */
    public String getProxyUrl(String url) {
        File file = cacheFile(url);
        if (file.isFile()) {
            config.diskUsage.touch(file);
            return Uri.fromFile(file).toString();
        }
        // Only a failed bind falls back to the original URL in this stub, while the library also
        // pings its proxy and falls back when the proxy does not answer.
        if (serverSocket == null) {
            return url;
        }
        try {
            return "http://127.0.0.1:" + serverSocket.getLocalPort() + "/"
                    + URLEncoder.encode(url, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private File cacheFile(String url) {
        return new File(config.cacheRoot, config.fileNameGenerator.generate(url));
    }

    private void acceptConnections() {
        while (true) {
            try {
                Socket client = serverSocket.accept();
                pool.execute(() -> serve(client));
            } catch (IOException e) {
                if (serverSocket.isClosed()) {
                    return;
                }
            }
        }
    }

    private void serve(Socket client) {
        try (Socket socket = client) {
            BufferedReader reader = new BufferedReader(
                    new InputStreamReader(socket.getInputStream(), StandardCharsets.ISO_8859_1));
            String requestLine = reader.readLine();
            // The request's headers, a Range among them, are read and ignored.
            String header = requestLine;
            while (header != null && !header.isEmpty()) {
                header = reader.readLine();
            }
            String[] parts = requestLine == null ? new String[0] : requestLine.split(" ");
            if (parts.length < 2 || !parts[1].startsWith("/")) {
                return;
            }
            String url = URLDecoder.decode(parts[1].substring(1), "UTF-8");
            OutputStream out = new BufferedOutputStream(socket.getOutputStream());
            // Each request for a URL that is not yet fully cached fetches the source again in this
            // stub, while the library shares one download among all clients of a URL and serves
            // them from what is already cached.
            if (!serveCached(url, out)) {
                serveSource(url, out);
            }
            out.flush();
        } catch (IOException | IllegalArgumentException e) {
            // The client went away, the request was malformed or the source failed mid-way: the
            // connection is closed.
        }
    }

    private boolean serveCached(String url, OutputStream out) throws IOException {
        File file = cacheFile(url);
        FileInputStream in;
        try {
            in = new FileInputStream(file);
        } catch (FileNotFoundException e) {
            return false;
        }
        try (FileInputStream cached = in) {
            config.diskUsage.touch(file);
            SourceInfo info = config.sourceInfoStorage.get(url);
            String mime = info != null && info.mime != null
                    ? info.mime : URLConnection.guessContentTypeFromName(file.getName());
            writeHead(out, "200 OK", cached.getChannel().size(), mime);
            byte[] buffer = new byte[8192];
            for (int n; (n = cached.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
        }
        return true;
    }

    private void serveSource(String url, OutputStream out) throws IOException {
        URLConnection connection;
        try {
            connection = new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            for (Map.Entry<String, String> header : config.headersInjector.addHeaders(url).entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            if (connection instanceof HttpURLConnection) {
                HttpURLConnection http = (HttpURLConnection) connection;
                if (http.getResponseCode() / 100 != 2) {
                    writeHead(out, http.getResponseCode() + " " + http.getResponseMessage(), 0, null);
                    return;
                }
            }
        } catch (IOException e) {
            writeHead(out, "502 Bad Gateway", 0, null);
            return;
        }
        long length = connection.getContentLengthLong();
        String mime = connection.getContentType();
        config.sourceInfoStorage.put(url, new SourceInfo(url, length, mime));
        writeHead(out, "200 OK", length, mime);

        // Written under a temporary name, which the cache trimming skips, and renamed once whole.
        File file = cacheFile(url);
        File temp = File.createTempFile(file.getName() + ".", ".download", config.cacheRoot);
        long written = 0;
        try (InputStream in = connection.getInputStream();
                OutputStream cache = new FileOutputStream(temp)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                cache.write(buffer, 0, n);
                out.write(buffer, 0, n);
                written += n;
            }
        } catch (IOException e) {
            temp.delete();
            throw e;
        }
        // A short or failed download is deleted in this stub, while the library keeps the partial
        // file and later resumes the download from its end.
        if (length >= 0 && written != length) {
            temp.delete();
            return;
        }
        if (length < 0) {
            config.sourceInfoStorage.put(url, new SourceInfo(url, written, mime));
        }
        if (!file.exists() && temp.renameTo(file)) {
            config.diskUsage.touch(file);
        } else {
            temp.delete();
        }
    }

    private static void writeHead(OutputStream out, String status, long length, String mime)
            throws IOException {
        StringBuilder head = new StringBuilder("HTTP/1.1 ").append(status).append("\r\n");
        if (mime != null) {
            head.append("Content-Type: ").append(mime).append("\r\n");
        }
        if (length >= 0) {
            head.append("Content-Length: ").append(length).append("\r\n");
        }
        head.append("Accept-Ranges: none\r\nConnection: close\r\n\r\n");
        out.write(head.toString().getBytes(StandardCharsets.ISO_8859_1));
    }
}
