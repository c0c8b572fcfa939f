/*
 * Forwards to the login screen and closes itself, unless it was merely brought to the front.
 */
package com.mirera.ontheway.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.mirera.ontheway.base.BaseActivity;
import com.mirera.ontheway.user.login.LoginActivity;

public class SplashActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        int mask = getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT;
        // When the intent carries FLAG_ACTIVITY_BROUGHT_TO_FRONT, it closes without opening login
        // again.
        if (mask != 0) {
            finish();
            return;
        }
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
        finish();
    }
}
