/*
 * Forwards M3U8 peer-failure events to the DownloadingFragment stored by setListener, passing the
 * key, peer path and peer index unchanged to its onPeerFail.
 */
package com.ralviza.resource.fragment;

import com.arialyy.aria.core.scheduler.AptM3U8PeerTaskListener;

/**
 * M3U8_PEER 事件接口实现代理
 */
public final class DownloadingFragment$$M3U8PeerListenerProxy extends AptM3U8PeerTaskListener {

  private DownloadingFragment fragment;

  @Override
  public void setListener(Object obj) {
    this.fragment = (DownloadingFragment) obj;
  }

  
  @Override 
  public void onPeerFail(String key, String peerPath, int peerIndex) {
      fragment.onPeerFail(key,peerPath,peerIndex);
  }
}
