/*
 * Shows the answer field only while a real security question is selected.
 */
package cn.norvaren.client.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.norvaren.client.R;

class SecurityQuestionSelectListener implements AdapterView.OnItemSelectedListener {
	final UserLoginUidActivity activity;

	SecurityQuestionSelectListener(UserLoginUidActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		// Each item view is cast to a TextView. Choosing the placeholder prompt hides the field
		// and clears its text, so LoginTask, which reads answerInput, then sends an empty answer.
		TextView tv = (TextView) view;
		tv.setTextColor(activity.getResources().getColorStateList(
				R.color.defaultTextColor));
		// 设置答案输入框隐藏/显示
		if (!"安全提问(未设置请忽略)".equals(tv.getText())) {
			activity.answerInput.setVisibility(View.VISIBLE);
		} else {
			activity.answerInput.setVisibility(View.GONE);
			activity.answerInput.setText("");
		}

	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
