/*
 * Shows the runon layout and adds no logic of its own beyond what the layout declares.
 */
package com.sellelia.com.dandan.MActivity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.sellelia.com.dandan.R;

public class runon extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.runon);
    }
}
