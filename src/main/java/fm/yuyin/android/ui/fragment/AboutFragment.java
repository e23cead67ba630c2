/*
 * Shows the about screen and turns the protocol label into a link. After the layout is inflated,
 * onViewCreated styles the label's whole text with AboutLinkSpan and also gives the TextView an
 * AboutLinkClickListener, so the view itself receives the tap.
 */
package fm.yuyin.android.ui.fragment;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import fm.yuyin.android.R;

public class AboutFragment extends BaseFragment {

	TextView protocolView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflateLayout(R.layout.about, inflater, container);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		protocolView = (TextView)view.findViewById(R.id.portocol);
		SpannableStringBuilder ssb = new SpannableStringBuilder("查看使用协议");
		// The span runs from 0 to the literal's own length, so it covers every character of the
		// label.
		ssb.setSpan(new AboutLinkSpan(this), 0, "查看使用协议".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		protocolView.setText(ssb);
		protocolView.setOnClickListener(new AboutLinkClickListener(this));
	}
}
