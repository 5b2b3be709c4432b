package doctor.stone.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import doctor.stone.R;
import doctor.stone.base.BaseTitileActivity_ViewBinding;

/**
 * Keeps the two clickable views so unbind can detach their listeners.
 */
public class MyArticleActivity_ViewBinding extends BaseTitileActivity_ViewBinding {
  private MyArticleActivity target;

  private View addressView;

  private View articleView;

  @UiThread
  public MyArticleActivity_ViewBinding(MyArticleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyArticleActivity_ViewBinding(final MyArticleActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.tip = Utils.findRequiredViewAsType(source, R.id.tip, "field 'tip'", ImageView.class);
    // The view is fetched once and used both as the field and as the click target. The lookup
    // throws if the id is missing.
    view = Utils.findRequiredView(source, R.id.address, "field 'address' and method 'onViewClicked'");
    target.address = Utils.castView(view, R.id.address, "field 'address'", TextView.class);
    addressView = view;
    // A debounced listener, so a quick double tap runs onViewClicked only once and opens one
    // dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.article, "field 'article' and method 'onViewClicked'");
    target.article = Utils.castView(view, R.id.article, "field 'article'", TextView.class);
    articleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MyArticleActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tip = null;
    target.address = null;
    target.article = null;

    // Detaching the listeners drops their references to target. This happens after the fields are
    // cleared and before the base class unbinds.
    addressView.setOnClickListener(null);
    addressView = null;
    articleView.setOnClickListener(null);
    articleView = null;

    super.unbind();
  }
}
