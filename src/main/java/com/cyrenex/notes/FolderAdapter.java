/*
 * Backs a folder list in which adapter position 0 is a fixed create-folder row and each later
 * position p shows folders.get(p - 1). Each row's position is stored as its view tag when bound.
 * The click, long-click and touch handlers attached at creation read that tag to report positions
 * to the optional listeners. The touch handler saves the latest down event so a long press can
 * pass its location along. Long presses on position 0 and on the first folder at position 1 are
 * not reported.
 */
package com.cyrenex.notes;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrenex.notes.bean.Folder;

import java.util.List;

public class FolderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener, View.OnLongClickListener, View.OnTouchListener {
    List<Folder> folders;
    private OnItemClickListener clickListener;
    private OnItemLongClickListener longClickListener;
    private MotionEvent touchEvent;

    public FolderAdapter(List<Folder> folders) {
        this.folders = folders;
    }

    @Override
    public int getItemCount() {
        // One extra row for the create-folder entry, so an empty folder list still yields a count
        // of 1.
        return folders.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Layout ids double as view types, so onCreateViewHolder can inflate the id it is handed.
        return position == 0 ? R.layout.item_create_folder : R.layout.item_folder;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        View itemView;
        if (viewType == R.layout.item_create_folder) {
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_create_folder, parent, false);
            vh = new CreateFolderViewHolder(itemView);
        } else {
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_folder, parent, false);
            vh = new FolderViewHolder(itemView);
        }
        // One adapter instance is the listener for every row; which row was hit comes only from
        // the tag set in onBindViewHolder.
        itemView.setOnClickListener(this);
        itemView.setOnLongClickListener(this);
        itemView.setOnTouchListener(this);
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Folder rows are offset by one: position 1 reads folders.get(0) and gets the home icon,
        // while position 3 reads folders.get(2) and gets the plain folder icon.
        if (!(holder instanceof CreateFolderViewHolder)) {
            ((FolderViewHolder) holder).title.setText(folders.get(position - 1).getTitle());
            ((FolderViewHolder) holder).icon.setImageResource(position == 1 ? R.drawable.home : R.drawable.folder);
        }
        // The tag must be refreshed on every bind because recycled views move to new positions;
        // onClick and onLongClick cast it back to Integer.
        holder.itemView.setTag(position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.clickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        this.longClickListener = listener;
    }



    @Override
    public void onClick(View v) {
        if (clickListener != null) {
            clickListener.onItemClick(v, (Integer) v.getTag());
        }
    }



    @Override
    public boolean onLongClick(View v) {
        if (longClickListener != null) {
            int position = (Integer) v.getTag();
            if(position != 0 && position != 1) { // skip the create folder item and the home folder
                longClickListener.onItemLongClick(v, position, touchEvent);
            }
        }
        // Returning true consumes every long press, including skipped ones and ones with no
        // listener, so a click is not also fired when the finger lifts.
        return true;
    }

    /**
     * Keeps a copy of the last down event, which the framework recycles after dispatch, so the
     * long-click listener gets the touch location. Returning false lets click and long-click still
     * fire.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.touchEvent = MotionEvent.obtain(event);
            default:
                break;
        }
        return false;
    }

    public interface OnItemClickListener {
        void onItemClick(View itemView, int pos);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(View itemView, int pos, MotionEvent event);
    }

    static class FolderViewHolder extends RecyclerView.ViewHolder {

        private final View background;
        private final ImageView icon;
        private final TextView title;

        public FolderViewHolder(View v) {
            super(v);
            background = v.findViewById(R.id.v_bg);
            icon = (ImageView) v.findViewById(R.id.iv_folder_icon);
            title = (TextView) v.findViewById(R.id.tv_folder_title);
        }
    }

    static class CreateFolderViewHolder extends RecyclerView.ViewHolder {

        public CreateFolderViewHolder(View v) {
            super(v);

        }
    }
}
