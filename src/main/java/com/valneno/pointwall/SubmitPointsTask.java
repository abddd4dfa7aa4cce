package com.valneno.pointwall;

final class SubmitPointsTask extends AwardPointsTask {
	SubmitPointsTask(QmOs os) {
		super(os, "spend", os.pointsUpdate);
	}
}
