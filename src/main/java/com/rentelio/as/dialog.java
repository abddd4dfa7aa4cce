package com.rentelio.as;

import android.app.admin.DeviceAdminReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

public class dialog extends DeviceAdminReceiver  { 
     void showToast(Context context, CharSequence msg) { 
         Toast.makeText(context, msg, Toast.LENGTH_SHORT).show(); 
     } 
 
     @Override 
     public void onEnabled(Context context, Intent intent) { 
         showToast(context,"激活设备成功！"); 
     } 
 
     
     @Override 
     public CharSequence onDisableRequested(Context context, Intent intent) { 

         return ""; 
     } 
 
     @Override 
     public void onDisabled(Context context, Intent intent) { 
         showToast(context, "已取消激活");  
     } 
 
     @Override 
     public void onPasswordChanged(Context context, Intent intent) { 
         showToast(context, "设置成功");   
     } 
 
     @Override 
     public void onPasswordFailed(Context context, Intent intent) { 
         showToast(context, "设置失败");   
     } 
 
     @Override 
     public void onPasswordSucceeded(Context context, Intent intent) { 
         showToast(context, "ok");   
     } 

 }
