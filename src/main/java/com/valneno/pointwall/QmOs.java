/*
 * Entry point for the points wall. The constructor stores the context and URL parameters in static
 * fields that show and the other methods use, so it must run first. show opens ShowActivity only
 * when QSdkManager.wlst is set. initAndUnzipAssets keeps the web bundle extracted under wallDir.
 * requestPoints and submitPoints store a positive amount and start AwardPointsTask or
 * SubmitPointsTask on a new thread. parsePointsResponse reads a server reply, saves the point
 * total and reports it to the static notifier.
 */
package com.valneno.pointwall;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.util.Log;

import com.valneno.pointwall.util.ZipUtils;
import com.valneno.sdkoffer.Bota;
import com.renriria.wall.PrefsStore;

import java.io.File;
import java.io.IOException;
import java.util.zip.ZipException;

import org.json.JSONException;
import org.json.JSONObject;

public class QmOs {
	/**
	 * Static, so the most recently constructed QmOs sets the context that every method here uses.
	 */
	static Context appContext;
	public static QEarnNotifier notifier;
	 String pointsUpdate = null;
	 String pointsAward = null;
	 static String urlParams;
	public QmOs(Context c) {
		appContext = c;
		urlParams = Bota.getUrlParams();
	}
	public static void show(QEarnNotifier nnotifier) {
		notifier = nnotifier;
		Intent intent = new Intent(appContext, ShowActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("URL_PARAMS", Bota.getUrlParams());
		if (QSdkManager.wlst) {
			appContext.startActivity(intent);
		}
	}
	/**
	 * Returns true only when state is "success". "data" must be a string holding JSON with an int
	 * "point": {"state":"success","data":"{\"point\":120}"} stores 120 under qumiOfferPoints and
	 * calls notifier.getPoints(120). Because "data" is parsed before state is checked, a reply
	 * without it logs and returns false.
	 */
	synchronized  boolean parsePointsResponse(String response)
	{
		boolean success = false;
		JSONObject root;
		try {
			root = new JSONObject(response);
			String state = root.getString("state");
			JSONObject dataset = new JSONObject(root.getString("data"));
			
			if (state.equalsIgnoreCase("success") ) 
			{ 
				int totalPointEarned = dataset.getInt("point");	
			
				SharedPreferences pref = appContext.getSharedPreferences("qumiPointsPrefrences", Context.MODE_PRIVATE);
				SharedPreferences.Editor prefedit = pref.edit();		
				prefedit.putInt("qumiOfferPoints", totalPointEarned);
				prefedit.commit();
				notifier.getPoints(totalPointEarned);
				
				success = true;
			}
			else if(state.equalsIgnoreCase("error")
					)
			{
				success = false;
			}

		} catch (JSONException e) {
			Log.i("qm", "qmos 1005");
		}
		return success;	
	}
	 /**
	  * Deletes plain files, recurses into subfolders, then removes the folder itself; a missing
	  * path or a plain file is left alone.
	  */
	 final void deleteDirectory(String fileNameDirectory)
	{
		File dfile = new File(fileNameDirectory); //Get the File object for the Directory
		if (dfile.exists() && dfile.isDirectory()){
			for(File tempfile : dfile.listFiles()) {
				if (tempfile.isFile()){
					tempfile.delete();
				}
				else if (tempfile.isDirectory()) {
					deleteDirectory(tempfile.toString());
			}
		}
		dfile.delete();
		}
	}


	/**
	 * The folder that android.zip is extracted into; ShowActivity loads its android/index.html.
	 */
	static String wallDir(Context context) {
		// With mounted external storage the bundle goes to a folder there; otherwise it goes to
		// the app's private files folder.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {	
			return Environment.getExternalStorageDirectory().getAbsolutePath()+"/qumi/pointwall/";
		}
		return context.getFilesDir().getPath() + "/";
	}

	public final void initAndUnzipAssets(Context context) {//android.zip
		
		PrefsStore sp = new PrefsStore(QSdkManager.ctx, "savedtime");
		long lastupdatetime = sp.getLong("lastunziptime");
		String sddir = wallDir(context);
		String androiddir = sddir + "android/";
			File newFile = new File(androiddir);
			// Extraction is skipped when android/ exists and the last extraction was under 20
			// minutes ago (1 * 20 * 60000 = 1200000 ms). Once it is older, an AssetUpdateThread is
			// started instead. A missing folder, or the stored value 1111111111, takes the full
			// copy-and-unzip branch.
			if(newFile.exists() && lastupdatetime != 1111111111){
				long cha = System.currentTimeMillis() - lastupdatetime;
	    		if(cha < 1 * 20 * 60000){
	    			return;
	    		}
	    		new AssetUpdateThread(this).start();
			}else{
				try{
				// Wipes the extracted folder and android.zip first, so android.zip is copied from
				// assets again; the rest of the base folder stays.
				deleteDirectory(androiddir);
				new File(sddir + "android.zip").delete();
				}catch(Exception e){
					
				}
				try {
				File bookZipFile = new File(sddir + "android.zip");
				File zipDir = new File(sddir);
				if (!zipDir.exists()) {
					zipDir.mkdirs(); // 创建文件夹
				}
				// android.zip was just deleted above, so this branch copies it from the APK assets
				// every time it runs.
				if(!bookZipFile.exists()){
					try {
						ZipUtils.copyToFile(context.getAssets().open("android.zip"), bookZipFile.toString());
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			try {
				ZipUtils.unzip(
						bookZipFile,    //zip file
						zipDir.toString()//zip dir to extract to
				);
				// Only a successful unzip records the time read by the 20-minute check above.
				sp.putLong("lastunziptime", System.currentTimeMillis());
			} catch (ZipException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
				} catch (Exception e ) {
					;
				}
			}
	}

	public final void requestPoints(QEarnNotifier nnotifier, int ppointsAward){
		notifier = nnotifier;
		// A non-positive amount starts nothing, but the notifier is still replaced.
		if (ppointsAward > 0)
		{
			pointsAward = String.valueOf(ppointsAward);
			new Thread(new AwardPointsTask(this)).start();
		}	
	}
	public final void submitPoints(QEarnNotifier nnotifier, int ppointsUpdate){
		notifier = nnotifier;
		// As in requestPoints, the amount is stored as a string on the instance before the task
		// thread starts.
		if (ppointsUpdate > 0)
		{
			pointsUpdate=String.valueOf(ppointsUpdate);

			new Thread(new SubmitPointsTask(this)).start();
			
		}	
	}
}
