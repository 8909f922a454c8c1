/*
 * Shows a title-less dialog fragment with a message and up to two buttons, where callers attach
 * optional click listeners that run before the dialog dismisses itself. The message and
 * negative-button fields are assigned only when the view is inflated in onCreateView, so setText
 * and setSingle work only after the view has been created.
 */
package ctrip.android.view.h5.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import ctrip.android.view.h5.R;

public class CommonDialog extends DialogFragment{
	private TextView mTvContent;
	private Button negtiveBn;
	private android.view.View.OnClickListener positiveListener;
	private android.view.View.OnClickListener negtiveListener;
	private View rootView;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		getDialog().setCanceledOnTouchOutside(true);
		rootView = inflater.inflate(R.layout.hybrid_layout_dialog, container);
		initview();
		return rootView;
	}

	private void initview() {
		mTvContent = (TextView) rootView.findViewById(R.id.message);
		negtiveBn = (Button) rootView.findViewById(R.id.negtive);
		Button positiveBn = (Button) rootView.findViewById(R.id.positive);
		negtiveBn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(negtiveListener != null){
					negtiveListener.onClick(v);
				}
				// Both buttons dismiss after their listener runs, whether or not a listener was
				// set.
				dismiss();
			}
		});
		positiveBn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(positiveListener != null){
					positiveListener.onClick(v);
				}
				dismiss();
			}
		});
	}
	
	public void setText(CharSequence msg){
		mTvContent.setText(msg);
	}
	
	/**
	 * true hides the negative button with GONE so it takes no space and only the positive button
	 * remains; false shows it again.
	 */
	public void setSingle(boolean flag){
		if(flag){
			negtiveBn.setVisibility(View.GONE);
		}else{
			negtiveBn.setVisibility(View.VISIBLE);
		}
	}
	
	public void setPositiveButton(android.view.View.OnClickListener listener){
		positiveListener = listener;
	}
	
	public void setNegtiveButton(android.view.View.OnClickListener listener){
		negtiveListener = listener;
	}
}
