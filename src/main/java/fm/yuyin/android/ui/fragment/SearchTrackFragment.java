/*
 * Lets the user pick a track by typed keyword or by a recorded voice clip, and hands the choice
 * back through EventBus. Typed searches go through searchTracks, which asks ApiClient for one page
 * and passes the page number to SearchTrackLoadCallback; pulling at the list end asks for further
 * pages through SearchTrackRefreshListener. Tapping a row, or pressing complete with a valid
 * selection, posts that row's JSONObject as event 7 and leaves the page; with no selection but a
 * recording, complete uploads the clip instead. VoiceButton drives recording through onRecordStart
 * and onRecordStop, which pause other playback and switch between the list, recorder and
 * voice-result panels.
 */
package fm.yuyin.android.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager.LayoutParams;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import fm.yuyin.android.MainActivity;
import fm.yuyin.android.R;
import fm.yuyin.android.data.ApiClient;
import fm.yuyin.android.data.EventBus;
import fm.yuyin.android.music.TrackService;
import fm.yuyin.android.recorder.VoicePlayer;
import fm.yuyin.android.recorder.VoiceRecorder;
import fm.yuyin.android.ui.dialog.LoadingDialog;
import fm.yuyin.android.ui.widget.HorizontalProgress;
import fm.yuyin.android.ui.widget.RecordCallback;
import fm.yuyin.android.ui.widget.VoiceButton;
import fm.yuyin.android.ui.widget.pulltoRefresh.PullToRefreshListView;
import fm.yuyin.android.ui.widget.pulltoRefresh.RefreshMode;
import fm.yuyin.android.util.SystemUtil;
import fm.yuyin.android.util.TextHelper;

import org.json.JSONObject;

/**
 * @Description: 搜索界面
 */
public class SearchTrackFragment extends BaseFragment implements TextWatcher, View.OnClickListener,
        AdapterView.OnItemClickListener, RecordCallback {
    PullToRefreshListView pullRefreshList;
    ListView listView;
    // 搜索关键字
    String keyword;
    // 搜索结果适配器
    TrackSearchAdapter resultAdapter;
    // 页码
    int pageIndex = 1;
    // 输入框
    EditText editText;
    // 搜索按钮
    Button searchButton;
    // 完成按钮
    Button completeButton;
    // 后退按钮
    ImageButton backButton;
    ImageView deleteIcon;
    /**
     * Index into resultAdapter with list header rows already subtracted; -1 means nothing has been
     * picked yet.
     */
    int selectedIndex = -1;
    // 语音搜索相关
    View voiceResultLayout;
    private TrackService trackService;
    /**
     * Set when onRecordStart stopped a voice clip or paused TrackService, so that stopRecording
     * knows to resume trackService afterwards.
     */
    private boolean wasPlaying = false;
    private VoicePlayer voice;
    View recorderLayout;
    ImageView recorderAnim;
    VoiceButton recorderButton;
    /**
     * Holds a VoiceButton state constant; stopRecording acts only while it equals STATE_RECORDING
     * and then moves it to STATE_WILL_CANCEL, so a second stop does nothing.
     */
    int recordState = 0;
    private long recordStartTime = 0;
    HorizontalProgress progress;
    /**
     * Static, so every instance sees the recorder made by the latest onRecordStart; stopRecording
     * stops whichever recorder it holds at that moment.
     */
    public static VoiceRecorder recorder;
    /**
     * Static, so all instances of this fragment share one Handler.
     */
    public static Handler handler = new Handler();
    boolean resultReady = false;
    float recordSeconds = 0f;
    TextView voiceLength;
    int playPosition = 0;
    private Thread recordThread;
    private Runnable pollTask;
    ImageButton voiceDelButton;
    /**
     * Path of the last recording as VoiceRecorder reports it; the delete button sets it to an
     * empty string, so complete no longer uploads it.
     */
    String recordPath;
    RelativeLayout selectedTrackLayout;
    LoadingDialog loadingDialog;
    private RecordingStartHandler recordTimerHandler;

    public SearchTrackFragment() {

        // Created once per fragment and reused as the body of every recording thread that
        // onRecordStart starts.
        pollTask = new AmplitudeMonitor(this);
    }

    /**
     * Shows only the recorder panel and hides both the result list and the voice-result panel.
     */
    private void showRecorderLayout() {
        pullRefreshList.setVisibility(View.GONE);
        voiceResultLayout.setVisibility(View.GONE);
        recorderLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflateLayout(R.layout.search_track, inflater, container);
        // 语音部分
        voiceResultLayout = contentView.findViewById(R.id.voiceresultlayout);
        recorderLayout = contentView.findViewById(R.id.recorderLayout);
        recorderLayout.setVisibility(View.GONE);
        recorderButton = (VoiceButton) contentView.findViewById(R.id.recorderBtn);
        progress = (HorizontalProgress) contentView.findViewById(R.id.progress);
        voiceLength = (TextView) contentView.findViewById(R.id.voicelen);
        voiceDelButton = (ImageButton) contentView.findViewById(R.id.voicedel);
        voiceDelButton.setOnClickListener(this);
        recorderButton.setTouchListener(this);

        backButton = (ImageButton) contentView.findViewById(R.id.back);
        completeButton = (Button) contentView.findViewById(R.id.complete);
        loadingDialog = new LoadingDialog(getHostActivity());
        editText = (EditText) contentView.findViewById(R.id.edittext);
        searchButton = (Button) contentView.findViewById(R.id.search);
        recorderAnim = (ImageView) contentView.findViewById(R.id.recorderAnim);
        deleteIcon = (ImageView) contentView.findViewById(R.id.del);
        pullRefreshList = (PullToRefreshListView) contentView.findViewById(R.id.pull_refresh_list);
        // Clears the loading view's status; searchTracks sets it to loading when a request goes
        // out.
        pullRefreshList.getLoadingView().showStatus("");
        // Pulling only from the end means the refresh listener pages forward instead of reloading
        // from the top.
        pullRefreshList.setMode(RefreshMode.PULL_FROM_END);
        pullRefreshList.setShowIndicator(false);
        pullRefreshList.setOnRefreshListener(new SearchTrackRefreshListener(this));
        pullRefreshList.setScrollStateListener(imageFetcher);
        listView = (ListView) pullRefreshList.getRefreshableView();

        selectedTrackLayout = (RelativeLayout) contentView.findViewById(R.id.selectedTracklayout);
        editText.setOnEditorActionListener(new SearchTrackEditorListener(this));
        searchButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        completeButton.setOnClickListener(this);
        deleteIcon.setOnClickListener(this);
        listView.setOnItemClickListener(this);
        editText.addTextChangedListener(this);
        // The adapter outlives the view, so a recreated view shows the earlier results again
        // without a new request.
        if (resultAdapter != null) {
            listView.setAdapter(resultAdapter);
        }
        return contentView;
    }

    @Override
    public void afterTextChanged(Editable arg0) {
    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int before, int count) {
    }

    @Override
    public void onClick(View v) {
        JSONObject object = null;
        switch (v.getId()) {
            case R.id.voicedel:
                showRecorderLayout();
                recordPath = "";
                break;
            case R.id.back:
                getHostActivity().onBackPressed();
                SystemUtil.hideKeyboard(getHostActivity(), editText);
                break;
            case R.id.complete:
                // The bounds check stops a stale selectedIndex from reading past the adapter, for
                // example 5 after a new search returned only 3 rows.
                if (resultAdapter != null && selectedIndex >= 0 && selectedIndex < resultAdapter.getCount()) {
                    object = (JSONObject) resultAdapter.getItem(selectedIndex);
                    EventBus.getInstance().post(7, object);
                }
                // The clip is uploaded only when a recording exists and no track was posted above;
                // when a track was chosen, the page just closes.
                if(!TextHelper.isBlank(recordPath) && object == null) {
                    loadingDialog.show();
                    ApiClient.uploadFile(recordPath, "audio", new SearchTrackUploadCallback(this));
                }else {
                    SystemUtil.hideKeyboard(getHostActivity(), editText);
                    getHostActivity().onBackPressed();
                }
                break;
            case R.id.search:
                // Every press restarts at page 1; a blank keyword only sets an error hint on the
                // field and does not stop the request below.
                keyword = editText.getText().toString();
                if (TextHelper.isBlank(keyword)) {
                    editText.setError("请输入");
                    editText.requestFocus();
                } else {
                    editText.setError(null);
                    SystemUtil.hideKeyboard(getHostActivity(), editText);
                }
                pageIndex = 1;
                searchTracks(keyword, pageIndex);
                break;
        }
    }

    /**
     * Marks the list as loading and requests one result page; SearchTrackLoadCallback gets this
     * fragment and the same pageIndex.
     */
    final void searchTracks(String keyword, int pageIndex) {
        pullRefreshList.getLoadingView().showStatus("loading");
        ApiClient.searchSongs(keyword, pageIndex, new SearchTrackLoadCallback(this, pageIndex));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View arg1, int position, long arg3) {
        // The ListView counts header views in position, so the header count is subtracted; with
        // one header, a tap at position 3 selects adapter row 2.
        selectedIndex = position - listView.getHeaderViewsCount();
        resultAdapter.notifyDataSetChanged();
        if (resultAdapter != null) {
            JSONObject object = (JSONObject) resultAdapter.getItem(selectedIndex);
            EventBus.getInstance().post(7, object);
        }
        SystemUtil.hideKeyboard(getHostActivity(), editText);
        getHostActivity().onBackPressed();
    }

    @Override
    public void onResume() {
        super.onResume();
        getHostActivity().getWindow().setSoftInputMode(
                LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
    }

    /**
     * Does nothing unless recording is under way. Music paused by onRecordStart resumes only
     * after the recorder stops.
     */
    final void stopRecording() {
        if (recordState == VoiceButton.STATE_RECORDING) {
            recordState = VoiceButton.STATE_WILL_CANCEL;
            try {
                // playPosition is reset only when the stop succeeds; a failing stop is logged and
                // recordState still stays STATE_WILL_CANCEL.
                recorder.stop();
                playPosition = 0;
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            if (wasPlaying) {
                trackService.playCurrent();
                wasPlaying = false;
            }
        }
    }

    final void showResultLayout() {
        pullRefreshList.setVisibility(View.VISIBLE);
        voiceResultLayout.setVisibility(View.GONE);
        recorderLayout.setVisibility(View.GONE);
    }

    @Override
    public final void onRecordStart() {
        showRecorderLayout();
        // 录音开始后即禁止播放
        voice = VoicePlayer.getVoicePlayer(getHostActivity());
        // If a voice clip is playing or paused, stopVoice's return value sets wasPlaying;
        // otherwise playback is only blocked, and onRecordStop lifts the block with
        // interceptPlay(false).
        if (voice != null && (voice.isPaused() || voice.isPlaying())) {
            this.wasPlaying = voice.stopVoice(true);
        } else {
            VoicePlayer.getVoicePlayer(getHostActivity()).interceptPlay(true);
        }
        trackService = TrackService.getInstance(getHostActivity());
        // Music in TrackService is paused and wasPlaying is forced true even if the voice branch
        // left it false, so stopRecording resumes the music.
        if (trackService != null && trackService.isPlaying()) {
            trackService.pause();
            wasPlaying = true;
        }
        // The current time in milliseconds seeds the recorder, and the real file path is then read
        // back from VoiceRecorder.
        recordPath = String.valueOf(System.currentTimeMillis());
        recorder = new VoiceRecorder(recordPath);
        recordPath = recorder.getRecordPath();
        // Must be set before any stop path runs, because stopRecording only acts in this state.
        recordState = VoiceButton.STATE_RECORDING;
        recordTimerHandler = new RecordingStartHandler(this);
        // Delayed 450 ms; onRecordStop removes it, so a short press never sets off the timed
        // start.
        recordTimerHandler.sendEmptyMessageDelayed(0, 450l);
        // A new Thread is made for each recording, and each one runs the same pollTask instance
        // from the constructor.
        recordThread = new Thread(pollTask);
        recordThread.start();
        // The animation starts 200 ms later, on recorderAnim's message queue.
        recorderAnim.postDelayed(new StartAnimationTask(this), 200);
    }

    @Override
    public final void onRecordStop() {
        if(recordTimerHandler != null) {
            recordTimerHandler.removeMessages(0);
        }
        // Releases the play block set in onRecordStart. Must run on every finish, or voice
        // playback stays blocked.
        VoicePlayer.getVoicePlayer(getHostActivity()).interceptPlay(false);
        stopRecording();
        pullRefreshList.setVisibility(View.GONE);
        voiceResultLayout.setVisibility(View.VISIBLE);
        recorderLayout.setVisibility(View.GONE);
        // Shows whole seconds rounded down, so 3.7 recorded seconds appear as 3'.
        int sec = (int) Math.floor(recordSeconds);
        voiceLength.setText(sec + "'");
        recorderAnim.postDelayed(new StopAnimationTask(this), 200);
    }

    @Override
    public final void onVolumeTouch(int x, int y) {
    }

    /**
     * Posts DismissDialogTask to the UI thread through the host activity; when getHostActivity
     * returns null, nothing runs.
     */
    final void updateRecordTime() {
        MainActivity activity = (MainActivity) getHostActivity();
        if (activity != null) {
            activity.runOnUiThread(new DismissDialogTask(this));
        }
    }
}
