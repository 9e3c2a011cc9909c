/*
 * Shows the notes of one folder in a list and keeps that list, the database and the home screen in
 * step. The host activity must be a MainActivity: its executor runs the folder query off the UI
 * thread, its notes store does every insert, update and delete, and its folderRequestCode starts
 * the editor. A tap opens the editor on an existing note and the create button opens it on a new
 * one. The editor's result comes back through handleNoteResult, which works on the note remembered
 * in selectedNote, so setFolder must have run before a note is created.
 */
package com.cyrenex.notes;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cyrenex.notes.bean.Folder;
import com.cyrenex.notes.bean.Note;
import com.cyrenex.notes.view.TWebMenuDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/*
 * ClassName: FolderNotesFragment
 * Description: 特定文件夹下面所有日记的Fragment
 *
 */
public class FolderNotesFragment extends Fragment implements View.OnClickListener, NoteAdapter.OnNoteClickListener, NoteAdapter.OnNoteLongClickListener {

    private TextView titleView;
    private NoteAdapter adapter;
    /**
     * The note last opened in the editor, whether tapped or newly created; handleNoteResult reads
     * it back, so only one edit at a time is tracked.
     */
    private Note selectedNote;
    private List<Note> notes;
    /**
     * Placeholder shown instead of the list when the folder has no notes.
     */
    private View emptyView;
    /**
     * Folder whose notes are listed; while it is null loadNotes does nothing and the title stays
     * unset.
     */
    private Folder folder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(R.layout.fragment_specify_folder_notes, null);
        fragmentView.findViewById(R.id.iv_back).setOnClickListener(this);
        titleView = (TextView) fragmentView.findViewById(R.id.tv_title);
        // The title is only set here when setFolder ran before the view was built; otherwise
        // showFolder sets it later.
        if (null != folder) {
            titleView.setText(folder.getTitle());
        }
        emptyView = fragmentView.findViewById(R.id.rl_empty);
        RecyclerView notesView = (RecyclerView) fragmentView.findViewById(R.id.rv_notes);
        fragmentView.findViewById(R.id.iv_create_note).setOnClickListener(this);

        notesView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // This is the list handed to the adapter. Every change below edits this list and then
        // calls adapter.notifyDataSetChanged().
        notes = new ArrayList<Note>();
        adapter = new NoteAdapter(notes);
        notesView.setAdapter(adapter);
        adapter.setClickListener(this);
        adapter.setLongClickListener(this);
        // Runs the query in the background, so the list is still empty when the view is returned
        // and is filled later on the UI thread.
        loadNotes();
        return fragmentView;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                close();
                break;
            case R.id.iv_create_note:
                // A fresh Note has createTime 0; if the editor returns a note still holding 0,
                // handleNoteResult inserts it instead of updating.
                selectedNote = new Note();
                selectedNote.setFolderId(folder.get_id());
                selectedNote.setFolderCreateTime(folder.getCreateTime());
                Intent intent = new Intent(getActivity(), NoteEditActivity.class);
                intent.putExtra("note", selectedNote);
                // Started on the activity, not the fragment, so the result arrives in the
                // activity's onActivityResult rather than here.
                getActivity().startActivityForResult(intent, ((MainActivity) getActivity()).folderRequestCode);
                break;
        }
    }

    /**
     * 设置日记对应的文件夹
     *
     * @param folder
     */
    public void setFolder(Folder folder) {
        this.folder = folder;
    }

    /**
     * 显示特定文件夹下面的所有日记
     *
     * @param folder
     */
    public void showFolder(Folder folder) {
        // A detached fragment has nothing to show into, so the call is dropped.
        if (isDetached()) {
            return;
        }
        titleView.setText(folder.getTitle());
        // loadNotes replaces what the list holds, and close() clears it, so reopening a folder
        // does not show the old notes twice.
        loadNotes();
    }

    /**
     * 关闭Fragment
     */
    public void close() {
        notes.clear();
        adapter.notifyDataSetChanged();
        // Below KitKat the fragment is hidden without a transition. In either branch it is hidden,
        // not removed, so its fields and views stay alive for the next showFolder.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            getActivity().getFragmentManager().beginTransaction().hide(this).commit();
        } else {
            getActivity().getFragmentManager().beginTransaction().setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE).hide(this).commit();
        }
    }

    @Override
    public void onNoteClick(View view, int position) {
        // position indexes the same list the adapter draws from, so it matches the tapped row.
        selectedNote = notes.get(position);
        Intent intent = new Intent(getActivity(), NoteEditActivity.class);
        intent.putExtra("note", selectedNote);
        getActivity().startActivityForResult(intent, ((MainActivity) getActivity()).folderRequestCode);
    }

    @Override
    public void onNoteLongClick(View view, final int position, MotionEvent motionEvent) {
        TWebMenuDialog popView = new TWebMenuDialog(getActivity());
        List<String> names = new ArrayList<>();
        names.add(getString(R.string.del));
        // The menu holds only the delete entry, so the clicked index i is not checked.
        popView.showItems(view, (int) motionEvent.getX(), (int) motionEvent.getY(), names, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Uses the position captured at the long press, read when the menu item is picked.
                Note note = notes.get(position);
                ((MainActivity) getActivity()).notes.deleteById(note.get_id());
                // Removed by object after the row is deleted by id, so the list and the database
                // lose the same note.
                notes.remove(note);
                adapter.notifyDataSetChanged();
                emptyView.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
                // The home screen's list is reloaded so it also drops the deleted note.
                if (null != ((MainActivity) getActivity()).homeFragment) {
                    ((MainActivity) getActivity()).homeFragment.loadNotes();
                }
            }
        });
        popView.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(getActivity(), 1f);
            }
        });
        // Dims the whole window while the menu is up; the dismiss listener above puts it back to
        // fully opaque.
        if (popView.isShowing()) {
            setWindowAlpha(getActivity(), 0.8f);
        }
    }

    /**
     * 调整窗口的透明度
     *
     * @param activity
     * @param alpha
     */
    public void setWindowAlpha(Activity activity, float alpha) {
        // Changes the alpha of the activity's entire window, not just this fragment's views.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        activity.getWindow().setAttributes(lp);
    }

    /**
     * 处理编辑和创建后的刷新
     *
     * @param data
     */
    public void handleNoteResult(Intent data) {
        // The editor's copy of the note; a createTime of 0 marks a note that was never saved.
        Note note = (Note) data.getSerializableExtra("refresh_notes");
        long createTime = note.getCreateTime();
        // An existing note is taken out first so that, when it stays in this folder, it is
        // re-added at the top rather than listed twice.
        if (0 != createTime) {
            notes.remove(selectedNote);
        }
        // Compared before selectedNote's folder id is overwritten below. An edited note in this
        // folder moves to the top, a note moved to another folder leaves this list, and a new note
        // appears only if it is in this folder.
        if (note.getFolderId() == selectedNote.getFolderId()) {
            notes.add(0, selectedNote);
        }
        selectedNote.setDetail(note.getDetail());
        selectedNote.setTitle(note.getTitle());
        long currentTime = System.currentTimeMillis();
        selectedNote.setModifyTime(currentTime);//修改时间
        // A new note gets the current time as its creation time; an existing note keeps its
        // creation time from the result.
        selectedNote.setCreateTime((0 == createTime) ? currentTime : note.getCreateTime());//创建时间
        selectedNote.setFolderCreateTime(note.getFolderCreateTime());
        selectedNote.setFolderId(note.getFolderId());
        if (0 == createTime) {
            ((MainActivity) getActivity()).notes.insert(selectedNote);
        } else {
            // Rows are matched by create_time, which for an existing note is the unchanged value
            // from the result.
            String where = " create_time=" + selectedNote.getCreateTime();
            ((MainActivity) getActivity()).notes.update(new HashMap<String, Object>() {{
                put("create_time", selectedNote.getCreateTime());
                put("folder_create_time", selectedNote.getFolderCreateTime());
                put("detail", selectedNote.getDetail());
                put("folder_id", selectedNote.getFolderId());
                put("modify_time", selectedNote.getModifyTime());
                put("title", selectedNote.getTitle());
            }}, where);
        }
        adapter.notifyDataSetChanged();
        emptyView.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * 加载数据库中当前文件夹下的所有日记
     */
    private void loadNotes() {
        // The activity is taken now, as the fragment may be detached before the task runs.
        final MainActivity activity = (MainActivity) getActivity();
        // The query runs on the activity's executor so the database is not read on the UI thread.
        activity.executor.execute(new Runnable() {
            @Override
            public void run() {
                if (null != folder) {
                    long createTime = folder.getCreateTime();
                    // Notes are matched by their folder's creation time, not by folder id.
                    final List<Note> list = activity.notes.query(" folder_create_time=" + createTime);
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            emptyView.setVisibility(list.size() == 0 ? View.VISIBLE : View.INVISIBLE);
                        }
                    });
                    // An empty result leaves the adapter's list as it was; only the empty view
                    // changes.
                    if (0 != list.size()) {
                        // The list the adapter reads is refilled on the UI thread, together with
                        // the refresh.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                FolderNotesFragment.this.notes.clear();
                                FolderNotesFragment.this.notes.addAll(list);
                                adapter.notifyDataSetChanged();
                            }
                        });
                    }
                }
            }
        });
    }
}
