/*
 * Forwards Aria download task events for one SelectVideoItemDownloadFragment to its annotated
 * handlers. setListener must run before any event arrives, because every callback dereferences
 * obj.
 */
package com.ralviza.resource.fragment;

import com.arialyy.aria.core.scheduler.AptNormalTaskListener;
import com.arialyy.aria.core.task.DownloadTask;

/**
 * 任务事件proxy类，请不要手动混淆该代理该类
 */
public final class SelectVideoItemDownloadFragment$$DownloadListenerProxy extends AptNormalTaskListener<DownloadTask> {
    private SelectVideoItemDownloadFragment obj;

    @Override public void setListener(Object obj) {
        this.obj = (SelectVideoItemDownloadFragment) obj;
    }


    @Override public void onPre(DownloadTask task) {
        obj.onPre(task);
    }

    @Override public void onTaskRunning(DownloadTask task) {
        // onTaskRunning maps to running(), the only one of these handlers that does any work.
        obj.running(task);
    }

    @Override public void onTaskStart(DownloadTask task) {
        obj.taskStart(task);
    }

    @Override public void onWait(DownloadTask task) {
        obj.onWait(task);
    }
}
