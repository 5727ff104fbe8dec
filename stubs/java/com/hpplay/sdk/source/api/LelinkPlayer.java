// Stand-in for the Lelink TV casting SDK (not served by any registry): a plain TV that connects to a device found
// by name, or to one found as name@ip:port when something answers there over TCP, reads the pushed HLS playlist
// for its length, then plays it by the clock, calling the listeners back on the main thread (start, position every
// second, pause, stop, seek, volume, completion; an unreadable playlist is an error).
package com.hpplay.sdk.source.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URL;

/**
 * Unlike the real casting SDK, which hands the media to the chosen TV, this stub sends the device
 * nothing: the URL is only read here to time playback, and pause, seek and volume change only
 * local fields.
 */
public class LelinkPlayer implements Runnable {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private IConnectListener connectListener;
    private ILelinkPlayerListener playerListener;
    private LelinkPlayerInfo info;
    private int session;
    private long duration;
    private long position;
    private float volume = 0.5f;

    public LelinkPlayer(Context context) {
    }

    public void setConnectListener(IConnectListener listener) {
        connectListener = listener;
    }

    public void setPlayerListener(ILelinkPlayerListener listener) {
        playerListener = listener;
    }

    public void connect(final LelinkServiceInfo device) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final boolean reached = reachable(device);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (reached) {
                            connectListener.onConnect(device, 0);
                        } else {
                            connectListener.onDisconnect(device, 212010, 0);
                        }
                    }
                });
            }
        }).start();
    }

    private static boolean reachable(LelinkServiceInfo device) {
        if (device.getIp().isEmpty()) {
            return device.isOnLine();
        }
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress(device.getIp(), device.getPort()), 2000);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public void disConnect(LelinkServiceInfo device) {
        session++;
        handler.removeCallbacks(this);
    }

    public void setDataSource(LelinkPlayerInfo info) {
        this.info = info;
    }

    public void start() {
        final int current = ++session;
        final String url = info.url;
        handler.removeCallbacks(this);
        playerListener.onLoading();
        new Thread(new Runnable() {
            @Override
            public void run() {
                final long seconds = playlistSeconds(url, 0);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (current != session) {
                            return;
                        }
                        if (seconds <= 0) {
                            playerListener.onError(-1, -1);
                            return;
                        }
                        duration = seconds;
                        position = 0;
                        playerListener.onStart();
                        handler.postDelayed(LelinkPlayer.this, 1000);
                    }
                });
            }
        }).start();
    }

    public void pause() {
        handler.removeCallbacks(this);
        playerListener.onPause();
    }

    public void resume() {
        handler.removeCallbacks(this);
        playerListener.onStart();
        handler.postDelayed(this, 1000);
    }

    public void stop() {
        session++;
        handler.removeCallbacks(this);
        if (info != null) {
            playerListener.onStop();
        }
    }

    public void seekTo(int seconds) {
        position = Math.max(0, Math.min(seconds, duration));
        playerListener.onSeekComplete((int) position);
    }

    public void addVolume() {
        volume = Math.min(1f, volume + 0.1f);
        playerListener.onVolumeChanged(volume);
    }

    public void subVolume() {
        volume = Math.max(0f, volume - 0.1f);
        playerListener.onVolumeChanged(volume);
    }

    @Override
    public void run() {
        position = Math.min(position + 1, duration);
        playerListener.onPositionUpdate(duration, position);
        if (position >= duration) {
            playerListener.onCompletion();
        } else {
            handler.postDelayed(this, 1000);
        }
    }

    /** Sums the #EXTINF lengths of an HLS playlist, following the first variant of a master playlist. */
    private static long playlistSeconds(String url, int depth) {
        double seconds = 0;
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(new URL(url).openStream(), "UTF-8"));
            try {
                boolean variant = false;
                for (String line; (line = reader.readLine()) != null; ) {
                    line = line.trim();
                    if (line.startsWith("#EXTINF:")) {
                        seconds += Double.parseDouble(line.substring(8).split(",")[0]);
                    } else if (line.startsWith("#EXT-X-STREAM-INF")) {
                        variant = true;
                    } else if (variant && !line.isEmpty() && !line.startsWith("#") && depth < 5) {
                        return playlistSeconds(new URL(new URL(url), line).toString(), depth + 1);
                    }
                }
            } finally {
                reader.close();
            }
        } catch (Exception e) {
            return 0;
        }
        return Math.round(seconds);
    }
}
