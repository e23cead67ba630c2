/*
 * Shows a share screen with an image, a text field with a count label, and send and cancel
 * buttons. While the page is in front it sets SlidingView's static sliderLocked flag and makes the
 * window resize for the soft keyboard; onPause clears the lock. Cancel's only action is going
 * back, and the text watcher callbacks are empty.
 */
package fm.yuyin.android.ui.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import fm.yuyin.android.R;
import fm.yuyin.android.ui.widget.SlidingView;

public class ShareFragment extends BaseFragment implements TextWatcher, View.OnClickListener {

    ImageView imageView;
    EditText editText;
    Button sendButton, cancelButton;
    TextView countView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return inflateLayout(R.layout.share, inflater, container);
    }
    @Override
    public void afterTextChanged(Editable arg0) {
        
    }
    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
        
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel:
                getHostActivity().onBackPressed();
                break;
        }
        
    }
    @Override
    public void onPause() {
        super.onPause();
        // The flag is static and shared, so it is cleared on pause and sliding is no longer locked
        // once this page leaves the front.
        SlidingView.sliderLocked = false;
    }
    
    @Override
    public void onResume() {
        super.onResume();
        // Set again on every resume, because onPause clears it.
        SlidingView.sliderLocked = true;
        // ADJUST_RESIZE shrinks the window to make room for the keyboard, while
        // SearchTrackFragment uses ADJUST_PAN.
        getHostActivity().getWindow().setSoftInputMode(
                LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }
    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
        
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        sendButton = (Button) view.findViewById(R.id.send);
        cancelButton = (Button) view.findViewById(R.id.cancel);
        imageView = (ImageView) view.findViewById(R.id.image);
        editText = (EditText) view.findViewById(R.id.edittext);
        countView = (TextView) view.findViewById(R.id.count);
        sendButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        // The watcher is registered here, after the field has been found in the inflated view.
        editText.addTextChangedListener(this);
    }
    
}
