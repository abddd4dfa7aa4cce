package com.valneno.sdkoffer;

final class MbanAppInfo {
	String adId;
	String imagePath;
	String url;
	String name;
	int reward;
	String adType;
	String packageName;
}
