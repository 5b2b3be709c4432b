/*
 * Shows a paged list of records of points gained. Each requestData call asks PointApi for page
 * mPageId of mSize rows and hands the page to onRequestSuccess, or calls onRequestFail on error;
 * PointGetAdapter draws the rows.
 */
package doctor.stone.fragment;

import com.velritix.api.ApiGsonCallback;
import com.velritix.base.adapter.BaseRecyclerAdapter;
import com.velritix.base.view.BaseListFm;
import com.velritix.bean.Bean;
import com.velritix.bean.PageBean;

import doctor.stone.adapter.PointGetAdapter;
import doctor.stone.api.PointApi;
import doctor.stone.bean.PointGet;

import okhttp3.Call;

public class PointGetListFm extends BaseListFm<PointGet> {

  public static PointGetListFm newInstance() {
    return new PointGetListFm();
  }

  @Override
  protected BaseRecyclerAdapter<PointGet> getRecyclerAdapter() {
    return new PointGetAdapter(mContext);
  }

  /**
   * The handler is empty, so tapping a row has no effect.
   */
  @Override
  protected void onItemClick(PointGet pointGet, int position) {

  }

  @Override
  protected void requestData() {
    // A fresh callback is built for each request and stored in mApiCallback before the call that
    // uses it.
    mApiCallback = new ApiGsonCallback<Bean<PageBean<PointGet>>>() {
      @Override
      public void onResponse(Bean<PageBean<PointGet>> info, int id) {
        onRequestSuccess(info.getResult());
      }

      @Override
      public void onError(Call call, Exception e, int id) {
        // The base error handling runs first, then the failure is reported to the list base class.
        super.onError(call, e, id);
        onRequestFail();
      }
    };
    PointApi.pointGetRecordList(mPageId, mSize, mApiCallback);
  }
}
