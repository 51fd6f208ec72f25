// Stand-in for cn.addapp.pickers.widget.WheelListView (android-pickers 1.0.3): a ListView of text items in which a tap
// selects an item, shows it in the selected colour between two lines and reports it to the OnWheelChangeListener.
package cn.addapp.pickers.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import cn.addapp.pickers.common.LineConfig;

public class WheelListView extends ListView {
    private final List<String> items = new ArrayList<>();
    private int selectedIndex, selectedTextColor = 0xff000000;
    private LineConfig lineConfig = new LineConfig();
    private OnWheelChangeListener listener;
    private final Paint paint = new Paint();
    private ArrayAdapter<String> adapter;

    public interface OnWheelChangeListener {
        void onItemSelected(int index, String item);
    }

    public WheelListView(Context context) {
        this(context, null);
    }

    public WheelListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setDivider(null);
        setVerticalScrollBarEnabled(false);
        adapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView tv = (TextView) super.getView(position, convertView, parent);
                tv.setGravity(Gravity.CENTER);
                tv.setTextColor(position == selectedIndex ? selectedTextColor : 0xff999999);
                return tv;
            }
        };
        setAdapter(adapter);
        // Selection changes only on a tap here; the library's wheel instead picks the row that
        // settles in the centre after scrolling, which this stub never does.
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectedIndex = position;
                adapter.notifyDataSetChanged();
                smoothScrollToPosition(position);
                if (listener != null) listener.onItemSelected(position, items.get(position));
            }
        });
    }

    public void setItems(List<String> list, int index) {
        items.clear();
        items.addAll(list);
        selectedIndex = index;
        adapter.notifyDataSetChanged();
        setSelection(index);
    }

    public void setSelectedTextColor(int color) {
        selectedTextColor = color;
        adapter.notifyDataSetChanged();
    }

    public void setLineConfig(LineConfig config) {
        lineConfig = config;
        invalidate();
    }

    public void setOnWheelChangeListener(OnWheelChangeListener listener) {
        this.listener = listener;
    }

    public String getSelectedItem() {
        return items.get(selectedIndex);
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // The lines follow the selected row wherever it has scrolled, and vanish when it is off
        // screen; the library draws them fixed at the centre.
        View row = getChildAt(selectedIndex - getFirstVisiblePosition());
        if (row == null) return;
        paint.setColor(lineConfig.getColor());
        paint.setAlpha(lineConfig.getAlpha());
        paint.setStrokeWidth(lineConfig.getThick());
        canvas.drawLine(0, row.getTop(), getWidth(), row.getTop(), paint);
        canvas.drawLine(0, row.getBottom(), getWidth(), row.getBottom(), paint);
    }
}
