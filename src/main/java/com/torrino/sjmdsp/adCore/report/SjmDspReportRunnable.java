/*
 * Thread subclass that carries one SjmDspReportItem. prepare() returns early only when the item is
 * null. run() logs, calls prepare(), then spins until done becomes true.
 */
package com.torrino.sjmdsp.adCore.report;

import android.util.Log;

public class SjmDspReportRunnable extends Thread {

    int state=2;
    SjmDspReportItem item;
    boolean done;

    SjmDspReportRunnable(SjmDspReportItem item) {
        this.item = item;
    }

    public void prepare() {
        if (item == null) {
            return;
        }
    }

    @Override
    public void run() {
        Log.i(Thread.currentThread().getName(), "----Start to connect:");
        try {
            prepare();
            while (!done) {

            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

}
