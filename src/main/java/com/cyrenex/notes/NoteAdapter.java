/*
 * Shows each note of a list as a row with month, day and time taken from its modify time, plus
 * title and detail. The list is held by reference, not copied, so the caller changes it and then
 * calls a notify method. Each row is tagged with its position; clicks and long clicks pass that
 * position to listeners set by the caller, and a long click also passes the last ACTION_DOWN event
 * recorded by the touch listener so the caller can place a menu at the touch point.
 */
package com.cyrenex.notes;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyrenex.notes.bean.Note;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class NoteAdapter extends RecyclerView.Adapter implements View.OnClickListener, View.OnLongClickListener, View.OnTouchListener {

    private OnNoteClickListener clickListener;
    private OnNoteLongClickListener longClickListener;
    /**
     * Copy of the latest ACTION_DOWN; null until a row is first touched.
     */
    private MotionEvent lastTouchEvent;

    List<Note> notes;

    /**
     * Changes made later through the caller's reference show up once the adapter is notified.
     */
    public NoteAdapter(List<Note> notes) {
        this.notes = notes;
    }

    @Override
    public int getItemCount() {
        return notes.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return createNoteViewHolder(viewGroup, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindNote((NoteViewHolder) viewHolder, position);
    }

    public void bindNote(NoteViewHolder noteViewHolder, int position) {
        Note note = notes.get(position);
        // Rows show the modify time.
        long modifyTime = note.getModifyTime();
        // The pattern yields three parts split on "/": month, day, then hours and minutes
        // together, since ":" is not a split point.
        String[] parts = new SimpleDateFormat("MM/dd/HH:mm").format(new Date(modifyTime)).split("/");
        noteViewHolder.timeView.setText(parts[2]);
        noteViewHolder.monthView.setText(parts[0]);
        noteViewHolder.dayView.setText(parts[1]);
        noteViewHolder.titleView.setText(note.getTitle());
        noteViewHolder.detailView.setText(note.getDetail());

        // The tag is reset on each bind, so after notifyDataSetChanged it matches the row's new
        // place in the list.
        noteViewHolder.itemView.setTag(position);
    }

    public void setClickListener(OnNoteClickListener listener) {
        clickListener = listener;
    }

    public void setLongClickListener(OnNoteLongClickListener listener) {
        longClickListener = listener;
    }

    public NoteViewHolder createNoteViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_note, viewGroup, false);
        view.setOnClickListener(this);
        view.setOnLongClickListener(this);
        view.setOnTouchListener(this);
        return new NoteViewHolder(view);
    }

    @Override
    public void onClick(View v) {
        if (null != clickListener) {
            clickListener.onNoteClick(v, (int) v.getTag());
        }
    }

    @Override
    public boolean onLongClick(View v) {
        if (null != longClickListener) {
            longClickListener.onNoteLongClick(v, (int) v.getTag(), lastTouchEvent);
        }
        // Returning true consumes the long press, so no click follows it.
        return true;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Only ACTION_DOWN is kept, so the long-press callback gets the point where the
                // press began. A copy is kept, as the framework recycles the event it dispatched.
                lastTouchEvent = MotionEvent.obtain(event);
                break;
        }
        // Returning false leaves the touch to the view so click and long-click detection still
        // work.
        return false;
    }

    public interface OnNoteClickListener {
        void onNoteClick(View v, int position);
    }

    public interface OnNoteLongClickListener {
        void onNoteLongClick(View v, int position, MotionEvent evt);
    }

    /**
     * Holds the row's text views, found once per view.
     */
    static class NoteViewHolder extends RecyclerView.ViewHolder {
        TextView monthView;
        TextView dayView;
        TextView timeView;
        TextView titleView;
        TextView detailView;

        public NoteViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.tv_first_line);
            detailView = (TextView) itemView.findViewById(R.id.tv_detail);
            timeView = (TextView) itemView.findViewById(R.id.tv_time);
            monthView = (TextView) itemView.findViewById(R.id.tv_month);
            dayView = (TextView) itemView.findViewById(R.id.tv_day);
        }
    }
}
