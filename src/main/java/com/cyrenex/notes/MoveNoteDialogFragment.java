/*
 * Shows a bottom-docked dialog listing folders that the note being edited can move to. A default
 * folder with id 0 is added first, then folders read on a background thread are inserted ahead of
 * it, so the default folder ends up last, where bindFolder shows the home icon. Tapping a row
 * passes that folder's id and create time to NoteEditActivity.moveToFolder and dismisses the
 * dialog, so the dialog must be shown from NoteEditActivity. onStart sizes the window to the
 * screen width less 32dp, lifts it 16dp off the bottom and clears its background.
 */
package com.cyrenex.notes;

import android.app.Activity;
import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrenex.core.App;
import com.cyrenex.util.DisplayUtils;
import com.cyrenex.notes.bean.Folder;

import java.util.ArrayList;
import java.util.List;

public class MoveNoteDialogFragment extends DialogFragment {
    private MoveFolderAdapter adapter;
    private ArrayList<Folder> folders;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup vg, Bundle bundle) {
        // The title feature has to be requested before the dialog's content is set, which happens
        // after onCreateView.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View root = inflater.inflate(R.layout.dialog_fragment_move_note, vg, false);

        RecyclerView foldersList = (RecyclerView) root.findViewById(R.id.rv_folders);
        foldersList.setLayoutManager(new LinearLayoutManager(getActivity()));
        folders = new ArrayList<>();
        // Until the read finishes, this default folder is the only row.
        Folder folder = new Folder();
        folder.set_id(0);
        folder.setTitle(getString(R.string.default_folder));
        folders.add(folder);
        adapter = new MoveFolderAdapter();
        foldersList.setAdapter(adapter);

        // Folders are read on a separate thread. The activity is taken now, as the dialog may be
        // dismissed before the read finishes.
        final Activity activity = getActivity();
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<Folder> newFolders = App.getInstance().getDbHelper().getDao(Folder.class).query(null);

                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Inserting at index 0 keeps the default folder at the end of the list.
                        folders.addAll(0, newFolders);
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        }).start();

        return root;
    }

    @Override
    public void onStart() {
        super.onStart();

        Window window = getDialog().getWindow();

        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams wlp = window.getAttributes();
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // E.g. if 32dp is 96px on a 1080px-wide screen, the window is 984px wide, leaving 16dp on
        // each side.
        wlp.width = metrics.widthPixels - DisplayUtils.dipToPx(32.0f);
        // With bottom gravity, y is the offset up from the bottom edge.
        wlp.y = DisplayUtils.dipToPx(16.0f);
        // The window is already shown, so the changed attributes are set back on it.
        window.setAttributes(wlp);
        // A transparent background leaves only the layout's own drawing visible.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * Reads the dialog's folders list directly, so each change to it needs notifyDataSetChanged.
     */
    class MoveFolderAdapter extends RecyclerView.Adapter implements View.OnClickListener {
        @Override
        public int getItemCount() {
            return folders.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
            return createFolderViewHolder(viewGroup, type);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            bindFolder((MoveFolderViewHolder) viewHolder, position);
        }

        public void bindFolder(MoveFolderViewHolder holder, int position) {
            Folder folder = folders.get(position);
            holder.titleView.setText(folder.getTitle());
            // The last row gets the home icon because the default folder stays last; before the
            // read it is also the first and only row.
            if (position == getItemCount() - 1) {
                holder.iconView.setImageResource(R.drawable.home);
            } else {
                holder.iconView.setImageResource(R.drawable.folder);
            }
            // Each row is tagged with its position so onClick can find the folder.
            holder.itemView.setTag(position);
        }

        public MoveFolderViewHolder createFolderViewHolder(ViewGroup viewGroup, int type) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_folder_dlg, viewGroup, false);
            view.setOnClickListener(this);
            return new MoveFolderViewHolder(view);
        }

        @Override
        public void onClick(View view) {
            // The position comes from the tag set at bind time.
            final int position = (int) view.getTag();
            final Folder folder = folders.get(position);

            // move note to this folder
            ((NoteEditActivity) getActivity()).moveToFolder(folder.get_id(), folder.getCreateTime());
            dismiss();
        }

        class MoveFolderViewHolder extends RecyclerView.ViewHolder {
            private final View container;
            private final TextView titleView;
            private final ImageView iconView;

            public MoveFolderViewHolder(View view) {
                super(view);
                container = view.findViewById(R.id.v_bg);
                titleView = (TextView) view.findViewById(R.id.tv_folder_title);
                iconView = (ImageView) view.findViewById(R.id.iv_icon);
            }
        }
    }
}
