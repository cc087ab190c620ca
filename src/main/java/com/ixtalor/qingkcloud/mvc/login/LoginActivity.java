/*
 * Sign-in screen built on BaseActivity. initView finds the phone and password fields and makes the
 * activity the login button's listener. onClick checks the input and sends the request through
 * ApiRequest. On success the session is stored and the activity finishes with RESULT_OK. instance
 * points to the live screen from initView until onDestroy.
 */
package com.ixtalor.qingkcloud.mvc.login;

import android.view.View;
import android.widget.EditText;

import com.blankj.utilcode.util.ToastUtils;
import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.bean.Customer;
import com.ixtalor.qingkcloud.general.appmanage.AppContext;
import com.ixtalor.qingkcloud.general.baseactivity.BaseActivity;
import com.ixtalor.qingkcloud.general.callback.ResultCallback;
import com.ixtalor.qingkcloud.general.request.ApiRequest;
import com.ixtalor.qingkcloud.helper.CommonUtils;
import com.ixtalor.qingkcloud.helper.SharedPreUtils;

import java.util.HashMap;
import java.util.List;

/**
 * Sign-in with phone and password (customer/login). The customer and the token are kept where
 * AppContext reads them; the page that asked gets RESULT_OK.
 */
public class LoginActivity extends BaseActivity {
    /**
     * Static handle to the current login screen. onDestroy clears it only while it still points to
     * that activity, so an older screen being destroyed does not wipe a newer screen's handle.
     */
    public static LoginActivity instance;
    private EditText phoneView;
    private EditText passwordView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void initView() {
        instance = this;
        mCenterTitleView.setText("登录");
        phoneView = findViewById(R.id.et_login_phone);
        passwordView = findViewById(R.id.et_login_password);
        findViewById(R.id.btn_login).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The phone is trimmed but the password is not, so spaces in a password are sent as typed.
        // Input that is still empty shows a toast and sends nothing.
        String phone = phoneView.getText().toString().trim();
        String password = passwordView.getText().toString();
        if (CommonUtils.isEmpty(phone) || CommonUtils.isEmpty(password)) {
            ToastUtils.showShort("请输入手机号和密码");
            return;
        }
        // model and method name the server action customer/login, and userName carries the phone
        // number.
        HashMap<String, String> params = new HashMap<>();
        params.put("model", "customer");
        params.put("method", "login");
        params.put("userName", phone);
        params.put("password", password);
        new ApiRequest<Customer>(params, this).request(new ResultCallback<Customer>(Customer.class) {
            @Override
            public void loadData(Customer customer) {
                // Saves the session under user_token, userName (the phone) and user_customerId,
                // and sets the customer in AppContext, all before the result is reported and the
                // screen closes.
                SharedPreUtils.setStringToPre(LoginActivity.this, "user_token", customer.getToken());
                SharedPreUtils.setStringToPre(LoginActivity.this, "userName", customer.getPhone());
                SharedPreUtils.setStringToPre(LoginActivity.this, "user_customerId", customer.getCustomerId());
                AppContext.getInstance().setCustomer(customer);
                setResult(RESULT_OK);
                finish();
            }

            // A single customer is expected, so a list reply is ignored. A failure also does
            // nothing here, and the screen stays open for another try.
            @Override
            public void loadList(List<Customer> list) {
            }

            @Override
            public void loadFail(int code, String msg) {
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (instance == this) {
            instance = null;
        }
    }
}
