/*
 * Shows the home screen: a ViewPager with a notes page and a folders page, a tab strip and an
 * indicator that slides under the tabs as the pager moves. Notes and folders are read through the
 * activity's DAOs on its executor, then added on the UI thread to the same list objects that
 * NoteAdapter and FolderAdapter hold, so each change is followed by notifyDataSetChanged. Clicking
 * a note or the create button stores the note in currentNote and starts NoteEditActivity for a
 * result. onNoteEdited takes that result and writes it into currentNote, so it depends on one of
 * those clicks having run first. onCreateView builds the lists, adapters and emptyView that every
 * later callback uses, and in a right-to-left language the page order is reversed and the
 * indicator moves by negative translation.
 */
package com.cyrenex.notes;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.cyrenex.notes.bean.Folder;
import com.cyrenex.notes.bean.Note;
import com.cyrenex.notes.view.TWebMenuDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HomeFragment extends Fragment implements View.OnClickListener, CreateFolderDialog.FolderNameListener, FolderAdapter.OnItemClickListener, FolderAdapter.OnItemLongClickListener, NoteAdapter.OnNoteClickListener, NoteAdapter.OnNoteLongClickListener {
    private RelativeLayout tabsLayout;
    private View notesTab;
    private View foldersTab;
    private View indicator;
    /**
     * Widths read once on the first layout pass; they stay 0 until then, so indicator positions
     * worked out earlier come out as 0.
     */
    private int tabsWidth;
    private int notesTabWidth;
    private int foldersTabWidth;
    private int indicatorWidth;

    /**
     * Half of the space the notes tab leaves around the indicator, which centres the indicator
     * under that tab; e.g. a 200px tab and an 80px indicator give 60.
     */
    private float indicatorOffset;

    private ViewPager viewPager;

    /**
     * Note being edited: the list instance for an existing note, or a new Note from the create
     * button; onNoteEdited copies the result into it.
     */
    private Note currentNote;
    private NoteAdapter noteAdapter;
    /**
     * Same object NoteAdapter reads; it is only cleared and refilled, never replaced.
     */
    private List<Note> notes;
    /**
     * Index 0 always holds the default folder built in onCreateView; stored folders follow it.
     */
    private List<Folder> folders;
    private FolderAdapter folderAdapter;

    private View emptyView;

    /**
     * Reloads every note (query(null)) on the activity's executor and updates the views on the UI
     * thread, where the list is cleared and refilled in place because NoteAdapter holds this same
     * list object. The activity is taken before the task runs, as the fragment may be detached by
     * then.
     */
    public void loadNotes() {
        final MainActivity activity = (MainActivity) getActivity();
        activity.executor.execute(new Runnable() {
            @Override
            public void run() {
                final List<Note> newNotes = activity.notes.query(null);
                // Both branches clear the list before showing the new result, so notes deleted
                // meanwhile do not stay on screen.
                if (newNotes.size() == 0) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            notes.clear();
                            noteAdapter.notifyDataSetChanged();
                            emptyView.setVisibility(View.VISIBLE);
                        }
                    });
                } else {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            notes.clear();
                            notes.addAll(newNotes);
                            noteAdapter.notifyDataSetChanged();
                            emptyView.setVisibility(View.INVISIBLE);
                        }
                    });
                }
            }
        });
    }

    /**
     * Dims or restores the whole activity window; the attributes are set back on the window, which
     * is what makes the new alpha take effect.
     */
    public void setWindowAlpha(Activity activity, float alpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        activity.getWindow().setAttributes(lp);
    }

    /**
     * A create time of 0 in the returned note takes the insert path; any other value is the key of
     * an existing row and takes the update path.
     */
    public void onNoteEdited(Intent data) {
        Note note = (Note) data.getSerializableExtra("refresh_notes");
        long createTime = note.getCreateTime();

        // an existing note is removed first so that it moves to the top
        if (0 != createTime) {
            // Removing and re-adding at index 0 moves an edited note to the top; a new note is
            // only added.
            notes.remove(currentNote);
        }
        notes.add(0, currentNote);

        // Fields are copied onto currentNote because that object is the one in notes and shown by
        // the adapter.
        currentNote.setDetail(note.getDetail());
        currentNote.setTitle(note.getTitle());
        long curTime = System.currentTimeMillis();
        currentNote.setModifyTime(curTime);
        // An existing note keeps its create time because the update below finds its row by it; a
        // new note gets the current time.
        currentNote.setCreateTime((0 != createTime) ? note.getCreateTime() : curTime);
        currentNote.setFolderCreateTime(note.getFolderCreateTime());
        currentNote.setFolderId(note.getFolderId());

        if (0 == createTime) {
            ((MainActivity) getActivity()).notes.insert(currentNote);
        } else {
            // Rows are matched by create_time, e.g. " create_time=5000" for a note created at
            // 5000; the map writes that same value back.
            String condition = " create_time=" + currentNote.getCreateTime();
            ((MainActivity) getActivity()).notes.update(new HashMap<String, Object>() {{
                put("create_time", currentNote.getCreateTime());
                put("folder_create_time", currentNote.getFolderCreateTime());
                put("detail", currentNote.getDetail());
                put("folder_id", currentNote.getFolderId());
                put("modify_time", currentNote.getModifyTime());
                put("title", currentNote.getTitle());
            }}, condition);
        }

        noteAdapter.notifyDataSetChanged();
        // Shows the empty view only when the list has no rows left.
        emptyView.setVisibility((0 == noteAdapter.getItemCount()) ? View.VISIBLE : View.GONE);
    }

    /**
     * Position 0 opens the create-folder dialog; any other position p opens folders entry p - 1,
     * so position 1 opens the default folder at index 0.
     */
    @Override
    public void onItemClick(View v, int position) {
        if (0 == position) {
            CreateFolderDialog dialog = new CreateFolderDialog();
            dialog.setListener(this);
            dialog.show(getFragmentManager(), "home_fragment");
        } else {
            ((MainActivity) getActivity()).openFolder(folders.get(position - 1));
        }
    }

    /**
     * The menu action deletes the folder row matched by its modify time, then every note whose
     * folder_create_time equals the folder's create time.
     */
    @Override
    public void onItemLongClick(View v, final int position, MotionEvent evt) {
        TWebMenuDialog dlg = new TWebMenuDialog(getActivity());
        List<String> items = new ArrayList<>();
        items.add(getString(R.string.del));
        dlg.showItems(v, (int) evt.getX(), (int) evt.getY(), items, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int which, long id) {
                // delete the folder at `position`
                Folder folder = folders.get(position - 1);
                String condition = " modify_time=" + folder.getModifyTime();
                ((MainActivity) getActivity()).folders.delete(condition);

                // delete notes in this folder
                condition = " folder_create_time=" + folder.getCreateTime();
                ((MainActivity) getActivity()).notes.delete(condition);

                // Notes are reloaded because notes from the deleted folder may be in the list.
                loadNotes();
                folders.remove(folder);
                folderAdapter.notifyDataSetChanged();
            }
        });
        dlg.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(getActivity(), 1.0f);
            }
        });
        // The window is dimmed only if the popup actually opened; the dismiss listener sets alpha
        // back to 1.0.
        if (dlg.isShowing()) {
            setWindowAlpha(getActivity(), 0.8f);
        }
    }

    /**
     * A new folder gets the same time as create and modify time, and goes in at index 1 so it sits
     * right after the default folder.
     */
    @Override
    public void onNameEntered(String name) {
        Folder folder = new Folder();
        folder.setTitle(name);
        long curTime = System.currentTimeMillis();
        folder.setCreateTime(curTime);
        folder.setModifyTime(curTime);

        folders.add(1, folder);
        ((MainActivity) getActivity()).folders.insert(folder);
        folderAdapter.notifyDataSetChanged();
    }

    @Override
    public void onNoteClick(View v, int position) {
        // The position indexes notes directly; keeping the list instance lets onNoteEdited remove
        // and update it.
        currentNote = notes.get(position);
        Intent intent = new Intent(getActivity(), NoteEditActivity.class);
        intent.putExtra("note", currentNote);
        // request code for the note editor result
        getActivity().startActivityForResult(intent, ((MainActivity) getActivity()).noteRequestCode);
    }

    @Override
    public void onNoteLongClick(View v, final int position, MotionEvent evt) {
        TWebMenuDialog dlg = new TWebMenuDialog(getActivity());
        List<String> items = new ArrayList<>();
        items.add(getString(R.string.del));
        dlg.showItems(v, (int) evt.getX(), (int) evt.getY(), items, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int which, long id) {
                // The menu deletes the note's row by its modify time, then drops it from the list.
                Note note = notes.get(position);
                String condition = " modify_time=" + note.getModifyTime();
                ((MainActivity) getActivity()).notes.delete(condition);
                notes.remove(note);
                noteAdapter.notifyDataSetChanged();
                emptyView.setVisibility((0 == noteAdapter.getItemCount()) ? View.VISIBLE : View.GONE);
            }
        });
        dlg.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(getActivity(), 1.0f);
            }
        });
        if (dlg.isShowing()) {
            setWindowAlpha(getActivity(), 0.8f);
        }
    }

    /**
     * Substring test on the language code: "ar", "fa", "ur" or "iw" give true, e.g. "en" gives
     * false.
     */
    public boolean isRtlLayout() {
        String lang = getResources().getConfiguration().locale.getLanguage();
        return lang.contains("ar") || lang.contains("fa") || lang.contains("ur") || lang.contains("iw");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Runs after onCreateView, so the lists and adapters exist; the lists start empty except
        // for the default folder, so items are appended without clearing.
        super.onActivityCreated(savedInstanceState);

        // The activity is taken now, as the fragment may be detached before the task runs.
        final MainActivity activity = (MainActivity) getActivity();
        activity.executor.execute(new Runnable() {
            @Override
            public void run() {
                // load notes
                final List<Note> newNotes = activity.notes.query(null);
                // With no notes only the empty view changes; the list is already empty.
                if (newNotes.size() == 0) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            emptyView.setVisibility(View.VISIBLE);
                        }
                    });
                } else {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            notes.addAll(newNotes);
                            noteAdapter.notifyDataSetChanged();
                        }
                    });
                }

                // load folders
                final List<Folder> newFolders = activity.folders.query(null);

                // Stored folders are appended after the default folder at index 0.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        folders.addAll(newFolders);
                        folderAdapter.notifyDataSetChanged();
                    }
                });
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Tab clicks map to page indexes that follow the page order built in onCreateView: notes 0
        // and folders 1 left-to-right, swapped right-to-left.
        switch (v.getId()) {
            case R.id.tv_notes:
                viewPager.setCurrentItem(isRtlLayout() ? 1 : 0);
                break;
            case R.id.tv_folders:
                viewPager.setCurrentItem(isRtlLayout() ? 0 : 1);
                break;
            case R.id.iv_create_note:
                // A fresh Note in folder 0; onNoteEdited treats it as new when the editor returns
                // a create time of 0.
                currentNote = new Note();
                currentNote.setFolderId(0);
                Intent intent = new Intent(getActivity(), NoteEditActivity.class);
                intent.putExtra("note", currentNote);
                // request code for the note editor result
                getActivity().startActivityForResult(intent, ((MainActivity) getActivity()).noteRequestCode);
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated without a parent; the fragment manager attaches the returned root.
        View root = inflater.inflate(R.layout.fragment_home, null);

        tabsLayout = (RelativeLayout) root.findViewById(R.id.rl_tabs);
        notesTab = root.findViewById(R.id.tv_notes);
        foldersTab = root.findViewById(R.id.tv_folders);
        if (!isRtlLayout()) notesTab.setSelected(true);
        else foldersTab.setSelected(true);
        notesTab.setOnClickListener(this);
        foldersTab.setOnClickListener(this);

        indicator = root.findViewById(R.id.v_indicator);
        // Widths are 0 before layout, so they are read in the first global layout callback, and
        // the listener removes itself so this runs once.
        indicator.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                tabsWidth = tabsLayout.getWidth();
                notesTabWidth = notesTab.getWidth();
                foldersTabWidth = foldersTab.getWidth();
                indicatorWidth = indicator.getWidth();

                indicator.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                indicatorOffset = (notesTabWidth - indicatorWidth) * 0.5f;
                // Puts the indicator under the notes tab: +60 left-to-right, -60 right-to-left in
                // the example above.
                indicator.setTranslationX(!isRtlLayout() ? indicatorOffset : -indicatorOffset);
            }
        });

        // ThrottledClickListener drops taps within 600 ms; interstitialAd may be null and is
        // checked first.
        root.findViewById(R.id.iv_ad).setOnClickListener(new ThrottledClickListener() {
            @Override
            protected void onThrottledClick(View v) {
                if (null != ((MainActivity) getActivity()).interstitialAd)
                    ((MainActivity) getActivity()).interstitialAd.loadAd();
            }
        });

        viewPager = (ViewPager) root.findViewById(R.id.vp);

        // Both pages are inflated once and kept here; the pager adapter adds and removes these
        // same views instead of building new ones.
        final List<View> pages = new ArrayList<>();
        View notesPage = inflater.inflate(R.layout.layout_notes, null);
        RecyclerView notesList = (RecyclerView) notesPage.findViewById(R.id.rv_notes);
        notesList.setLayoutManager(new LinearLayoutManager(getActivity()));
        this.notes = new ArrayList<>();
        // NoteAdapter gets this list itself, which is why loads and edits change it in place.
        noteAdapter = new NoteAdapter(this.notes);
        notesList.setAdapter(noteAdapter);
        noteAdapter.setClickListener(this);
        noteAdapter.setLongClickListener(this);
        ImageView createNote = (ImageView) notesPage.findViewById(R.id.iv_create_note);
        createNote.setOnClickListener(this);
        emptyView = notesPage.findViewById(R.id.rl_empty);

        View foldersPage = inflater.inflate(R.layout.layout_folders, null);
        RecyclerView foldersList = (RecyclerView) foldersPage.findViewById(R.id.rv_folders);
        foldersList.setLayoutManager(new LinearLayoutManager(getActivity()));
        this.folders = new ArrayList<>();
        // Default folder with id 0 at index 0; it is never stored through the DAO here.
        Folder folder = new Folder();
        folder.set_id(0);
        folder.setTitle(getString(R.string.default_folder));
        this.folders.add(folder);
        folderAdapter = new FolderAdapter(this.folders);
        foldersList.setAdapter(folderAdapter);
        folderAdapter.setOnItemClickListener(this);
        folderAdapter.setOnItemLongClickListener(this);

        // Right-to-left puts the folders page first; the tab handlers, the indicator math and the
        // first page all follow this order.
        if (isRtlLayout()) {
            pages.add(foldersPage);
            pages.add(notesPage);
        } else {
            pages.add(notesPage);
            pages.add(foldersPage);
        }

        // Each position returns its prebuilt view and the view itself is the key object, so
        // isViewFromObject compares identity.
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View view = pages.get(position);
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Each page moves the indicator by tabsWidth minus half the two tab widths; with
                // 600px tabs, two 200px tabs and offset 60, page 1 gives 60 + 400 = 460, and
                // right-to-left page 0 gives -460 and page 1 gives -60.
                if (!isRtlLayout())
                    indicator.setTranslationX(indicatorOffset + (tabsWidth - (notesTabWidth + foldersTabWidth) * 0.5f) * position);
                else
                    indicator.setTranslationX(-(indicatorOffset + (tabsWidth - (notesTabWidth + foldersTabWidth) * 0.5f) * (1 - position)));
                notesTab.setSelected(false);
                foldersTab.setSelected(false);
                // Right-to-left reverses the child index: with 2 pages, position 0 selects child 1
                // and position 1 selects child 0.
                tabsLayout.getChildAt(isRtlLayout() ? viewPager.getAdapter().getCount() - 1 - position : position).setSelected(true);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Same formula as onPageSelected with a fractional position; in the example,
                // position 0 with offset 0.5 gives 60 + 200 = 260, halfway.
                if (!isRtlLayout())
                    indicator.setTranslationX(indicatorOffset + (tabsWidth - 0.5f * (notesTabWidth + foldersTabWidth)) * (position + positionOffset));
                else
                    indicator.setTranslationX(-(indicatorOffset + (tabsWidth - 0.5f * (notesTabWidth + foldersTabWidth)) * (1.0f - position - positionOffset)));
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Starts on the notes page, which is index 0 left-to-right and index 1 right-to-left.
        viewPager.setCurrentItem(!isRtlLayout() ? 0 : 1);

        return root;
    }
}
