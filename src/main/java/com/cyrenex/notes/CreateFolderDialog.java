/*
 * Asks the user for a folder name in a titleless dialog and hands it to a listener. onCreateView
 * inflates the form and routes both buttons to onClick. OK trims the text and, only when it is
 * non-empty and a listener has been set through setListener, reports the name and dismisses.
 * Cancel just dismisses. onStart then sizes the window to the screen width less 32 dp on a
 * transparent background.
 */
package com.cyrenex.notes;

import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.cyrenex.util.DisplayUtils;

public class CreateFolderDialog extends DialogFragment implements View.OnClickListener {

    private EditText nameInput;
    FolderNameListener listener;

    public void setListener(FolderNameListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_ok:
                // Trimming turns input such as "   " into an empty string, so the dialog stays
                // open and nothing is reported; it also stays open when no listener was set.
                String newFolderName = nameInput.getText().toString().trim();
                if(!TextUtils.isEmpty(newFolderName) && listener != null) {
                    listener.onNameEntered(newFolderName);
                    getDialog().dismiss();
                }
                break;
            case R.id.tv_cancel:
                getDialog().dismiss();
                break;
        }
    }

    interface FolderNameListener {
        void onNameEntered(String name);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // request a window without the title
        this.getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialog_fragment_create_folder, container, false);
        nameInput = (EditText) view.findViewById(R.id.et_folder_title);
        TextView cancel = (TextView) view.findViewById(R.id.tv_cancel);
        TextView ok = (TextView) view.findViewById(R.id.tv_ok);
        cancel.setOnClickListener(this);
        ok.setOnClickListener(this);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams windowParams = window.getAttributes();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Width comes from the activity's display metrics, so the dialog is 32 dp narrower than
        // the full screen width in pixels.
        windowParams.width = dm.widthPixels - DisplayUtils.dipToPx(32);
        // Replaces the window's default background with a transparent one, so only the inflated
        // layout's own drawing is visible.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
}
