/*
 * Shows the about-us screen: a toolbar with an up arrow over the shared base layout, into whose
 * container a view is inflated that shows the installed version name.
 */
package com.mirera.ontheway.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mirera.clmutils.AppUtil;
import com.mirera.ontheway.R;
import com.mirera.ontheway.base.BaseActivity;

/**
 * About us: the app name and the installed version.
 */
public class AboutUsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);
        setMyToolbar(R.string.about_us_title, true);

        ViewGroup container = (ViewGroup) findViewById(R.id.fl_container);
        // Inflated with attachToRoot false and then added, so the content takes layout params from
        // the container.
        View content = LayoutInflater.from(this).inflate(R.layout.view_about_us, container, false);
        container.addView(content);
        TextView tvVersion = (TextView) content.findViewById(R.id.tv_version);
        // The version name read from the installed package is put into the formatted
        // about_us_version string.
        tvVersion.setText(getString(R.string.about_us_version, AppUtil.getAPPVersionNameFromAPP(this)));
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The up arrow behaves exactly like the back button.
        onBackPressed();
        return true;
    }
}
