/*
 * Sends SMS and binding requests to the server URL from resources as GET query strings, each on
 * its own thread, and hands the reply back on the main thread through a CallBack. It also disables
 * a button for one minute to pace resends.
 */
package com.fenvetor.sto.viewmodel;

import android.app.Application;
import android.net.Uri;
import android.widget.Button;

import androidx.lifecycle.AndroidViewModel;

import com.fenvetor.callback.CallBack;
import com.fenvetor.sto.R;

import java.net.URL;
import java.util.Scanner;

public class BindBaseInfoViewModel extends AndroidViewModel {

    private String params;
    private String mobile;

    public BindBaseInfoViewModel(Application application) {
        super(application);
    }

    public String getParams() {
        return params;
    }

    public void setParams(String params) {
        this.params = params;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void sendSMS(String mobile, CallBack<String> callBack) {
        // Uri.encode keeps spaces and & from splitting the query, e.g. "139 1111&2222" becomes
        // "139%201111%262222".
        request("sms?mobile=" + Uri.encode(mobile), callBack);
    }

    public void bindInfo(String mobile, String code, String loginPass, String loginPassAgain,
            String payPass, String payPassAgain, CallBack<String> callBack) {
        request("bind?mobile=" + Uri.encode(mobile) + "&code=" + Uri.encode(code)
                + "&loginPass=" + Uri.encode(loginPass) + "&loginPassAgain=" + Uri.encode(loginPassAgain)
                + "&payPass=" + Uri.encode(payPass) + "&payPassAgain=" + Uri.encode(payPassAgain), callBack);
    }

    public void startCountDown(Button button) {
        button.setEnabled(false);
        // Re-enabled after 60000 ms, one minute.
        button.postDelayed(() -> button.setEnabled(true), 60000);
    }

    private void request(String query, CallBack<String> callBack) {
        Application app = getApplication();
        new Thread(() -> {
            // The query is appended directly after server_url.
            try (Scanner reply = new Scanner(new URL(app.getString(R.string.server_url) + query).openStream())) {
                // Only the first reply line is passed on; an empty reply throws
                // NoSuchElementException and is reported as a failure.
                String line = reply.nextLine();
                // Callbacks run on the main executor, so they may touch views.
                app.getMainExecutor().execute(() -> callBack.onSuccess(line));
            } catch (Exception e) {
                // Any network or read error reaches onFailure with code -1 and the exception
                // message, which may be null.
                app.getMainExecutor().execute(() -> callBack.onFailure(-1, e.getMessage()));
            }
        }).start();
    }

}
