package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

/**
 * Stand-in for Android-PickerView's TimePickerView (not served by a registry): a date and a time
 * wheel; 确定 hands the picked moment to the select listener.
 */
public class TimePickerView extends BasePickerView {
    private final DatePicker datePicker;
    private final TimePicker timePicker;
    private final OnTimeSelectListener selectListener;

    /**
     * The change listener is taken but never called, unlike Android-PickerView, which calls it as
     * the wheels turn.
     */
    public TimePickerView(Context context, OnTimeSelectListener selectListener, final OnTimeSelectChangeListener changeListener,
                          int submitColor, int cancelColor, final View.OnClickListener cancelListener) {
        super(context);
        this.selectListener = selectListener;
        LinearLayout buttons = new LinearLayout(context);
        Button cancel = new Button(context);
        cancel.setText("取消");
        cancel.setTextColor(cancelColor);
        Button submit = new Button(context);
        submit.setText("确定");
        submit.setTextColor(submitColor);
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(submit, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        content.addView(buttons);
        datePicker = new DatePicker(context);
        timePicker = new TimePicker(context);
        timePicker.setIs24HourView(true);
        content.addView(datePicker);
        content.addView(timePicker);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelListener != null) cancelListener.onClick(v);
                dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnData();
            }
        });
    }

    /** Sets the wheels to date. */
    public void setDate(Calendar date) {
        datePicker.updateDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
        timePicker.setHour(date.get(Calendar.HOUR_OF_DAY));
        timePicker.setMinute(date.get(Calendar.MINUTE));
    }

    /** Hands the picked moment to the select listener and closes. */
    public void returnData() {
        Calendar picked = Calendar.getInstance();
        picked.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
                timePicker.getHour(), timePicker.getMinute(), 0);
        // The view handed on is null here, where Android-PickerView passes the clicked button.
        selectListener.onTimeSelect(picked.getTime(), null);
        dismiss();
    }
}
