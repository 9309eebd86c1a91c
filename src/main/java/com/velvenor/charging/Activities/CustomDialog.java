/*
 * Shows a titleless dialog where the user picks a volume from 0 to 100 with a seek bar, starting
 * from the value held in InformationStore. The label beside the bar mirrors the bar's progress. OK
 * parses that label, stores it as the new volume, closes the dialog and passes the same text back
 * to the owning SettingA.
 */
package com.velvenor.charging.Activities;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import com.velvenor.charging.R;
import com.velvenor.charging.Service.InformationStore;

public class CustomDialog extends Dialog  {
    public SettingA context;

    public TextView levelText;
    private SeekBar levelProgress;
    private int level;
    private Button okButton;

    public CustomDialog( SettingA context) {
        super(context);
        this.context = context;


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_custom);

        // The stored volume seeds both the label and the bar, so reopening the dialog shows the
        // last saved choice.
        level = InformationStore.newInstance(context).getVolume();

        levelText = findViewById(R.id.number_volume);
        levelProgress = findViewById(R.id.seekbar_volume);
        okButton = findViewById(R.id.ok);
        levelText.setText(String.valueOf(level));
        levelProgress.setMax(100);
        levelProgress.setProgress(level);

        levelProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                levelText.setText(String.valueOf(progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });


        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The value is saved before the callback, so SettingA can read the new volume from
                // the store when it is notified.
                InformationStore.newInstance(context).setVolume(Integer.valueOf(levelText.getText().toString()));
         dismiss();
         context.callBackDialog(levelText.getText().toString());
            }
        });
    }
}
