// Stand-in for the ChinaUMS pay plug-in's VerifySmsCodeActivity (com.chinaums.pppay): the screen for verifying an SMS code;
// the plug-in's files only name it (Intent target, class name), so it is an empty screen.
package com.chinaums.pppay;

public class VerifySmsCodeActivity extends BasicActivity {
}
