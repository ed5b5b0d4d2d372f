/*
 * Lists report-error reasons as single-choice radio rows and remembers which reason the user
 * picked. Clicking a row's radio button marks that row 1 and every other row 0 in the shared
 * checkStatus array, records the reason's id, then redraws so only one button stays checked. The
 * last row also shows a free-text box whose text is kept in qita and returned by getContent.
 * setCheckStatus must supply an array at least as long as the list before any row is drawn,
 * because getView indexes it by position.
 */
package com.talberix.xkfriendclient.haoma.adapter;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.talberix.R;
import com.talberix.xkfriendclient.haoma.model.ReportError;

import java.util.ArrayList;

public class HaoMaReportErrorAdapter extends BaseAdapter {
	private LayoutInflater layoutInflater;
	private ArrayList<ReportError> errorList;
	private int[] checkStatus;
	/**
	 * Id of the reason last clicked; stays 0 until a click happens.
	 */
	private int reasonId;
	/**
	 * Text typed into the last row's box; it is put back into the box each time that row is
	 * redrawn.
	 */
	private String qita;
	private EditText other;
	private String content;
	 
	public HaoMaReportErrorAdapter(Activity context,
			ArrayList<ReportError> errorList) {
		layoutInflater = LayoutInflater.from(context);
		this.errorList = errorList;
	}

	@Override
	public int getCount() {
		return errorList.size();
	}

	@Override
	public Object getItem(int position) {
		return errorList.get(position);
	}


	public int getReasonId() {
		return reasonId;
	}


	/**
	 * Returns the text typed in the last row's box; null until the user types.
	 */
	public String getContent() {
		return qita;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// A new row is inflated on every call, so convertView is never reused and the watcher
		// below is attached to a fresh box each time.
		convertView = layoutInflater.inflate(R.layout.list_haoma_report_error,
				null);
		TextView errorDesc = (TextView) convertView
				.findViewById(R.id.errorDesc);
		RadioButton chooseBtn = (RadioButton) convertView
				.findViewById(R.id.chooseBtn);
		final View divider = convertView.findViewById(R.id.divider);
		other = (EditText) convertView.findViewById(R.id.other);
		if (position == errorList.size() - 1) {
			divider.setVisibility(View.GONE);
			other.setVisibility(View.VISIBLE);
			other.setText(qita);

			other.addTextChangedListener(new TextWatcher() {

				@Override
				public void onTextChanged(CharSequence s, int start,
						int before, int count) {

				}

				@Override
				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) {
					
				}

				@Override
				public void afterTextChanged(Editable s) {
					qita = s.toString();
				}
			});

		} else {
			other.setVisibility(View.GONE);
		}
		errorDesc.setText(errorList.get(position).getErrorDes());
		// Values other than 0 and 1 leave the button in its inflated state.
		switch (checkStatus[position]) {
		case 0:
			chooseBtn.setChecked(false);
			break;
		case 1:
			chooseBtn.setChecked(true);
			break;
		}

		chooseBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// For 4 rows and a click on row 2, the array becomes {0, 0, 1, 0}.
				for (int i = 0; i < checkStatus.length; i++) {
					if (i == position) {
						checkStatus[position] = 1;
					} else {
						checkStatus[i] = 0;
					}
				}

				setCheckStatus(checkStatus);
				setReasonId(errorList.get(position).getErrorId());
				setContent(errorList.get(position).getErrorDes());
				// Redraws all rows from the updated array, which clears the previously checked
				// button.
				notifyDataSetChanged();
			}
		});

		return convertView;
	}

	public void setReasonId(int reasonId) {
		this.reasonId = reasonId;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setCheckStatus(int[] isSelected) {
		this.checkStatus = isSelected;
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}
}
