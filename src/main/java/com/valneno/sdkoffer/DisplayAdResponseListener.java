package com.valneno.sdkoffer;

import android.view.View;

public interface DisplayAdResponseListener {
	void getDisplayAdResponse(View view);

	void getDisplayAdResponseFailed(String error);
}
