/*
 * Passes the library's M3U8 peer-failure callback, with the same three arguments, to the
 * DownloadService given to setListener; that call must come first.
 */
package com.ralviza.resource.activity;

import com.arialyy.aria.core.scheduler.AptM3U8PeerTaskListener;

public final class DownloadService$$M3U8PeerListenerProxy extends AptM3U8PeerTaskListener {
  private DownloadService service;

  @Override
  public void setListener(Object obj) {
    service = (DownloadService) obj;
  }

  @Override
  public void onPeerFail(String peerIp, String m3u8Url, int fileIndex) {
    service.onPeerFail(peerIp,m3u8Url,fileIndex);
  }
}
