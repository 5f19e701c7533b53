/*
 * Turns a speed radio selection into the recording's speed. It unchecks every one of the five
 * buttons except the one for the checked id, so at most one stays checked.
 */
package app.ui.listeners;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.allaza.selsarex.R;
import com.allaza.selsarex.activities.RecorderActivity;

public final class SpeedRadioListener implements RadioGroup.OnCheckedChangeListener {
    public final RecorderActivity activity;
    public final RadioButton speed05xButton;
    public final RadioButton speed075xButton;
    public final RadioButton speed1xButton;
    public final RadioButton speed15xButton;
    public final RadioButton speed2xButton;

    /**
     * Buttons must be passed in speed order, 0.5x through 2x, to match the fields they are stored
     * in.
     */
    public SpeedRadioListener(RecorderActivity recorderActivity, RadioButton radioButton, RadioButton radioButton2, RadioButton radioButton3, RadioButton radioButton4, RadioButton radioButton5) {
        this.activity = recorderActivity;
        this.speed05xButton = radioButton;
        this.speed075xButton = radioButton2;
        this.speed1xButton = radioButton3;
        this.speed15xButton = radioButton4;
        this.speed2xButton = radioButton5;
    }

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int i) {
        // Uncheck every other speed button and pick the speed of the checked one
        float speed;
        // This first test sets 1.0 for any id other than 0.5x, so 1x needs no branch of its own:
        // checking speed1x leaves speed at 1.0.
        if (i != R.id.speed05x) {
            this.speed05xButton.setChecked(false);
            speed = 1.0f;
        } else {
            speed = 0.5f;
        }
        // The ids are distinct, so at most one later else-branch overrides that value; for
        // speed15x the speed goes 1.0, unchanged, unchanged, 1.5, unchanged.
        if (i != R.id.speed075x) {
            this.speed075xButton.setChecked(false);
        } else {
            speed = 0.75f;
        }
        if (i != R.id.speed1x) {
            this.speed1xButton.setChecked(false);
        }
        if (i != R.id.speed15x) {
            this.speed15xButton.setChecked(false);
        } else {
            speed = 1.5f;
        }
        if (i != R.id.speed2x) {
            this.speed2xButton.setChecked(false);
        } else {
            speed = 2.0f;
        }
        // An id that matches no button, such as the -1 RadioGroup reports when its check is
        // cleared, unchecks all five and sets 1.0.
        this.activity.recording.speed = speed;
    }
}
