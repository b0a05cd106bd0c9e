// Stand-in for the MZBannerView library (not served here): an auto-advancing ViewPager carousel with indicator dots.
package com.zhouwei.mzbanner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zhouwei.mzbanner.holder.MZHolderCreator;
import com.zhouwei.mzbanner.holder.MZViewHolder;

import java.util.List;

public class MZBannerView<T> extends RelativeLayout {

    private final ViewPager viewPager;
    private final RelativeLayout indicatorBox;
    private final LinearLayout indicatorContainer;
    private BannerPageClickListener clickListener;
    /**
     * Starts at 0, so dots stay blank until setIndicatorRes; the library starts with its own
     * default dot drawables.
     */
    private int indicatorRes;
    private int indicatorSelectedRes;
    private int duration = 3000;
    private final Runnable advance = new Runnable() {
        @Override
        public void run() {
            int count = viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
            if (count > 1) {
                // Wraps from the last page to page 0 by modulo; the library in loop mode pages
                // through a multiplied item count instead, so it keeps scrolling forward.
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % count);
            }
            postDelayed(this, duration);
        }
    };

    public interface BannerPageClickListener {
        void onPageClick(View view, int position);
    }

    /**
     * Only hands attrs to RelativeLayout; MZBannerView reads its own styled attributes such as
     * canLoop and open_mz_mode, while this stub takes no options from XML and shows a plain
     * ViewPager without the library's side-page scaling.
     */
    public MZBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndicator(position);
            }
        });
        addView(viewPager, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        indicatorBox = new RelativeLayout(context);
        indicatorContainer = new LinearLayout(context);
        LayoutParams containerParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        containerParams.addRule(CENTER_HORIZONTAL);
        indicatorBox.addView(indicatorContainer, containerParams);
        LayoutParams boxParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        boxParams.addRule(ALIGN_PARENT_BOTTOM);
        addView(indicatorBox, boxParams);
    }

    public void setBannerPageClickListener(BannerPageClickListener listener) {
        clickListener = listener;
    }

    public void setIndicatorRes(int unselected, int selected) {
        indicatorRes = unselected;
        indicatorSelectedRes = selected;
        showIndicator(viewPager.getCurrentItem());
    }

    public LinearLayout getIndicatorContainer() {
        return indicatorContainer;
    }

    public void setIndicatorVisible(boolean visible) {
        indicatorBox.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setPages(final List<T> pages, final MZHolderCreator<? extends MZViewHolder<T>> creator) {
        indicatorContainer.removeAllViews();
        int margin = (int) (4 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < pages.size(); i++) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.setMargins(margin, 0, margin, 0);
            params.gravity = Gravity.CENTER_VERTICAL;
            indicatorContainer.addView(new ImageView(getContext()), params);
        }
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                MZViewHolder<T> holder = creator.createViewHolder();
                View view = holder.createView(container.getContext());
                holder.onBind(container.getContext(), position, pages.get(position));
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (clickListener != null) {
                            clickListener.onPageClick(v, position);
                        }
                    }
                });
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        showIndicator(0);
    }

    public void start() {
        removeCallbacks(advance);
        postDelayed(advance, duration);
    }

    public void pause() {
        removeCallbacks(advance);
    }

    private void showIndicator(int position) {
        for (int i = 0; i < indicatorContainer.getChildCount(); i++) {
            int res = i == position ? indicatorSelectedRes : indicatorRes;
            if (res != 0) {
                ((ImageView) indicatorContainer.getChildAt(i)).setImageResource(res);
            }
        }
    }
}
