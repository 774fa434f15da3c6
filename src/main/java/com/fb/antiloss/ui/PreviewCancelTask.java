/*
 * Timer task, run on the Timer thread, that cancels the preview's focus timer if one exists and
 * then resets the preview's focus state.
 */
package com.fb.antiloss.ui;

import java.util.TimerTask;

class PreviewCancelTask extends TimerTask {
    final CameraPreview preview;

    PreviewCancelTask(CameraPreview preview) {
        this.preview = preview;
    }

    public void run() {
        if (this.preview.focusTimer != null)
            this.preview.focusTimer.cancel();
        this.preview.resetFocusState();
    }
}
