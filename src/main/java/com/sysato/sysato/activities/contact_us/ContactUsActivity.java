/*
 * Shows a static screen from the activity_contact_us layout, with no behavior beyond inflating it
 * in onCreate.
 */
package com.sysato.sysato.activities.contact_us;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.sysato.sysato.R;

public class ContactUsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_us);
    }
}
