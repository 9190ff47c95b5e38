/*
 * Builds a popup with two buttons that make the stored font-size string larger or smaller by 2 px
 * and then notify the page adapter passed in. The size lives in the "font" SharedPreferences file
 * as CSS text such as "font-size:14px". The constructor measures the content so that showUp can
 * place the popup centred above an anchor view.
 */
package com.sellelia.com.dandan.MyView;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sellelia.com.dandan.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PopupOrderPriceDetail extends PopupWindow {
	private final int popupHeight;
	private final int popupWidth;


	public PopupOrderPriceDetail ( final Context context, final FragmentStatePagerAdapter questionList ) {
		super ( context );
		View view = LayoutInflater.from ( context ).inflate ( R.layout.popup_look, null, false );
		TextView font_up = view.findViewById ( R.id.add );
		TextView font_down = view.findViewById ( R.id.subtract );
		font_up.setOnClickListener ( new View.OnClickListener () {   //字体加大
			@Override
			public void onClick ( View v ) {
				font ( context, 2, questionList );
			}
		} );
		font_down.setOnClickListener ( new View.OnClickListener () {  //字体变小
			@Override
			public void onClick ( View v ) {
				font ( context, -2, questionList );

			}
		} );
		setFocusable ( true );
		setTouchable ( true );
		setOutsideTouchable ( true );
		setWidth ( ViewGroup.LayoutParams.MATCH_PARENT );
		setHeight ( ViewGroup.LayoutParams.WRAP_CONTENT );
		// 设置弹出窗体的内容
		setContentView ( view );
		// Measuring with UNSPECIFIED gives the content's natural size; the declared MATCH_PARENT
		// width does not apply here, so popupWidth is the content width used for centring.
		view.measure ( View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED );
		popupHeight = view.getMeasuredHeight ();
		popupWidth = view.getMeasuredWidth ();
	}

	public void showUp ( final View v ) {
		int[] location = new int[ 2 ];
		v.getLocationOnScreen ( location );

		// Example: an anchor at x=100, 80 px wide, with a 200 px popup gives x=100+40-100=40; an
		// anchor top of 1000 and popupHeight 150 gives y=850, so the popup's bottom edge meets the
		// anchor's top.
		this.showAtLocation ( v, Gravity.NO_GRAVITY,
				location[ 0 ] + v.getWidth ()/ 2 - popupWidth / 2,
				location[ 1 ] - popupHeight );
	}
	private void font ( Context context, int step, FragmentStatePagerAdapter questionList ) {  //用于改变html字体大小，并保存到sp文件和更新fragment
		SharedPreferences font = context.getSharedPreferences ( "font", Context.MODE_PRIVATE );
		String number = font.getString ( "font", "" );
		// The first tap with nothing stored only writes the 14 px default and ignores step.
		if (TextUtils.isEmpty ( number )) {
			SharedPreferences.Editor edit = font.edit ();
			edit.putString ( "font", "font-size:14px" );
			edit.apply ();

		} else {

			// Strips every non-digit, so "font-size:14px" becomes "14" and then 16 after a step of
			// +2; a stored value with no digits makes parseInt throw.
			String regEx = "[^0-9]";
			Pattern p = Pattern.compile ( regEx );
			Matcher m = p.matcher ( number );
			String trim = m.replaceAll ( "" ).trim ();
			int fontSize = Integer.parseInt ( trim );
			fontSize += step;
			System.out.println ( fontSize );
			SharedPreferences.Editor edit = font.edit ();
			edit.putString ( "font", "font-size:" + fontSize + "px" );
			edit.apply ();
		}
		// Notifies the page adapter so its pages can pick up the new size.
		questionList.notifyDataSetChanged ();

	}


}
