package com.rentavik.messagestore;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;

import com.rentavik.messagestore.activity.HomeActivity;
import com.rentavik.messagestore.activity.TermsAndConditionActivity;

public class SplashActivity extends AppCompatActivity {
    boolean first =false;
    PreferenceUtil preferenceUtil;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        preferenceUtil=new PreferenceUtil(this);
        // The "first" preference decides the route. When it is true, HomeActivity opens after a
        // 1000 ms delay. When it is false or unset, the terms screen opens at once with no delay.
        first=preferenceUtil.readBoolean("first", false);
        if(first){

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent intent=new Intent(getApplicationContext(),HomeActivity.class);
                    // "act"="no" stops the copy dialog from opening on arrival.
                    intent.putExtra("act","no");
                    startActivity(intent);
                    finish();
                }
            },1000);
        }
        else{
            Intent fIntent =new Intent(this,TermsAndConditionActivity.class);
            startActivity(fIntent);
            finish();
        }



    }
}
