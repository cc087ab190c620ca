package com.ixtalor.qingkcloud.general.basefragement;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

/**
 * A fragment of one layout (getLayoutId), its views bound and set up by initView; initData runs
 * once, when the fragment is first shown to the user.
 */
public abstract class BaseLazyFragment extends BaseFragment {
    protected Context mContext;
    private boolean dataLoaded;

    protected abstract int getLayoutId();

    protected abstract void initView(View rootView);

    public abstract void initData();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = getActivity();
        View root = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, root);
        initView(root);
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint() && !dataLoaded) {
            dataLoaded = true;
            initData();
        }
    }
}
