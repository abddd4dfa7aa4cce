package com.valneno.pointwall;

public interface QEarnNotifier {
	void getPoints(int points);

	void getPointsFailed(String error);

	void earnedPoints(int pointEarn, int pointTotal);
}
