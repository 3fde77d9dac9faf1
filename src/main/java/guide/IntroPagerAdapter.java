/*
 * Feeds a ViewPager with pages taken straight from a fixed list of views, one per position. Each
 * page object is the view itself, which is why isViewFromObject compares identity.
 */
package guide;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * 引导页适配器：每一页就是传入的一个视图。
 */
public class IntroPagerAdapter extends PagerAdapter {
    private final List<View> views;

    public IntroPagerAdapter(List views) {
        this.views = views;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // The same view instance comes back for a position, so destroyItem must remove it before
        // it is added again; addView throws if the view still has a parent.
        View view = views.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
