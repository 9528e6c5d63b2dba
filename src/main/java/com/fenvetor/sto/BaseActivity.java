/*
 * Base activity that fixes the startup order for subclasses: it initialises ARouter, sets the
 * layout from getLayoutId, then calls init and registerListener, so listeners attach after the
 * views exist. It also holds one view model and one loading dialog, and turns failures into short
 * toasts.
 */
package com.fenvetor.sto;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;

public abstract class BaseActivity<VM> extends Activity {

    private VM viewModel;
    private ProgressDialog loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ARouter.init(getApplication());
        setContentView(getLayoutId());
        init();
        registerListener();
    }

    public abstract int getLayoutId();

    public abstract void init();

    public abstract void registerListener();

    public VM getViewModel() {
        return viewModel;
    }

    public void setViewModel(VM viewModel) {
        this.viewModel = viewModel;
    }

    public View findView(int id) {
        return findViewById(id);
    }

    /**
     * Each call replaces the stored dialog, so hideLoading dismisses only the latest one.
     */
    public void showLoading(boolean cancelable) {
        loading = ProgressDialog.show(this, null, null, true, cancelable);
    }

    /**
     * Call showLoading first; until then loading is null.
     */
    public void hideLoading() {
        loading.dismiss();
    }

    public void handleData(String data) {
        Toast.makeText(this, data, Toast.LENGTH_SHORT).show();
    }

    /**
     * The failure code is ignored and only the message is shown.
     */
    public void onFailure(int code, String msg) {
        handleData(msg);
    }

    public Postcard build(String path) {
        return ARouter.getInstance().build(path);
    }

}
