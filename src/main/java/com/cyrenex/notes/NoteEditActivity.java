/*
 * Edits one note passed in the starting intent, showing a live character count and offering a
 * move-to-folder dialog. A create time of 0 marks a note that has never been saved. The back key
 * and the back icon both go through saveAndFinish. It returns the updated note as the result only
 * when something changed, and flags an ad load for new notes. The text and folder id read at start
 * are the baseline for deciding what changed.
 */
package com.cyrenex.notes;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyrenex.notes.bean.Note;
import com.cyrenex.notes.view.LinedEditText;
import com.cyrenex.notes.view.TextWatcher;

public class NoteEditActivity extends Activity implements View.OnClickListener {

    private TextView titleView;
    private LinedEditText editText;
    private Note note;
    private int originalFolderId;
    private String originalDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_note_edit);
        ImageView back = (ImageView) findViewById(R.id.iv_back);
        ImageView move = (ImageView) findViewById(R.id.iv_move);
        titleView = (TextView) findViewById(R.id.tv_title);
        // The caller must supply a note extra, since the next lines read from it at once.
        note = (Note) getIntent().getSerializableExtra("note");
        originalDetail = note.getDetail();
        originalFolderId = note.getFolderId();

        editText = (LinedEditText) findViewById(R.id.let);
        // Only a saved note has text to load; a new one starts empty with a count of 0.
        if(0 != note.getCreateTime()) {
            editText.setText(note.getDetail());
            titleView.setText(this.getString(R.string.letters, note.getDetail().length()));
        } else {
            titleView.setText(this.getString(R.string.letters, 0));
        }
        editText.listenTextChange();
        editText.addTextWatcher(new TextWatcher(){
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                titleView.setText(NoteEditActivity.this.getString(R.string.letters, s.toString().length()));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) editText.getLayoutParams();
        float spacing = editText.getLineSpacingExtra();
        // The top margin is the editor's extra line spacing plus the top_margin dimension,
        // truncated to whole pixels.
        layoutParams.topMargin = (int) (spacing + NoteEditActivity.this.getResources().getDimension(R.dimen.top_margin));
        move.setVisibility(View.VISIBLE);
        back.setOnClickListener(this);
        move.setOnClickListener(this);
    }

    /**
     * Changes only the in-memory note; saveAndFinish counts the new folder id as an edit when it
     * differs from originalFolderId.
     */
    public void moveToFolder(int id, long createTime) {
        note.setFolderId(id);
        note.setFolderCreateTime(createTime);
    }

    @Override
    public void onBackPressed() {
        saveAndFinish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                saveAndFinish();
                break;
            case R.id.iv_move:
                new MoveNoteDialogFragment().show(getFragmentManager(), "NoteEditActivity");
                break;
        }
    }

    private void saveAndFinish() {
        String newEdited = editText.getText().toString();
        if(!TextUtils.isEmpty(newEdited)) {
            // Drops only a single trailing newline, so "milk\n\n" is saved as "milk\n".
            if(newEdited.endsWith("\n")) {
                newEdited = newEdited.substring(0, newEdited.length()-1);
            }
        }

        if(0 == note.getCreateTime()) { // new note
            // An empty new note sets no result, so the caller receives no RESULT_OK and no load_ad
            // flag.
            if(!TextUtils.isEmpty(newEdited)) {
                note.setDetail(newEdited);
                note.setTitle(buildTitle(newEdited));
                Intent data = new Intent();
                data.putExtra("refresh_notes", note);
                data.putExtra("load_ad", true);
                setResult(Activity.RESULT_OK, data);
            }
        } else if(!newEdited.equals(originalDetail)
                || note.getFolderId() != originalFolderId) { // note edited
            // An existing note is returned when its text differs from originalDetail or its folder
            // has changed, even if the text is now empty.
            note.setDetail(newEdited);
            note.setTitle(buildTitle(newEdited));
            Intent data = new Intent();
            data.putExtra("refresh_notes", note);
            setResult(Activity.RESULT_OK, data);
        }

        NoteEditActivity.this.finish();
    }

    /**
     * Takes the text before the first newline, cut to 20 characters, so "Groceries\nmilk" gives
     * "Groceries". Text with no newline and over 20 characters is trimmed, then cut to 20. Shorter
     * text is returned untrimmed, so "  hi" stays "  hi".
     */
    private String buildTitle(String detail) {
        String title;
        int newLine = detail.indexOf("\n");
        if (-1 == newLine) {
            if (detail.length() > 20) {
                title = detail.trim();
                if (title.length() > 20) {
                    title = title.substring(0, 20);
                }
            } else {
                title = detail;
            }
        } else {
            title = detail.substring(0, newLine);
            if (title.length() > 20) {
                title = title.substring(0, 20);
            }
        }
        return title;
    }
}
