package com.rentelio.as;

public class Constants {
	public static final String APPID = "YOUR_APP_ID";//APPID
	public static final String BannerPosID = "YOUR_BANNER_POS_ID";//Banner广告位id
	public static final String APPWallPosID = "YOUR_APP_WALL_POS_ID";//移动应用墙广告位id
}
