package com.b.a.pointtask;

import android.os.Build;
import android.os.Message;

import com.renriria.wall.PrefsStore;
import com.valneno.pointwall.QSdkManager;
import com.valneno.pointwall.ShowActivity;

import java.util.Timer;
import java.util.TimerTask;

final class ActivityPoller extends TimerTask {
    final InstallChecker installer;
    private final Timer pollTimer;

    ActivityPoller(InstallChecker installer, Timer pollTimer) {
        this.installer = installer;
        this.pollTimer = pollTimer;
    }

    @Override
    public final void run() {
        boolean isRunning = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                ? AppRunChecker.isRunningModern(this.installer.host.context, this.installer.installPkg)
                : AppRunChecker.isRunningLegacy(this.installer.host.context, this.installer.installPkg);

        if (isRunning) {
            final String pointText = "" + this.installer.pointName;

            final Message msg = ShowActivity.mUiHandler.obtainMessage();
            msg.what = 16;
            msg.obj = pointText;
            ShowActivity.mUiHandler.sendMessage(msg);


            PrefsStore prefac = new PrefsStore(
                    this.installer.host.context, "qumiactan");
            int actcount = prefac.getInt(this.installer.adId + "actcount");
            long newtime = prefac.getLong(this.installer.adId
                    + "acttime");
            PrefsStore prefs = new PrefsStore(this.installer.host.context, "qumiads");
            int actscore = prefs.getInt("in" + this.installer.installPkg);
            if ((actscore == 1)
                    && (System.currentTimeMillis() - newtime >= 20000)) {
                prefac.putLong(this.installer.adId + "acttime",
                        System.currentTimeMillis());
                if (QSdkManager.dcflg) {
                    long time = prefac.getLong(this.installer.adId+ "acttimeann");
                    if (System.currentTimeMillis() - time >30000) {
                        this.installer.awardPoints(
                                Integer.parseInt(this.installer.adId),
                                this.installer.apkName,
                                this.installer.installPkg,
                                actcount,
                                this.installer.trackId);
                    }
                } else {
                    this.installer.awardPoints(
                            Integer.parseInt(this.installer.adId),
                            this.installer.apkName,
                            this.installer.installPkg,
                            actcount,
                            this.installer.trackId);
                }
            }
            this.pollTimer.cancel();
        }
    }
}
