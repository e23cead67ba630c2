/*
 * Lets the signed-in user edit their nickname, constellation, description, portrait and background
 * image, then saves them. The text fields are edited through a single-line dialog, a choice dialog
 * and a separate InputFragment; the two ImagePicker instances report local file paths through
 * onPicked. Tapping complete shows a loading dialog and chooses a path. With no new images it
 * calls saveProfile at once; otherwise it starts an upload, and that upload's callback carries the
 * work on. saveProfile merges the on-screen values with the stored profile, so a blank field keeps
 * its current value.
 */
package fm.yuyin.android.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import fm.yuyin.android.MainActivity;
import fm.yuyin.android.R;
import fm.yuyin.android.bitmap.ImageRequest;
import fm.yuyin.android.data.ApiClient;
import fm.yuyin.android.data.UserItem;
import fm.yuyin.android.data.UserManager;
import fm.yuyin.android.picker.ImagePicker;
import fm.yuyin.android.picker.PickListener;
import fm.yuyin.android.ui.dialog.ChoiceDialog;
import fm.yuyin.android.ui.dialog.EditSingleDialog;
import fm.yuyin.android.ui.dialog.LoadingDialog;
import fm.yuyin.android.util.TextHelper;

public class UserEditFramgent extends BaseFragment implements
        View.OnClickListener, PickListener, MessageSink {

    Button completeButton;
    ImageButton backButton;
    ImageView portraitView;
    ImageView backgroundView;
    Button addImageButton;
    ImageButton addPortraitButton;
    /**
     * Picker for the background image; it previews into backgroundView.
     */
    ImagePicker imageSelector;
    /**
     * Picker for the portrait; it previews into portraitView.
     */
    ImagePicker portraitSelector;
    LoadingDialog loadingDialog;
    /**
     * The picker whose chooser was opened last, so onActivityResult can route the result to it;
     * null when no chooser is pending.
     */
    ImagePicker pendingSelector;

    /**
     * Local paths returned by the pickers and not yet uploaded. They live on the fragment
     * instance, so they survive a rebuild of the view and win over the stored URLs for the
     * previews.
     */
    String imagePath;
    String portraitPath;

    /**
     * Edited values held on the fragment instance; onViewCreated seeds nickname and constellation
     * from the stored profile only when they are blank.
     */
    String nickname;
    String constellation;
    String description;

    UserItem currentUser;
    TextView nicknameView;
    TextView constellationView;
    TextView descView;

    /**
     * Posts a DismissDialogRunnable2 to the UI thread through the host activity, so callers on
     * another thread can use it. When the fragment has no host activity, nothing is posted.
     */
    final void refreshView() {
        MainActivity activity = (MainActivity) this.getHostActivity();
        if (activity != null) {
            activity.runOnUiThread(new DismissDialogRunnable2(this));
        }
    }

    /**
     * Stores the path under the picker that produced it; a picker other than the two owned here is
     * ignored.
     */
    @Override
    public final void onPicked(ImagePicker picker, String path) {
        if (picker == this.imageSelector) {
            this.imagePath = path;
            return;
        }
        if (picker != this.portraitSelector)
            return;
        this.portraitPath = path;
    }

    /**
     * Takes the description text sent to this MessageSink. It is only kept in the field and
     * reaches descView the next time onViewCreated runs.
     */
    @Override
    public final void receive(String desc) {
        String log = ">>" + desc;
        this.description = desc;
    }

    /**
     * Builds the final profile with a fallback for each field. A freshly uploaded URL or the
     * on-screen text comes first; the stored value is used when that is blank. For example, an
     * empty nicknameView sends currentUser.getName(), and a null imageUrl keeps the stored
     * "background". The "sex" value always comes from the stored JSON, since this screen has no
     * control for it. The server's answer goes to UserInfoUpdateCallback.
     */
    final void saveProfile(String portraitUrl, String imageUrl) {
        String portrait = this.currentUser.getPortrait();
        if (!TextHelper.isBlank(portraitUrl)) {
            portrait = portraitUrl;
        }
        String background = this.currentUser.getJson().optString("background");
        if (!TextHelper.isBlank(imageUrl)) {
            background = imageUrl;
        }
        String currentName = this.currentUser.getName();
        String name = this.nicknameView.getText().toString();
        if (TextHelper.isBlank(name)) {
            name = currentName;
        }
        String currentDesc = this.currentUser.getJson().optString("description");
        String desc = this.descView.getText().toString();
        if (TextHelper.isBlank(desc)) {
            desc = currentDesc;
        }
        String currentConst = this.currentUser.getJson().optString("constellation");
        String cons = this.constellationView.getText().toString();
        if (TextHelper.isBlank(cons)) {
            cons = currentConst;
        }
        String info = ">" + name + "," + portrait + "," + background + "," + cons + "," + this.currentUser.getJson().optString("sex") + "," + desc;
        ApiClient.editUserInfo(name, portrait, background, cons, this.currentUser.getJson().optString("sex"), desc, new UserInfoUpdateCallback(this));
    }

    /**
     * Uploads the background from imagePath under the type "image". portraitUrl may be null when
     * no portrait was picked; it is handed to BackgroundUploadCallback2 along with the upload, so
     * the next step still has it.
     */
    final void uploadImage(String portraitUrl) {
        ApiClient.uploadFile(this.imagePath, "image", new BackgroundUploadCallback2(this, portraitUrl));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
        // The result goes only to the picker recorded in pendingSelector. The record is then
        // cleared, so a later unrelated result is not sent to any picker.
        super.onActivityResult(requestCode, resultCode, imageReturnedIntent);
        if (this.pendingSelector == this.imageSelector) {
            this.imageSelector.handleResult(requestCode, resultCode, imageReturnedIntent);
        } else if (this.pendingSelector == this.portraitSelector) {
            this.portraitSelector.handleResult(requestCode, resultCode, imageReturnedIntent);
        }
        this.pendingSelector = null;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                this.getHostActivity().onBackPressed();
                break;

            case R.id.complete:
                // The loading dialog is shown before any request starts. With nothing picked, the
                // profile is saved at once. With a portrait picked, with or without a background,
                // only the avatar upload starts here and imagePath is not read on this branch.
                // With only a background picked, it is uploaded with a null portrait URL.
                this.loadingDialog.show();
                if (TextHelper.isBlank(this.portraitPath)
                        && TextHelper.isBlank(this.imagePath)) {
                    this.saveProfile(null, null);
                } else if (!TextHelper.isBlank(this.portraitPath)) {
                    ApiClient.uploadFile(this.portraitPath,
                            "avatar", new AvatarUploadCallback2(this));
                } else {
                    this.uploadImage(null);
                }
                break;

            case R.id.nickname:
                // The nickname dialog is pre-filled with the text on screen and owned by the host
                // activity; NicknameInputListener receives the input.
                EditSingleDialog dialog = new EditSingleDialog(
                        this.getHostActivity());
                dialog.setOwnerActivity(this.getHostActivity());
                dialog.setDialogTitle("修改昵称");
                dialog.setInputText(this.nicknameView.getText().toString());
                dialog.setListener(new NicknameInputListener(this));
                dialog.show();
                break;

            case R.id.desc:
                // The description is edited on its own page, and this fragment is passed to it as
                // the callback.
                InputFragment inputFrag = new InputFragment();
                inputFrag.setCallback(this);
                ((MainActivity) this.getHostActivity()).showPage(inputFrag);
                break;

            case R.id.constellation:
                // Options come from the constellation string array; the text currently shown is
                // passed as the single preselected entry.
                String[] items = this.getResources().getStringArray(R.array.constellation);
                ChoiceDialog choice = new ChoiceDialog(this.getHostActivity());
                choice.setTitleText("选择星座");
                choice.setItems(items, new String[]
                        {
                                this.constellationView.getText().toString()
                        });
                choice.setListener(new GenderChoiceListener(this));
                choice.show();
                break;

            case R.id.addimage:
                // pendingSelector must be set before showChooser so onActivityResult can tell
                // which picker the result belongs to.
                this.pendingSelector = this.imageSelector;
                this.pendingSelector.showChooser();
                break;

            case R.id.addPortait:
                this.pendingSelector = this.portraitSelector;
                this.portraitSelector.showChooser();
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return this.inflateLayout(R.layout.user_edit, inflater, container);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.loadingDialog = new LoadingDialog(this.getHostActivity());

        this.backButton = (ImageButton) view.findViewById(R.id.back);
        this.completeButton = (Button) view.findViewById(R.id.complete);
        this.portraitView = (ImageView) view.findViewById(R.id.portrait);
        this.backgroundView = (ImageView) view.findViewById(R.id.image);
        this.addImageButton = (Button) view.findViewById(R.id.addimage);
        this.addPortraitButton = (ImageButton) view.findViewById(R.id.addPortait);
        this.nicknameView = (TextView) view.findViewById(R.id.nickname);
        this.constellationView = (TextView) view.findViewById(R.id.constellation);
        this.descView = (TextView) view.findViewById(R.id.desc);

        this.backButton.setOnClickListener(this);
        this.completeButton.setOnClickListener(this);
        this.portraitView.setOnClickListener(this);
        this.backgroundView.setOnClickListener(this);
        this.addImageButton.setOnClickListener(this);
        this.addPortraitButton.setOnClickListener(this);
        this.nicknameView.setOnClickListener(this);
        this.constellationView.setOnClickListener(this);
        this.descView.setOnClickListener(this);

        // Both pickers share the fragment's imageFetcher, preview into their own ImageView and
        // report back through onPicked.
        this.imageSelector = new ImagePicker(this, this.getHostActivity(), this.backgroundView, this.imageFetcher);
        this.imageSelector.setListener(this);
        this.portraitSelector = new ImagePicker(this, this.getHostActivity(), this.portraitView, this.imageFetcher);
        this.portraitSelector.setLimit(2);
        this.portraitSelector.setListener(this);

        UserItem item = UserManager.getInstance().getCurrentUser();
        this.currentUser = item;
        // Values set before the view is rebuilt, such as a nickname, a constellation or a
        // description from InputFragment, win over the stored profile so that returning to this
        // screen does not lose an edit.
        if (TextHelper.isBlank(this.nickname)) {
            this.nickname = item.getName();
        }
        this.nicknameView.setText(this.nickname);
        if (TextHelper.isBlank(this.constellation)) {
            this.constellation = item.getJson().optString("constellation");
        }
        this.constellationView.setText(this.constellation);
        String curDesc = item.getJson().optString("description");
        if (!TextHelper.isBlank(this.description)) {
            curDesc = this.description;
        }
        this.descView.setText(curDesc);

        // A picked but unsaved portrait path wins over the stored portrait URL, so the preview
        // keeps the user's choice after the view is rebuilt. The background below follows the same
        // rule with the stored "background".
        String portraitUrl = this.portraitPath;
        if (TextHelper.isBlank(portraitUrl)) {
            portraitUrl = item.getPortrait();
        }
        String portraitLog = "1>" + this.portraitPath;
        String imageLog = "2>" + this.imagePath;

        ImageRequest request = new ImageRequest(portraitUrl, 10);
        this.imageFetcher.loadImage(request, this.portraitView);

        String imageUrl = this.imagePath;
        if (TextHelper.isBlank(imageUrl)) {
            imageUrl = item.getJson().optString("background");
        }
        String backgroundLog = "background = " + imageUrl;

        ImageRequest imgRequest = new ImageRequest(imageUrl, 9);
        this.imageFetcher.loadImage(imgRequest, this.backgroundView);
    }
}
