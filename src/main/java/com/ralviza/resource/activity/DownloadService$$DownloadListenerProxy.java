/*
 * Forwards the download library's normal-task callbacks (start, running, complete, fail) unchanged
 * to one DownloadService instance. setListener must run before any callback arrives, because each
 * forward dereferences the stored service without a null check.
 */
package com.ralviza.resource.activity;

import com.arialyy.aria.core.scheduler.AptNormalTaskListener;
import com.arialyy.aria.core.task.DownloadTask;

public final class DownloadService$$DownloadListenerProxy extends AptNormalTaskListener<DownloadTask> {
  private DownloadService service;

  @Override
  public void setListener(Object obj) {
    // The cast means any object other than a DownloadService throws ClassCastException here.
    service = (DownloadService) obj;
  }

  @Override
  public void onTaskComplete(DownloadTask task) {
    service.onTaskComplete(task);
  }

  @Override
  public void onTaskFail(DownloadTask task, Exception e) {
    service.onTaskFail(task,e);
  }

  @Override
  public void onTaskRunning(DownloadTask task) {
    service.onTaskRunning(task);
  }

  @Override
  public void onTaskStart(DownloadTask task) {
    service.onTaskStart(task);
  }
}
