/*
 * Inflates its layout and then calls finish in onCreate, so the activity closes as soon as it
 * starts.
 */
package com.prisano.lxm.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.prisano.lxm.R;

public class OnceActvity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_once_actvity);
        finish();
    }
}
