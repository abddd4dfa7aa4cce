package com.dg.netdata;

public enum NetworkState {
	Mobile,WIFI,NOWAY
}
