// Stand-in for the ChinaUMS pay plug-in's AddCardActivity (com.chinaums.pppay): the screen for adding a bank card;
// the plug-in's files only name it (Intent target, class name), so it is an empty screen.
package com.chinaums.pppay;

public class AddCardActivity extends BasicActivity {
}
