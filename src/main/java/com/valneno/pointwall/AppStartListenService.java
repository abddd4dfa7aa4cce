/*
 * A started, unbound service that collects ad entries and a list of name/value pairs from start
 * intents, and keeps one ListenThread running for them. A start intent may carry a JSON ad in the
 * "student_id" extra. That ad is parsed into an AdInfo unless a stored entry has the same package
 * name, ignoring case. It may also carry a comma-separated "str_to_listen" list with interval
 * extras. The first accepted payload of either kind starts ListenThread with this service, and
 * onDestroy clears isListen. Launch and award-announcement work runs as tasks on the shared
 * ThreadPool executor.
 */
package com.valneno.pointwall;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.callback.ad.AdCallback;
import com.valneno.pointwall.util.AdParser;
import com.support.common.util.ThreadPool;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class AppStartListenService extends Service {
 
	public static final String KEY_PACKAGES = "as_packages";
	boolean misScreenOn = true;
	int mstate = 0;
	ArrayList mTestAds;
	private ListenThread mListenThread;
	String lastpackage = "";
	int topchangenum = 0;
	boolean isListen = false;
	private ActivityManager mActivityManager;
	private Handler mHandler = new Handler();
	
	private  int mpoptime ;
	private  int mpoptimecount;
	private  String mpop ;
	ArrayList mpops;
	private OnFinishTaskListener onFinishTask = null;
	public void award(){
	}
	/**
	 * Queues a LaunchAppTask for the package on the shared executor; nothing is queued once that
	 * executor is shut down.
	 */
	public void doactce(final String packname){
		if(!ThreadPool.getExecutor().isShutdown()){
		ThreadPool.getExecutor().execute(new LaunchAppTask(this, packname));
		}
	}


	AdInfo topad;
	/**
	 * Same pattern as doactce, handing the callback, pop text, package names and display time to
	 * an AwardAnnounceTask.
	 */
	public void doawardannounce(final AdCallback call,final String adpop,final String opandpnames,final int alldisplaytime){
		if(!ThreadPool.getExecutor().isShutdown()){
		ThreadPool.getExecutor().execute(new AwardAnnounceTask(this, alldisplaytime, adpop, opandpnames, call));
		}
	}
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		mActivityManager = (ActivityManager) getApplicationContext()
		.getSystemService(Service.ACTIVITY_SERVICE);
		// Both lists must exist before onStartCommand, which reads their sizes.
		mTestAds = new ArrayList();	
     		mpops = new ArrayList();	

		super.onCreate();
	}

	@Override
	public void onDestroy() {
		isListen = false;
		mListenThread = null;
		super.onDestroy();
	}

	
	Long timdur;
	int appdur;
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		String adcont = null;
		try{
			// For a sticky restart the intent is null; the exception is swallowed, so adcont stays
			// null and this block is skipped.
			adcont = intent.getStringExtra("student_id");
		}catch(Exception e){
			
		}
		if(adcont != null){
			JSONObject kindadcont = null;
			try {
				kindadcont=new JSONObject(adcont);
				
				 boolean ex = false;
					// An entry with a null package name never counts as a match.
					for(int i = 0;i<mTestAds.size();i++){
						AdInfo em = (AdInfo)mTestAds.get(i);
														
						if(em.getPackageName()!=null)
						if(em.getPackageName().equalsIgnoreCase(kindadcont.getString("adpackagename"))){
							ex = true;
						}
				}
				if(!ex){			
					AdInfo am = AdParser.parse(adcont);
					mTestAds.add(am);
					// After a new ad is stored, what=14 is posted to ShowActivity's static UI
					// handler.
					Message message = ShowActivity.mUiHandler.obtainMessage();
					message.what = 14;
					ShowActivity.mUiHandler.sendMessage(message);			
				}
						
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
		
				// The thread is created only while mListenThread is null, so later intents only
				// update the service's fields.
				if (mListenThread == null) {
					mListenThread = new ListenThread(this);
					isListen = true;
					mListenThread.start();
				}
		}
		
	String extraStringToListen = "";
	try{
		extraStringToListen = intent.getStringExtra("str_to_listen");
	}catch(Exception e){
		
	}
		if(extraStringToListen != null && !extraStringToListen.equalsIgnoreCase("")){
			String timinterval = null;
			try{
				timinterval = intent.getStringExtra("timinterval");
			}catch(Exception e){
				
			}
			
			// The extra is in minutes, e.g. "5" gives 5 * 60 * 1000 = 300000 ms.
			timdur = (long) (Integer.valueOf(timinterval) * 60 * 1000);
			String appinterval = "";
			try{
				appinterval = intent.getStringExtra("appinterval");
			}catch(Exception e){
				
			}
			
			appdur = Integer.valueOf(appinterval);
			mpop = extraStringToListen;
			// The list is parsed only while mpops is empty, so a later string updates mpop but not
			// mpops. Each comma-separated item is "name|value", e.g. "a|1,b|2" yields two
			// PopItems.
			if(mpops.size() <=0){
				mpops = new ArrayList();
				String [] items = extraStringToListen.split(",");	
				for (int i = 0 ; i< items.length ; i++){
					String [] nameValue = items[i].split("\\|");
					PopItem em= new PopItem();
					em.setName(nameValue[0]);
					em.setValue(nameValue[1]);
						mpops.add(em);
				}
			}
				if (mListenThread == null) {
					mListenThread = new ListenThread(this);
					isListen = true;
					mListenThread.start();
				}
		
		}
		// START_STICKY has the system recreate the service after it is killed and call
		// onStartCommand again with a null intent.
		return Service.START_STICKY;
	}



	public void setOnFinishTask(OnFinishTaskListener onFinishTask) {
		this.onFinishTask = onFinishTask;
	}

}
