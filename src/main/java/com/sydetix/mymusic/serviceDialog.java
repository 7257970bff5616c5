/*
 * Shows a message from the "Msg" extra as a dialog-style activity whose buttons both just finish
 * it. An "Id" extra of 1 relabels the positive button to yes and makes the negative one visible; a
 * missing Id reads as 0 and keeps the layout's defaults.
 */
package com.sydetix.mymusic;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

public class serviceDialog extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Constants constants = new Constants(this);
        constants.setOrientation();
        setContentView(R.layout.service_dialog);
        Config1.setStatusBarColor(this);

        Intent intentVal = getIntent();
        String Message = intentVal.getStringExtra("Msg");
        int Id = intentVal.getIntExtra("Id", 0);

        Button positiveButton, negativeButton;

        positiveButton = findViewById(R.id.button_ok);
        negativeButton = findViewById(R.id.button_no);

        if (Id == 1) {
            positiveButton.setText(getResources().getString(R.string.yes));
            negativeButton.setVisibility(View.VISIBLE);

        }

        TextView textView_message = findViewById(R.id.textView_message);
        // A missing Msg extra gives null, which shows as empty text.
        textView_message.setText(Message);


        // Neither button sets a result, so the caller cannot tell them apart.
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }

}
