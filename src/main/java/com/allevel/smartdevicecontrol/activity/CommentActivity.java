/*
 * Lets the user review a repair order with three star ratings, a praise/average/bad-review choice,
 * a written comment and a picture, and submits them in two requests. initData picks the order from
 * the serialized "list" extra by "position". The picture chosen through
 * Util.getFromLocationActivity returns in onActivityResult, where it is shrunk to a tenth of each
 * side, saved to a file whose path is kept in picPath, and shown in addPicture. Pressing release
 * uploads that file first; the returned URL, ratings, state, user id and work order id then go to
 * HttpClient.addComment, and a "success" reply opens OrderRecordsActivity and closes this screen.
 */
package com.allevel.smartdevicecontrol.activity;

import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.group.tonight.callback.MyAsyncHttpResponseHandler;
import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.model.AllWorkOrdersDevice;
import com.allevel.smartdevicecontrol.util.HttpClient;
import com.allevel.smartdevicecontrol.util.ImageUtils;
import com.allevel.smartdevicecontrol.util.Util;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 报修单评论
 */
public class CommentActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The "release" text in the action bar's custom view; it acts as the submit button.
     */
    private TextView textRelease;
    private RatingBar ratingBar1;
    private RatingBar ratingBar2;
    private RatingBar ratingBar3;
    private EditText editAdvise;
    /**
     * The order being reviewed; stays null when the intent lacks a usable list or position.
     */
    private AllWorkOrdersDevice device;
    private ImageView addPicture;
    /**
     * Empty until a picture has been saved; while empty, submit uploads a null file.
     */
    private String picPath = "";
    /**
     * Filled from the upload response body and sent with the comment.
     */
    private String imageUrl;
    private LinearLayout linearPraise;
    private ImageView imagePraise;
    private TextView textPraise;
    private LinearLayout linearAverage;
    private ImageView imageAverage;
    private TextView textAverage;
    private LinearLayout linearBadReview;
    private ImageView imageBadReview;
    private TextView textBadReview;
    private TextView masterName;
    private TextView masterPhone;
    /**
     * Review level sent with the comment: "1" praise, "2" average, "3" bad review, parsed to an
     * int at submit; praise is the default until another choice is tapped.
     */
    private String state = "1";
    /**
     * Parsed with Integer.parseInt at submit, so it must be a numeric string.
     */
    private String userId;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_comment;
    }

    @Override
    protected boolean hasActionBar() {
        return true;
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected int getActionBarTitle() {
        return R.string.comment;
    }
    /**
     * The release view is looked up in the action bar's custom view, not in the activity layout,
     * so findViewById on the activity would not find it.
     */
    @Override
    protected void initView() {
        mActionBar = getSupportActionBar();
        textRelease = (TextView) mActionBar.getCustomView().findViewById(R.id.text_actionbar_release);
        textRelease.setVisibility(View.VISIBLE);
        textRelease.setOnClickListener(this);
        ratingBar1 = (RatingBar) findViewById(R.id.rating_bar1);
        ratingBar2 = (RatingBar) findViewById(R.id.rating_bar2);
        ratingBar3 = (RatingBar) findViewById(R.id.rating_bar3);
        linearPraise = (LinearLayout) findViewById(R.id.linear_praise);
        imagePraise = (ImageView) findViewById(R.id.image_praise);
        textPraise = (TextView) findViewById(R.id.text_praise);
        linearPraise.setOnClickListener(this);
        linearAverage = (LinearLayout) findViewById(R.id.linear_average);
        imageAverage = (ImageView) findViewById(R.id.image_average);
        textAverage = (TextView) findViewById(R.id.text_average);
        linearAverage.setOnClickListener(this);
        linearBadReview = (LinearLayout) findViewById(R.id.linear_bad_review);
        imageBadReview = (ImageView) findViewById(R.id.image_bad_review);
        textBadReview = (TextView) findViewById(R.id.text_bad_review);
        linearBadReview.setOnClickListener(this);
        masterName = (TextView) findViewById(R.id.text_masterName);
        masterPhone = (TextView) findViewById(R.id.text_masterPhone);
        editAdvise = (EditText) findViewById(R.id.edit_user_advise);
        addPicture = (ImageView) findViewById(R.id.add_picture);
        addPicture.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        @SuppressWarnings("unchecked")
        List<AllWorkOrdersDevice> list = (List<AllWorkOrdersDevice>) intent.getSerializableExtra("list");
        // -1 marks a missing position; any other value is used as an index without a range check.
        int position = intent.getIntExtra("position", -1);
        userId = getLoginInfo().getUserId();
        if (list != null && !list.isEmpty() && position != -1) {
            device = list.get(position);
            masterName.setText(device.getMasterName());
            masterPhone.setText(device.getMasterPhone());
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.text_actionbar_release:
                // A picture counts as chosen when the ImageView holds any drawable.
                if (addPicture.getDrawable() == null) {
                    Toast.makeText(CommentActivity.this, R.string.please_select_picture, Toast.LENGTH_LONG).show();
                    return;
                }
                // Only an empty comment is rejected; whitespace-only text passes because isEmpty
                // checks length alone.
                if (TextUtils.isEmpty(editAdvise.getText().toString())) {
                    Toast.makeText(this, R.string.please_add_comment, Toast.LENGTH_SHORT).show();
                    return;
                }
                File file = null;
                // With no saved picture the file stays null and is still handed to uploadImage.
                if(!picPath.equals("")) {
                    file = new File(picPath);
                }
                // The comment request is made only from inside the upload's success callback, so
                // it always carries the URL of the picture just uploaded.
                HttpClient.uploadImage(file, new MyAsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        try {
                            // The whole response body is taken as the image URL; an empty body
                            // counts as a failed upload.
                            String url = new String(responseBody);
                            if(!TextUtils.isEmpty(url)) {
                                imageUrl = url;
                                // The comment text is passed twice, and rating dimensions 1, 2 and
                                // 3 are each followed by their bar's value; a non-numeric user id,
                                // work order id or state throws here and ends in the upload-failed
                                // toast below.
                                HttpClient.addComment(Util.getJsonComment(editAdvise.getText().toString(), editAdvise.getText().toString(), 1,
                                        ratingBar1.getRating(), 2, ratingBar2.getRating(), 3, ratingBar3.getRating(), Integer.parseInt(userId),
                                        Integer.parseInt(device.getWorkOrderId()), Integer.parseInt(state), imageUrl), new MyAsyncHttpResponseHandler() {
                                    @Override
                                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                                        try {
                                            // Only the exact message "success" moves on; any other
                                            // message leaves the form open with no toast.
                                            if (Util.parseMsgResult(new String(responseBody)).getMsg().equals("success")) {
                                                Toast.makeText(CommentActivity.this, R.string.published_successfully, Toast.LENGTH_SHORT).show();
                                                Intent intent = new Intent(CommentActivity.this, OrderRecordsActivity.class);
                                                // The next screen gets comSuccess=1, and finish()
                                                // removes this form so Back does not return to it.
                                                intent.putExtra("comSuccess", 1);
                                                startActivity(intent);
                                                finish();
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            // Parsing errors of the reply are reported with the
                                            // same submit-failed toast as a network failure.
                                            onFailure(statusCode,headers,responseBody,e);
                                        }
                                    }

                                    @Override
                                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                                        Toast.makeText(CommentActivity.this, R.string.text_submit_failed, Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }else {
                                Toast.makeText(CommentActivity.this, R.string.picture_upload_failed, Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            // Any exception in this callback, including from building the comment
                            // request, shows the upload-failed toast.
                            onFailure(statusCode, headers, responseBody, e);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        Toast.makeText(CommentActivity.this, R.string.picture_upload_failed, Toast.LENGTH_SHORT).show();
                    }
                });
                break;
            // Each of the three choices sets state, paints its own icon and label orange and greys
            // the other two.
            case R.id.linear_praise:
                state = "1";
                imagePraise.setImageResource(R.drawable.btn_orange01);
                textPraise.setTextColor(getResources().getColor(R.color.release_orange));
                imageAverage.setImageResource(R.drawable.btn_grey02);
                textAverage.setTextColor(getResources().getColor(R.color.door_lock_color));
                imageBadReview.setImageResource(R.drawable.btn_grey03);
                textBadReview.setTextColor(getResources().getColor(R.color.door_lock_color));
                break;
            case R.id.linear_average:
                state = "2";
                imageAverage.setImageResource(R.drawable.btn_orange02);
                textAverage.setTextColor(getResources().getColor(R.color.release_orange));
                imagePraise.setImageResource(R.drawable.btn_grey01);
                textPraise.setTextColor(getResources().getColor(R.color.door_lock_color));
                imageBadReview.setImageResource(R.drawable.btn_grey03);
                textBadReview.setTextColor(getResources().getColor(R.color.door_lock_color));
                break;
            case R.id.linear_bad_review:
                state = "3";
                imageBadReview.setImageResource(R.drawable.btn_orange03);
                textBadReview.setTextColor(getResources().getColor(R.color.release_orange));
                imageAverage.setImageResource(R.drawable.btn_grey02);
                textAverage.setTextColor(getResources().getColor(R.color.door_lock_color));
                imagePraise.setImageResource(R.drawable.btn_grey01);
                textPraise.setTextColor(getResources().getColor(R.color.door_lock_color));
                break;
            case R.id.add_picture:
                // The picker's result is handled in onActivityResult, which only accepts request
                // code 1.
                Util.getFromLocationActivity(this);
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked; a result without data or without a URI is ignored and the old
        // picture stays.
        if (requestCode == 1 && data != null && data.getData() != null) {
            ContentResolver cr = getContentResolver();
            Uri uri = data.getData();
            Bitmap bitmap = null;
            try {
                bitmap = MediaStore.Images.Media.getBitmap(cr, uri);
                if (bitmap != null) {
                    // Each side is cut to a tenth by integer division, e.g. a 4000x3000 photo
                    // becomes 400x300.
                    Bitmap zoomBitmap = zoomBitmap(bitmap, bitmap.getWidth() / 10, bitmap.getHeight() / 10);
                    // The scaled copy is a separate bitmap, so the full-size one is freed at once
                    // to save memory.
                    bitmap.recycle();
                    SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
                    // The timestamp is to the second, so two pictures saved in the same second
                    // share a file name.
                    String dateAndTime = "compress_icon" + format.format(new Date()) + ".jpg";
                    String path = Util.FILE_SAVEPATH + "advise_" + dateAndTime;
                    ImageUtils.saveImageToSD(CommentActivity.this, path, zoomBitmap, 50);
                    // picPath and the preview change only after the save returns. If saveImageToSD
                    // throws IOException, the preview and picPath keep their previous values.
                    picPath = path;
                    addPicture.setImageBitmap(zoomBitmap);
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Scales to exactly width x height with separate x and y factors, so proportions hold only
     * when the targets match the source ratio; e.g. 1000x800 to 100x80 gives 0.1 on both axes.
     * Filtering is on for smoother scaling.
     */
    public Bitmap zoomBitmap(Bitmap bitmap, int width, int height) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        Matrix matrix = new Matrix();
        float scaleWidth = ((float) width / w);
        float scaleHeight = ((float) height / h);
        matrix.postScale(scaleWidth, scaleHeight);
        Bitmap newbmp = Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, true);
        return newbmp;
    }
}
