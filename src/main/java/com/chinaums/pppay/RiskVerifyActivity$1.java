package com.chinaums.pppay;

import android.text.Editable;
import android.text.TextWatcher;

import com.chinaums.pppay.util.StringUtil;

final class RiskVerifyActivity$1
  implements TextWatcher
{
  String lastText;
  int changeStart;
  int changeCount;
  int selectionBefore;
  final RiskVerifyActivity activity;

  RiskVerifyActivity$1(RiskVerifyActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final void onTextChanged(CharSequence charSequence, int i, int i1, int i2)
  {
    this.changeStart = i;
    this.changeCount = i2;
  }
  
  @Override
  public final void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2)
  {
    this.selectionBefore = activity.verifyCodeInput.getSelectionStart();
  }
  
  @Override
  public final void afterTextChanged(Editable editable)
  {
    if (editable.toString().trim().length() <= 0)
    {
      activity.nextButton.setClickable(false);
      activity.nextButton.setBackgroundResource(R.drawable.button_initail);
    }
    else
    {
      activity.nextButton.setClickable(true);
      activity.nextButton.setBackgroundResource(R.drawable.bg_shape_btn_rounded_rect_red_selector);
    }
    String strText = editable.toString();
    if ((lastText != null) && (lastText.equals(strText))) {
      return;
    }
    // group the code digits in threes separated by spaces
    lastText = StringUtil.separateString(strText, 3, 3, ' ');
    if (!lastText.equals(strText))
    {
      activity.verifyCodeInput.setText(lastText);
      if (this.changeStart == 0) {
        if (editable.length() == this.changeCount - 1) {
          activity.verifyCodeInput.setSelection(lastText.length());
        } else if (editable.length() == this.changeCount) {
          activity.verifyCodeInput.setSelection(this.selectionBefore);
        }
      }
    }
  }
}
