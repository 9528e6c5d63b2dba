/*
 * Collects a mobile number, SMS code, login password and pay password (each entered twice) and
 * submits them through BindBaseInfoViewModel. init must run first, since it creates the view model
 * and stores the incoming "params" extra that both the button label and the post-submit navigation
 * depend on. Each button passes one of the two callbacks, which report results back to this
 * screen.
 */
package com.fenvetor.sto.view;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.lifecycle.ViewModelProvider;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.fenvetor.callback.CallBack;
import com.fenvetor.sto.BaseActivity;
import com.fenvetor.sto.R;
import com.fenvetor.sto.viewmodel.BindBaseInfoViewModel;

import kotlin.text.StringsKt;

@Route(path = "/activity/user/bind")
public final class BindBaseInfoActivity extends BaseActivity<BindBaseInfoViewModel> {

    /**
     * Results of the SMS request, which shows no loading indicator.
     */
    public final CallBack<String> sendSMSCallBack = new CallBack<String>() {

        @Override
        public void onFailure(int code, String msg) {
            BindBaseInfoActivity.this.onFailure(code, msg);
        }

        @Override
        public void onSuccess(String data) {
            BindBaseInfoActivity.this.handleData(data);
            // The resend countdown starts only after a successful send, so a failed send leaves
            // the button usable.
            getViewModel().startCountDown((Button) findView(R.id.btn_send_sms));
        }

    };

    /**
     * Results of the bind request; both branches hide the loading shown in submitBindInfo.
     */
    public final CallBack<String> operationCallBack = new CallBack<String>() {

        @Override
        public void onFailure(int code, String msg) {
            hideLoading();
            BindBaseInfoActivity.this.onFailure(code, msg);
        }

        @Override
        public void onSuccess(String data) {
            hideLoading();
            EditText editMobile = (EditText) findView(R.id.edit_mobile_phone);
            // If the field is missing, String.valueOf turns the null into the text "null".
            getViewModel().setMobile(String.valueOf(editMobile != null ? editMobile.getText() : null));
            BindBaseInfoActivity.this.handleData(data);
            String params = getViewModel().getParams();
            // Continue to individual authentication when params were passed in
            if (params != null && !StringsKt.isBlank(params)) {
                build("/activity/auth/individual")
                        .withString("params", getViewModel().getParams())
                        .navigation();
            }
            // Runs whether or not navigation happened, so this screen leaves the back stack either
            // way.
            finish();
        }

    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_bind_base_user_info;
    }

    @Override
    public void init() {
        setViewModel(new ViewModelProvider.AndroidViewModelFactory(getApplication())
                .create(BindBaseInfoViewModel.class));
        getViewModel().setParams(getIntent().getStringExtra("params"));
        String params = getViewModel().getParams();
        // Blank params such as "  " count as absent, matching the check after a successful bind,
        // so the label reads next step exactly when navigation will follow.
        if (params != null && !StringsKt.isBlank(params)) {
            ((Button) findView(R.id.btn_confirm)).setText(getString(R.string.next_step));
        }
    }

    @Override
    public void registerListener() {
        findView(R.id.btn_send_sms).setOnClickListener(view -> getViewModel().sendSMS(((EditText) findView(R.id.edit_mobile_phone)).getText().toString(), sendSMSCallBack));
        findView(R.id.btn_confirm).setOnClickListener(view -> submitBindInfo());
    }

    public final void submitBindInfo() {
        showLoading(false);
        getViewModel().bindInfo(((EditText) findView(R.id.edit_mobile_phone)).getText().toString(),
                ((EditText) findView(R.id.edit_sms_code)).getText().toString(),
                ((EditText) findView(R.id.edit_login_pass)).getText().toString(),
                ((EditText) findView(R.id.edit_login_pass_again)).getText().toString(),
                ((EditText) findView(R.id.edit_pay_pass)).getText().toString(),
                ((EditText) findView(R.id.edit_pay_pass_again)).getText().toString(),
                operationCallBack);
    }

}
