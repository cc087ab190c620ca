/*
 * Shows an activity's start and end check-ins, each as its time and address, in a single TextView.
 * newInstance stores the data in the arguments, and onCreateView draws it from there. setPunchData
 * can redraw with new data once the view exists.
 */
package com.ixtalor.qingkcloud.mvc.civilization;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixtalor.qingkcloud.bean.ActPunchBean;

/**
 * An activity's check-ins: when and where its start and end were punched.
 */
public class PunchListFragment extends Fragment {
    /**
     * The last data given to setPunchData, drawn or not.
     */
    private ActPunchBean punch;
    private TextView text;

    public static PunchListFragment newInstance(ActPunchBean punch) {
        PunchListFragment fragment = new PunchListFragment();
        Bundle args = new Bundle();
        // The bean travels as a Serializable argument, so it survives the fragment being
        // recreated.
        args.putSerializable("punch", punch);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        text = new TextView(getContext());
        text.setPadding(32, 16, 32, 16);
        // getArguments is non-null only when the fragment came from newInstance. The view shows
        // the arguments' data, not any given to setPunchData before this.
        setPunchData((ActPunchBean) getArguments().getSerializable("punch"));
        return text;
    }

    public void setPunchData(ActPunchBean punch) {
        this.punch = punch;
        // Before onCreateView, or with null data, this only stores the value.
        if (text == null || punch == null) {
            return;
        }
        StringBuilder lines = new StringBuilder();
        // The start line is written only if a start check-in exists. With both present the text is
        // "开始打卡：time  address" then "结束打卡：time  address" on the next line.
        if (punch.getPunchStartInfo() != null) {
            lines.append("开始打卡：").append(punch.getPunchStartInfo().getPunchTime()).append("  ")
                    .append(punch.getPunchStartInfo().getPunchAddress());
        }
        if (punch.getPunchEndInfo() != null) {
            lines.append("\n结束打卡：").append(punch.getPunchEndInfo().getPunchTime()).append("  ")
                    .append(punch.getPunchEndInfo().getPunchAddress());
        }
        text.setText(lines);
    }
}
