/*
 * Shows a frame animation and five tween animations in one fragment. onCreateView inflates the
 * layout and keeps the root view. It takes the frame animation from the background of the iv
 * image, then calls init() to give every button a MyListener. MyListener dispatches on button id:
 * start and stop control the frame animation, and each other button loads an anim resource and
 * plays it on the iv1 image.
 */
package com.sellelia.com.dandan.phone;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;

import com.sellelia.com.dandan.R;

public class animation_one extends Fragment {
    /**
     * Frame animation shared by the start and stop buttons.
     */
    private AnimationDrawable animationDrawable;
    private ImageView img_show;
    private Button butt;
    /**
     * Root of the inflated layout, kept so that init() can look up the buttons; init() must run
     * after onCreateView assigns it.
     */
    private View view;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.animation, container, false);//fragment复用view
        ImageView img = view.findViewById(R.id.iv);
        img_show=view.findViewById(R.id.iv1);
        // Cast directly, so the iv image's background must be an AnimationDrawable or onCreateView
        // throws a ClassCastException.
        animationDrawable = (AnimationDrawable) img.getBackground();
        butt=view.findViewById(R.id.start);
                butt.setOnClickListener(new MyListener());
        init();
        return view;
    }

    private void init() {
        butt=view.findViewById(R.id.start);
        Button stp=view.findViewById(R.id.stop);
        Button btn_alpha=view.findViewById(R.id.btn_alpha);
        Button btn_scale=view.findViewById(R.id.btn_scale);
        Button btn_trans=view.findViewById(R.id.btn_tran);
        Button btn_rotate=view.findViewById(R.id.btn_rotate);
        Button btn_set=view.findViewById(R.id.btn_set);
        // Each button gets a separate MyListener; the listener holds no state, so all instances
        // behave the same.
        stp.setOnClickListener(new MyListener());
        btn_alpha.setOnClickListener(new MyListener());
        btn_scale.setOnClickListener(new MyListener());
        btn_trans.setOnClickListener(new MyListener());
        btn_rotate.setOnClickListener(new MyListener());
        btn_set.setOnClickListener(new MyListener());
        butt.setOnClickListener(new MyListener());
    }

    //    设置单击事件类的定义
    class MyListener implements View.OnClickListener {
        /**
         * A new Animation is loaded on every click, and startAnimation replaces any tween still
         * running on img_show, so repeated clicks restart from the beginning.
         */
        @Override
        public void onClick(View v) {
            Animation anim;
            // Ids that are not listed do nothing.
            switch (v.getId()){
                case R.id.start:
                    // start and stop act on the same drawable, so stop halts the frame sequence at
                    // whatever frame it has reached.
                    animationDrawable.start();
                    break;
                case R.id.stop:
                    animationDrawable.stop();
                    break;
                case R.id.btn_alpha:
                    anim = AnimationUtils.loadAnimation(getActivity(),R.anim.anim_alpha);
                    img_show.startAnimation(anim);
                    break;
                case R.id.btn_scale:
                    anim = AnimationUtils.loadAnimation(getActivity(),R.anim.anim_scale);
                    img_show.startAnimation(anim);
                    break;
                case R.id.btn_tran:
                    anim = AnimationUtils.loadAnimation(getActivity(),R.anim.anim_translate);
                    img_show.startAnimation(anim);
                    break;
                case R.id.btn_rotate:
                    anim = AnimationUtils.loadAnimation(getActivity(),R.anim.anim_rotate);
                    img_show.startAnimation(anim);
                    break;
                case R.id.btn_set:
                    anim = AnimationUtils.loadAnimation(getActivity(),R.anim.anim);
                    img_show.startAnimation(anim);
                    break;
            }
        }
    }

}
