package com.b.a.pointtask;

import com.renriria.wall.PrefsStore;
import com.valneno.pointwall.QEarnNotifier;
import com.valneno.pointwall.ShowActivity;
import com.valneno.sdkoffer.NetClient;

import org.json.JSONObject;

final class  InstallQueryThread extends Thread {
	 final InstallChecker task;
	InstallQueryThread(InstallChecker checker){
		this.task=checker;
	}
   
    @Override
    public final void run() {
     // Reports the install to the server and records it locally
		
        try {
        	String	finalParams =task.host.baseParams
                    + "&ad_id=" + task.adId + "&track_id="+task.trackId+"&";
       	 String json = NetClient.get("http://new.wall.ixvarex.com/index.php/api/sdk/clickedandroid/installed?", finalParams);
       	 if (json != null) {
       	 JSONObject resobject = new JSONObject(json);
       	 String state = resobject.getString("state");
       	String data = resobject.getString("data");
       	JSONObject jsondata= new JSONObject(data);
       	String returnPoint = jsondata.getString("return_point");
       	int points=jsondata.getInt("point");
       	 if (state.equalsIgnoreCase("success")) {
       		 PrefsStore prefs = new PrefsStore(this.task.host.context,"qumiinsan");
       		   prefs.putString(this.task.adId+"anins", "1");
       		 if(returnPoint.equalsIgnoreCase("true"))
   			 {
   			  QEarnNotifier notifier = ShowActivity.qumiNotifier;
   			 }
       	 }
       	 else if(state.equalsIgnoreCase("error"))
       	 {
       		 
       		 
       	 }
        	 }
        }
    	catch(Exception ex)
    	{
    		
    	}
      
       if(this.task.timer!=null)
       {
    	   this.task.timer.cancel();
       }
    }
}
