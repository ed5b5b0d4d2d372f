/*
 * Lets the user pick a province, a city and a district from three chained spinners and returns the
 * choice through InputListener. onCreate binds the views and fills the first spinner from
 * mAreaData. Each selection listener stores its value in a field and refills the next spinner from
 * the map keyed by that value. The OK button reads the three stored fields, reports them if a
 * listener was given, and closes the dialog.
 */
package com.talberix.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.Button;
import android.widget.Spinner;

import com.talberix.R;
import com.talberix.datastructure.DistributionAreaData;
import com.talberix.xkfriendclient.adapter.DistributionAreaAdapter;

public class SelectAreaDialog extends Dialog implements android.view.View.OnClickListener{
	private Context context = null;
	private Spinner spinner1 = null;
	private Spinner spinner2 = null;
	private Spinner spinner3 = null;
	private String province = null;
	private String city = null;
	private String  district= null;
	private Button bt_ok = null;
	private Button bt_cancel= null;
	private InputListener IListener;
	private DistributionAreaData mAreaData ;
	
	public interface InputListener {
	    void getText(String str);
	    void getText_ex(String str,String str1);
	 }
	
	public SelectAreaDialog(Context context, InputListener listener,DistributionAreaData data) {
		super(context);
		this.context = context;
		IListener = listener;
		mAreaData = data;
	}
	
	/**
	 * With no listener this constructor leaves IListener null, so OK only closes the dialog; the
	 * area data starts as a fresh DistributionAreaData.
	 */
	public SelectAreaDialog(Context context) {
		super(context);
		this.context = context;
		mAreaData = new DistributionAreaData();
	}
	
	/**
	 * Must run after onCreate has found spinner1, because before that the field is still null;
	 * onCreate calls it as its last step.
	 */
	public void initSpinner1(){
		
		DistributionAreaAdapter adapter = new DistributionAreaAdapter(context, mAreaData.mProvince);
		spinner1.setAdapter(adapter);	
		spinner1.setOnItemSelectedListener(new SpinnerOnSelectedListener1());
	}
	
	public void initSpinner2(String prov){
		
		// The city list is looked up by the province string exactly as the first spinner shows it,
		// so the keys of mCity must match the entries of mProvince; mArea is keyed the same way by
		// city.
		DistributionAreaAdapter adapter = new DistributionAreaAdapter(context, mAreaData.mCity.get(prov));
		spinner2.setAdapter(adapter);	
		spinner2.setOnItemSelectedListener(new SpinnerOnSelectedListener2());
	}
	
	public void initSpinner3(String cit){
		
		DistributionAreaAdapter adapter = new DistributionAreaAdapter(context, mAreaData.mArea.get(cit));
		spinner3.setAdapter(adapter);
		spinner3.setOnItemSelectedListener(new SpinnerOnSelectedListener3());
	}

	
	class SpinnerOnSelectedListener1 implements OnItemSelectedListener{
		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position,
				long id) {
			// A new province replaces the city adapter, which in turn drives a new district list;
			// city and district keep their old values until those spinners report a selection.
			province = (String) parent.getItemAtPosition(position);
			initSpinner2(province);
		}

		@Override
		public void onNothingSelected(AdapterView<?> arg0) {
			
		}
	}
	
	
	class SpinnerOnSelectedListener2 implements OnItemSelectedListener{
		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position,
				long id) {
			city = (String) parent.getItemAtPosition(position);
			initSpinner3(city);
		}

		@Override
		public void onNothingSelected(AdapterView<?> arg0) {
			
		}
	}
	
	class SpinnerOnSelectedListener3 implements OnItemSelectedListener{
		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position,
				long id) {
			district	= (String) parent.getItemAtPosition(position);
		}

		@Override
		public void onNothingSelected(AdapterView<?> arg0) {
			
		}
	}
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_ok:
			// A level never selected is still null, and Java concatenation prints it as "null";
			// with province P, city C and district D the result is "P C D".
			String result = province+" "+city+" "+district;
			if (IListener != null) {
				IListener.getText(result);
				IListener.getText_ex(city, district);
			}
			dismiss();
			break;
		case R.id.bt_cancel:
			dismiss();
			break;
		default:
			break;
		}
		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView adds content, so this order has
		// to stay.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.spinnerdialog);
		
		spinner1 = (Spinner)this.findViewById(R.id.spinner1);
		spinner2 = (Spinner)this.findViewById(R.id.spinner2);
		spinner3 = (Spinner)this.findViewById(R.id.spinner3);
		bt_ok = (Button)this.findViewById(R.id.bt_ok);
		bt_cancel = (Button)this.findViewById(R.id.bt_cancel);
		
		bt_ok.setOnClickListener(this);
		bt_cancel.setOnClickListener(this);
		
		initSpinner1();
		
	}
}
