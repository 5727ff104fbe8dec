/*
 * Forwards Aria download task events to a DownloadingFragment. setListener stores the fragment,
 * and each of the five task callbacks (complete, fail, running, start, stop) calls the matching
 * fragment method with the same arguments, so setListener must run before any event arrives.
 */
package com.ralviza.resource.fragment;

import com.arialyy.aria.core.scheduler.AptNormalTaskListener;
import com.arialyy.aria.core.task.DownloadTask;

/**
 * DOWNLOAD 事件接口实现代理
 */
public final class DownloadingFragment$$DownloadListenerProxy extends AptNormalTaskListener<DownloadTask> {

  private DownloadingFragment obj;

  @Override
  public void setListener(Object obj) {
    this.obj = (DownloadingFragment) obj;
  }

  
  @Override 
  public void onTaskComplete(DownloadTask task) {
      obj.taskComplete(task);
  }
  
  @Override 
  public void onTaskFail(DownloadTask task, Exception e) {
      obj.taskFail(task,e);
  }
  
  @Override 
  public void onTaskRunning(DownloadTask task) {
      obj.running(task);
  }
  
  @Override 
  public void onTaskStart(DownloadTask task) {
      obj.taskStart(task);
  }
  
  @Override 
  public void onTaskStop(DownloadTask task) {
      obj.taskStop(task);
  }
}
