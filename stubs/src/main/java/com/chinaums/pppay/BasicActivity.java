// Stand-in for the ChinaUMS pay plug-in's BasicActivity (com.chinaums.pppay): base of the plug-in's screens.
// Holds the card chosen for paying (defaultPayInfo) and makes the application context known to the plug-in.
package com.chinaums.pppay;

import android.app.Activity;
import android.os.Bundle;

import com.chinaums.pppay.app.AppContextHolder;
import com.chinaums.pppay.model.DefaultPayInfo;

public class BasicActivity extends Activity {
    /** The card or account the user pays with (set by the screen that chose it). */
    public static DefaultPayInfo defaultPayInfo = new DefaultPayInfo();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppContextHolder.setContext(getApplicationContext());
    }
}
