package com.bradatra.company.uis.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bradatra.company.R;
import com.lib.xiwei.common.ui.activity.BaseFragmentActivity;

import api.OrderApi;
import app.util.UiHelper;
import callback.ListCallback;
import freight.CargoOrder;

/**
 * Cancels an order: a reason (radio group, code = position + 1) and a remark, sent with
 * OrderApi.cancelOrder. Extras: "orderId", and "tabState" or "titleMessage". Result: RESULT_OK
 * with int "state" (the tab state, -1000 when none was given).
 */
public class CancelOrderActivity extends BaseFragmentActivity implements View.OnClickListener {

    private long orderId;
    private int tabState;
    private RadioGroup reasonGroup;
    private EditText remarkView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cancel_order);
        Intent intent = getIntent();
        orderId = intent.getLongExtra("orderId", 0);
        tabState = intent.getIntExtra("tabState", -1000);
        String title = intent.getStringExtra("titleMessage");
        if (!TextUtils.isEmpty(title)) {
            ((TextView) findViewById(R.id.tv_cancel_title)).setText(title);
        }
        reasonGroup = (RadioGroup) findViewById(R.id.rg_cancel_reason);
        remarkView = (EditText) findViewById(R.id.et_cancel_remark);
        findViewById(R.id.btn_submit).setOnClickListener(this);
        findViewById(R.id.btn_back).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_back) {
            finish();
            return;
        }
        int checked = reasonGroup.getCheckedRadioButtonId();
        if (checked == -1) {
            UiHelper.toast(this, "Choose a cancel reason");
            return;
        }
        int reason = reasonGroup.indexOfChild(findViewById(checked)) + 1;
        v.setEnabled(false);
        OrderApi.cancelOrder(new CancelCallback(v), orderId, reason, remarkView.getText().toString().trim());
    }

    class CancelCallback extends ListCallback<CargoOrder> {
        private final View button;

        CancelCallback(View button) {
            this.button = button;
        }

        @Override
        public void onSuccess(CargoOrder data) {
            if (data != null && data.getCode() != 1) {
                onError(data.getCode(), data.getMessage(), null);
                return;
            }
            Intent intent = new Intent();
            intent.putExtra("state", tabState);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }

        @Override
        public void onError(int code, String message, Exception e) {
            button.setEnabled(true);
            UiHelper.toast(CancelOrderActivity.this, message);
        }
    }
}
