/*
 * The text is only held in the fragment at this point; nothing is sent to the server here.
 */
package fm.yuyin.android.ui.fragment;

import android.app.Dialog;
import android.view.View;

import fm.yuyin.android.ui.dialog.EditSingleDialog;
import fm.yuyin.android.ui.dialog.OnConfirmListener;

/**
 * Copies the edited nickname into the view and the field when the dialog is confirmed.
 */
final class NicknameInputListener
    implements OnConfirmListener
{
    NicknameInputListener(UserEditFramgent fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onConfirm(View view, Dialog dialog)
    {
        EditSingleDialog inputdialog = (EditSingleDialog)dialog;
        // Any other view skips the copy. An empty entry is still copied as it stands.
        if(view == inputdialog.getConfirmButton()) {
            fragment.nickname = inputdialog.getEditText().getText().toString();
            fragment.nicknameView.setText(fragment.nickname);
        }
        // Runs on both paths, so the dialog closes whichever button was pressed.
        dialog.dismiss();
    }

    final UserEditFramgent fragment;
}
