package com.rentavik.messagestore;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Button;
import android.widget.EditText;

/**
 * Shows the alert_pop layout in a plain Dialog with no listeners attached; the tt, mm, save and
 * exit fields are never assigned here.
 */
public class PopActivity extends AppCompatActivity {
EditText tt,mm;
Button save,exit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pop);
        Dialog dialog=new Dialog(this);
        dialog.setContentView(R.layout.alert_pop);
        dialog.show();

    }
}
