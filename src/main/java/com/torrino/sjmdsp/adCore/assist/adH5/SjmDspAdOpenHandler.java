/*
 * Opens an ad's deep link with an implicit view intent, reporting both the attempt and a
 * successful start. If starting fails, it falls back to the in-app SjmDspPageActivity after 500
 * ms. open passes adItem.deepLinkUrl to openLink, and execute does nothing.
 */
package com.torrino.sjmdsp.adCore.assist.adH5;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.torrino.sjmdsp.SjmDspPageActivity;
import com.torrino.sjmdsp.adCore.assist.SjmDspAdHandler;
import com.torrino.sjmdsp.adCore.model.SjmDspAdItemData;
import com.torrino.sjmdsp.adCore.report.SjmDspReport;

public class SjmDspAdOpenHandler extends SjmDspAdHandler {

    public SjmDspAdOpenHandler(SjmDspAdItemData adItemData) {
        super(adItemData);
    }

    @Override
    public void execute() {
    }

    // Tries the deep link first; on any failure falls back to the in-app page.
    private void openLink(final Activity activity, String url) {

        try {
            // EVENT_START_DP is reported before the URL check, so it is sent even when the link is
            // null or empty; in that case nothing opens and no fallback runs.
            SjmDspReport.report(adItem, "EVENT_START_DP");
            if (url == null || url.equals("")) {
                return;
            }
            Intent intent = new Intent();
            intent.setData(Uri.parse(url));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // If no installed app handles the URI, startActivity throws ActivityNotFoundException,
            // which skips the EVENT_PAGE_OPEN report and reaches the fallback.
            activity.startActivity(intent);

            SjmDspReport.report(adItem, "EVENT_PAGE_OPEN");
        } catch (Throwable e) {
            e.printStackTrace();

            new android.os.Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(activity, SjmDspPageActivity.class);
                    intent.addCategory("sjmDsp__PageCategory");
                    intent.putExtra("adData", adItem);
                    activity.startActivity(intent);
                }
            }, 500);
        }
    }

    @Override
    public void open(final Activity activity) {
        openLink(activity,adItem.deepLinkUrl);
    }

    @Override
    public String getTargetUrl() {
        return "查看详情";
    }
}
