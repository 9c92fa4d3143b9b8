// Stand-in for the client of the maker's stat and ad server, which can't be had here: it logs what it is asked.
package com.mireza.screammeter;

import android.app.Activity;
import android.util.Log;

public class SendStat {

	public static final String LOG_TAG = SendStat.class.getSimpleName();

	public SendStat(Activity activity) {
	}

	public void requestData() {
		Log.d(LOG_TAG, "requestData");
	}

	public void showAD(int chance) {
		Log.d(LOG_TAG, "showAD " + chance);
	}
}
