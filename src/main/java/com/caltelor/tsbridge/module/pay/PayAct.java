/*
 * Screen that, when the right-hand title view is tapped, posts a fixed set of form fields through
 * PayAPI. If the reply carries code 200, it sends a WeChat SDK payment request built from fixed
 * values. The back view closes the screen through the parent's back handling. Views are injected
 * by the generated view binder, and a static helper opens the screen from any Activity.
 */
package com.caltelor.tsbridge.module.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.caltelor.tsbridge.R;
import com.caltelor.tsbridge.http.Http;
import com.caltelor.tsbridge.http.ResponseBase;
import com.droid.base.activity.BaseActivity;
import com.droid.base.utils.log.L;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Response;

public class PayAct extends BaseActivity
{
  @BindView(R.id.iv_back)
  ImageView ivBack;
  @BindView(R.id.tv_title)
  TextView tvTitle;
  @BindView(R.id.tv_right)
  TextView tvRight;

  @Override
  protected int getToolbarLayout()
  {
    return R.layout.layout_title;
  }

  @Override
  protected int getLayout()
  {
    return R.layout.activity_t_class_list;
  }

  @Override
  protected void initActivity(Bundle savedInstanceState)
  {
    tvTitle.setText("");
  }

  @OnClick({ R.id.iv_back, R.id.tv_right })
  public void onClick(View view)
  {
    switch (view.getId())
    {
      case R.id.iv_back:
        super.onBackPressed();
        break;
      // The payment starts only when the request's reply has come back with code 200.
      case R.id.tv_right:
        requestPayInfo();

        break;
    }
  }

  /**
   * Builds the shared base params, adds fixed field values, logs the body and pays on code 200;
   * failures are ignored.
   */
  private void requestPayInfo()
  {
    PayAPI api = Http.getInstance().create(PayAPI.class);
    // Starts from the shared base params, so the four puts below add to, or overwrite, whatever
    // keys that map already holds.
    HashMap<String, Object> param = Http.getBasicParam();
    param.put("mobile", "13800000000");
    param.put("phonecode", "1234");
    param.put("type", "1");
    param.put("password", "123456");

    Call<ResponseBase> rb = api.getPayInfo(param);


    // The inherited request helper receives the call and the callback, and the third argument is
    // passed as null.
    request(rb, new retrofit2.Callback<ResponseBase>()
    {
      @Override
      public void onResponse(Call<ResponseBase> call, Response<ResponseBase> response)
      {
        // Retrofit gives a null body for unsuccessful HTTP replies, so those end here without
        // logging or paying.
        ResponseBase rb = response.body();
        if (rb != null)
        {
          L.i(rb.toString());
          if (rb.code == 200) pay();
        }
      }

      @Override
      public void onFailure(Call<ResponseBase> call, Throwable t)
      {

      }
    }, null);
  }

  private void pay()
  {
    // Every PayReq field below is a fixed literal, so the server reply only decides whether this
    // request is sent, not what it contains.
    IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
    PayReq request = new PayReq();
    request.appId = "YOUR_WECHAT_APP_ID";
    request.partnerId = "YOUR_WECHAT_PARTNER_ID";
    request.prepayId = "1101000000140415649af9fc314aa427";
    request.packageValue = "Sign=WXPay";
    request.nonceStr = "1101000000140429eb40476f8896f4c9";
    request.timeStamp = "1398746574";
    request.sign = "7FFECB600D7157C5AA49810D2D8F28BC2811827B";
    // sendReq hands the request to the WeChat client, and its return value is not examined here.
    api.sendReq(request);
  }


  @Override
  protected void requestData()
  {
  }

  @Override
  protected void requestDone()
  {
  }


  /**
   * Builds an explicit Intent on the passed Activity, with no flags or extras.
   */
  public static void intent(Activity baseActivity)
  {
    Intent intent = new Intent();
    intent.setClass(baseActivity, PayAct.class);
    baseActivity.startActivity(intent);
  }
}
