/*
 * Feeds a ViewPager one page per bitmap in the list it was given, each page an inflated layout
 * whose image view shows that bitmap. The inflated view is both added to the container and
 * returned as the page's key, so isViewFromObject can match by identity and destroyItem can remove
 * it directly. The list is kept by reference, so getCount reflects the caller's later changes once
 * the pager is notified.
 */
package adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dorlabex.documentscanner.app.R;

import java.util.List;

/**
 * One page per bitmap of the list. currentImage is the shown page's image view, which the edit
 * screen's listeners look up and update.
 */
public class PagePagerAdapter extends PagerAdapter {
    public static ImageView currentImage;
    private final Activity activity;
    private final List<Bitmap> pages;

    public PagePagerAdapter(Activity activity, List<Bitmap> pages) {
        this.activity = activity;
        this.pages = pages;
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page = activity.getLayoutInflater().inflate(R.layout.page_item, container, false);
        ((ImageView) page.findViewById(R.id.editScreen_currentImage)).setImageBitmap(pages.get(position));
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
