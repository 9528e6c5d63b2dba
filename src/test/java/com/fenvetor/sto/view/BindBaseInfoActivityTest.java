/*
 * Robolectric test that enters a phone number, taps send and confirm, and checks that the send
 * button stays disabled and the activity finishes.
 */
package com.fenvetor.sto.view;

import static org.junit.Assert.*;

import android.content.Intent;
import android.widget.TextView;

import com.fenvetor.sto.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class BindBaseInfoActivityTest {

    @Test
    public void bindsAndCloses() throws Exception {
        BindBaseInfoActivity a = Robolectric.buildActivity(BindBaseInfoActivity.class,
                new Intent().putExtra("params", "p")).setup().get();
        TextView send = a.findViewById(R.id.btn_send_sms);
        // Spaces and an ampersand in the number exercise query encoding.
        a.<TextView>findViewById(R.id.edit_mobile_phone).setText("+86 139 1111&2222");
        send.performClick();
        a.findViewById(R.id.btn_confirm).performClick();
        // Gives the request threads time to post their results, then runs what they posted to the
        // main looper.
        Thread.sleep(1000);
        ShadowLooper.idleMainLooper();
        // The delayed re-enable is not yet due when the looper is idled.
        assertFalse(send.isEnabled());
        assertTrue(a.isFinishing());
    }

}
