/*
 * Runs a one-to-one chat with the peer user given in the arguments. onCreateView parses the peer
 * and any earlier messages from the bundle and shows them through showMessages. It then asks the
 * server for the history, using a ChatMessageCallback built with this fragment. Sending adds the
 * message to the adapter at once and posts it with ApiClient.sendMessage, using a
 * ChatReloadCallback built with this fragment.
 */
package fm.yuyin.android.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import fm.yuyin.android.MainActivity;
import fm.yuyin.android.R;
import fm.yuyin.android.data.ApiClient;
import fm.yuyin.android.data.UserItem;
import fm.yuyin.android.data.UserManager;
import fm.yuyin.android.util.SystemUtil;
import fm.yuyin.android.util.TextHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 单聊
 */
public class ChatFragment extends BaseFragment implements
		android.view.View.OnClickListener, android.view.View.OnFocusChangeListener,
		android.view.View.OnTouchListener
{

	ListView messageList;
	ChatAdapter messageAdapter;
	JSONObject peerUser;
	/**
	 * Earlier messages as a JSON array, parsed from the "key_content" argument.
	 */
	JSONArray history;
	ImageButton backButton;
	TextView titleView;
	EditText inputEdit;
	Button sendButton;
	/**
	 * Set from the current user's getPortrait() value when there is a current user.
	 */
	String myUid;
	String peerPortrait;

	/**
	 * 呈现已有消息
	 */
	final void showMessages()
	{
		List messages = new ArrayList();
		// Nothing is shown until both history and the list view exist.
		if ((history != null) && (messageList != null))
		{
			for (int j = 0; j < history.length(); j++)
			{
				JSONObject message = history.optJSONObject(j);
				int type = 1;
				// Messages whose uid equals the peer's id get type 2; all others get type 1, the
				// same type the send path uses for the user's own messages.
				if (message.optString("uid").equals(peerUser.optString("id")))
				{
					type = 2;
				}
				ChatMessage chatMessage = new ChatMessage(type,
						message.optString("content"));
				messages.add(chatMessage);
			}

			messageAdapter = new ChatAdapter(this, messages);
			messageList.setAdapter(messageAdapter);
			// Moves the selection to the end of the list.
			messageList.setSelection(messageAdapter.getCount());
		}
	}

	final void fetchHistory()
	{
		ApiClient
				.getMessages(peerUser.optString("id"), "", "",
						new ChatMessageCallback(this));
	}

	@Override
	public void onClick(View view)
	{
		switch (view.getId())
		{
		case R.id.back:
			SystemUtil.hideKeyboard(getHostActivity(), inputEdit);
			getHostActivity().onBackPressed();
			break;
		case R.id.send:
			MainActivity mainActivity = (MainActivity) getHostActivity();
			String content = inputEdit.getText().toString();
			// Blank input and a missing network each stop the send with a toast, and the input is
			// left as it was.
			if ((TextHelper.isBlank(content)))
				mainActivity.showToast("请输入内容");
			else
			{
				if (!SystemUtil.isNetworkAvailable())
					mainActivity.showToast("当前没有网络");
				else
				{
					// The message is shown as type 1 before the server answers, and the input is
					// cleared once the request has been made.
					ChatMessage chatMessage = new ChatMessage(1, content);
					if (messageAdapter == null)
					{
						ArrayList emptyMessages = new ArrayList();
						messageAdapter = new ChatAdapter(this, emptyMessages);
					}
					messageAdapter.getMessages().add(chatMessage);
					messageAdapter.notifyDataSetChanged();
					messageList.setSelection(messageAdapter.getCount());
					ApiClient.sendMessage(content, peerUser.optString("id"),
							new ChatReloadCallback(this));
					inputEdit.setText("");
				}
			}
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		View view = inflateLayout(R.layout.chat, inflater, container);
		messageList = ((ListView) view.findViewById(R.id.listview));
		messageList.setStackFromBottom(true);
		backButton = (ImageButton) view.findViewById(R.id.back);
		titleView = (TextView) view.findViewById(R.id.title);
		inputEdit = (EditText) view.findViewById(R.id.edittext);
		sendButton = (Button) view.findViewById(R.id.send);
		backButton.setOnClickListener(this);
		sendButton.setOnClickListener(this);
		inputEdit.setOnFocusChangeListener(this);
		inputEdit.setOnTouchListener(this);
		Bundle bundle = getArguments();
		if (bundle != null)
		{
			String userString = bundle.getString("key_user");
			if (!TextHelper.isBlank(userString))
			{

				// Parse errors are swallowed, so bad JSON leaves peerUser or history null, which
				// skips the title and the message display below.
				try
				{
					peerUser = new JSONObject(userString);
				}
				catch (Exception ignored)
				{
				}

			}
			String contentString = bundle.getString("key_content");
			if (!TextHelper.isBlank(contentString))
			{

				try
				{
					history = new JSONArray(contentString);
				}
				catch (Exception ignored)
				{
				}

			}
		}
		UserItem userItem = UserManager.getInstance().getCurrentUser();
		if (userItem != null)
		{
			myUid = userItem.getPortrait();
		}
		if (peerUser != null)
		{
			titleView.setText(peerUser.optString("name"));
			peerPortrait = peerUser.optString("portrait");
			showMessages();
		}
		fetchHistory();
		return view;
	}

	@Override
	public void onFocusChange(View view, boolean flag)
	{
	}

	@Override
	public void onResume()
	{
		super.onResume();
		getHostActivity().getWindow().setSoftInputMode(16);
	}

	@Override
	public boolean onTouch(View view, MotionEvent motionEvent)
	{
		switch (motionEvent.getAction())
		{
		// Returning false lets the edit text still handle the touch itself; on action code 1,
		// ChatScrollRunnable runs on the list 200 ms later.
		case 1:
			messageList.postDelayed(new ChatScrollRunnable(this), 200L);
		}
		return false;
	}
}
