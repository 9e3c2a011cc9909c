/*
 * Popup menu of text items shown at a given point. Its content is a MenuListView sized to its
 * widest row. showItems loads the strings into a MenuAdapter and wraps the caller's click listener
 * so the popup closes after each pick. It also moves the menu up when its estimated height would
 * run past the bottom of the screen.
 */
package com.cyrenex.notes.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cyrenex.util.DisplayUtils;
import com.cyrenex.notes.R;

import java.util.ArrayList;
import java.util.List;

public class TWebMenuDialog extends PopupWindow {
    private MenuAdapter adapter;
    private ListView listView;

    public TWebMenuDialog(Context context) {
        super(new MenuListView(context), ListPopupWindow.WRAP_CONTENT, ListPopupWindow.WRAP_CONTENT);
        setFocusable(true);
        setTouchable(true);
        // A non-null background lets this focusable popup be closed by touching outside it on
        // older platform versions.
        setBackgroundDrawable(new ColorDrawable());
        listView = (ListView) getContentView();
        listView.setDividerHeight(0);
        adapter = new MenuAdapter();
        listView.setAdapter(adapter);
    }

    public static class MenuListView extends ListView {

        public MenuListView(Context context) {
            super(context);
        }

        /**
         * Measures each row unconstrained and keeps the widest. The previous row view is passed
         * back in as the convert view, so a single view is reused for every item.
         */
        public int measureWidthByChild() {
            int maxWidth = 0;
            View view = null;
            for (int i = 0; i < getAdapter().getCount(); i++) {
                view = getAdapter().getView(i, view, this);
                view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                if (view.getMeasuredWidth() > maxWidth) {
                    maxWidth = view.getMeasuredWidth();
                }
            }

            return maxWidth;
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // The width is forced to the widest row plus padding, so the popup wraps its longest
            // item rather than filling the screen.
            int widthSpec = View.MeasureSpec.makeMeasureSpec(measureWidthByChild() + getPaddingLeft() + getPaddingRight(), MeasureSpec.EXACTLY);
            super.onMeasure(widthSpec, heightMeasureSpec);
        }
    }

    public static class MenuAdapter extends BaseAdapter {

        private List<String> items = new ArrayList<>();

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int i) {
            // Returns the index itself, not the item text.
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            if (view == null) {
                view = View.inflate(viewGroup.getContext(), R.layout.item_menu, null);
                holder = new ViewHolder();
                holder.label = (TextView) view.findViewById(R.id.tv);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            holder.label.setText(items.get(i));
            return view;
        }

        /**
         * Copies the strings into its own list, so later changes to the caller's list do not reach
         * the menu.
         */
        public void setData(List<String> items) {
            this.items.clear();
            this.items.addAll(items);
            notifyDataSetChanged();
        }

        class ViewHolder {
            TextView label;
        }
    }

    private int calcMenuHeight(int count) {
        // Estimated height: 40 dp per item plus 50 dp. If dipToPx turns 40 into 80 and 50 into
        // 100, one item gives 180 px.
        return DisplayUtils.dipToPx(40.0F) * count + DisplayUtils.dipToPx(50.0F);
    }

    private int calcY(int y, int count) {
        int menuHeight = calcMenuHeight(count);
        int screenHeight = DisplayUtils.getScreenHeight();
        // With a 180 px menu on a 1920 px screen, y = 1800 gives 1980 ≥ 1920, so the menu is
        // placed at 1740; y = 1000 is kept.
        return y + menuHeight >= screenHeight ? screenHeight - menuHeight : y;
    }
    /**
     * 显示弹出菜单
     * @param parent 点击事件的视图
     * @param x  x坐标
     * @param y  y坐标
     * @param items 数据源
     * @param itemClickListener 点击选项的回调事件
     */
    public void showItems(View parent, int x, int y, List<String> items, final AdapterView.OnItemClickListener itemClickListener) {
        adapter.setData(items);
        // The listener is replaced on every call, and dismiss runs after the caller's callback,
        // which fires any dismiss listener.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                itemClickListener.onItemClick(parent, view, position, id);
                dismiss();
            }
        });
        // Only y is adjusted to keep the menu on screen; x is used as given.
        showAtLocation(parent, Gravity.NO_GRAVITY, x, calcY(y, items.size()));
    }
}
