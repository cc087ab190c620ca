package com.ixtalor.qingkcloud.general.basefragement;

import android.support.v4.app.Fragment;

/**
 * The base of the app's fragments: a log tag of the fragment's own name.
 */
public class BaseFragment extends Fragment {
    protected final String TAG = getClass().getSimpleName();
}
