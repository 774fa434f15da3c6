/*
 * WiperSwitch calls this with the new state each time its checked state actually changes.
 */
package com.fb.antiloss.view;

public interface WiperSwitchListener {

    void onChanged(WiperSwitch wiperSwitch, boolean checked);
}
