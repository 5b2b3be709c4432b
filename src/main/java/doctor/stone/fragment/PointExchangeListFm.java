/*
 * Shows a paged list of point exchange records. Each requestData call asks PointApi for page
 * mPageId of mSize rows and passes the returned page to onRequestSuccess, or calls onRequestFail
 * on error; PointExchangeAdapter draws the rows.
 */
package doctor.stone.fragment;

import com.velritix.api.ApiGsonCallback;
import com.velritix.base.adapter.BaseRecyclerAdapter;
import com.velritix.base.view.BaseListFm;
import com.velritix.bean.Bean;
import com.velritix.bean.PageBean;

import doctor.stone.adapter.PointExchangeAdapter;
import doctor.stone.api.PointApi;
import doctor.stone.bean.PointExchange;

import okhttp3.Call;

public class PointExchangeListFm extends BaseListFm<PointExchange> {

  public static PointExchangeListFm newInstance() {
    return new PointExchangeListFm();
  }

  @Override
  protected BaseRecyclerAdapter getRecyclerAdapter() {
    return new PointExchangeAdapter(mContext);
  }

  /**
   * The handler is empty, so tapping a row has no effect.
   */
  @Override
  protected void onItemClick(PointExchange pointExchange, int position) {

  }

  @Override
  protected void requestData() {
    // A fresh callback is built for each request and kept in mApiCallback before the call that
    // uses it.
    mApiCallback = new ApiGsonCallback<Bean<PageBean<PointExchange>>>() {
      @Override
      public void onResponse(Bean<PageBean<PointExchange>> info, int id) {
        onRequestSuccess(info.getResult());
      }

      @Override
      public void onError(Call call, Exception e, int id) {
        // The base error handling runs first, then the failure is reported to the list base class.
        super.onError(call, e, id);
        onRequestFail();
      }
    };
    PointApi.pointExchangeRecordList(mPageId, mSize, mApiCallback);
  }
}
