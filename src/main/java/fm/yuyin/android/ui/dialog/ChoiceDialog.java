/*
 * Shows a titled list of text choices with confirm and cancel buttons. setItems must run before
 * any row is tapped, because it creates the adapter that onItemClick reads. Tapping a row leaves
 * only that row checked. Both buttons go to one OnConfirmListener, which tells them apart by the
 * view it receives, and the dialog does not dismiss itself.
 */
package fm.yuyin.android.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import fm.yuyin.android.R;

import java.util.ArrayList;
import java.util.List;

public final class ChoiceDialog extends Dialog implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	TextView title;
	Button confirmButton;
	Button cancelButton;
	ListView listView;
	ChoiceAdapter adapter;
	boolean multiSelect;
	OnConfirmListener listener;

	public final Button getConfirmButton() {
		return confirmButton;
	}

	public final void setListener(OnConfirmListener listener) {
		this.listener = listener;
	}

	public final void setTitleText(String text) {
		title.setText(text);
	}

	public ChoiceDialog(Context context) {
		super(context, R.style.EditDialog);
		// Raises verticalWeight, then writes the attributes back so the window applies the change.
		getWindow().getAttributes().verticalWeight = 0.5f;
		getWindow().setAttributes(getWindow().getAttributes());
		setContentView(R.layout.dialog_list);
		title = (TextView) findViewById(R.id.title);
		confirmButton = (Button) findViewById(R.id.confirm);
		cancelButton = (Button) findViewById(R.id.cancel);
		listView = (ListView) findViewById(R.id.listview);
		listView.setOnItemClickListener(this);
		confirmButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
	}

	public final void setItems(String[] items, String[] selected) {
		List<ChoiceItem> list = new ArrayList<ChoiceItem>();
		// With this flag set, onItemClick clears every row before checking the tapped one.
		multiSelect = true;
		for (String item : items) {
			ChoiceItem choiceItem = new ChoiceItem();
			choiceItem.text = item;
			// An item is checked when its text equals any selected entry. Example: items
			// {"a","b","c"} with selected {"c","a"} give a and c checked and b unchecked; an empty
			// selected array leaves all unchecked.
			for (String selectd : selected) {
				choiceItem.checked = choiceItem.checked || selectd.equals(item);
			}
			list.add(choiceItem);
		}
		adapter = new ChoiceAdapter(this, list);
		listView.setAdapter(adapter);
	}

	public final Button getCancelButton() {
		return cancelButton;
	}

	public final ChoiceAdapter getAdapter() {
		return adapter;
	}

	@Override
	public final void onClick(View view) {
		// With no listener set, clicks on either button do nothing.
		if (listener != null) {
			listener.onConfirm(view, this);
		}
	}

	@Override
	public final void onItemClick(AdapterView adapterview, View view, int i,
			long l) {
		ChoiceItem choiceItem = adapter.getEntry(i);
		// Clearing every flag first keeps exactly one item checked after the tap.
		if (multiSelect) {
			for (Object item : adapter.getItems()) {
				((ChoiceItem) item).checked = false;
			}
		}
		choiceItem.checked = true;
		adapter.notifyDataSetChanged();
	}
}
