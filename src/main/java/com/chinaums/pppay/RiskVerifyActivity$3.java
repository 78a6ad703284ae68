package com.chinaums.pppay;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;

import com.chinaums.pppay.net.ResponseCallback;
import com.chinaums.pppay.net.action.RemoteQuickPayAction;
import com.chinaums.pppay.net.base.BaseResponse;
import com.chinaums.pppay.quickpay.QuickPayResultNotifier;
import com.chinaums.pppay.quickpay.ScanCodePayActivity;
import com.chinaums.pppay.util.Common;
import com.chinaums.pppay.util.DialogUtil;

final class RiskVerifyActivity$3
  extends ResponseCallback
{
  final RiskVerifyActivity activity;

  RiskVerifyActivity$3(RiskVerifyActivity activity)
  {
    super();
    this.activity = activity;
  }
  
  @Override
  public final void onSuccess(Context context, BaseResponse baseResponse)
  {
    RemoteQuickPayAction.Response response = (RemoteQuickPayAction.Response)baseResponse;
    if (response.errCode.equals("0000"))
    {
      if (ScanCodePayActivity.isFromRemote)
      {
        Bundle bundle = new Bundle();
        bundle.putString("errCode", "0000");
        bundle.putString("errInfo", activity.getResources().getString(R.string.param_success));
        try
        {
          QuickPayResultNotifier.notifyResult(bundle);
          if ((!Common.isNullOrEmpty(activity.pageFrom)) && ((SetPasswordActivity.class.getSimpleName().equals(activity.pageFrom)) || (VerifySmsCodeActivity.class.getSimpleName().equals(activity.pageFrom))))
          {
            Intent intent = new Intent(activity, AddCardActivity.class);
            intent.putExtra("isFinishCurPage", true);
            intent.setFlags(67108864);
            activity.startActivity(intent);
          }
          activity.setResult(100);
          activity.finish();
        }
        catch (RemoteException e)
        {
          e.printStackTrace();
        }
      }
      else
      {
        activity.setResult(100);
        activity.finish();
      }
    }
    else {
      DialogUtil.showToast(context, response.errInfo);
    }
  }
}
