/*
 * Prices a purchase by a whole count the user types. Each edit recomputes the total, discount and
 * payable amount from the unit price and discount rate passed to the constructor. OK rejects a
 * count of zero or less; otherwise it passes the discounted amount to OnScoreListener.onOk and
 * dismisses. Cancel calls onCancel and dismisses. The views exist only after onCreateDialog binds
 * them, and both the watcher and the click handler depend on that.
 */
package com.smart.core.pay;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.smart.core.tools.DisplayUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.dameijinchuan.R;

/**
 * 支付对话框
 */
public class PayDialogFragment extends DialogFragment{
    @BindView(R.id.edit_size)
    public EditText edit_size;
    @BindView(R.id.pay_total)
    public TextView pay_total;
    @BindView(R.id.pay_discount)
    public TextView pay_discount;
    @BindView(R.id.pay_paycount)
    public TextView pay_paycount;
    private Dialog dialog;
    /**
     * Optional: both callbacks are skipped when it is null, and the no-argument constructor leaves
     * it null along with zero prices.
     */
    private OnScoreListener onScoreListener;
    private double allprice=0;
    /**
     * proRate is the discount as a fraction of the total. With allprice 10 and proRate 0.2, a
     * count of 3 gives a total of 30, a discount of 6 and a payable amount of about 24.
     */
    private double proRate=0;
    private int size=0;
    /**
     * The amounts are inserted with %s, so they print as Double.toString text with no rounding to
     * cents.
     */
    public String totalFormat = "总价：%s元";
    public String discountFormat = "优惠金额：%s元";
    public String payableFormat = "需支付金额：%s元";
    public PayDialogFragment(){
    }

    @SuppressLint("ValidFragment")
    public PayDialogFragment(OnScoreListener onScoreListener,double price,double proportion){
        this.onScoreListener = onScoreListener;
        allprice=price;
        proRate=proportion;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The dialog is built by hand, and the inflated root is bound to this fragment before the
        // watcher below touches edit_size.
        dialog = new Dialog(getActivity(), R.style.CustomDialogStyle);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View root = View.inflate(getActivity(), R.layout.pay_pop, null);
        ButterKnife.bind(this, root);
        dialog.setContentView(root);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setWindowAnimations(R.style.dialogSlideAnim);

        // set width
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        // The dialog width is 85% of the screen width, truncated. For example, 1080 pixels gives
        // 918.
        lp.width = (int) (DisplayUtil.getScreenWidth(getContext()) * 0.85);
        window.setAttributes(lp);
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        edit_size.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Empty or non-numeric text parses to 0, so clearing the field shows zero amounts.
                // A negative value such as -2 skips the update and leaves the previous figures.
                String _size =editable.toString().trim();
                size =parseInt(_size);
                if (size>=0) {
                    pay_total.setText(String.format(totalFormat,size*allprice));
                    pay_discount.setText(String.format(discountFormat,size*allprice*proRate));
                    pay_paycount.setText(String.format(payableFormat,size*allprice*(1-proRate)));
                }
            }
        });

        return dialog;
    }

    /**
     * Returns 0 for any text Integer.parseInt rejects, including empty text and numbers outside
     * int range. Bad input and a real 0 therefore look the same to callers.
     */
    public static int parseInt(String _value){
        int size=0;
        try {
            size=Integer.parseInt(_value);
        }
        catch (NumberFormatException e){
            size=0;
        }
        return size;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @OnClick({R.id.cancel, R.id.ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cancel:
                if(onScoreListener != null){
                    onScoreListener.onCancel();
                }
                break;
            case R.id.ok:
                // Re-parses the field rather than relying on the size kept by the watcher, then
                // stores the result back.
                int size =parseInt(this.edit_size.getText().toString().trim());
                this.size = size;
                if (size<=0){
                    ToastHelper.showToastShort("请输入购买月份数");
                    return;
                }
                if(onScoreListener != null){
                    // The listener receives only the payable amount, the same figure the watcher
                    // shows. For example, a count of 3 at 10 with rate 0.2 passes about 24.
                    double p=size*allprice;
                    onScoreListener.onOk(p*(1-proRate));
                }
                break;
            default:
                // Clicks from any other id return without dismissing. An invalid OK also returns
                // early, so only cancel and a valid OK reach dismiss.
                return;
        }
        dismiss();
    }

    /**
     * Receives the dialog's outcome: onOk gets the discounted amount, and onCancel takes no value.
     */
    public interface OnScoreListener{
        void onCancel();
        void onOk(double price);
    }
}
