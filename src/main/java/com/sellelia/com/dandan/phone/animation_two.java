/*
 * Demonstrates property animation on three buttons. The move button drives a ValueAnimator whose
 * updates reposition the button, gated by count. The alpha button fades itself out and back in.
 * The all button runs an AnimatorSet that slides it in, then spins and fades it at the same time.
 */
package com.sellelia.com.dandan.phone;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.BounceInterpolator;
import android.widget.Button;
import android.widget.Toast;

import com.sellelia.com.dandan.R;

public class animation_two extends Fragment {
    private Button move;
    /**
     * Toggles between 0 and 1 on each move click: at 0 the button animates and at 1 a toast is
     * shown instead, so the animation runs on every other click.
     */
    private int count;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.animation_two, container, false);
        move=view.findViewById(R.id.move);
        count=0;
        move.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(count==0){
                    count++;
                    //普通属性动画
                    final ValueAnimator anim = ValueAnimator.ofInt(0, 500);//设置动画运行的范围,以及根据百分比，计算出当前属性值
                    // Over 3000 ms the value runs from 0 to 500; with the bounce interpolator set
                    // below, it reaches 500 early, then drops back and returns several times
                    // before settling there.
                    anim.setDuration(3000);//设置动画执行的时间
                    //根据数值变化添加修改动画
                    anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            // Each update moves the button so its top sits at the current value.
                            // At 250, for example, it spans y 250 to 250 plus its height, keeping
                            // its width and a left edge at 0.
                            int curValue = (int) animation.getAnimatedValue();//获取当前动画值
                            //控制按钮改变位置偏移
                            move.layout(0, curValue, move.getWidth(), curValue + move.getHeight());
                        }

                    });
                    //设置插入器：先加速下落再减速反弹
                    anim.setInterpolator(new BounceInterpolator());
                    anim.start();
                    //播放动画
                }else{
                    // Resetting to 0 here lets the next click animate again.
                    count--;
                    Toast.makeText(getActivity(), "再次点击在移动", Toast.LENGTH_SHORT).show();

                }
            }
        });


        final Button alpha=view.findViewById(R.id.alpha);//透明度
        alpha.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Animates the button's own alpha from 1 to 0 and back to 1 over 5000 ms, about
                // 2.5 s each way.
                final ObjectAnimator animator = ObjectAnimator.ofFloat(alpha, "alpha",1,0,1);
                animator.setDuration(5000);
                animator.start();

            }
        });


        final Button all=view.findViewById(R.id.all);
        all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //自然动画序列
                final ObjectAnimator animator1 = ObjectAnimator.ofFloat(all, "translationX", -500,0);
                final ObjectAnimator animator2 = ObjectAnimator.ofFloat(all, "rotation", 0,360);
                final ObjectAnimator animator3 = ObjectAnimator.ofFloat(all, "alpha", 1,0,1);

                final AnimatorSet set = new AnimatorSet(); //1.获得动画集合
                // The slide from 500 pixels to the left (translationX -500 to 0) runs first;
                // rotation and the fade then start together when the slide ends.
                set.play(animator2).with(animator3).after(animator1); //依然可以设置顺序播放的关系
                // setDuration on the set applies 5000 ms to each child, so the slide takes 5 s and
                // the spin and fade another 5 s, about 10 s in total.
                set.setDuration(5000); //设置动画持续的时间
                set.start(); //开始动画

            }
        });



        return view;
    }
}
