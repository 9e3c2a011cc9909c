/*
 * Drives the notes app's home screen, note editor, folder pages and dialogs under Robolectric, and
 * checks both what the views show and what the SQLite tables hold. Each test starts from a set-up
 * MainActivity whose first load has already finished. Helpers click a create button, turn the
 * started-for-result intent into an editor activity, type text, press back and hand the editor's
 * result to main. Loads run on main's executor and reach the lists only when the main looper runs,
 * so await idles the looper between checks, while awaitTasks waits on executor counts without
 * running it. Stored rows are read straight through the app's db helper, and an ad server rule
 * counts ad requests for the interstitial test.
 */
package com.cyrenex.notes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Looper;
import android.os.Parcel;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cyrenex.core.App;
import com.cyrenex.db.Dao;
import com.cyrenex.notes.bean.Note;
import com.cyrenex.notes.view.LinedEditText;
import com.zero.iad.core.AdServerRule;
import com.zero.iad.core.ui.activity.TAdActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCloseGuard;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ThreadPoolExecutor;

import adserver.AdServer;

@RunWith(RobolectricTestRunner.class)
public class NotesAppTest {

    @Rule
    public AdServerRule adServer = new AdServerRule();

    /**
     * Kept so a test can recreate the screen; after recreate, main and home must be read again
     * from it.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity main;
    private View home;

    @Before
    public void start() throws Exception {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        // The tabs, the pager and both lists are all looked up under this root view.
        home = main.homeFragment.getView();
        // the home screen's first load of notes and folders is the executor's first task
        await(() -> ((ThreadPoolExecutor) main.executor).getCompletedTaskCount() == 1);
    }

    @Test
    public void homeTabsSwitchPagesAndMoveTheIndicator() throws Exception {
        ViewPager pager = home.findViewById(R.id.vp);
        View notesTab = home.findViewById(R.id.tv_notes);
        View foldersTab = home.findViewById(R.id.tv_folders);
        View indicator = home.findViewById(R.id.v_indicator);
        assertEquals(0, pager.getCurrentItem());
        assertTrue(notesTab.isSelected());
        // assertUnder allows one pixel, so the indicator must already be laid out and placed by
        // the time setup returns.
        assertUnder(indicator, notesTab);
        // With no notes stored, the empty-state view must show once the empty list is bound.
        await(() -> home.findViewById(R.id.rl_empty).getVisibility() == View.VISIBLE);

        foldersTab.performClick();
        idle();
        assertEquals(1, pager.getCurrentItem());
        assertTrue(foldersTab.isSelected());
        assertFalse(notesTab.isSelected());
        assertUnder(indicator, foldersTab);
        RecyclerView folders = list(home, R.id.rv_folders);
        // Two rows while the folder table is empty: row 0 is the create-folder row that
        // createFolder clicks, and row 1 shows Default.
        assertEquals(2, folders.getAdapter().getItemCount());
        assertEquals("Default", text(row(folders, 1), R.id.tv_folder_title));

        notesTab.performClick();
        idle();
        assertEquals(0, pager.getCurrentItem());
        assertTrue(notesTab.isSelected());
        assertUnder(indicator, notesTab);
        // Switching tabs writes nothing, so the Default row is shown without a stored folder.
        assertEquals(0, count("note") + count("folder"));
    }

    @Test
    public void recreatedScreenKeepsOneHomeAndAddsOneFolderPage() throws Exception {
        createFolder("Work");
        // Position 2 is the first stored folder, after the create row and Default.
        openFolder(2);
        main.onBackPressed();
        idle();
        // recreate() yields a new MainActivity, so the fields read from the old one are read again
        // below.
        controller.recreate();
        main = controller.get();
        home = main.homeFragment.getView();
        openFolder(2);
        // The container holds exactly the home page and one folder page, so recreation neither
        // duplicates home nor stacks a second folder page.
        assertEquals(2, ((ViewGroup) main.findViewById(R.id.fl_fragment_container)).getChildCount());
        main.onBackPressed();
        idle();
        assertFalse(folderFragment().isVisible());
    }

    /**
     * Compares horizontal centres, adding the tab's parent's left because a tab's left is relative
     * to its own parent, and assuming the indicator sits in that same outer frame. For example, a
     * parent at 0 and a tab at left 180 with width 180 give a centre of 270, so an indicator 60
     * wide at left 0 needs a translationX of 240.
     */
    private static void assertUnder(View indicator, View tab) {
        float tabMiddle = ((View) tab.getParent()).getLeft() + tab.getLeft() + tab.getWidth() / 2f;
        assertEquals(tabMiddle, indicator.getLeft() + indicator.getTranslationX() + indicator.getWidth() / 2f, 1f);
    }

    @Test
    public void newNoteIsListedFirstAndStored() throws Exception {
        Intent request = clickCreate(home, main.noteRequestCode);
        NoteEditActivity editor = Robolectric.buildActivity(NoteEditActivity.class, request).setup().get();
        TextView counter = editor.findViewById(R.id.tv_title);
        // The counter shows the text length followed by "letters"; an empty editor gives 0.
        assertEquals("0 letters", counter.getText().toString());
        String typed = "Shopping list for the weekend\nmilk\n\n";
        ((TextView) editor.findViewById(R.id.let)).setText(typed);
        // Every character counts, newlines included, so the typed text gives 36.
        assertEquals(typed.length() + " letters", counter.getText().toString());
        finish(request, editor, R.id.iv_back);
        // The padded text checks that the stored title is trimmed before it is cut.
        writeNote(home, main.noteRequestCode, "  Eggs and bacon and toast  ");

        RecyclerView notes = list(home, R.id.rv_notes);
        // The newest note comes first, so the padded note lands in row 0.
        await(() -> notes.getChildCount() == 2);
        // A title is the first 20 characters of the trimmed first line: "Eggs and bacon and toast"
        // cut at 20 gives "Eggs and bacon and t".
        assertEquals("Eggs and bacon and t", text(row(notes, 0), R.id.tv_first_line));
        assertEquals("Shopping list for th", text(row(notes, 1), R.id.tv_first_line));
        // The detail keeps the typed text but ends with one newline fewer: 36 characters typed, 35
        // shown.
        assertEquals("Shopping list for the weekend\nmilk\n", text(row(notes, 1), R.id.tv_detail));
        assertFalse(text(row(notes, 1), R.id.tv_time).isEmpty());
        assertEquals(View.GONE, home.findViewById(R.id.rl_empty).getVisibility());
        // create_time = modify_time yields "1" for a note that was never edited after it was
        // inserted.
        List<String[]> rows = rows("SELECT title, detail, create_time = modify_time FROM note ORDER BY _id");
        assertEquals(2, rows.size());
        assertEquals("Shopping list for th", rows.get(0)[0]);
        assertEquals("Shopping list for the weekend\nmilk\n", rows.get(0)[1]);
        assertEquals("1", rows.get(0)[2]);
        assertEquals("Eggs and bacon and t", rows.get(1)[0]);
    }

    @Test
    public void emptyNewNoteStoresNothing() throws Exception {
        Intent request = clickCreate(home, main.noteRequestCode);
        NoteEditActivity editor = Robolectric.buildActivity(NoteEditActivity.class, request).setup().get();
        ((TextView) editor.findViewById(R.id.let)).setText("\n");
        editor.onBackPressed();
        assertTrue(editor.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(editor).getResultCode());
        assertEquals(0, count("note"));
    }

    @Test
    public void storageClosesItsCursorsAndKeepsAMissingTextNull() throws Exception {
        // the first load's queries leave no cursor open
        for (Throwable open : ShadowCloseGuard.getErrors()) {
            for (StackTraceElement frame : open.getStackTrace()) {
                assertFalse(frame.toString(), frame.getClassName().equals(Dao.class.getName()));
            }
        }

        Note note = new Note();
        note.setDetail("No title yet");
        // insert must set the note's _id, which the update below uses in its where clause.
        main.notes.insert(note);
        assertEquals("1", rows("SELECT title IS NULL FROM note").get(0)[0]);
        // A double-brace HashMap is used so a null value can be put; the update must store SQL
        // NULL for it.
        main.notes.update(new HashMap<String, Object>() {{
            put("detail", null);
        }}, "_id=" + note.get_id());
        assertEquals("1", rows("SELECT detail IS NULL FROM note").get(0)[0]);
    }

    @Test
    public void editorRulesEveryLineOfALongNote() throws Exception {
        Intent request = clickCreate(home, main.noteRequestCode);
        NoteEditActivity editor = Robolectric.buildActivity(NoteEditActivity.class, request).setup().get();
        LinedEditText text = editor.findViewById(R.id.let);
        // 80 one-word lines are joined by 79 newlines, so there are 80 lines and none of them
        // wraps.
        text.setText(String.join("\n", Collections.nCopies(80, "line")));
        // Lets layout run so the view has a size for the bitmap below.
        idle();
        List<Float> rules = new ArrayList<>();
        // A Canvas subclass records the y of each drawLine call instead of drawing, so the rules
        // the view paints can be checked.
        text.draw(new Canvas(Bitmap.createBitmap(text.getWidth(), text.getHeight(), Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawLine(float startX, float startY, float stopX, float stopY, Paint paint) {
                rules.add(startY);
            }
        });
        Rect bounds = new Rect();
        assertEquals(80, text.getLineCount());
        for (int line = 0; line < text.getLineCount(); line++) {
            // getLineBounds returns the line's baseline, and the rule is expected 12 pixels below
            // it; any recorded rule within half a line height passes.
            float under = text.getLineBounds(line, bounds) + 12;
            assertTrue("no rule under line " + line, rules.stream().anyMatch(y -> Math.abs(y - under) < text.getLineHeight() / 2f));
        }
    }

    @Test
    public void editedNoteUpdatesListAndRowAndUnchangedGivesNoResult() throws Exception {
        writeNote(home, main.noteRequestCode, "Draft");
        RecyclerView notes = list(home, R.id.rv_notes);
        await(() -> notes.getChildCount() == 1);

        row(notes, 0).performClick();
        Intent request = startedEditor(main.noteRequestCode);
        NoteEditActivity editor = Robolectric.buildActivity(NoteEditActivity.class, request).setup().get();
        // Opening a row hands the stored note to the editor, which shows its detail.
        assertEquals("Draft", text(editor.getWindow().getDecorView(), R.id.let));
        editor.onBackPressed();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(editor).getResultCode());
        // An unchanged note ends with RESULT_CANCELED and no result intent at all.
        assertNull(shadowOf(editor).getResultIntent());

        row(notes, 0).performClick();
        request = startedEditor(main.noteRequestCode);
        editor = Robolectric.buildActivity(NoteEditActivity.class, request).setup().get();
        ((TextView) editor.findViewById(R.id.let)).setText("Final text\nwith a body");
        // "Final text\nwith a body" is 22 characters, its newline included.
        assertEquals("22 letters", text(editor.getWindow().getDecorView(), R.id.tv_title));
        finish(request, editor, R.id.iv_back);

        // Row 0 changes in place and the item count stays 1, so an edit updates the note rather
        // than adding one.
        await(() -> "Final text".equals(text(row(notes, 0), R.id.tv_first_line)));
        assertEquals(1, notes.getAdapter().getItemCount());
        List<String[]> rows = rows("SELECT title, detail FROM note");
        assertEquals(1, rows.size());
        assertEquals("Final text", rows.get(0)[0]);
        assertEquals("Final text\nwith a body", rows.get(0)[1]);
    }

    @Test
    public void longPressDeletesNoteFromHomeAndFolderLists() throws Exception {
        writeNote(home, main.noteRequestCode, "Temp");
        RecyclerView notes = list(home, R.id.rv_notes);
        await(() -> notes.getChildCount() == 1);
        deleteByMenu(row(notes, 0));
        await(() -> notes.getChildCount() == 0);
        assertEquals(View.VISIBLE, home.findViewById(R.id.rl_empty).getVisibility());
        assertEquals(0, count("note"));

        // The same delete is repeated on a folder page, where both the folder's list and the home
        // list must drop the note.
        createFolder("Work");
        openFolder(2);
        writeNote(folderView(), main.folderRequestCode, "Hotel");
        RecyclerView inFolder = list(folderView(), R.id.rv_notes);
        await(() -> inFolder.getChildCount() == 1);
        deleteByMenu(row(inFolder, 0));
        await(() -> inFolder.getChildCount() == 0 && notes.getChildCount() == 0);
        assertEquals(View.VISIBLE, folderView().findViewById(R.id.rl_empty).getVisibility());
        assertEquals(0, count("note"));
    }

    @Test
    public void longPressMenuOpensWhereThePressBegan() throws Exception {
        writeNote(home, main.noteRequestCode, "Temp");
        RecyclerView notes = list(home, R.id.rv_notes);
        await(() -> notes.getChildCount() == 1);
        long now = SystemClock.uptimeMillis();
        // The press starts at (5, 30) within the row.
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 30, 0);
        row(notes, 0).dispatchTouchEvent(down);
        // the framework recycles an event once dispatched, and hands it out again
        down.recycle();
        // The newly obtained event may be the object just recycled, now a move to (90, 90); a row
        // that kept the down event by reference would read 90, 90, but the menu must still open at
        // 5, 30.
        MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 90, 90, 0);
        row(notes, 0).performLongClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        WindowManager.LayoutParams at = (WindowManager.LayoutParams) menu.getContentView().getRootView().getLayoutParams();
        // The popup's window layout params carry the point where the menu was placed.
        assertEquals(5, at.x);
        assertEquals(30, at.y);
    }

    @Test
    public void createFolderDialogNeedsANameAndCancels() throws Exception {
        RecyclerView folders = list(home, R.id.rv_folders);
        row(folders, 0).performClick();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.et_folder_title)).setText("   ");
        dialog.findViewById(R.id.tv_ok).performClick();
        idle();
        assertTrue(dialog.isShowing());
        assertEquals(0, count("folder"));

        ((TextView) dialog.findViewById(R.id.et_folder_title)).setText(" Work ");
        dialog.findViewById(R.id.tv_ok).performClick();
        idle();
        assertFalse(dialog.isShowing());
        // Three rows: the create row, Default, then the new folder after Default.
        await(() -> folders.getChildCount() == 3);
        assertEquals("Default", text(row(folders, 1), R.id.tv_folder_title));
        assertEquals("Work", text(row(folders, 2), R.id.tv_folder_title));
        List<String[]> rows = rows("SELECT title, create_time = modify_time FROM folder");
        assertEquals(1, rows.size());
        assertEquals("Work", rows.get(0)[0]);
        assertEquals("1", rows.get(0)[1]);

        row(folders, 0).performClick();
        idle();
        Dialog again = ShadowDialog.getLatestDialog();
        // Cancel closes the dialog without adding a second folder.
        again.findViewById(R.id.tv_cancel).performClick();
        idle();
        assertFalse(again.isShowing());
        assertEquals(1, count("folder"));
    }

    @Test
    public void openFolderShowsItsNotesAndCreatesNotesInIt() throws Exception {
        createFolder("Work");
        openFolder(2);
        View page = folderView();
        assertEquals("Work", text(page, R.id.tv_title));
        await(() -> page.findViewById(R.id.rl_empty).getVisibility() == View.VISIBLE);

        Intent request = clickCreate(page, main.folderRequestCode);
        // A folder note carries its folder's create time, and the new-note request already holds
        // it before the editor opens.
        long folderTime = Long.parseLong(rows("SELECT create_time FROM folder").get(0)[0]);
        assertEquals(folderTime, ((Note) request.getSerializableExtra("note")).getFolderCreateTime());
        NoteEditActivity editor = Robolectric.buildActivity(NoteEditActivity.class, request).setup().get();
        ((TextView) editor.findViewById(R.id.let)).setText("Folder note");
        finish(request, editor, R.id.iv_back);

        RecyclerView inFolder = list(page, R.id.rv_notes);
        // The folder note also appears in the home list, which shows notes from every folder.
        await(() -> inFolder.getChildCount() == 1 && list(home, R.id.rv_notes).getChildCount() == 1);
        assertEquals("Folder note", text(row(inFolder, 0), R.id.tv_first_line));
        assertEquals(View.GONE, page.findViewById(R.id.rl_empty).getVisibility());
        assertEquals(String.valueOf(folderTime), rows("SELECT folder_create_time FROM note").get(0)[0]);

        main.onBackPressed();
        idle();
        // Back closes the folder page and returns to home.
        assertFalse(folderFragment().isVisible());
    }

    /**
     * Each load's result reaches the list its adapter reads only on the main thread: once the
     * executor is done and before the main looper runs, the lists are as they were.
     */
    @Test
    public void loadsFillTheShownListsOnTheMainThread() throws Exception {
        writeNote(home, main.noteRequestCode, "Kept");
        createFolder("Work");
        openFolder(2);
        Intent request = clickCreate(folderView(), main.folderRequestCode);
        NoteEditActivity editor = Robolectric.buildActivity(NoteEditActivity.class, request).setup().get();
        ((TextView) editor.findViewById(R.id.let)).setText("In work");
        // The result is handed over by hand, without the idle in finish, so no looper task runs
        // before the counts below are read.
        editor.findViewById(R.id.iv_back).performClick();
        shadowOf(main).receiveResult(request, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        // awaitTasks does not run the looper, so the adapters still hold their old data although
        // the executor has finished.
        awaitTasks(main, 3);
        RecyclerView notes = list(home, R.id.rv_notes);
        // Still one item: the reload's result has not been delivered to the main thread yet.
        assertEquals(1, notes.getAdapter().getItemCount());
        // await runs the looper, and the posted result brings the list to two.
        await(() -> notes.getAdapter().getItemCount() == 2);

        main.onBackPressed();
        idle();
        // The folder row is clicked directly instead of through openFolder, which would idle and
        // deliver the load too early.
        row(list(home, R.id.rv_folders), 2).performClick();
        awaitTasks(main, 4);
        RecyclerView inFolder = list(folderView(), R.id.rv_notes);
        assertEquals(0, inFolder.getAdapter().getItemCount());
        await(() -> inFolder.getAdapter().getItemCount() == 1);

        // the new screen's first load waits on the database until the screen is up
        SQLiteDatabase db = App.getInstance().getDbHelper().getWritableDatabase();
        // The open transaction holds the writable connection, so the new screen's load blocks
        // until endTransaction.
        db.beginTransaction();
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        db.endTransaction();
        awaitTasks(again, 1);
        View first = again.homeFragment.getView();
        assertEquals(0, list(first, R.id.rv_notes).getAdapter().getItemCount());
        // Before the looper runs, the adapters are still in their initial state: no notes, and
        // only the create row and Default.
        assertEquals(2, list(first, R.id.rv_folders).getAdapter().getItemCount());
        idle();
        // After idle, the two stored notes and the Work folder are shown.
        assertEquals(2, list(first, R.id.rv_notes).getAdapter().getItemCount());
        assertEquals(3, list(first, R.id.rv_folders).getAdapter().getItemCount());
    }

    @Test
    public void moveDialogMovesANoteMadeInANewFolderToDefault() throws Exception {
        createFolder("Fresh");
        openFolder(2);
        writeNote(folderView(), main.folderRequestCode, "Move me");
        RecyclerView inFolder = list(folderView(), R.id.rv_notes);
        await(() -> inFolder.getChildCount() == 1);

        row(inFolder, 0).performClick();
        Intent request = startedEditor(main.folderRequestCode);
        NoteEditActivity editor = Robolectric.buildActivity(NoteEditActivity.class, request).setup().get();
        // Opens the move dialog, which loads the folders to choose from.
        editor.findViewById(R.id.iv_move).performClick();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView folders = dialog.findViewById(R.id.rv_folders);
        // The dialog lists the stored folder and Default, with no create row.
        await(() -> folders.getChildCount() == 2);
        assertEquals("Fresh", text(row(folders, 0), R.id.tv_folder_title));
        assertEquals("Default", text(row(folders, 1), R.id.tv_folder_title));
        row(folders, 1).performClick();
        idle();
        assertFalse(dialog.isShowing());
        finish(request, editor, R.id.iv_back);

        // Once main receives the result, the folder page no longer lists the moved note.
        await(() -> inFolder.getChildCount() == 0);
        // Moving a note to Default sets both folder_id and folder_create_time to 0.
        assertEquals("0 0", String.join(" ", rows("SELECT folder_id, folder_create_time FROM note").get(0)));
    }

    /**
     * The move dialog closed, and a home screen left, while their loads wait on the database: the
     * loads still end without a crash.
     */
    @Test
    public void dialogAndHomeLeftWhileTheirLoadsWaitDoNotCrashTheLoads() throws Exception {
        Intent request = clickCreate(home, main.noteRequestCode);
        NoteEditActivity editor = Robolectric.buildActivity(NoteEditActivity.class, request).setup().get();
        SQLiteDatabase db = App.getInstance().getDbHelper().getWritableDatabase();
        // This transaction blocks both the dialog's folder read and the new home screen's first
        // load on their threads.
        db.beginTransaction();
        editor.findViewById(R.id.iv_move).performClick();
        idle();
        // Found by a stack frame in a nested or anonymous class of MoveNoteDialogFragment, so the
        // read must already have started.
        Thread folderRead = waitingThread(MoveNoteDialogFragment.class);
        ActivityController<MainActivity> left = Robolectric.buildActivity(MainActivity.class).setup();
        Thread homeLoad = waitingThread(HomeFragment.class);
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        // Exceptions thrown on these threads go to these handlers instead of the default one, so
        // the test can collect them and check for them.
        folderRead.setUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        homeLoad.setUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        ShadowDialog.getLatestDialog().dismiss();
        // Both owners go away while their loads are still waiting on the database.
        left.pause().stop().destroy();
        idle();
        // Releasing the database lets both waiting loads carry on after their screens have gone.
        db.endTransaction();
        // shutdown lets the left screen's executor finish its task and then end its thread.
        left.get().executor.shutdown();
        // Each join waits at most 10 s for the load's thread to end.
        folderRead.join(10000);
        homeLoad.join(10000);
        // Runs whatever the loads posted to the main thread, so a failure in a posted step fails
        // the test here.
        idle();
        assertTrue(crashes.toString(), crashes.isEmpty());
    }

    @Test
    public void deleteFolderTakesItsNotes() throws Exception {
        writeNote(home, main.noteRequestCode, "Loose");
        createFolder("Work");
        openFolder(2);
        writeNote(folderView(), main.folderRequestCode, "In work");
        main.onBackPressed();
        idle();
        RecyclerView notes = list(home, R.id.rv_notes);
        await(() -> notes.getChildCount() == 2);

        RecyclerView folders = list(home, R.id.rv_folders);
        deleteByMenu(row(folders, 2));
        // Deleting Work leaves the create row and Default, and home drops the note that was in
        // Work, so a folder's notes go with it.
        await(() -> folders.getChildCount() == 2 && notes.getChildCount() == 1);
        assertEquals("Loose", text(row(notes, 0), R.id.tv_first_line));
        assertEquals(0, count("folder"));
        List<String[]> rows = rows("SELECT title FROM note");
        assertEquals(1, rows.size());
        assertEquals("Loose", rows.get(0)[0]);
    }

    @Test
    public void adButtonOnceWithin600msAndNewNoteShowTheInterstitial() throws Exception {
        int requests = adServer.hits(AdServer.AD_PATH);
        // A 300 ms delay keeps the first request open while the second click arrives.
        adServer.server().setDelay(300);
        View adButton = home.findViewById(R.id.iv_ad);
        adButton.performClick();
        adButton.performClick();
        await(this::adActivityStarted);
        // The second click, within the same 600 ms, adds no request.
        assertEquals(requests + 1, adServer.hits(AdServer.AD_PATH));

        adServer.server().setDelay(0);
        writeNote(home, main.noteRequestCode, "With an ad");
        // Saving a new note also starts the interstitial.
        await(this::adActivityStarted);
    }

    // ---- driving the screens ----

    private Intent clickCreate(View root, int requestCode) {
        // Shared by the home page and folder pages; each has its own create button under its root.
        root.findViewById(R.id.iv_create_note).performClick();
        return startedEditor(requestCode);
    }

    private Intent startedEditor(int requestCode) {
        // This pops the next started activity from the queue, so each started editor is read only
        // once.
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(requestCode, started.requestCode);
        assertEquals(NoteEditActivity.class.getName(), started.intent.getComponent().getClassName());
        // the editor gets its own copy of the note, as a parcelled intent gives it on a device
        Parcel parcel = Parcel.obtain();
        started.intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        // Writing to and reading back from a Parcel builds a new Intent whose extras are
        // unparcelled again, so the editor's Note is a separate object from main's.
        return Intent.CREATOR.createFromParcel(parcel);
    }

    /**
     * Clicks the button that ends the editor, then hands its result to main under the request's
     * code, as a return from the editor would, and runs the looper for the handling.
     */
    private void finish(Intent request, NoteEditActivity editor, int button) throws Exception {
        editor.findViewById(button).performClick();
        assertTrue(editor.isFinishing());
        shadowOf(main).receiveResult(request, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        idle();
    }

    private void writeNote(View root, int requestCode, String text) throws Exception {
        Intent request = clickCreate(root, requestCode);
        NoteEditActivity editor = Robolectric.buildActivity(NoteEditActivity.class, request).setup().get();
        ((TextView) editor.findViewById(R.id.let)).setText(text);
        finish(request, editor, R.id.iv_back);
    }

    private void createFolder(String name) throws Exception {
        // Row 0 of the folder list opens the create-folder dialog.
        row(list(home, R.id.rv_folders), 0).performClick();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.et_folder_title)).setText(name);
        dialog.findViewById(R.id.tv_ok).performClick();
        idle();
    }

    private void openFolder(int position) throws Exception {
        RecyclerView folders = list(home, R.id.rv_folders);
        // A child count above the position means the row is bound; row() needs a bound holder.
        await(() -> folders.getChildCount() > position);
        row(folders, position).performClick();
        idle();
        assertTrue(folderFragment().isVisible());
    }

    /**
     * Drains the started-activity queue, so each later check sees only activities started since
     * the last one.
     */
    private boolean adActivityStarted() {
        Intent started;
        while ((started = shadowOf(main).getNextStartedActivity()) != null) {
            if (TAdActivity.class.getName().equals(started.getComponent().getClassName())) {
                return true;
            }
        }
        return false;
    }

    private Fragment folderFragment() {
        // The folder page is found by the tag it is added under.
        return main.getFragmentManager().findFragmentByTag("specfy_folder_notes_fragment");
    }

    private View folderView() {
        return folderFragment().getView();
    }

    /**
     * Touches the row, long-clicks it where it was touched, then picks the one menu item.
     */
    private void deleteByMenu(View row) throws Exception {
        long now = SystemClock.uptimeMillis();
        // The down event gives the row a press point for the menu; the cancel afterwards ends the
        // touch so the row is not left pressed.
        row.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        row.performLongClick();
        row.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, 5, 5, 0));
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        ListView items = (ListView) menu.getContentView();
        // The menu offers exactly one item, and it deletes.
        assertEquals(1, items.getAdapter().getCount());
        View item = items.getAdapter().getView(0, null, items);
        assertEquals("Delete", text(item, R.id.tv));
        items.performItemClick(item, 0, 0);
        idle();
        assertFalse(menu.isShowing());
    }

    /**
     * Waits, without running the main looper, until the activity's executor has run n tasks.
     */
    private static void awaitTasks(MainActivity activity, long n) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        // The completed count adds up over the executor's life, so n counts every task since the
        // activity was created.
        while (((ThreadPoolExecutor) activity.executor).getCompletedTaskCount() < n) {
            assertTrue("tasks not done within 10 s", System.currentTimeMillis() < end);
            Thread.sleep(10);
        }
    }

    /**
     * The thread that runs code of the given class, once it is there.
     */
    private static Thread waitingThread(Class<?> owner) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
                for (StackTraceElement frame : thread.getValue()) {
                    if (frame.getClassName().startsWith(owner.getName() + "$")) {
                        return thread.getKey();
                    }
                }
            }
            assertTrue("no thread in " + owner + " within 10 s", System.currentTimeMillis() < end);
            Thread.sleep(10);
        }
    }

    private static RecyclerView list(View root, int id) {
        return root.findViewById(id);
    }

    private static View row(RecyclerView list, int position) {
        // Fails with a NullPointerException when the position has no bound holder yet.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static int count(String table) {
        // The table name is put straight into the SQL; the callers pass only fixed names.
        return rows("SELECT * FROM " + table).size();
    }

    /**
     * Every column is read with getString, so numbers and comparisons come back as text such as
     * "1", and NULL comes back as null; the try block closes the cursor.
     */
    private static List<String[]> rows(String sql) {
        List<String[]> rows = new ArrayList<>();
        try (Cursor c = App.getInstance().getDbHelper().getReadableDatabase().rawQuery(sql, null)) {
            while (c.moveToNext()) {
                String[] row = new String[c.getColumnCount()];
                for (int i = 0; i < row.length; i++) {
                    row[i] = c.getString(i);
                }
                rows.add(row);
            }
        }
        return rows;
    }

    private static void idle() {
        // Moves the main looper's clock on by 100 ms and runs everything due within that span,
        // delayed posts included.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /**
     * Lets the activity's executor and the main looper run (frames included) until the condition
     * holds.
     */
    private static void await(Callable<Boolean> condition) throws Exception {
        // The deadline uses real time; each round idles the looper before checking, so the
        // condition is always tested after the looper has run.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            idle();
            if (condition.call()) {
                return;
            }
            assertTrue("condition not met within 10 s", System.currentTimeMillis() < end);
            Thread.sleep(10);
        }
    }
}
