/*
 * Gives fragments their host activity as MainActivity; any other host makes the cast throw.
 */
package com.wa.common;

import android.app.Fragment;

import com.mireza.screammeter.MainActivity;

/**
 * Fragment of the app's MainActivity
 */
public class BaseFragment extends Fragment {

    public MainActivity getBaseActivity() {
        return (MainActivity) getActivity();
    }
}
