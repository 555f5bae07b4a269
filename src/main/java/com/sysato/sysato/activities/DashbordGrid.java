/*
 * Shows the activity_dashbord_grid layout and adds no behavior beyond inflating it.
 */
package com.sysato.sysato.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.sysato.sysato.R;

public class DashbordGrid extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashbord_grid);
    }
}
