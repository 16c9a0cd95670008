/*
 * Lets the user buy a cloud-storage package for the device passed in the "deviceBean" extra and
 * shows its current subscription. initData loads the package list into a RecyclerView, and
 * onResume refreshes the summary of days remaining, package name and end date. Tapping a row makes
 * it the one selected package. The charge button calls addOrder, which gets an order number from
 * the server. From there, either wecatPayOrder fetches WeChat prepay fields and sends a PayReq, or
 * the private alipay asks the server for an order string, which the public alipay hands to the
 * Alipay SDK on a worker thread. That SDK result returns through mHandler, which opens the order
 * list on success. The two payment checkboxes behave as an exclusive pair that sets isWechatPay.
 */
package com.allevel.smartdevicecontrol.activity.device.cateye;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.valletix.n_life.utils.Global;
import com.group.tonight.callback.MyAsyncHttpResponseHandler;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.allevel.smartdevicecontrol.BaseApplication;
import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.activity.BaseActivity;
import com.allevel.smartdevicecontrol.adapter.device.cateye.CatEyeCloudStorageItemAdapter;
import com.allevel.smartdevicecontrol.manager.PriorityExecutor;
import com.allevel.smartdevicecontrol.model.DeviceBean;
import com.allevel.smartdevicecontrol.util.HttpClient;
import com.allevel.smartdevicecontrol.util.Util;
import com.allevel.smartdevicecontrol.util.pay.PayResult;

import cz.msebera.android.httpclient.Header;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as its own click listener, checkbox listener and adapter row callback; onClick,
 * getSigleOrder and the success path of mHandler all read deviceBean's serial number.
 */
public class CatEyeCloudStorageActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, CatEyeCloudStorageItemAdapter.OnClickListener {

    private DeviceBean deviceBean;
    private TextView daysTv;
    private TextView packageTv;
    private TextView endDaysTv;

    private CheckBox alipayCb;
    private CheckBox wechatPayCb;
    private RecyclerView recyclerView;
    private CatEyeCloudStorageItemAdapter adapter;

    private List<PackageItem> packageItems;
    /**
     * Null until a row is tapped; while it is null the charge button shows a prompt instead of
     * creating an order.
     */
    private PackageItem currentPackage;

    /**
     * Defaults to false, so an order goes through Alipay unless the WeChat checkbox has been
     * ticked.
     */
    private boolean isWechatPay;
    private static int orderType;

    private static final int SDK_PAY_FLAG = 1;
    private IWXAPI api;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // "9000" is the only status treated as success; any other status, including a
                    // cancelled payment, shows the failure toast.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(CatEyeCloudStorageActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(CatEyeCloudStorageActivity.this, CatEyeCloudStorageOrderActivity.class);
                        // Only the serial number is passed here, which is the one extra
                        // CatEyeCloudStorageOrderActivity reads.
                        intent.putExtra("sn", deviceBean.getSn());
                        startActivity(intent);
                    } else {
                        Toast.makeText(CatEyeCloudStorageActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_cat_eye_cloud_storage;
    }

    @Override
    protected boolean hasActionBar() {
        return true;
    }

    @Override
    protected int getActionBarTitle() {
        return 0;
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected void initView() {
        daysTv = findViewById(R.id.days_tv);
        packageTv = findViewById(R.id.service_name_tv);
        endDaysTv = findViewById(R.id.end_days_tv);

        alipayCb = findViewById(R.id.alipay_cb);
        wechatPayCb = findViewById(R.id.wechat_pay_cb);

        recyclerView = findViewById(R.id.package_select_rv);

        alipayCb.setOnCheckedChangeListener(this);
        wechatPayCb.setOnCheckedChangeListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the remaining days and end date are fetched again after
        // returning from a payment app or the order list.
        getSigleOrder();
    }

    @Override
    protected void initData() {
        deviceBean = getIntent().getParcelableExtra("deviceBean");
        // This IWXAPI is the one wecatPayOrder later uses to send the PayReq, so it has to exist
        // before any WeChat order reply arrives.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.registerApp("YOUR_WECHAT_APP_ID");

        packageItems = new ArrayList<>();
        // getPackage appends into this same list instance and then calls notifyDataSetChanged, so
        // the field must not be replaced by a new list.
        adapter = new CatEyeCloudStorageItemAdapter(this, packageItems, this);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        getPackage();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.my_order_tv:
                Intent intent = new Intent(this, CatEyeCloudStorageOrderActivity.class);
                intent.putExtra("deviceBean", deviceBean);
                intent.putExtra("sn", deviceBean.getSn());
                startActivity(intent);
                break;

            case R.id.btn_ok_charge:
                // The amount sent is the package's presentPrice string as received from the
                // server, and the user code is Global.userid turned into text.
                if (currentPackage != null) {
                    addOrder(deviceBean.getSn(), currentPackage.getId(), currentPackage.getPresentPrice(), Global.userid + "");

                } else {
                    BaseApplication.showShortToast(R.string.cateye_device_cloud_storage_package);
                }
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        switch (compoundButton.getId()) {
            case R.id.wechat_pay_cb:
                clearCheck(alipayCb);
                isWechatPay = true;
                break;
            case R.id.alipay_cb:
                clearCheck(wechatPayCb);
                isWechatPay = false;
                break;
        }
    }

    /**
     * The box is changed only between the two Util.clearCheckBoxListener calls, first with true
     * and then with false; setCheck follows the same order to tick a box instead.
     */
    private void clearCheck(CompoundButton compoundButton) {
        Util.clearCheckBoxListener(compoundButton, true);
        compoundButton.setChecked(false);
        Util.clearCheckBoxListener(compoundButton, false);
    }

    private void setCheck(CompoundButton compoundButton) {
        Util.clearCheckBoxListener(compoundButton, true);
        compoundButton.setChecked(true);
        Util.clearCheckBoxListener(compoundButton, false);
    }

    /**
     * PayTask.payV2 blocks until the Alipay flow ends, so it runs on a PriorityExecutor long pool
     * instead of the UI thread; its result map is posted to mHandler under SDK_PAY_FLAG.
     */
    public void alipay(final String orderInfo) {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(CatEyeCloudStorageActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Log.i("msp", result.toString());

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                // The raw result map travels as msg.obj and is parsed by PayResult in
                // handleMessage.
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        PriorityExecutor.createLongPool().execute(payRunnable);
    }

    private Order buildOrder(String body, String subject, String totalPrice, String outtradeno) {
        Order order = new Order(body, subject, totalPrice, outtradeno);
        return order;
    }

    /**
     * When "code" is "1", adds one PackageItem per entry of "data" and refreshes the list; any
     * other code leaves the list as it was. Missing fields become empty strings, or 0 for id,
     * through optString and optInt. A parse error is only printed; rows added before it stay in
     * the list but no refresh happens.
     */
    private void getPackage() {
        HttpClient.getProductList(new MyAsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    JSONObject jsonObject = new JSONObject(new String(responseBody));
                    String code = jsonObject.optString("code");
                    if ("1".equals(code)) {
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        JSONObject itemJsonObject;
                        PackageItem packageItem;
                        for (int i = 0; i < jsonArray.length(); i++) {
                            itemJsonObject = jsonArray.getJSONObject(i);
                            packageItem = new PackageItem(itemJsonObject.optString("costPrice"), itemJsonObject.optString("days"),
                                    itemJsonObject.optString("presentPrice"), itemJsonObject.optString("productName"), itemJsonObject.optInt("id"),
                                    itemJsonObject.optString("costPriceDes"), itemJsonObject.optString("presentPriceDes"));
                            packageItems.add(packageItem);
                        }
                        adapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

            }
        });
    }

    /**
     * When "code" is "1", fills the three summary views from the "data" object; otherwise they
     * keep their earlier text. A reply without a "data" object makes getJSONObject throw, which is
     * only printed.
     */
    private void getSigleOrder() {
        HttpClient.getSingleOrder(deviceBean.getSn(), Global.userid + "", new MyAsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String content = new String(responseBody);
                try {
                    JSONObject json = new JSONObject(content);
                    String code = json.optString("code");
                    if ("1".equals(code)) {
                        JSONObject dataObj = json.getJSONObject("data");
                        daysTv.setText(dataObj.optString("daysRemaining"));
                        packageTv.setText("服务套餐：" + dataObj.optString("productName"));
                        endDaysTv.setText("截至日期：" + dataObj.optString("closingDate"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            }
        });
    }

    /**
     * Creates the order on the server and reads "orderNo" with optString, which gives an empty
     * string when the key is absent. The same fixed text serves as body and detail. The signature
     * covers that text twice, the amount and the order number, and the chosen payment request
     * carries it.
     */
    private void addOrder(String sn, int productCode, String amount, String userCode) {
        HttpClient.addCloudOrder(sn, productCode, amount, userCode, new MyAsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String content = new String(responseBody);
                try {
                    JSONObject json = new JSONObject(content);
                    String orderNo = json.optString("orderNo");

                    // isWechatPay is read when this reply arrives, so changing the checkbox after
                    // tapping the button still changes the payment path.
                    if (isWechatPay) {
                        wecatPayOrder(orderNo, "智能猫眼云存储服务", "智能猫眼云存储服务", amount, sign("智能猫眼云存储服务", "智能猫眼云存储服务", amount, orderNo));
                    } else {
                        alipay(orderNo, "智能猫眼云存储服务", "智能猫眼云存储服务", amount, sign("智能猫眼云存储服务", "智能猫眼云存储服务", amount, orderNo));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            }
        });
    }

    /**
     * Sends the order details and signature to the server, which answers with WeChat prepay
     * fields; only a "resultCode" of "1" leads to a PayReq. Each field is read with getString, so
     * one missing field throws, the error is logged and no request is sent.
     */
    private void wecatPayOrder(String outTradeNo, String body, String detail, String amount, String sign) {
        HttpClient.sendWechatPayInfo(body, detail, amount, outTradeNo, sign, new MyAsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    if (responseBody != null && responseBody.length > 0) {
                        String resultUser = new String(responseBody);
                        JSONObject orderObj = new JSONObject(resultUser);

                        if ("1".equals(orderObj.optString("resultCode"))) {
                            JSONObject data = orderObj.getJSONObject("data");
                            PayReq req = new PayReq();
                            req.appId = data.getString("appId");
                            req.partnerId = data.getString("partnerId");
                            req.prepayId = data.getString("prepayId");
                            req.nonceStr = data.getString("nonceStr");
                            req.timeStamp = data.getString("timeStamp");
                            // The reply's "packages" key fills PayReq.packageValue.
                            req.packageValue = data.getString("packages");
                            req.sign = data.getString("paySign");
                            req.extData = "app data";

                            // sendReq hands the request to the WeChat app; nothing in this class
                            // receives the WeChat payment outcome, unlike the Alipay path through
                            // mHandler.
                            api.sendReq(req);
                        }

                    } else {
                        // An empty or null reply body only produces a log line.
                        Log.d("PAY_GET", "\u00b7\u00fe\u00ce\u00f1\u00c6\u00f7\u00c7\u00eb\u00c7\u00f3\u00b4\u00ed\u00ce\u00f3");
                    }
                } catch (Exception e) {
                    Log.e("PAY_GET", "\u00d2\u00ec\u00b3\u00a3\u00a3\u00ba" + e.getMessage());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            }
        });
    }

    /**
     * Overload of the public alipay: the server's whole response body is taken as the order string
     * and passed unchanged to the Alipay SDK.
     */
    private void alipay(String outTradeNo, String body, String detail, String amount, String sign) {
        HttpClient.sendAlipayInfo(body, detail, amount, outTradeNo, sign, new MyAsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                alipay(new String(responseBody));
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

            }
        });
    }

    @Override
    public void click(PackageItem packageItem, int position) {
        for (PackageItem item : packageItems) {
            item.setSelect(false);
        }
        packageItem.setSelect(true);
        adapter.notifyDataSetChanged();
        currentPackage = packageItem;
    }

    /**
     * One row of the package list as parsed from the server; prices and days stay as the server's
     * strings, and isSelect is view state changed through click.
     */
    public static class PackageItem {
        private String costPrice;
        private String days;
        private String presentPrice;
        private String productName;
        private int id;
        private String costPriceDes;
        private String presentPriceDes;
        private boolean isSelect;

        public String getCostPrice() {
            return costPrice;
        }

        public void setCostPrice(String costPrice) {
            this.costPrice = costPrice;
        }

        public String getDays() {
            return days;
        }

        public void setDays(String days) {
            this.days = days;
        }

        public String getPresentPrice() {
            return presentPrice;
        }

        public void setPresentPrice(String presentPrice) {
            this.presentPrice = presentPrice;
        }

        public String getProductName() {
            return productName;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public boolean isSelect() {
            return isSelect;
        }

        public void setSelect(boolean select) {
            isSelect = select;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getPresentPriceDes() {
            return presentPriceDes;
        }

        public void setPresentPriceDes(String presentPriceDes) {
            this.presentPriceDes = presentPriceDes;
        }

        public String getCostPriceDes() {
            return costPriceDes;
        }

        public void setCostPriceDes(String costPriceDes) {
            this.costPriceDes = costPriceDes;
        }

        public PackageItem(String costPrice, String days, String presentPrice, String productName, int id, String costPriceDes, String presentPriceDes) {
            this.costPrice = costPrice;
            this.days = days;
            this.presentPrice = presentPrice;
            this.productName = productName;
            this.id = id;
            this.costPriceDes = costPriceDes;
            this.presentPriceDes = presentPriceDes;
        }
    }

    private static class Order {
        private String body;

        private String subject;

        private String totalAmount;

        private String outtradeno;

        Order(String body, String subject, String totalAmount, String outtradeno) {
            this.body = body;
            this.subject = subject;
            this.totalAmount = totalAmount;
            this.outtradeno = outtradeno;
        }

        public String getBody() {
            return body;
        }

        public void setBody(String body) {
            this.body = body;
        }

        public String getSubject() {
            return subject;
        }

        public void setSubject(String subject) {
            this.subject = subject;
        }

        public String getTotalAmount() {
            return totalAmount;
        }

        public void setTotalAmount(String totalAmount) {
            this.totalAmount = totalAmount;
        }

        public String getOuttradeno() {
            return outtradeno;
        }

        public void setOuttradeno(String outtradeno) {
            this.outtradeno = outtradeno;
        }
    }

    /**
     * Builds the signature sent with each payment request. The four values and the constant key
     * are sorted with Arrays.sort, joined without separators, hashed with SHA-1 over their UTF-8
     * bytes and turned into text by Util.bytesToHexString. Because of the sort, swapping arguments
     * gives the same digest: sign(a, b, x, y) equals sign(b, a, x, y). A null value makes the sort
     * throw; that is caught and an empty string is returned.
     */
    private String sign(String body, String subject, String totalAmount, String tradeNo) {
        try {
            String[] array = new String[]{body, subject, "YOUR_SIGN_KEY", totalAmount, tradeNo};
            Arrays.sort(array);
            // 合并后的字符串
            StringBuilder mergeStr = new StringBuilder();
            for (String str : array) {
                mergeStr.append(str);
            }
            // sha1加密
            MessageDigest md = MessageDigest.getInstance("SHA-1");
            // SHA-1 always yields 20 bytes, whatever the length of the joined string.
            byte[] bytes = md.digest(mergeStr.toString().getBytes("UTF-8"));
            return Util.bytesToHexString(bytes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
