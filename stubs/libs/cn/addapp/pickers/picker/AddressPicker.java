// Stand-in for cn.addapp.pickers.picker.AddressPicker (android-pickers 1.0.3): a dialog with linked province, city and
// county wheels; OK hands the selected three to the OnLinkageListener. The wheels here neither loop nor roll.
package cn.addapp.pickers.picker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import cn.addapp.pickers.entity.City;
import cn.addapp.pickers.entity.County;
import cn.addapp.pickers.entity.Province;
import cn.addapp.pickers.listeners.OnLinkageListener;
import cn.addapp.pickers.util.ConvertUtils;
import cn.addapp.pickers.widget.WheelListView;

public class AddressPicker {
    private final Activity activity;
    private final ArrayList<Province> provinces;
    private boolean hideProvince;
    private OnLinkageListener listener;

    public AddressPicker(Activity activity, ArrayList<Province> provinces) {
        this.activity = activity;
        this.provinces = provinces;
    }

    /**
     * Ignored here; in android-pickers this lets the wheels wrap from last item to first.
     */
    public void setCanLoop(boolean canLoop) {
    }

    public void setWheelModeEnable(boolean wheelModeEnable) {
    }

    public void setHideProvince(boolean hideProvince) {
        this.hideProvince = hideProvince;
    }

    public void setOnLinkageListener(OnLinkageListener listener) {
        this.listener = listener;
    }

    /**
     * This is a plain AlertDialog, where the library shows a bottom popup. Every wheel here starts
     * on its first item. The first province is read at once, so an empty province list throws.
     */
    public void show() {
        LinearLayout row = new LinearLayout(activity);
        final WheelListView p = new WheelListView(activity), c = new WheelListView(activity), d = new WheelListView(activity);
        for (WheelListView w : new WheelListView[]{p, c, d}) {
            row.addView(w, new LinearLayout.LayoutParams(0, ConvertUtils.toPx(activity, 200), 1));
        }
        p.setVisibility(hideProvince ? View.GONE : View.VISIBLE);
        List<String> names = new ArrayList<>();
        for (Province province : provinces) names.add(province.getAreaName());
        p.setItems(names, 0);
        fillCities(c, d, provinces.get(0));
        p.setOnWheelChangeListener(new WheelListView.OnWheelChangeListener() {
            @Override
            public void onItemSelected(int index, String item) {
                fillCities(c, d, provinces.get(index));
            }
        });
        c.setOnWheelChangeListener(new WheelListView.OnWheelChangeListener() {
            @Override
            public void onItemSelected(int index, String item) {
                fillCounties(d, provinces.get(p.getSelectedIndex()).getCities().get(index));
            }
        });
        new AlertDialog.Builder(activity).setView(row).setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Province province = provinces.get(p.getSelectedIndex());
                        City city = province.getCities().isEmpty() ? null : province.getCities().get(c.getSelectedIndex());
                        County county = city == null || city.getCounties().isEmpty() ? null : city.getCounties().get(d.getSelectedIndex());
                        if (listener != null) listener.onAddressPicked(province, city, county);
                    }
                }).show();
    }

    private static void fillCities(WheelListView c, WheelListView d, Province province) {
        List<String> names = new ArrayList<>();
        for (City city : province.getCities()) names.add(city.getAreaName());
        c.setItems(names, 0);
        fillCounties(d, province.getCities().isEmpty() ? new City() : province.getCities().get(0));
    }

    private static void fillCounties(WheelListView d, City city) {
        List<String> names = new ArrayList<>();
        for (County county : city.getCounties()) names.add(county.getAreaName());
        d.setItems(names, 0);
    }
}
