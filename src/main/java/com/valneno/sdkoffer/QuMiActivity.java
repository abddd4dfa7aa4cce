package com.valneno.sdkoffer;

public class QuMiActivity {
	/** the wall's points, as PointFetcher last read them */
	public static int todop;
}
