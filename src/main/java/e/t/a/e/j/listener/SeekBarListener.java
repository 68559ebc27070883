package e.t.a.e.j.listener;

import android.widget.SeekBar;

/**
 * SeekBar.OnSeekBarChangeListener with empty bodies, so a caller overrides only the callbacks it
 * needs (BookSettingMenu overrides onProgressChanged).
 */
public abstract class SeekBarListener implements SeekBar.OnSeekBarChangeListener {

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
