// Stand-in for the ChinaUMS pay plug-in's DialogPayActivity (com.chinaums.pppay): the screen for the pay dialog;
// the plug-in's files only name it (Intent target, class name), so it is an empty screen.
package com.chinaums.pppay;

public class DialogPayActivity extends BasicActivity {
}
