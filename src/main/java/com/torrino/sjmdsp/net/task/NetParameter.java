/*
 * Offers a Context-taking init that performs no work.
 */
package com.torrino.sjmdsp.net.task;

import android.content.Context;

public class NetParameter {
    public static void init(Context context) {
    }
}
