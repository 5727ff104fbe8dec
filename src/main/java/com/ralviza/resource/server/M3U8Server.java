/*
 * Runs a loopback HTTP file server. execute starts an accept loop on a daemon thread, and each
 * accepted socket gets its own thread running serve. serve reads the request line and headers,
 * maps the path to a file under the download directory, writes a status line and headers, then
 * streams the chosen byte range. Connections share no state; the download directory is read again
 * on each request.
 */
package com.ralviza.resource.server;

import com.ralviza.resource.util.DownloadUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;

/**
 * 本地m3u8服务: serves downloaded files on http://127.0.0.1:8686 by their absolute path (the local .m3u8, its .ts
 * segments and key file), with Range support; a path outside the download folder is not found. Only one server
 * runs; a second execute() finds the port taken and returns.
 */
public class M3U8Server {

    private static final int PORT = 8686;

    public void execute() {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try (ServerSocket server = new ServerSocket(PORT, 50, InetAddress.getByName("127.0.0.1"))) {
                    // The loop ends only when accept throws, and try-with-resources then closes
                    // the server socket.
                    while (true) {
                        final Socket socket = server.accept();
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                serve(socket);
                            }
                        }).start();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }, "M3U8Server");
        // A daemon thread, so the accept loop alone does not keep the JVM running.
        thread.setDaemon(true);
        thread.start();
    }

    private void serve(Socket socket) {
        // Try-with-resources closes the socket on every exit, including the 404 and HEAD returns,
        // which matches the Connection: close header.
        try (Socket s = socket) {
            BufferedReader reader = new BufferedReader(new InputStreamReader(s.getInputStream(), "UTF-8"));
            String request = reader.readLine();
            String range = null;
            // Headers end at the first empty line; only a header starting with 'range: bytes=' in
            // any case is kept, minus those 13 characters, so 'Range: bytes=100-199' gives
            // '100-199'.
            for (String line; (line = reader.readLine()) != null && !line.isEmpty(); ) {
                if (line.toLowerCase().startsWith("range: bytes=")) {
                    range = line.substring(13).trim();
                }
            }
            OutputStream out = s.getOutputStream();
            // A missing request line gives an empty array, which leads to the 404 branch because
            // parts.length is below 2.
            String[] parts = request == null ? new String[0] : request.split(" ");
            // The query string is dropped, and '+' becomes %2B before decoding so a literal plus
            // in a file name is kept instead of turning into a space.
            File file = parts.length < 2 ? null : new File(URLDecoder.decode(parts[1].split("\\?")[0].replace("+", "%2B"), "UTF-8"));
            // Canonical paths resolve '..' segments, so the prefix check with a trailing separator
            // rejects anything outside the download directory, including the directory itself.
            if (file == null || !file.isFile() || !file.getCanonicalPath().startsWith(new File(DownloadUtil.downloadDir).getCanonicalPath() + File.separator)) {
                out.write("HTTP/1.1 404 Not Found\r\nContent-Length: 0\r\nConnection: close\r\n\r\n".getBytes("UTF-8"));
                return;
            }
            long length = file.length();
            long start = 0;
            long end = length - 1;
            // With length 1000: 'bytes=100-199' gives 100 to 199, '100-' keeps end 999, '100-5000'
            // clips end to 999, and a list such as '0-1,5-9' keeps end 999 because the part after
            // '-' contains a comma.
            if (range != null && range.indexOf('-') > 0) {
                // A non-numeric start throws NumberFormatException; the outer catch prints it and
                // the socket closes without a reply.
                start = Long.parseLong(range.substring(0, range.indexOf('-')));
                String last = range.substring(range.indexOf('-') + 1);
                if (!last.isEmpty() && !last.contains(",")) {
                    end = Math.min(end, Long.parseLong(last));
                }
            }
            String name = file.getName();
            String type = name.endsWith(".m3u8") ? "application/vnd.apple.mpegurl"
                    : name.endsWith(".ts") ? "video/mp2t" : "application/octet-stream";
            // Content-Length is end - start + 1 clamped at zero, for example 100 for 100-199; a
            // start past the end gives 0 and no body bytes.
            String head = (range != null ? "HTTP/1.1 206 Partial Content\r\nContent-Range: bytes " + start + "-" + end + "/" + length + "\r\n"
                    : "HTTP/1.1 200 OK\r\n") + "Content-Type: " + type + "\r\nContent-Length: " + Math.max(0, end - start + 1)
                    + "\r\nAccept-Ranges: bytes\r\nConnection: close\r\n\r\n";
            out.write(head.getBytes("UTF-8"));
            // HEAD gets headers only; every other method gets the body.
            if ("HEAD".equals(parts[0])) {
                return;
            }
            try (RandomAccessFile raf = new RandomAccessFile(file, "r")) {
                raf.seek(start);
                byte[] buffer = new byte[8192];
                // Reads at most 8192 bytes at a time and stops early if the file ends before the
                // expected count.
                for (long left = end - start + 1; left > 0; ) {
                    int n = raf.read(buffer, 0, (int) Math.min(buffer.length, left));
                    if (n < 0) {
                        break;
                    }
                    out.write(buffer, 0, n);
                    left -= n;
                }
            }
            out.flush();
        } catch (Exception e) {
            // Any failure, including the client closing the connection mid-transfer, is printed,
            // and the socket is still closed by the enclosing try.
            e.printStackTrace();
        }
    }
}
