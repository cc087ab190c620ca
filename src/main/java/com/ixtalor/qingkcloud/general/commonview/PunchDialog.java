/*
 * A check-in dialog whose layout is chosen by the status passed to the constructor. Status 1 and 2
 * show a notice with one button, and 2 changes the title. Status 0 is a plain check-in
 * confirmation, and 3 adds a horizontal row for attaching photos. In the layouts that have a time
 * label, a Timer refreshes the label every second; dismiss stops it and show starts a new one.
 * Button taps are forwarded to a PunchDialogListener, which decides what happens next. The photo
 * list keeps an empty string as an "add" tile that opens ChoosePicActivity.
 */
package com.ixtalor.qingkcloud.general.commonview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.helper.CommonUtils;
import com.ixtalor.qingkcloud.helper.Constants;
import com.ixtalor.qingkcloud.helper.EmptyUtils;
import com.ixtalor.qingkcloud.helper.SharedPreUtils;
import com.ixtalor.qingkcloud.mvc.civilization.adapter.PunchPicAddAdapter;
import com.ixtalor.qingkcloud.mvc.paike.ChoosePicActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class PunchDialog extends Dialog implements View.OnClickListener {

    /**
     * Must be an Activity. The timer casts it to call runOnUiThread, and the photo picker is
     * started from it.
     */
    private Context context;
    private View view;
    TextView tvPunchTime;
    TextView tvPosition;
    TextView tvCancel;
    TextView tvConfirm;
    TextView tvTitle;   //提示打卡时间类型
    Button btnConfirm;  //提示框按钮
    TextView tvInform;      //提示信息
    RecyclerView rvPic;     //图片

    private PunchDialogListener dialogListener;
    /**
     * Later read by setWindowSize and show, so the value from the constructor decides both the
     * size and the reset behaviour.
     */
    private int punchStatus = 0;
    PunchPicAddAdapter adapter;
    /**
     * Created only for status 3. An entry of "" is the add-photo tile, not a real picture.
     */
    List<String> listPicData;
    Timer timer;
    TimerTask timerTask;

    public PunchDialog(@NonNull Context context, int status) {
        super(context, R.style.dialog_agreement);
        this.context = context;
        // A stored value of 0 counts as unset, and the button keeps its default background.
        int color = SharedPreUtils.getPreIntInfo(getContext(), "statusColor");
        punchStatus = status;
        if (status == 1 || status == 2) {
            view = LayoutInflater.from(context).inflate(R.layout.dialog_punch_fail, null);
            tvTitle = (TextView) view.findViewById(R.id.tv_title);
            tvInform = (TextView) view.findViewById(R.id.tv_inform);
            if (status == 2) {
                tvTitle.setText("未到打卡时间");
            }
            btnConfirm = (Button) view.findViewById(R.id.btn_confirm);
            if (color != 0) {
                CommonUtils.setBgTintDrawable(btnConfirm, color);
            }
            btnConfirm.setOnClickListener(this);
        } else if (status == 0) {
            view = LayoutInflater.from(context).inflate(R.layout.dialog_punch_service_normal, null);
            tvPunchTime = (TextView) view.findViewById(R.id.tv_punch_time);
            tvPosition = (TextView) view.findViewById(R.id.tv_position);
            tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
            tvConfirm = (TextView) view.findViewById(R.id.tv_confirm);
            tvCancel.setOnClickListener(this);
            tvConfirm.setOnClickListener(this);
            // The clock starts here, while the dialog is built, not when it is first shown.
            setTime(tvPunchTime);
            if (color != 0) {
                CommonUtils.setBgTintDrawable(tvConfirm, color);
            }
        } else if (status == 3) {
            view = LayoutInflater.from(context).inflate(R.layout.dialog_punch_activity_normal, null);
            tvPunchTime = (TextView) view.findViewById(R.id.tv_punch_time);
            tvPosition = (TextView) view.findViewById(R.id.tv_position);
            tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
            tvConfirm = (TextView) view.findViewById(R.id.tv_confirm);
            rvPic = (RecyclerView) view.findViewById(R.id.rv_pic);
            setRvPic();
            tvCancel.setOnClickListener(this);
            tvConfirm.setOnClickListener(this);
            setTime(tvPunchTime);
            if (color != 0) {
                CommonUtils.setBgTintDrawable(tvConfirm, color);
            }
        }
        setContentView(view);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The single button of the notice layout reports onCancel, the same as the cancel
            // text. The dialog does not dismiss itself here.
            case R.id.btn_confirm:
            case R.id.tv_cancel:
                if (dialogListener != null) {
                    dialogListener.onCancel();
                }
                break;
            case R.id.tv_confirm:
                if (dialogListener != null) {
                    dialogListener.onConfirm();
                }
                break;
            default:
                break;
        }
    }

    public void setDialogListener(PunchDialogListener dialogListener) {
        this.dialogListener = dialogListener;
    }

    /**
     * Starts with an empty list. show() adds the add tile for status 3.
     */
    private void setRvPic() {
        if (rvPic != null) {
            LinearLayoutManager manager = new LinearLayoutManager(getContext());
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
            rvPic.setLayoutManager(manager);
            listPicData = new ArrayList<>();
            adapter = new PunchPicAddAdapter(listPicData);
            rvPic.setAdapter(adapter);
            adapter.setOnItemClickListener(itemClickListener);
        }
    }

    /**
     * Only valid for status 3, because listPicData and adapter exist only there. The tile is
     * removed, the photos are appended, and the tile returns while fewer than three entries
     * remain. For example, ["a",""] plus ["b"] gives ["a","b",""], and ["a","b",""] plus ["c"]
     * gives ["a","b","c"].
     */
    public void setPic(List<String> listPic) {
        if (listPicData.contains("")) {
            listPicData.remove("");
        }
        listPicData.addAll(listPic);
        if (listPicData.size() < 3) {
            listPicData.add("");
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * tvPosition exists only in the status 0 and 3 layouts.
     */
    public void setPosition(String position) {
        tvPosition.setText("打卡地点：" + position);
    }

    /**
     * Removes the tile from the live list that backs the adapter, so the caller gets that same
     * list with only real photos in it.
     */
    public List<String> getPicList(){
        if (listPicData == null) {
            return null;
        }
        if (listPicData.contains("")) {
            listPicData.remove("");
        }
        return listPicData;
    }

    /**
     * TimerTask runs on a background thread, so each tick posts the text update to the UI thread.
     * The first tick runs at once, then every 1000 ms, showing hours and minutes.
     */
    private void setTime(final TextView timeView) {
        @SuppressLint("SimpleDateFormat") final
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Date date = new Date();
                        timeView.setText("打卡时间：" + formatter.format(date));
                    }
                });
            }
        };
        timer.schedule(timerTask, 0, 1000);
    }

    /**
     * Width is four fifths of the screen, and height is a share of a 667-unit design height. On a
     * 1080×1920 screen, status 1 gets 864 wide and 1920*338/667 = 972 tall. The multiply comes
     * before the divide so integer division does not truncate to zero. Other status values leave
     * the layout unchanged.
     */
    public void setWindowSize(WindowManager wm) {
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        int height = outMetrics.heightPixels;
        int width = outMetrics.widthPixels;
        if (punchStatus == 1 || punchStatus == 2 || punchStatus == 4 || punchStatus == 5) {
            getWindow().setLayout(width * 4 / 5, height * 338 / 667);
        } else if (punchStatus == 0) {
            getWindow().setLayout(width * 4 / 5, height * 346 / 667);
        } else if (punchStatus == 3) {
            getWindow().setLayout(width * 4 / 5, height * 420 / 667);
        }
    }

    public interface PunchDialogListener {
        void onCancel();

        void onConfirm();
    }

    @Override
    public void show() {
        // Each show drops earlier picks and leaves only the add tile, so photos do not carry over
        // between check-ins.
        if (punchStatus == 3 && listPicData != null && adapter != null) {
            listPicData.clear();
            listPicData.add("");
            adapter.notifyDataSetChanged();
        }
        // A dismissed dialog's clock starts again.
        if (tvPunchTime != null && timer == null) {
            setTime(tvPunchTime);
        }
        super.show();
    }

    @Override
    public void dismiss() {
        // Stops the per-second updates so the timer thread does not keep running after the dialog
        // closes. A cancelled Timer cannot be scheduled again, so show() makes a new one.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.dismiss();
    }

    /**
     * Only taps on the empty add tile react. Taps on a real photo do nothing.
     */
    BaseQuickAdapter.OnItemClickListener itemClickListener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            if (context instanceof Activity) {
                if (EmptyUtils.isEmpty(listPicData.get(position))) {
                    Intent intent = new Intent(context, ChoosePicActivity.class);
                    if (listPicData != null) {
                        // Counts real photos and excludes the slot, so ["a","b",""] gives 2. The
                        // owning Activity's result handling must match this request code.
                        int selectNum = listPicData.contains("") ? listPicData.size() - 1 : listPicData.size();
                        intent.putExtra("selectNum", selectNum);
                        intent.putExtra("pageType", Constants.PUNCH_PIC_TYPE);
                        ((Activity) context).startActivityForResult(intent, Constants.CHOOSE_PUNCH_PIC_CODE);
                    }
                }
            }
        }
    };
}
