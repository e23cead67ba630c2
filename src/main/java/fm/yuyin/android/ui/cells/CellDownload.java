/*
 * Row for one offline download task: bind reads an ArticleItem for progress, detail text and
 * status, plus the name and user name from its JSON, and the delete button hands the bound task to
 * DownloadManager for deletion. bind ignores other objects, so the row keeps what it showed
 * before. The cell loads no images, so setImageLoader does nothing.
 */
package fm.yuyin.android.ui.cells;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import fm.yuyin.android.R;
import fm.yuyin.android.bitmap.ImageLoader;
import fm.yuyin.android.offline.store.ArticleItem;
import fm.yuyin.android.offline.store.DownloadManager;

import org.json.JSONObject;

public class CellDownload extends LinearLayout implements View.OnClickListener, CellBindable {
	View line;
	TextView title;
	TextView subtitle;
	TextView statusText;
	TextView progressText;
	TextView percentText;
	ImageButton deleteButton;
	ImageView statusIcon;
	ProgressBar progressBar;
	ArticleItem task;

	public CellDownload(Context paramContext, AttributeSet paramAttributeSet) {
		super(paramContext, paramAttributeSet);
	}

	private void showProgressViews() {
		this.progressBar.setVisibility(0);
		this.progressText.setVisibility(0);
		this.percentText.setVisibility(0);
	}

	@Override
	public final void bind(int paramInt, Object paramObject) {
		JSONObject localJSONObject;
		if ((paramObject instanceof ArticleItem)) {
			this.task = ((ArticleItem) paramObject);
			localJSONObject = this.task.getJson();
			this.progressBar.setProgress(this.task.progress);
			// E.g. progress 42 sets the bar to 42 and the text to "42%"; percentText shows the
			// task's detailText instead.
			this.progressText.setText(this.task.progress + "%");
			this.percentText.setText(this.task.detailText);
			String str1 = "set data > " + localJSONObject;
			// Without JSON, or without a user object, the title and subtitle keep their previous
			// values.
			if (localJSONObject != null) {
				this.title.setText(localJSONObject.optString("name"));
				JSONObject localJSONObject2 = localJSONObject
						.optJSONObject("user");
				if (localJSONObject2 != null)
					this.subtitle.setText(localJSONObject2.optString("name"));

			}
			// Codes 1 to 4 set a downloading or connecting, paused, waiting or failed text and
			// show the progress views; 5 sets a finished text and hides them; any other code
			// leaves the status text as it was. Each of the first four cases shows the views again
			// because a reused row may have had them hidden by code 5.
			switch (this.task.getStatus()) {
			case 1:
				// Code 1 reads as connecting until some progress has arrived.
				if (this.task.progress > 0)
					this.statusText.setText("正在下载...");
				else
					this.statusText.setText("正在连接...");
				showProgressViews();
				break;
			case 2:
				this.statusText.setText("已经暂停...");
				showProgressViews();
				break;
			case 3:
				this.statusText.setText("等待下载...");
				showProgressViews();
				break;
			case 4:
				this.statusText.setText("下载失败...");
				showProgressViews();
				break;
			case 5:
				this.statusText.setText("下载完成...");
				// INVISIBLE keeps the views' space, so the row's height does not change.
				this.progressBar.setVisibility(4);
				this.progressText.setVisibility(4);
				this.percentText.setVisibility(4);
				break;
			default:
				break;
			}
		}

	}

	@Override
	public final void setImageLoader(ImageLoader paramImageLoader) {
	}

	/**
	 * true hides the divider but keeps its space; false shows it.
	 */
	public final void setLineVisible(boolean paramBoolean) {
		if (paramBoolean)
			this.line.setVisibility(4);
		else
			this.line.setVisibility(0);
	}

	@Override
	public boolean hasFocusable() {
		return false;
	}

	@Override
	public void onClick(View paramView) {
		switch (paramView.getId()) {
		case R.id.del:
			// Taps before any task is bound do nothing.
			if (this.task != null)
				DownloadManager.getInstance(getContext()).delete(
						this.task);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		this.line = findViewById(R.id.line);
		this.title = ((TextView) findViewById(R.id.title));
		this.subtitle = ((TextView) findViewById(R.id.subtitle));
		this.statusText = ((TextView) findViewById(R.id.statusStr));
		this.progressText = ((TextView) findViewById(R.id.progressTxt));
		this.percentText = ((TextView) findViewById(R.id.percentText));
		this.deleteButton = ((ImageButton) findViewById(R.id.del));

		this.statusIcon = ((ImageView) findViewById(R.id.status));
		this.progressBar = ((ProgressBar) findViewById(R.id.progrss));
		this.deleteButton.setOnClickListener(this);
	}
}
