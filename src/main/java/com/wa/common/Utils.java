package com.wa.common;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class Utils {

    /**
     * Opens the store's search for the publisher's apps. The name comes URL-encoded.
     */
    public static void moreGames(Activity activity, String publisher) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:" + publisher)));
    }
}
