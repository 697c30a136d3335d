/*
 * Shows a horizontal bar of two number fields and a Select button, and reports a start/end pair to
 * an OnSelectListener. Both fields start from an integer read from an init.txt resource next to
 * this class, or 0 if it can't be read. Focusing the end field copies the start value into it, and
 * a click parses both fields and passes them on.
 */
package com.lanrobex.office.word.test;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.Scanner;

@NBSInstrumented
public class SelectBar extends LinearLayout implements View.OnClickListener {

	public interface OnSelectListener {
		public void onSelect(int start, int end);
	}

	public EditText mSelStartEdit;
	public EditText mSelEndEdit;
	public Button mSelButton;

	public OnSelectListener mListener;

	public SelectBar(Context context, OnSelectListener listener) {
		super(context);
		mListener = listener;
		setOrientation(HORIZONTAL);
		mSelStartEdit = new EditText(context);
		mSelEndEdit = new EditText(context);
		mSelButton = new Button(context);

		int init = 0;
		Scanner scanner = null;
		try {
			// getResourceAsStream looks in this class's package. A null stream makes the Scanner
			// constructor throw, and a missing or non-numeric token makes nextInt throw; the catch
			// keeps 0 in both cases.
			scanner = new Scanner(getClass().getResourceAsStream(
					"init.txt"));
			init = scanner.nextInt();
		} catch (Exception e) {
			// missing or malformed init.txt: start from 0
		} finally {
			if (scanner != null) {
				scanner.close();
			}
		}
		mSelStartEdit.setText(String.valueOf(init));
		// Each time the end field gains focus its text is replaced with the start field's text, so
		// an earlier end value is lost and the user edits from there.
		mSelEndEdit.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					mSelEndEdit.setText(mSelStartEdit.getText());
				}
			}
		});
		mSelEndEdit.setText(String.valueOf(init));
		mSelButton.setText("Select");
		mSelButton.setOnClickListener(this);

		// Width 0 with weight 1 splits the bar into three equal columns.
		LayoutParams lp = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
		addView(mSelStartEdit, lp);
		addView(mSelEndEdit, lp);
		addView(mSelButton, lp);
	}

	@Override
	public void onClick(View v) {
		// The instrumentation enter call is matched by an exit call on both the early return and
		// the normal path.
		NBSActionInstrumentation.onClickEventEnter(v, this);
		if (mListener == null) {
			NBSActionInstrumentation.onClickEventExit();
			return;
		}
		// Empty text or text such as "12a" shows the toast, and the listener is not called. An
		// exception thrown by the listener is caught and shown the same way. Start is not checked
		// against end.
		try {
			int start = Integer.parseInt(mSelStartEdit.getText().toString()
					.trim());
			int end = Integer.parseInt(mSelEndEdit.getText().toString().trim());
			mListener.onSelect(start, end);
		} catch (Exception e) {
			Toast.makeText(getContext(), "bad number", Toast.LENGTH_SHORT)
					.show();
		}
		NBSActionInstrumentation.onClickEventExit();
	}

}
