/*
 * List adapter that draws the user's payment items (the account balance, cards and other media) as
 * rows with a logo, a name, an amount tail, a balance area and coupon text, and marks the selected
 * item. A row's look depends on its paymentMedium, on the pay mode read from WelcomeActivity when
 * the adapter is built, on callerName and on the order amount. Selection compares paymentMedium
 * with selectedMedium and, for media other than "9", also cardNum with selectedCardNum. When
 * salesInfoMap holds an entry for a card number, its discountAmt fills the coupon text.
 */
package com.chinaums.pppay.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chinaums.pppay.DialogPayActivity;
import com.chinaums.pppay.R;
import com.chinaums.pppay.WelcomeActivity;
import com.chinaums.pppay.model.SalesInfoForQuickPayItem;
import com.chinaums.pppay.model.UserPayItemInfo;
import com.chinaums.pppay.quickpay.DialogQuickPayActivity;
import com.chinaums.pppay.util.Common;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;

public final class BankCardAdapter
  extends BaseAdapter
{
  private Context context;
  private ArrayList<UserPayItemInfo> payItems;
  /**
   * Read once from the WelcomeActivity.payMode static when the adapter is created, so later
   * changes to that static do not reach this adapter.
   */
  private String mode = WelcomeActivity.payMode;
  private HashMap<String, SalesInfoForQuickPayItem> salesInfoMap;
  /**
   * Compared with each row's cardNum to mark one card among rows whose medium equals
   * selectedMedium.
   */
  private String selectedCardNum = "";
  private String selectedMedium;
  /**
   * Simple class name of the hosting screen, compared with DialogQuickPayActivity and
   * DialogPayActivity to decide how the account row shows the amount; equals is called on it, so
   * it must be non-null.
   */
  private String callerName = "";
  /**
   * Decimal string that the account row parses with BigDecimal, so it must be a valid number
   * whenever that branch parses it.
   */
  private String amount;
  
  public BankCardAdapter(Context context, ArrayList<UserPayItemInfo> payItems, String callerName, String selectedCardNum, String amount, String selectMedium)
  {
    this.context = context;
    this.payItems = payItems;
    this.callerName = callerName;
    this.selectedCardNum = selectedCardNum;
    this.amount = amount;
    this.selectedMedium = selectMedium;
  }
  
  @Override
  public final int getCount()
  {
    // A null or empty list gives zero rows, so getView is never asked for a position.
    return (this.payItems != null) && (this.payItems.size() > 0) ? this.payItems.size() : 0;
  }
  
  @Override
  public final Object getItem(int position)
  {
    return this.payItems.get(position);
  }
  
  @Override
  public final long getItemId(int position)
  {
    return position;
  }
  
  @Override
  public final View getView(int position, View convertView, ViewGroup parent)
  {
    View view = convertView;
    BankCardAdapter.ViewHolder localViewHolder = null;
    // Rows are inflated once and their child views are kept in a ViewHolder tag; a recycled view
    // keeps the values set for an earlier item unless a branch below overwrites them.
    if (view == null)
    {
      view = LayoutInflater.from(this.context).inflate(R.layout.adapter_bindcard_item, null);
      localViewHolder = new BankCardAdapter.ViewHolder();
      localViewHolder.logoImage = ((ImageView)view.findViewById(R.id.bindCard_banklogo));
      localViewHolder.nameText = ((TextView)view.findViewById(R.id.bindCard_name_and_cardtype_tv));
      localViewHolder.tailText = ((TextView)view.findViewById(R.id.bindCard_tail_text));
      localViewHolder.balanceLayout = ((LinearLayout)view.findViewById(R.id.bindCard_balance_able_lay));
      localViewHolder.balanceText = ((TextView)view.findViewById(R.id.bindCard_balance_able));
      localViewHolder.arrowImage = ((ImageView)view.findViewById(R.id.bindCard_item_arrow_img));
      localViewHolder.couponText = ((TextView)view.findViewById(R.id.bindCard_coupon_tv));
      view.setTag(localViewHolder);
    }
    else
    {
      localViewHolder = (BankCardAdapter.ViewHolder)convertView.getTag();
    }
    String paymentMedium = this.payItems.get(position).paymentMedium;
    String cardType = this.payItems.get(position).cardType;
    // The bank name is shortened with getPreBankName using 4; the medium "6" branch computes it
    // again with 6.
    String bankName = Common.getPreBankName(this.payItems.get(position).bankName, 4);
    // Medium "9" is the account row, drawn with the app icon and the account-pay label instead of
    // a bank name.
    if ((!TextUtils.isEmpty(paymentMedium)) && (paymentMedium.equals("9")))
    {
      localViewHolder.logoImage.setVisibility(View.VISIBLE);
      localViewHolder.logoImage.setImageResource(R.drawable.qmf_icon);
      localViewHolder.nameText.setText(this.context.getResources().getString(R.string.ppplugin_accountpay_prompt));
      // The first branch runs when the mode is neither "2" nor "5" and the caller is not
      // DialogQuickPayActivity, or whenever amount is empty. For example, mode "2" with amount
      // "50" goes to the else branch and is compared with WelcomeActivity.payAmount.
      if (((!this.mode.equals("2")) && (!this.mode.equals("5")) && (!this.callerName.equals(DialogQuickPayActivity.class.getSimpleName()))) || (Common.isNullOrEmpty(this.amount)))
      {
        if ((!Common.isNullOrEmpty(this.amount)) && (this.mode.equals("1")))
        {
          String tranAmt = "(¥" + Common.moneyTran(this.amount, 1) + ")";
          localViewHolder.tailText.setText(tranAmt);
          BigDecimal money = new BigDecimal(this.amount);
          // compareTo returns 1 only when strictly greater and ignores scale, so "0.00" counts as
          // not positive: the row turns gray and the balance area shows.
          if (money.compareTo(new BigDecimal("0")) == 1)
          {
            localViewHolder.nameText.setTextColor(this.context.getResources().getColor(R.color.public_color_textcolor_gray_one));
            localViewHolder.tailText.setTextColor(this.context.getResources().getColor(R.color.public_color_textcolor_gray_one));
            localViewHolder.balanceLayout.setVisibility(View.GONE);
          }
          else
          {
            localViewHolder.nameText.setTextColor(this.context.getResources().getColor(R.color.gray));
            localViewHolder.tailText.setTextColor(this.context.getResources().getColor(R.color.gray));
            localViewHolder.balanceLayout.setVisibility(View.VISIBLE);
          }
        }
        else if (this.callerName.equals(DialogPayActivity.class.getSimpleName()))
        {
          localViewHolder.tailText.setText("");
        }
        else if (!TextUtils.isEmpty(this.amount))
        {
          localViewHolder.tailText.setText("(¥" + Common.moneyTran(this.amount, 1) + ")");
        }
        else
        {
          localViewHolder.tailText.setText("");
        }
      }
      else
      {
        String tranAmt = "(¥" + Common.moneyTran(this.amount, 1) + ")";
        localViewHolder.tailText.setText(tranAmt);
        BigDecimal money = new BigDecimal(this.amount);
        // An amount below payAmount, for example 30.00 against 50.00, gives -1, turns the row gray
        // and shows the balance area; an equal or larger amount keeps normal colors. payAmount
        // must also parse as a decimal.
        if (money.compareTo(new BigDecimal(WelcomeActivity.payAmount)) == -1)
        {
          localViewHolder.nameText.setTextColor(this.context.getResources().getColor(R.color.gray));
          localViewHolder.tailText.setTextColor(this.context.getResources().getColor(R.color.gray));
          localViewHolder.balanceLayout.setVisibility(View.VISIBLE);
        }
        else
        {
          localViewHolder.nameText.setTextColor(this.context.getResources().getColor(R.color.public_color_textcolor_gray_one));
          localViewHolder.tailText.setTextColor(this.context.getResources().getColor(R.color.public_color_textcolor_gray_one));
          localViewHolder.balanceLayout.setVisibility(View.GONE);
        }
        // The coupon text appears only when salesInfoMap is non-null and holds this row's card
        // number; otherwise it is hidden.
        if ((this.salesInfoMap != null) && (this.salesInfoMap.containsKey(this.payItems.get(position).cardNum)))
        {
          String discAmount = Common.moneyTran(this.salesInfoMap.get(this.payItems.get(position).cardNum).discountAmt, 1);
          localViewHolder.couponText.setText("优惠" + discAmount + "元");
          localViewHolder.couponText.setVisibility(View.VISIBLE);
        }
        else
        {
          localViewHolder.couponText.setVisibility(View.GONE);
        }
      }
    }
    else
    {
      localViewHolder.nameText.setTextColor(this.context.getResources().getColor(R.color.public_color_textcolor_gray_one));
      localViewHolder.tailText.setTextColor(this.context.getResources().getColor(R.color.public_color_textcolor_gray_one));
      // Medium "7" shows no logo, only the bank name followed by the last four digits in
      // parentheses when getCardTail4Nums returns non-empty text.
      if ((!TextUtils.isEmpty(paymentMedium)) && ("7".equals(paymentMedium)))
      {
        localViewHolder.logoImage.setVisibility(View.GONE);
        localViewHolder.balanceLayout.setVisibility(View.GONE);
        String tailStr = "";
        if (!Common.isNullOrEmpty(Common.getCardTail4Nums(this.payItems.get(position).cardNum))) {
          tailStr = "(" + Common.getCardTail4Nums(this.payItems.get(position).cardNum) + ")";
        }
        localViewHolder.nameText.setText(bankName + tailStr);
      }
      else if ((!TextUtils.isEmpty(paymentMedium)) && ("8".equals(paymentMedium)))
      {
        // Medium "8" shows a dedicated logo only when the bank name contains that fixed text; the
        // name is shown without card digits.
        if (bankName.indexOf("全民花") == -1)
        {
          localViewHolder.logoImage.setVisibility(View.GONE);
        }
        else
        {
          localViewHolder.logoImage.setVisibility(View.VISIBLE);
          localViewHolder.logoImage.setImageResource(R.drawable.bankimg_quanminhua);
        }
        localViewHolder.balanceLayout.setVisibility(View.GONE);
        localViewHolder.nameText.setText(bankName);
      }
      else if ((!TextUtils.isEmpty(paymentMedium)) && ("6".equals(paymentMedium)))
      {
        localViewHolder.logoImage.setVisibility(View.GONE);
        localViewHolder.balanceLayout.setVisibility(View.GONE);
        bankName = Common.getPreBankName(this.payItems.get(position).bankName, 6);
        String tailStr = "";
        if (!Common.isNullOrEmpty(Common.getCardTail4Nums(this.payItems.get(position).cardNum))) {
          tailStr = "(" + Common.getCardTail4Nums(this.payItems.get(position).cardNum) + ")";
        }
        localViewHolder.nameText.setText(bankName + tailStr);
      }
      else
      {
        localViewHolder.logoImage.setVisibility(View.VISIBLE);
        if (TextUtils.isEmpty(bankName)) {
          localViewHolder.logoImage.setImageResource(R.drawable.bank_logo_default);
        } else {
          localViewHolder.logoImage.setImageResource(Common.getBankImg(bankName));
        }
        localViewHolder.balanceLayout.setVisibility(View.GONE);
        String tailStr = "";
        if (!Common.isNullOrEmpty(Common.getCardTail4Nums(this.payItems.get(position).cardNum))) {
          tailStr = "(" + Common.getCardTail4Nums(this.payItems.get(position).cardNum) + ")";
        }
        if ((cardType.equals("1")) || (cardType.equalsIgnoreCase("c"))) {
          localViewHolder.nameText.setText(bankName + this.context.getResources().getString(R.string.ppplugin_add_card_supportcard_credit) + tailStr);
        } else if ((cardType.equals("0")) || (cardType.equalsIgnoreCase("d"))) {
          localViewHolder.nameText.setText(bankName + this.context.getResources().getString(R.string.ppplugin_add_card_supportcard_debit) + tailStr);
        } else if (cardType.equals("8")) {
          localViewHolder.nameText.setText(bankName + "全民花" + tailStr);
        }
        // The coupon text is hidden when there is no map, the map is empty or it has no entry for
        // this card number.
        if ((this.salesInfoMap == null) || (this.salesInfoMap.size() <= 0) || (!this.salesInfoMap.containsKey(this.payItems.get(position).cardNum))) {
          localViewHolder.couponText.setVisibility(View.GONE);
        } else {
          if (this.salesInfoMap.containsKey(this.payItems.get(position).cardNum))
          {
            String discAmount = Common.moneyTran(this.salesInfoMap.get(this.payItems.get(position).cardNum).discountAmt, 1);
            localViewHolder.couponText.setText("优惠" + discAmount + "元");
            localViewHolder.couponText.setVisibility(View.VISIBLE);
          }
          else
          {
            localViewHolder.couponText.setVisibility(View.GONE);
          }
        }
      }
      localViewHolder.tailText.setText("");
    }
    // An account row counts as selected whenever selectedMedium is "9". Other media also need
    // cardNum to equal selectedCardNum: with selectedMedium "7" and card X, a medium "7" row for X
    // gets the check image and red name, while one for Y gets no arrow and a dark name.
    if ((!TextUtils.isEmpty(paymentMedium)) && (paymentMedium.equals(this.selectedMedium))) {
      if (paymentMedium.equals("9"))
      {
        localViewHolder.arrowImage.setImageResource(R.drawable.pos_zhifufangshi_choice);
        localViewHolder.arrowImage.setVisibility(View.VISIBLE);
        localViewHolder.nameText.setTextColor(this.context.getResources().getColor(R.color.btn_text_red));
        localViewHolder.tailText.setTextColor(this.context.getResources().getColor(R.color.btn_text_red));
      }
      else
      {
        if (!this.payItems.get(position).cardNum.equals(this.selectedCardNum))
        {
          localViewHolder.arrowImage.setVisibility(View.GONE);
          localViewHolder.nameText.setTextColor(this.context.getResources().getColor(R.color.black_282626));
        }
        else
        {
          localViewHolder.arrowImage.setImageResource(R.drawable.pos_zhifufangshi_choice);
          localViewHolder.arrowImage.setVisibility(View.VISIBLE);
          localViewHolder.nameText.setTextColor(this.context.getResources().getColor(R.color.btn_text_red));
        }
      }
    }
    else
    {
      // Rows of any other medium lose the arrow and get dark text, which replaces the gray or
      // normal colors set above.
      localViewHolder.arrowImage.setVisibility(View.GONE);
      localViewHolder.nameText.setTextColor(this.context.getResources().getColor(R.color.black_282626));
      localViewHolder.tailText.setTextColor(this.context.getResources().getColor(R.color.black_282626));
    }
    return view;
  }
  /**
   * Child views of one row, found once in getView and stored as that row's tag.
   */
  final class ViewHolder
  {
    ImageView logoImage;
    TextView nameText;
    TextView tailText;
    LinearLayout balanceLayout;
    TextView balanceText;
    ImageView arrowImage;
    TextView couponText;
  }
}
