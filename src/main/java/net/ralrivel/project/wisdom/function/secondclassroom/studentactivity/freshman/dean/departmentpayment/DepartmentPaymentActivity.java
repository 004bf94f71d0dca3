/*
 * Shows payment statistics by department or, when the jumpResourceFlag extra is "2", by major.
 * onCreate picks the title, column heading and server method from the flag, then posts the request
 * tagged 590778. handleMessage turns each entity into a row of name, expected count, paid count
 * and formatted amount for SimpleAdapter.
 */
package net.ralrivel.project.wisdom.function.secondclassroom.studentactivity.freshman.dean.departmentpayment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ralrivel.project.wisdom.R;
import net.ralrivel.project.wisdom.base.IActivityHandleMessage;
import net.ralrivel.project.wisdom.base.SubFragmentActivity;
import net.ralrivel.project.wisdom.function.common.WisdomHttpUtil;
import net.ralrivel.project.wisdom.global.Urls;
import net.ralrivel.project.wisdom.widget.dialog.LoadingProgressDialog;

/**
 * 缴费概况：jumpResourceFlag "1" 按学院，"2" 按专业；每行显示应缴人数、已缴人数和已缴金额。
 */
public class DepartmentPaymentActivity extends SubFragmentActivity implements IActivityHandleMessage {

    private ListView mPaymentLv;
    private TextView mNoDataTv;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_department_payment);
        setControlVisible(View.GONE, View.VISIBLE, View.GONE, View.VISIBLE, View.GONE, View.GONE);

        String jumpResourceFlag = getIntent().getStringExtra("jumpResourceFlag");
        TextView headTv = (TextView) findViewById(R.id.department_payment_head_name_tv);
        mPaymentLv = (ListView) findViewById(R.id.department_payment_lv);
        mNoDataTv = (TextView) findViewById(R.id.department_payment_no_data_tv);

        String method;
        // Only the exact string "2" selects majors; a missing extra, "1" or any other value falls
        // through to departments. equals is called on the literal, so a null extra does not throw.
        if ("2".equals(jumpResourceFlag)) {
            setHeaderTitle(getString(R.string.scb_profession_payment_title));
            headTv.setText(getString(R.string.scb_head_profession));
            method = Urls.FRESHMAN_STATISTICAL_SPECIALTY_PAYMENT_AMOUNT_URI;
        } else {
            setHeaderTitle(getString(R.string.scb_department_payment_title));
            headTv.setText(getString(R.string.scb_head_department));
            method = Urls.FRESHMAN_STATISTICAL_ORG_PAYMENT_AMOUNT_URI;
        }
        LoadingProgressDialog.showLoadingProgressDialog(this);
        Map<String, String> params = new HashMap<String, String>();
        params.put("userId", getCurrentUserId());
        WisdomHttpUtil.sendAsyncPostRequest(method, "1.0", params, getActivityHandler(this), 590778,
                new TypeToken<List<PaymentStatisticsEntity>>() {
                });
    }

    @Override
    public void handleMessage(Message msg, Activity activity) {
        LoadingProgressDialog.cancelLoadingDialog();
        // The dialog closes for any message, and replies with another tag are ignored.
        if (msg.arg1 != 590778) {
            return;
        }
        // On failure msg.obj is the error text, and the list is left unchanged.
        if (msg.arg2 != 0) {
            Toast.makeText(this, (String) msg.obj, Toast.LENGTH_SHORT).show();
            return;
        }
        List<PaymentStatisticsEntity> list = (List<PaymentStatisticsEntity>) msg.obj;
        List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
        if (list != null) {
            for (PaymentStatisticsEntity entity : list) {
                Map<String, String> row = new HashMap<String, String>();
                row.put("name", entity.name);
                // Counts become strings for the text views that SimpleAdapter binds.
                row.put("total", String.valueOf(entity.totalNum));
                row.put("pay", String.valueOf(entity.payNum));
                // amount is a string from the server and goes into the scb_pay_amount format
                // unchanged.
                row.put("amount", String.format(getString(R.string.scb_pay_amount), entity.amount));
                rows.add(row);
            }
        }
        // No data, including a null reply, shows the no-data text over an empty list.
        mNoDataTv.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
        // The key and view arrays pair up by index, so a new column needs an entry in both.
        mPaymentLv.setAdapter(new SimpleAdapter(this, rows, R.layout.item_department_payment,
                new String[]{"name", "total", "pay", "amount"},
                new int[]{R.id.item_department_payment_name_tv, R.id.item_department_payment_total_tv,
                        R.id.item_department_payment_pay_tv, R.id.item_department_payment_amount_tv}));
    }

    /**
     * One department or major of the payment statistics.
     */
    static class PaymentStatisticsEntity {
        String name;
        int totalNum;
        int payNum;
        /**
         * Kept as a string, unlike the counts, and inserted into the amount format as given.
         */
        String amount;
    }
}
