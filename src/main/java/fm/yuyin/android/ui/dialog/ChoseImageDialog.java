/*
 * Offers three image sources plus cancel: the system content picker, the camera, and an in-app
 * TopitImageFragment page. The dialog dismisses itself after any button. Picker and camera results
 * return through the given fragment's onActivityResult, with request codes 1 and 2 telling them
 * apart. The Topit page reports straight to the ImagePicker callback. For the camera, the target
 * file Uri is stored on the callback before the capture intent starts, so the result handler can
 * locate the photo.
 */
package fm.yuyin.android.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;

import fm.yuyin.android.MainActivity;
import fm.yuyin.android.R;
import fm.yuyin.android.bitmap.ImageRequest;
import fm.yuyin.android.ui.fragment.TopitImageFragment;

import java.io.File;

public final class ChoseImageDialog extends Dialog implements View.OnClickListener {
    fm.yuyin.android.picker.ImagePicker callback;
    Fragment fragment;
    Button cancelButton;
    Button takePhotoButton;
    Button albumButton;
    Button topitButton;

    /**
     * The picker receives the camera output Uri, or the image chosen on the Topit page. The
     * fragment launches the result-returning activities, so it must be attached when a button is
     * pressed.
     */
    public ChoseImageDialog(Context context, fm.yuyin.android.picker.ImagePicker picker, Fragment fragment) {
        super(context, (R.style.EditDialog));
        this.setContentView(R.layout.chose_image);
        this.callback = picker;
        this.fragment = fragment;
        this.cancelButton = ((Button) this.findViewById(R.id.cancel));
        this.takePhotoButton = ((Button) this.findViewById(R.id.takephoto));
        this.albumButton = ((Button) this.findViewById(R.id.fromAlbum));
        this.topitButton = ((Button) this.findViewById(R.id.fromTopitme));
        this.cancelButton.setOnClickListener(this);
        this.takePhotoButton.setOnClickListener(this);
        this.albumButton.setOnClickListener(this);
        this.topitButton.setOnClickListener(this);
    }

    public final void onClick(View view) {
        switch (view.getId()) {
            case R.id.fromAlbum:
                {
                    Intent intent = new Intent();
                    intent.setType("image/*");
                    intent.setAction("android.intent.action.GET_CONTENT");
                    Fragment target = this.fragment;
                    Intent chooser = Intent.createChooser(intent, "请选择");
                    // Request code 1 marks a gallery pick when the fragment's onActivityResult
                    // runs.
                    target.startActivityForResult(chooser, 1);
                    break;
                }
            case R.id.fromTopitme:
                {
                    // The cast requires the owner activity to be a MainActivity, which hosts the
                    // Topit page through showPage.
                    MainActivity ownerActivity = (MainActivity) this.getOwnerActivity();
                    TopitImageFragment topitFragment = new TopitImageFragment();
                    topitFragment.setCallback(this.callback);
                    ownerActivity.showPage(topitFragment);
                    break;
                }
            case R.id.takephoto:
                {
                    Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                    String dir = new StringBuilder().append(fm.yuyin.android.data.StoragePaths.imageTmpDir).toString();
                    long now = System.currentTimeMillis();
                    // The file name is the current time in milliseconds plus .jpg under the temp
                    // image directory, so successive shots get distinct names. The ImageRequest's
                    // local path is the file the camera writes to.
                    Uri uri = Uri.fromFile(new File(new ImageRequest(new StringBuilder().append(dir).append(String.valueOf(now)).append(".jpg").toString(), 9).getLocalPath()));
                    this.callback.setImageUri(uri);
                    try {
                        intent.putExtra("output", uri);
                        intent.putExtra("return-data", true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Request code 2 marks a camera capture, whose image is read from the Uri set
                    // on the callback above.
                    this.fragment.startActivityForResult(intent, 2);
                    break;
                }
            default:
                {
                    break;
                }
        }
        // Reached for every button, including cancel and ids not handled above, so the dialog
        // always closes after a click.
        this.dismiss();
        return;
    }
}
