/*
 * Settings screen fragment that inflates its layout, reads stored preferences through AppSettings,
 * and connects the do-not-disturb switch and five setting rows to small listener classes. The
 * switch and settings fields are package-visible because those listeners read them. The switch
 * listener shows a confirmation dialog when the switch turns on. The password status text and app
 * version name are set when the views are built and set again on every resume.
 */
package com.fb.antiloss.ui;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalralix.ble.fb.Trackone.R;
import com.fb.antiloss.preference.AppSettings;
import com.fb.antiloss.util.NetworkUtils;
import com.fb.antiloss.view.TopTitleBar;
import com.fb.antiloss.view.WiperSwitch;

public class SettingsFragment extends Fragment {
    /**
     * Read and unchecked by DndNegativeListener when its dialog button is pressed.
     */
    WiperSwitch dndSwitch;
    private TextView pwStatusText;
    /**
     * Assigned in onCreateView before initViews reads it; SettingsWiperListener writes the switch
     * state through it.
     */
    AppSettings settings;
    private TopTitleBar titleBar;
    private TextView versionText;
    private View rootView;
    private View appPwdLayout;
    private View mapSelectLayout;
    private View doubleClickLayout;
    private View recordViewLayout;
    private View emptyLayout;

    /**
     * Requires rootView and settings to be set already; onCreateView assigns both before calling
     * this.
     */
    private void initViews() {
        initTitleBar();
        this.dndSwitch = ((WiperSwitch) rootView.findViewById(R.id.switch_btn));
        this.appPwdLayout = rootView.findViewById(R.id.layout2);
        this.pwStatusText = ((TextView) rootView.findViewById(R.id.pw_status_tv));
        this.mapSelectLayout = rootView.findViewById(R.id.layout3);
        this.doubleClickLayout = rootView.findViewById(R.id.layout4);
        this.recordViewLayout = rootView.findViewById(R.id.layout5);
        this.emptyLayout = rootView.findViewById(R.id.layout6);
        this.versionText = ((TextView) rootView.findViewById(R.id.version_tv));
        // The switch takes the stored state before its listener is attached, so this initial
        // setChecked cannot trigger the dialog or another save.
        this.dndSwitch.setChecked(this.settings.isDndEnabled());
        // An empty or null password shows the finish_close text; any other value shows
        // finish_open.
        if (TextUtils.isEmpty(this.settings.getAppPassword())) {
            this.pwStatusText.setText(getResources().getString(R.string.finish_close));
        } else {
            this.pwStatusText.setText(getResources().getString(R.string.finish_open));
        }

        versionText.setText(NetworkUtils.getVersionName(getActivity()));
        this.dndSwitch.setOnChangedListener(new SettingsWiperListener(this));
        this.appPwdLayout.setOnClickListener(new OpenAppPwdListener(this));
        this.mapSelectLayout.setOnClickListener(new OpenMapSelectListener(this));
        this.doubleClickLayout.setOnClickListener(new OpenDoubleClickListener(this));
        this.recordViewLayout.setOnClickListener(new OpenRecordViewListener(this));
        this.emptyLayout.setOnClickListener(new EmptyClickListener(this));
    }

    /**
     * The dialog is not cancelable, so back or a touch outside cannot dismiss it; one of its two
     * buttons must be pressed.
     */
    final void showDndDialog() {
        AlertDialog alert = new AlertDialog.Builder(getActivity())
                .setTitle(R.string.not_disturb_dialog_title)
                .setMessage(R.string.not_disturb_dialog_message)
                .setPositiveButton(R.string.switch_on_DND, new DndPositiveListener(this))
                .setNegativeButton(R.string.switch_off_DND, new DndNegativeListener(this))
                .create();
        alert.setCancelable(false);
        alert.show();
    }

    private void initTitleBar() {
        this.titleBar = ((TopTitleBar) rootView.findViewById(R.id.top_title_bar));
        this.titleBar.setTitle(R.string.system_setting);
        this.titleBar.setRightAction(View.GONE, null, null);
    }

    /**
     * Order matters: settings must be loaded before initViews reads the switch and password state.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.fragment_setting, container, false);
        this.settings = AppSettings.getInstance(getActivity());
        initViews();
        return this.rootView;
    }

    public void onResume() {
        super.onResume();
        // A pwdState of 0 shows finish_close; any other value shows finish_open and also sets the
        // green and grey text colours.
        if (settings.getPwdState() == 0) {
            pwStatusText.setText(getResources().getString(R.string.finish_close));
        } else {
            pwStatusText.setText(getResources().getString(R.string.finish_open));
            pwStatusText.setTextColor(getResources().getColor(R.color.green));
            versionText.setTextColor(getResources().getColor(R.color.title_grey));
        }
        // The version name is refreshed on every resume as well as in initViews.
        versionText.setText(NetworkUtils.getVersionName(getActivity()));
    }
}
