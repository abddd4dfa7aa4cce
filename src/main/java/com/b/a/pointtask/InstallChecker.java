package com.b.a.pointtask;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Message;

import com.renriria.wall.PrefsStore;
import com.valneno.pointwall.ShowActivity;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

//开始检测是否安装, 并检查再次打开应用程序
final class InstallChecker extends TimerTask {
    int attempts;
    private boolean cancelled = false;
    final PointHost host;
    String installPkg;
    String adId;
    Timer timer;
    String trackId;
    String apkName;
    String pointName;

    public InstallChecker(PointHost host, String apkName, String checkPackage, String adId, Timer timer, String trackId, String pointName) {
        this.host = host;
        this.installPkg = checkPackage;
        this.adId = adId;
        this.attempts = 5;
        this.cancelled = false;
        this.timer = timer;
        this.trackId = trackId;
        this.apkName = apkName;
        this.pointName=pointName;
    }

    /**
     * 是否安装
     */
    private boolean isPackageInstalled(String name) {
        PackageInfo info = null;
        try {
            info = this.host.context.getPackageManager()
                    .getPackageInfo(name, 0);
        } catch (PackageManager.NameNotFoundException e) {
        }
        return (info != null);
    }

    /**
     * 在新线程中提交积分
     */
    protected final void awardPoints(int adId, String apkname, String installPkg, int score, String trackID) {
        new Thread(new AwardRunnable(this, adId, score, trackID, apkname, installPkg)).start();
    }

    @Override
    public final void run() {
        if (!this.cancelled) {
            if (isPackageInstalled(installPkg)) {
                int rate = 100;

                Message msg = this.host.handler.obtainMessage();
                JSONObject downAdPress = new JSONObject();
                try {
                    downAdPress.put("rate", rate);
                    downAdPress.put("adid", this.host.adId);
                    downAdPress.put("status", 4);
                } catch (JSONException e) {
                }
                msg.obj = downAdPress.toString();
                msg.what = 7;
                this.host.handler.sendMessage(msg);
                final Timer runTimer = new Timer();
                runTimer.schedule(new ActivityPoller(this, runTimer), 2000,
                        2000);
                String apkpath = "";
                if (Environment.getExternalStorageState().equals(
                        Environment.MEDIA_MOUNTED)) {
                    apkpath = Environment.getExternalStorageDirectory()
                            .getAbsolutePath();
                } else {
                    apkpath = ShowActivity.ctx.getFilesDir().getPath();
                }
                if (!Environment.getExternalStorageState().equals(
                        Environment.MEDIA_MOUNTED)) {
                    File file = new File(apkpath + File.separator
                            + apkName + ".apk");
                    file.delete();
                }
                PrefsStore prefsinstall=new PrefsStore(this.host.context,"qumiinsan");
                String isinstan=prefsinstall.getString(this.adId+"anins");
              if(isinstan==null)
              {
            	  InstallQueryThread install=new InstallQueryThread(this);
            	  install.start();
              }
              else
              {
            	  if(isinstan.equalsIgnoreCase("1"))
            	  {
            		 if(this.timer!=null)
            		 {
            			 this.timer.cancel();
            		 }
            	  }
              }
            }
        }
    }



}
