/*
 * Shows a clear icon only while an EditText holds text, and empties the field when the icon is
 * tapped.
 */
package com.xh.caifupeixun.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

/**
 * 输入框有内容时显示清除图标，点击图标清空输入框
 */
public class EditTextChangedListener implements TextWatcher {
	private ImageView mClear;

	/**
	 * The constructor only wires up the icon; the caller must still add this watcher to the
	 * EditText before the icon will show and hide.
	 */
	public EditTextChangedListener(ImageView clear, final EditText edit) {
		this.mClear = clear;
		clear.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				edit.setText("");
			}
		});
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Clearing the field with the icon also arrives here with length 0, which hides the icon.
		mClear.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
	}
}
