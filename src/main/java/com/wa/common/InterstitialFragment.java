package com.wa.common;

import android.os.Bundle;
import android.view.View;

import com.google.android.gms.ads.InterstitialAd;

/**
 * Shows the activity's interstitial, when one is loaded, as its view is created
 */
public class InterstitialFragment extends BaseFragment {

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        InterstitialAd interstitialAd = getBaseActivity().getmInterstitialAd();
        if (interstitialAd.isLoaded())
            interstitialAd.show();
    }
}
