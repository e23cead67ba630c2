/*
 * Search dialog with a text box, a search button and a suggestion list. While the box is empty,
 * the list shows one hot-key block; each text change replaces it with one prompt row per
 * character. Four paths open SearchResultFragment with the key under "kw" through the owner
 * MainActivity: the button, the keyboard action via SearchKeyListener, a tapped hot key via
 * onClick2, and a prompt row. An owner activity must therefore be set before any of them runs. A
 * press on the outer container closes the dialog.
 */
package fm.yuyin.android.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import fm.yuyin.android.MainActivity;
import fm.yuyin.android.R;
import fm.yuyin.android.ui.cells.ViewClickCallback;
import fm.yuyin.android.ui.fragment.SearchResultFragment;
import fm.yuyin.android.util.TextHelper;

import java.util.ArrayList;
import java.util.List;

public final class SearchDialog extends Dialog implements
        TextWatcher, View.OnClickListener,
        AdapterView.OnItemClickListener, ViewClickCallback {

    /** 输入框 */
    EditText searchInput;
    /** 搜索button */
    Button searchButton;
    /**
     * Fed by SearchHotkeyAdapter, whose rows are either one hot-key block (type 1) or prompt
     * strings (type 2).
     */
    ListView listView;
    SearchHotkeyAdapter adapter;
    View container;

    public SearchDialog(Context context) {
        super(context, R.style.CommonDialog);
        setContentView(R.layout.dialog_search);
        listView = (ListView)findViewById(R.id.listview);
        searchInput = (EditText)findViewById(R.id.edittext);
        searchButton = (Button)findViewById(R.id.search);
        container = findViewById(R.id.container);
        searchInput.addTextChangedListener(this);
        listView.setOnItemClickListener(this);
        searchButton.setOnClickListener(this);
        searchInput.setOnEditorActionListener(
                new SearchKeyListener(this));
        container.setOnTouchListener(
                new DismissTouchListener2(this));
        // Fills the list at construction, so the empty box starts with hot keys.
        loadHotKeys();
    }

    private void loadHotKeys() {
        // One type-1 entry holds all twenty keys, "HotKey 0" to "HotKey 19", so the list shows
        // them as a single row.
        List items = new ArrayList();
        List list = new ArrayList();
        for(int i = 0; i < 20; i++) {
            list.add((new StringBuilder("HotKey ")).append(i).toString());
        }
        items.add(new SearchEntry(1, list));
        // Once the adapter exists it is reused and only its data is swapped, so the ListView keeps
        // the same adapter instance.
        if(adapter == null) {
            adapter = new SearchHotkeyAdapter(this, items);
            listView.setAdapter(adapter);
            return;
        } else {
            adapter.setItems(items);
            adapter.notifyDataSetChanged();
            return;
        }
    }

    /**
     * Called back from a hot-key cell. It opens the result page for the tapped key.
     */
    @Override
    public final void onClick2(View view) {
        dismiss();

        // 跳转到搜索页面
        MainActivity contentActivity = (MainActivity)getOwnerActivity();
        SearchResultFragment fragment = new SearchResultFragment();
        Bundle args = new Bundle();
        // The key is the tapped cell's text, so the view passed in must be a TextView.
        args.putString("kw", ((TextView) view).getText().toString());
        fragment.setArguments(args);
        contentActivity.showPage(fragment);
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }

    @Override
    public final void beforeTextChanged(CharSequence sequence, int start, int before, int after) {
    }

    @Override
    public final void onClick(View view) {
        switch(view.getId()) {
            default:
                break;

            case R.id.search:
                // 跳转到搜索页面
                MainActivity contentActivity = (MainActivity)getOwnerActivity();
                String searchKey = searchInput.getText().toString();
                // A blank query shows a toast and returns early, so the dialog stays open; any
                // other view id falls through to the dismiss below.
                if(TextHelper.isBlank(searchKey)) {
                    contentActivity.showToast("请输入搜索内容");
                    return;
                } else {
                    SearchResultFragment fragment = new SearchResultFragment();
                    Bundle args = new Bundle();
                    args.putString("kw", searchKey);
                    fragment.setArguments(args);
                    contentActivity.showPage(fragment);
                }
                break;
        }

        // Reached after a successful search and for any view id other than the search button.
        dismiss();
    }

    @Override
    public final void onItemClick(AdapterView adapterview, View view, int i, long l) {
        // Type-1 rows hold the hot-key block, whose cells report taps through onClick2, so only
        // prompt rows act here. They search the current input text, not the prompt string.
        if(adapter.getEntry(i).type != 1) {
            dismiss();
            MainActivity contentActivity = (MainActivity)getOwnerActivity();
            SearchResultFragment fragment = new SearchResultFragment();
            Bundle args = new Bundle();
            args.putString("kw", searchInput.getText().toString());
            fragment.setArguments(args);
            contentActivity.showPage(fragment);
        }
    }

    @Override
    public final void onTextChanged(CharSequence charsequence, int i, int j, int k) {
        // Example: typing "abc" gives three rows, "Prompt>0", "Prompt>1" and "Prompt>2"; clearing
        // the box reloads the hot keys.
        int len = charsequence.length();
        if(len == 0) {
            loadHotKeys();
        } else {
            List list1 = new ArrayList();
            for(int l = 0; l < len; l++) {
                list1.add(new SearchEntry(2, (new StringBuilder("Prompt>")).append(l).toString()));
            }

            if(adapter == null) {
                adapter = new SearchHotkeyAdapter(this, list1);
                listView.setAdapter(adapter);
            } else {
                adapter.setItems(list1);
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public final void show() {
        super.show();
    }
}
