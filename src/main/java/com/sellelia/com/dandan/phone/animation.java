/*
 * Hosts two fragments in a ViewPager with a TabLayout tab strip: frame and tween animations first,
 * property animations second.
 */
package com.sellelia.com.dandan.phone;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import com.sellelia.com.dandan.R;

import java.util.ArrayList;
import java.util.List;

public class animation extends AppCompatActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment);
        TabLayout tab_Layout=findViewById(R.id.timeline_tablayout);
        ViewPager vpager=findViewById(R.id.vp);
        animation_one fragment1=new animation_one();
        animation_two fragment2=new animation_two();
        List<Fragment> fragmentList=new ArrayList<Fragment>();
        fragmentList.add(fragment1);
        fragmentList.add(fragment2);

        // Titles are added in the same order as fragmentList, so the first title goes with
        // animation_one and the second with animation_two.
        ArrayList<String> titles =new ArrayList<>();
        titles.add("帧和补间动画");
        titles.add("属性动画");

        Fragment1 adapter=new Fragment1(getSupportFragmentManager(),fragmentList,titles);
        vpager.setAdapter(adapter);
        // setupWithViewPager runs after setAdapter, so the tabs are built from the adapter that is
        // already in place.
        tab_Layout.setupWithViewPager(vpager);


    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The result always comes from the superclass handling.
        return super.onOptionsItemSelected(item);
    }
}
