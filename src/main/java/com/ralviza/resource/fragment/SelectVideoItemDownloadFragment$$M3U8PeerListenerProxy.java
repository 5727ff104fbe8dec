/*
 * Forwards Aria's per-segment M3U8 events (start, complete and fail for a peer index) to the
 * matching methods of the SelectVideoItemDownloadFragment given to setListener, which must be
 * called first.
 */
package com.ralviza.resource.fragment;

import com.arialyy.aria.core.scheduler.AptM3U8PeerTaskListener;

/**
 * 任务事件proxy类，请不要手动混淆该代理该类
 */
public final class SelectVideoItemDownloadFragment$$M3U8PeerListenerProxy extends AptM3U8PeerTaskListener {
    private SelectVideoItemDownloadFragment obj;

    @Override public void setListener(Object obj) {
        // The cast throws ClassCastException for any other listener object.
        this.obj = (SelectVideoItemDownloadFragment) obj;
    }


    @Override public void onPeerComplete(String aClass, String url, int peerIndex) {
        obj.onPeerComplete(aClass, url, peerIndex);
    }

    @Override public void onPeerFail(String aClass, String url, int peerIndex) {
        obj.onPeerFail(aClass, url, peerIndex);
    }

    @Override public void onPeerStart(String aClass, String url, int peerIndex) {
        obj.onPeerStart(aClass, url, peerIndex);
    }
}
