/*
 * Shows the list_different layout with no further setup, so everything on screen comes from the
 * layout itself.
 */
package com.sellelia.com.dandan.MActivity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.sellelia.com.dandan.R;

public class list_different extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_different);
    }
}
