/*
 * Supplies a ViewPager with one full-size, center-cropped ImageView per URL string, loading each
 * image through Glide. Each page is added to the container when instantiated and removed when
 * destroyed. The page object handed back is the view itself, which is why isViewFromObject can
 * match by identity. A listener set before pages are created receives the tapped page's position.
 */
package doctor.stone.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import doctor.stone.inf.MyOnItemClickListener;

import java.util.List;

public class MedicineBannerAdapter extends PagerAdapter {


    private MyOnItemClickListener listener;

    public void setListener(MyOnItemClickListener listener) {
        this.listener = listener;
    }

    private List<String> list;
    private Context context;

    public MedicineBannerAdapter(List<String> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }


    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // getCount returns the list size, so an empty list normally yields no pages; the null
        // return covers a call made anyway.
        if (list.size()!=0) {
            ImageView image = new ImageView(context);
            image.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(context).load(list.get(position)).into(image);
            // The pager only keeps the returned object, so the view has to be added to the
            // container here to be shown.
            container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            if (listener != null) {
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.OnClickListener(v, position);
                    }
                });
            }
            return image;
        } else {
            return null;
        }

    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The cast holds because instantiateItem returns the ImageView itself as the page object.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

}
