/*
 * Shows the feedback form. onViewCreated finds the content and contact edit texts and the commit
 * button, and a FeedbackSubmitListener built with this fragment handles the commit click.
 */
package fm.yuyin.android.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import fm.yuyin.android.R;

/**
 * 用户反馈
 */
public class FeedBackFragment extends BaseTopFragment
{
	EditText contentEdit;
	EditText contactEdit;
	Button commitButton;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		return inflateLayout(R.layout.feedback, inflater, container);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);
		contentEdit = (EditText) view.findViewById(R.id.content);
		contactEdit = (EditText) view.findViewById(R.id.contact);
		commitButton = (Button) view.findViewById(R.id.commit);
		// The listener is given the fragment itself, through which it can reach contentEdit and
		// contactEdit.
		commitButton.setOnClickListener(new FeedbackSubmitListener(this));
	}
}
