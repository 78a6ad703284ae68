// Stand-in for the ChinaUMS pay plug-in's SetPasswordActivity (com.chinaums.pppay): the screen for setting the pay password;
// the plug-in's files only name it (Intent target, class name), so it is an empty screen.
package com.chinaums.pppay;

public class SetPasswordActivity extends BasicActivity {
}
