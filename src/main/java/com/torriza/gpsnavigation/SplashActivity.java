package com.torriza.gpsnavigation;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.torriza.gpsnavigation.Dashboard.Dashboard;

import app.location.ConfigResponseHandler;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

/**
 * The launcher: fetches the remote config, lets ConfigResponseHandler store its flags and prices,
 * then opens the dashboard, whether the fetch succeeded or not.
 */
public class SplashActivity extends AppCompatActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        remoteConfig.fetch()
                .addOnCompleteListener(this, new ConfigResponseHandler(this, remoteConfig))
                .addOnCompleteListener(this, task -> {
                    startActivity(new Intent(this, Dashboard.class));
                    finish();
                });
    }
}
