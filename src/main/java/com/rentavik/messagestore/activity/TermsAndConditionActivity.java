package com.rentavik.messagestore.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.rentavik.messagestore.PreferenceUtil;
import com.rentavik.messagestore.R;

/**
 * Shown on the first start. Accepting records "first" so SplashActivity goes straight home later.
 */
public class TermsAndConditionActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terms);
    }

    public void accept(View v) {
        // Saved before leaving, so the next SplashActivity skips this screen.
        new PreferenceUtil(this).save("first", true);
        Intent intent = new Intent(getApplicationContext(), HomeActivity.class);
        // "no" opens the list without the copy dialog.
        intent.putExtra("act", "no");
        startActivity(intent);
        // Finished so that back from home does not return to the terms.
        finish();
    }
}
