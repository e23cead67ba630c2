/*
 * A form for composing a post: title, text content, one image, tags, either a picked track or a
 * recording, and toggles for sharing to QQ and Sina Weibo. Draft state lives in fields. The
 * constructor restores it from a JSON preference stored under "PublishFragment". Child pages and
 * the image picker write back through receive, onPicked and onArticlesLoaded. onDestroyView saves
 * the draft again unless isPublished is set. onViewCreated binds the views, renders the draft,
 * registers two EventBus processors and sets each share icon from that platform's login token.
 * Saving checks the fields in a fixed order, shows a loading dialog and uploads the image, and
 * BackgroundUploadCallback receives the result.
 */
package fm.yuyin.android.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weibo.sdk.android.a_2;

import fm.yuyin.android.MainActivity;
import fm.yuyin.android.R;
import fm.yuyin.android.bitmap.ImageRequest;
import fm.yuyin.android.data.ApiClient;
import fm.yuyin.android.data.DataStore;
import fm.yuyin.android.data.EventBus;
import fm.yuyin.android.data.Processor;
import fm.yuyin.android.picker.ImagePicker;
import fm.yuyin.android.picker.PickListener;
import fm.yuyin.android.thirdplatform.ThirdPartyLoginHelper;
import fm.yuyin.android.thirdplatform.ThirdPartyManager;
import fm.yuyin.android.thirdplatform.WeiboAccount;
import fm.yuyin.android.ui.dialog.LoadingDialog;
import fm.yuyin.android.ui.widget.LayoutListener;
import fm.yuyin.android.ui.widget.PublishTextView;
import fm.yuyin.android.util.TextHelper;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PublishFragment extends BaseFragment implements
		MessageSink, View.OnClickListener, LayoutListener, PickListener,
		ArticleListCallback {

	ImageView imageView,qqIcon,sinaIcon;
	ImageButton addImageButton;
	EditText titleEdit;
	Button cancelButton, saveButton;
	ViewGroup tagLayout;
	ImagePicker mediaPicker;
	PublishTextView contentView;
	View addTagLayout, addTrackLayout;
	TextView trackText;
	/**
	 * When true, onDestroyView skips writing the draft back to preferences.
	 */
	boolean isPublished = false;
	TextView tagsText;
	LoadingDialog progressDialog;

	/**
	 * A non-blank recording path meets the save rule in place of a track, and it makes the track
	 * row show the recording label.
	 */
	String recordingPath;
	String draftTitle, draftContent;
	/**
	 * Both share toggles start on. onViewCreated turns each one off when its platform has no valid
	 * token.
	 */
	boolean sinaChecked = true,qqChecked = true;
	/**
	 * This object is read for "song_name" and "artist_name", which are URL-decoded for the track
	 * label.
	 */
	JSONObject trackJson;
	@SuppressWarnings("rawtypes")
	ArrayList tags;

	/**
	 * These processors are kept in fields so that onDestroyView can unregister the exact instances
	 * registered in onViewCreated.
	 */
	Processor imageListener;
	Processor trackListener;

	/**
	 * The draft is restored when the fragment is constructed, before any view exists, so
	 * onViewCreated can render it. optString turns missing keys into empty strings, and a missing
	 * "track" leaves trackJson null.
	 */
	public PublishFragment() {
		super();
		String key = "PublishFragment";
		String content = DataStore.getPreference(getHostActivity(), key);
		boolean isBlank = TextHelper.isBlank(content);
		try {
			if (!isBlank) {
				JSONObject rawData = new JSONObject(content);
				draftTitle = rawData.optString("title");
				draftContent = rawData.optString("content");
				draftImage = rawData.optString("image");
				trackJson = rawData.optJSONObject("track");
				// Tags are rebuilt as strings in their stored order.
				tags = new ArrayList();
				JSONArray temp = rawData.optJSONArray("tags");
				for (int i = 0; i < temp.length(); i++) {
					tags.add(temp.optString(i));
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * ImageView.setAlpha(int) uses a 0–255 scale. A value of 50 gives about 20% opacity and marks
	 * a share target as off, while 255 in brightenIcon makes it fully opaque.
	 */
	static void dimIcon(ImageView v) {
		v.setAlpha(50);
	}
	static void brightenIcon(ImageView v) {
		v.setAlpha(255);
	}
	/**
	 * The dismiss is posted with runOnUiThread, so this can be called off the UI thread. It is
	 * skipped when the host is gone.
	 */
	final void refreshUi() {
		MainActivity mainActivity = (MainActivity) getHostActivity();
		if(mainActivity!=null){	
		mainActivity.runOnUiThread(new DismissDialogRunnable(this));
		}
	}
	
	@Override
	public final void onLayoutChanged(int oldValue, int newValue) {
		Rect r = new Rect();
	}

	@Override
	public final void onPicked(ImagePicker picker, String path) {
		// A picked image replaces the draft image path. The save check then sees it as filled.
		draftImage = path;
	}

	@Override
	public final void receive(String text) {
		// The text returned from InputFragment becomes the draft content that the save check
		// inspects.
		draftContent = text;

	}

	@Override
	public final void onArticlesLoaded(ArrayList list) {
		// The whole tag list is replaced. Tag views are built only in onViewCreated, so the new
		// tags appear the next time the view is created.
		tags  = list;
	}

	@Override
	public final void onDismiss() {

	}

	@Override
	public final void onReset() {
	
	}
	private String draftImage;
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// The activity result is forwarded so the picker can complete a pick started by
		// showChooser.
		mediaPicker.handleResult(requestCode, resultCode, intent);
		
	}

	@Override
	public void onClick(View v) {
		MainActivity mainActivity;
		switch (v.getId()) {
		case R.id.save:
			mainActivity  = (MainActivity) getHostActivity();
			// The checks run in the order title, content, image, then track or recording, and the
			// first failure shows a toast and stops. For example, with a title but no content and
			// no image, only the content toast appears.
			if (TextHelper.isBlank(titleEdit.getText().toString().trim())) {
				mainActivity.showToast("请输入标题");
				return;
			}
			if (TextHelper.isBlank(draftContent)) {
				mainActivity.showToast("请输入内容");
				return;
			}
			if (TextHelper.isBlank(draftImage)) {
				mainActivity.showToast("请选择图片");
				return;
			}
			if (trackJson == null && TextHelper.isBlank(recordingPath)) {
				mainActivity.showToast("请选歌曲或录音");
				return;
			}

			// The dialog is shown before the upload starts. refreshUi dismisses it on the UI
			// thread.
			progressDialog.show();
			String fileName = draftImage;
			ApiClient.uploadFile(draftImage, "image", new BackgroundUploadCallback(this));
			break;
		// The current content goes to InputFragment, and this fragment is its callback, so edited
		// text comes back through receive.
		case R.id.content:
			mainActivity  = (MainActivity) getHostActivity();
			InputFragment inputFragment = new InputFragment();
			Bundle arguments = new Bundle();
			arguments.putString("content", draftContent);
			inputFragment.setState(arguments);
			inputFragment.setCallback(this);
			mainActivity.showPage(inputFragment);
			break;
		case R.id.cancel:
			getHostActivity().onBackPressed();
			break;
		case R.id.qq:
				// A tap only flips the share toggle while the QQ session exists and a() holds.
				// Otherwise it starts a QQ login with a PublishBgmListener instead.
				com.tencent.tauth.d qqSession = ThirdPartyManager.getInstance(getHostActivity()).getQqAccount().tencentAuth;
				if (qqSession != null && qqSession.a()) {
					if(qqChecked){
						qqChecked = false;
						dimIcon(qqIcon);
					}
					else{
						qqChecked = true;
						brightenIcon(qqIcon);
					}
						
				} else{
					ThirdPartyLoginHelper tpLoginHelper = new ThirdPartyLoginHelper(getHostActivity());
			        tpLoginHelper.qqLogin(new PublishBgmListener(this));
				}
				break;
		case R.id.sina:
				// This works like the QQ case: toggle only when the Weibo token exists and a()
				// holds, otherwise start a Weibo login.
				final WeiboAccount mWeibo = ThirdPartyManager.getInstance(getHostActivity()).getWeiboAccount();
				if (mWeibo.tokenInfo!=null&&mWeibo.tokenInfo.a()) {
					if(sinaChecked){
						sinaChecked = false;
						dimIcon(sinaIcon);
					}
					else{
						sinaChecked = true;
						brightenIcon(sinaIcon);
					}

				} else {
					mWeibo.login(getHostActivity(), new PublishRecordListener(this));
				}
			break;
		case R.id.addTaglayout:
			mainActivity  = (MainActivity) getHostActivity();
			AddTagFragment addtagFragment = new AddTagFragment();
			arguments = new Bundle();
			// The current tag list is passed under "tags", and this fragment is set as the tag
			// page's listener.
			arguments.putStringArrayList("tags", tags);
			addtagFragment.setArguments(arguments);
			addtagFragment.setListener(this);
			mainActivity.showPage(addtagFragment);
			break;
		case R.id.addTracklayout:
			mainActivity  = (MainActivity) getHostActivity();
			SearchTrackFragment searchTrackFragment = new SearchTrackFragment();
			mainActivity.showPage(searchTrackFragment);
			break;
		case R.id.addimage:
			mediaPicker.showChooser();
			break;

		default:
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		@SuppressWarnings("static-access")
		View rootView = inflateLayout(R.layout.publish, inflater, container);
		return rootView;
	}

	@Override
	public void onDestroyView() {

		// The processors are unregistered first, so the bus keeps no reference to this fragment's
		// views after they are gone.
		super.onDestroyView();
		EventBus.getInstance().unregister(imageListener);
		EventBus.getInstance().unregister(trackListener);
		// keep the unpublished draft so it can be restored next time
		if (!isPublished) {
			String title = titleEdit.getText().toString().trim();
			JSONObject jSONObject = new JSONObject();
			try {
				jSONObject.put("title", title);
				jSONObject.put("content", draftContent);
				jSONObject.put("image", draftImage);
				// org.json drops a key that is put with a null value, so a draft with no track is
				// saved without "track" and restores with trackJson null.
				jSONObject.put("track", trackJson);
				JSONArray temp = new JSONArray();
				// Tags are copied by index into a JSON array. A null list is saved as an empty
				// array.
				if (tags != null)
					for (int i = 0; i < tags.size(); i++) {
						temp.put(i, tags.get(i));
					}
				jSONObject.put("tags", temp);
				DataStore.putPreference(getHostActivity(), "PublishFragment", jSONObject.toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
	}

	@Override
	public void onPause() {
		super.onPause();
		Bundle arguments = getArguments();
		if (arguments != null)
			arguments.remove("save_content");
	}

	@Override
	public void onResume() {
		super.onResume();
		Activity activity = getHostActivity();
		Window window = activity.getWindow();
		// Makes the window pan, rather than resize, when the soft keyboard opens on this page.
		window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
	}

	@Override
	public void onViewCreated(View v, Bundle si) {
		super.onViewCreated(v, si);
		 qqIcon= (ImageView) v.findViewById(R.id.qq);
		 sinaIcon= (ImageView) v.findViewById(R.id.sina);
		progressDialog = new LoadingDialog(getHostActivity());
		cancelButton = (Button) v.findViewById(R.id.cancel);
		saveButton = (Button) v.findViewById(R.id.save);
		titleEdit = (EditText) v.findViewById(R.id.edittext);
		contentView = (PublishTextView) v.findViewById(R.id.content);
		imageView = (ImageView) v.findViewById(R.id.image);
		tagsText = (TextView) v.findViewById(R.id.tags);
		tagLayout = (ViewGroup) v.findViewById(R.id.taglayout);
		addImageButton = (ImageButton) v.findViewById(R.id.addimage);
		addTrackLayout = v.findViewById(R.id.addTracklayout);
		addTagLayout = v.findViewById(R.id.addTaglayout);
		trackText = (TextView) v.findViewById(R.id.addtrackTxt);
		cancelButton.setOnClickListener(this);
		saveButton.setOnClickListener(this);
		addTrackLayout.setOnClickListener(this);
		addTagLayout.setOnClickListener(this);

		addImageButton.setOnClickListener(this);
		contentView.setOnClickListener(this);
		imageView.setOnClickListener(this);
	
		if (!TextHelper.isBlank(draftTitle))
			titleEdit.setText(draftTitle);
		contentView.post(new LoadImageListRunnable(this));
		// The picker is created again with each view, bound to the new image view and the shared
		// image fetcher.
		mediaPicker = new ImagePicker(this, getHostActivity(), imageView,
				imageFetcher);
		mediaPicker.setListener(this);

		if (!TextHelper.isBlank(draftImage)) {
			ImageRequest iReq = new ImageRequest(draftImage, 9);
			imageFetcher.loadImage(iReq, imageView);
		}
		// Old tag views are cleared first, so recreating the view does not duplicate tags.
		tagLayout.removeAllViews();
		float density = getResources().getDisplayMetrics().density;
		// The margin is 4 dp in pixels. At a density of 2.0 that is 8 px, which gives each tag 16
		// px horizontal padding, 8 px vertical padding and 8 px margins on each side.
		int mergin = (int) (4 * density);
		if (tags != null && tags.size() > 0) {
			StringBuilder sb = new StringBuilder();
			Iterator<String> it = tags.iterator();
			while (it.hasNext()) {
				String tag = it.next();
				
				    TextView tempButton = new TextView(getActivity());
				tempButton.setText(tag);
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				tempButton.setBackgroundResource(R.drawable.ic_tags);
				lp.leftMargin = mergin;
				lp.rightMargin = mergin;
				tempButton.setPadding(2 * mergin, mergin, 2 * mergin, mergin);
				tagLayout.addView(tempButton, lp);
			}
		tagsText.setText(sb.toString());
	}else{
		// With no tags, the tag row shows its prompt text.
		tagsText.setText("添加标签");
	}

		imageListener = new UploadCallback(this);
		trackListener = new RecordCallback(this);
		// Registration happens on every view creation and is undone in onDestroyView, so at most
		// one pair of these processors is registered per view.
		EventBus.getInstance().register(7,
				imageListener);
		EventBus.getInstance().register(12,
				trackListener);
		if (trackJson != null){
			String tempValue = ">>" + trackJson;
			try {
				// The label is "song-artist", with each part URL-decoded as UTF-8, so "a%20b"
				// becomes "a b".
				trackText.setText(URLDecoder.decode(trackJson.optString("song_name"), "UTF-8")+"-"+URLDecoder.decode(trackJson.optString("artist_name"), "UTF-8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			
		} else {
			if (!TextHelper.isBlank(recordingPath))
				trackText.setText("录音");

		}
		String tempValue = ">" + draftImage;
		 boolean  sina = false;
		 a_2 tokenInfo = ThirdPartyManager.getInstance(getHostActivity()).getWeiboAccount().tokenInfo;
         if (tokenInfo!= null&& tokenInfo.a()) {
        	 sina = true;
         }
		 // Each toggle stays on only if it was on and the platform token is valid. For example, a
		 // checked Sina toggle with no token is dimmed and cleared, and it then needs a tap after
		 // login to turn on again.
		 if(sinaChecked&&sina == true){
			 brightenIcon(sinaIcon);
		 }else{
			 dimIcon(sinaIcon);
			 
			 sinaChecked = false;
		 }
		
		   boolean  qq = false;
		 com.tencent.tauth.d ssoToken = ThirdPartyManager.getInstance(getHostActivity()).getQqAccount().tencentAuth;
		   if (ssoToken!= null&& ssoToken.a()) {
	         qq = true;
	        }
		 if(qqChecked&&qq == true){
			 brightenIcon(qqIcon);
		 }else{
			 dimIcon(qqIcon);
			
			 qqChecked = false;
		 }
		 
		 qqIcon.setOnClickListener(this);
		 sinaIcon.setOnClickListener(this);
		
	}


}
