/*
 * Hosts the home page and a single reusable folder page in one container, and routes activity
 * results back to them. onCreate sets up the interstitial ad, attaches or restores the home
 * fragment, and fetches the note and folder data access objects from the shared App database
 * helper. openFolder adds the folder page the first time and afterwards shows it again with a new
 * folder. The back key closes that page when it is visible. onActivityResult may start an ad load,
 * then forwards the returned data by request code.
 */
package com.cyrenex.notes;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.Toast;

import com.android.core.stormui.report.StormxHttp;
import com.cyrenex.core.App;
import com.cyrenex.lib.base.Logger;
import com.cyrenex.db.Dao;
import com.cyrenex.notes.bean.Folder;
import com.cyrenex.notes.bean.Note;
import com.zero.iad.core.ad.TAdInterstitial;
import com.zero.iad.core.ad.request.TAdRequest;
import com.zero.iad.core.bean.TAdError;
import com.zero.iad.core.impl.TAdListener;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MainActivity extends Activity {

    public ExecutorService executor = Executors.newCachedThreadPool();

    private FragmentManager fragmentManager;
    public HomeFragment homeFragment;
    public Dao<Note> notes;
    public Dao<Folder> folders;
    private FolderNotesFragment folderFragment;
    public TAdInterstitial interstitialAd;
    private final String[] adUnitIds = {"<AD_UNIT_ID_1>", "<AD_UNIT_ID_2>"};
    private final String adPlacementId = "<AD_PLACEMENT_ID>";
    /**
     * True until openFolder first adds the folder page; later calls reuse the fragment already in
     * the manager.
     */
    boolean firstFolderOpen = true;
    public final int noteRequestCode = 3, folderRequestCode = 4;

    private void initInterstitialAd() {

        interstitialAd = new TAdInterstitial(this, chooseAdUnitId());
        TAdListener adListener = new TAdListener() {
            @Override
            public void onAdLoaded() {
                Logger.log("MainActivity", "ad loaded");
            }
            @Override
            public void onAdShow() {
                Logger.log("MainActivity", "ad show");
            }
            @Override
            public void onAdClicked() {
            }
            @Override
            public void onError(TAdError error) {
                Logger.log("MainActivity", "ad error " + error.getErrorMessage());
            }
            @Override
            public void onTimeOut() {
                Logger.log("MainActivity", "ad time out");
            }
        };
        TAdRequest adRequest = new TAdRequest.TAdRequestBuild().setListener(adListener).setScheduleTime(15000).build();
        interstitialAd.setAdRequest(adRequest);
    }

    private String chooseAdUnitId() {
        // Picks an id by the current time modulo the array length: with two ids, an even
        // millisecond count gives index 0 and an odd one gives index 1.
        return adUnitIds[(int) (System.currentTimeMillis() % adUnitIds.length)];
    }

    private boolean isAdEnabled() {
        // Returns true, so the isAdEnabled checks in onCreate and onActivityResult always pass.
        return true;
    }

    @Override
    public void onBackPressed() {
        // Back closes the folder page first instead of leaving the activity.
        if(folderFragment.isVisible()) {
            folderFragment.close();
        } else {
            super.onBackPressed();
        }

    }

    public void openFolder(Folder folder) {
        if(firstFolderOpen) {
            folderFragment = new FolderNotesFragment();
        }
        folderFragment.setFolder(folder);
        Fragment existing = fragmentManager.findFragmentByTag("specfy_folder_notes_fragment");
        // After the first open, the tagged fragment already in the manager is shown again and
        // given the new folder through showFolder, rather than adding another fragment.
        if(existing != null && !firstFolderOpen) {
            fragmentManager.beginTransaction().setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).show(existing).commit();
            folderFragment.showFolder(folder);
        } else {
            // The first open adds the freshly created fragment under the tag looked up above, then
            // clears firstFolderOpen so later calls take the reuse branch.
            fragmentManager.beginTransaction().add(R.id.fl_fragment_container,  folderFragment,"specfy_folder_notes_fragment").
                    setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).show(folderFragment).commit();
            firstFolderOpen = false;
        }

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(resultCode == Activity.RESULT_OK) {
            // The note editor sets load_ad only when it returns a brand-new note, so ads load
            // after note creation and not after plain edits.
            boolean shouldLoadAD = data.getBooleanExtra("load_ad", false);
            if(shouldLoadAD && isAdEnabled()) {
                Toast.makeText(this, "load ad", Toast.LENGTH_SHORT).show();
                if(interstitialAd != null) {
                    interstitialAd.loadAd();
                }
            }

            // Code 3 results go to the home page; for code 4 the folder page handles the data
            // first and then the home page reloads its notes.
            if (requestCode == noteRequestCode) {
                homeFragment.onNoteEdited(data);
            } else if(requestCode == folderRequestCode) {
                folderFragment.handleNoteResult(data);
                homeFragment.loadNotes();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_main);

        if(isAdEnabled()) {
            initInterstitialAd();
        }
        // A recreated activity keeps the home fragment restored with it. A restored folder page
        // has lost its folder, so it is removed and the next openFolder adds a new one.
        homeFragment = (HomeFragment) getFragmentManager().findFragmentByTag("home_fragment");
        folderFragment = new FolderNotesFragment();
        fragmentManager = getFragmentManager();
        if (homeFragment == null) {
            homeFragment = new HomeFragment();
            fragmentManager.beginTransaction().add(R.id.fl_fragment_container, homeFragment, "home_fragment").commit();
        }
        Fragment restoredFolder = fragmentManager.findFragmentByTag("specfy_folder_notes_fragment");
        if (restoredFolder != null) {
            fragmentManager.beginTransaction().remove(restoredFolder).commit();
        }
        fragmentManager.beginTransaction().show(homeFragment);

        notes = App.getInstance().getDbHelper().getDao(Note.class);
        folders = App.getInstance().getDbHelper().getDao(Folder.class);
        StormxHttp.getStormxHttp().report();
    }

    @Override
    protected void onDestroy() {
        if(interstitialAd != null) {
            interstitialAd.destroy();
        }
        super.onDestroy();
    }
}
