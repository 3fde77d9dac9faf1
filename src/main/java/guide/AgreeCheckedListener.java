/*
 * Keeps the agree button enabled only while the read checkbox is checked, so unchecking it
 * disables the button again.
 */
package guide;

import android.widget.Button;
import android.widget.CompoundButton;

/**
 * 勾选“已阅读”后才能点击同意按钮。
 */
public class AgreeCheckedListener implements CompoundButton.OnCheckedChangeListener {
    private final Button btnAgree;

    public AgreeCheckedListener(Button btnAgree) {
        this.btnAgree = btnAgree;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        btnAgree.setEnabled(isChecked);
    }
}
