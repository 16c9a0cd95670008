/*
 * Shows two QR codes, one for an APK download URL and one for an App Store link. Both are drawn on
 * a background pool into files under Util.FILE_SAVEPATH, then loaded into their image views on the
 * UI thread. Long-pressing either code stores its file path in shareQRcodePath and opens a bottom
 * popup. The popup's entries send that file to WeChat as a chat or timeline image through the
 * IWXAPI registered in initView, and cancel only dismisses it. The fragment itself handles the
 * popup's clicks, so initView must run before any share can happen.
 */
package com.allevel.smartdevicecontrol.fragment;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.allevel.smartdevicecontrol.BaseApplication;
import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.manager.Priority;
import com.allevel.smartdevicecontrol.manager.PriorityExecutor;
import com.allevel.smartdevicecontrol.manager.PriorityRunnable;
import com.allevel.smartdevicecontrol.util.ImageUtils;
import com.allevel.smartdevicecontrol.util.QRCodeUtil;
import com.allevel.smartdevicecontrol.util.Util;

public class AboutUSFragment extends BaseFragment implements View.OnLongClickListener {
    private static final String TAG = AboutUSFragment.class.getSimpleName();
    @BindView(R.id.text_description)
    TextView textDescription;
    @BindView(R.id.image_qr_code)
    ImageView imageQrCode;
    @BindView(R.id.text_description_ios)
    TextView textDescriptionIOS;
    @BindView(R.id.image_qr_code_ios)
    ImageView imageQrCodeIOS;
    @BindView(R.id.text_company_name)
    TextView textCompanyName;
    /**
     * Built once in initView and reused for both codes; its target file comes from
     * shareQRcodePath.
     */
    private PopupWindow mPopupWindow;
    private LinearLayout mLayoutWeixinFriend;
    private LinearLayout mLayoutWeixinPYQ;
    private Button mBtnCancel;
    private IWXAPI api;
    /**
     * The same square size is passed to createQRImage for both codes.
     */
    private int THUMB_SIZE_WIDH = 600;
    private int THUMB_SIZE_HEIGHT = 600;
    /**
     * Each image is written to this path by setImage, then read back both for display and for
     * sharing.
     */
    final String filePath = Util.FILE_SAVEPATH + "qr_apk.jpg";
    final String IOSfilePath = Util.FILE_SAVEPATH + "qr_ios.jpg";
    private static final int SHARE_TYPE_FRIEND = 0;
    private static final int SHARE_TYPE_PYQ = 1;
    /**
     * Stays null until the first long press. The popup only opens from onLongClick, so a share
     * always sees a path.
     */
    private String shareQRcodePath;

    @Override
    protected int getFragmentRes() {
        return R.layout.fragment_about_us;
    }

    @Override
    protected void initView(View view) {
        ButterKnife.bind(this, view);
        imageQrCode.setOnLongClickListener(this);
        imageQrCodeIOS.setOnLongClickListener(this);
        View popupWindow = ((LayoutInflater) getActivity().getSystemService(Activity.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.popup_share, null);
        mPopupWindow = new PopupWindow(popupWindow, WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));    //要为popuWindow设置一个背景才有效

        mLayoutWeixinFriend = (LinearLayout) mPopupWindow.getContentView().findViewById(R.id.layout_weixin_friend);
        mLayoutWeixinPYQ = (LinearLayout) mPopupWindow.getContentView().findViewById(R.id.layout_weixin_pyq);
        mBtnCancel = (Button) mPopupWindow.getContentView().findViewById(R.id.btn_cancel);

        mLayoutWeixinFriend.setOnClickListener(this);
        mLayoutWeixinPYQ.setOnClickListener(this);
        mBtnCancel.setOnClickListener(this);

        // The same app ID is used to create the API and to register it, and registration comes
        // before any sendReq in sharePicture.
        api = WXAPIFactory.createWXAPI(getActivity(), "YOUR_WECHAT_APP_ID");
        api.registerApp("YOUR_WECHAT_APP_ID");
    }

    @Override
    protected void initData() {
        generateQRCode("http://apps.example:8080/manaplatform/apk/app.apk");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void generateQRCode(final String url) {
        // The directory is created first so createQRImage can write into it.
        Util.createDirs(Util.FILE_SAVEPATH);
        // A new pool is obtained on each call; if it is null, no QR code is generated.
        PriorityExecutor mPriorityExecutor = PriorityExecutor.createLongPool();
        if (mPriorityExecutor != null)
            mPriorityExecutor.execute(new PriorityRunnable(Priority.NORMAL, new Runnable() {
                @Override
                public void run() {
                    // Both codes are generated one after the other on the same worker thread.
                    setImage(url, true, imageQrCode, filePath);
                    setImage("https://itunes.apple.com/cn/app/n-life/id1195018225?l=en&mt=8", true, imageQrCodeIOS, IOSfilePath);
                }
            }));
    }

    /**
     * Runs on the worker thread; only the ImageView update is posted to the UI thread. When
     * is_has_icon is false the logo is null.
     */
    private void setImage(final String content, boolean is_has_icon, final ImageView imageView, final String imgPath) {
        boolean isSuc = false;
        Bitmap logo = null;
        if (is_has_icon) {
            logo = BitmapFactory.decodeResource(BaseApplication.getApplication().getResources(), R.mipmap.ic_launcher);
        }
        isSuc = QRCodeUtil.createQRImage(content, THUMB_SIZE_WIDH, THUMB_SIZE_HEIGHT, logo, imgPath);
        if (isSuc) {
            // If the fragment has been detached by the time the image is ready, the update is
            // skipped, but the file stays on disk.
            if (getActivity() != null)
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        imageView.setImageBitmap(BitmapFactory.decodeFile(imgPath));
                    }
                });

        }
    }

    @Override
    public boolean onLongClick(View v) {
        switch (v.getId()) {
            case R.id.image_qr_code:
                shareQRcodePath = filePath;
                mPopupWindow.showAtLocation(imageQrCode, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.image_qr_code_ios:
                shareQRcodePath = IOSfilePath;
                mPopupWindow.showAtLocation(imageQrCode, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
        }
        // Returning false leaves the long press unconsumed.
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_weixin_friend:
                sharePicture(SHARE_TYPE_FRIEND, shareQRcodePath);
                mPopupWindow.dismiss();
                break;
            case R.id.layout_weixin_pyq:
                sharePicture(SHARE_TYPE_PYQ, shareQRcodePath);
                mPopupWindow.dismiss();
                break;
            case R.id.btn_cancel:
                mPopupWindow.dismiss();
                break;

        }
    }

    private void sharePicture(int shareType, String imagePath) {
        // Without the WeChat client a toast is shown and nothing is sent.
        if (!api.isWXAppInstalled()) {
            Toast.makeText(getActivity(), R.string.add_wxclient, Toast.LENGTH_SHORT).show();
            return;
        }
        Bitmap bmp = BitmapFactory.decodeFile(imagePath);
        // Null when the file is missing or cannot be decoded, for example if generation failed;
        // the share then does nothing and shows no message.
        if (bmp == null) {
            return;
        }
        WXImageObject imgObj = new WXImageObject(bmp);
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;

        //设置分享后图片，可以设置的大一点
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 150, 150, true);
        // Recycling happens only after the thumbnail has been scaled from this bitmap, so the two
        // steps must stay in this order.
        bmp.recycle();
        msg.thumbData = ImageUtils.bmpToByteArray(thumbBmp, true);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("img");
        req.message = msg;
        // Any share type other than SHARE_TYPE_FRIEND goes to the timeline.
        req.scene = shareType == SHARE_TYPE_FRIEND ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        api.sendReq(req);

    }

    private String buildTransaction(final String type) {
        // Gives "img" followed by the current millisecond count, so requests made at least a
        // millisecond apart get distinct transaction IDs.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }
}
