/*
 * Grid-page variant of BannerView that adds ways to hide the dot row, either on its own or right
 * after setting dot resources.
 */
package general.smart.uicompotent.bannergird;

import android.content.Context;
import android.util.AttributeSet;

import general.smart.uicompotent.banner.BannerView;

/**
 * 宫格轮播：每页是一组栏目，可隐藏圆点
 */
public class BannerGirdView extends BannerView {

    public BannerGirdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPointsResGone() {
        mPoints.setVisibility(GONE);
    }

    public void setPointsResGone(int selectedRes, int normalRes, int size) {
        // setPointsRes makes the row visible, so hiding has to come after it.
        setPointsRes(selectedRes, normalRes, size);
        setPointsResGone();
    }

    /**
     * Adds nothing to the parent interface, so its instances can be passed to setItemViewCreate.
     */
    public interface ItemViewCreate extends BannerView.ItemViewCreate {
    }
}
