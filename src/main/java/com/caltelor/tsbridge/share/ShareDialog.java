/*
 * Shows a bottom sheet with share buttons and sends the share text, a target page URL and an
 * avatar to one of four share types. The caller sets the text, URL and avatar fields through
 * setters, then calls shows(). A tap on a share button calls startLoadBitmap, which notifies the
 * OnShareListener. For the two WeChat types, it then waits for DownloadShareAvatar to produce
 * avatar bytes, shrinks them with compressImageDisplay and passes them to share(). The QQ and
 * Qzone types go straight to share(), which sends only the avatar URL through the Tencent SDK. A
 * static field points at the most recently created dialog, and destroy() clears it.
 */
package com.caltelor.tsbridge.share;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.caltelor.tsbridge.R;
import com.caltelor.tsbridge.share.bean.ShareTextBean;
import com.caltelor.tsbridge.share.config.ShareConfig;
import com.caltelor.tsbridge.share.listener.OnDownloadBitmapListener;
import com.caltelor.tsbridge.share.listener.OnShareListener;
import com.caltelor.tsbridge.share.listener.ShareType;
import com.caltelor.tsbridge.utils.LText;
import com.droid.base.utils.log.L;
import com.tandong.bottomview.view.BottomView;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * 分享框
 */
public class ShareDialog {

    /** 图片需要压缩的大小阈值，30K */
    private static final long SIZE_30K = 30 * 1024;
    /**
     * Target length, in pixels, for the longer side of an image. compressImageDisplay divides the
     * image's largest dimension by this value to get the sample size.
     */
    private static final int SIZE_RATIO_DEFAULT = 65;
    private static final int DEFAULT_AVATAR_RES_ID = R.mipmap.icon;

    /**
     * Holds the most recently constructed dialog; each new ShareDialog overwrites it, destroy() clears it.
     */
    private static ShareDialog mShareDialog;

    private OnShareListener mOnShareListener;

    /** 分享类型 */
    public static ShareType mShareType;

    private String wapUrl;

    private DownloadShareAvatar downloadShareAvatar;

    private BottomView bottomView;

    public String action;

    public long p;
    public String title;

    public ShareDialog(Activity context) {
        // Every new dialog replaces the static reference, and only destroy() on this same instance
        // clears it again.
        mShareDialog = this;
        this.context = context;
    }

    private Activity context;

    // 分享文案
    private ShareTextBean shareTextBean;

    // 从哪个页面跳转过来打开分享框，默认-1
    private int shareFrom = -1;

    // 是否可以分享朋友圈
    private boolean enableWemoment = true;

    // 是否可以分享微博
    private boolean enableWeibo = true;

    public String from = "";

    /** 预览图URL */
    public String picUrlOnlyUrl = "";

    public String picTiny = "";

    private int avatarIndex;

    private String avatarUrl;

    private File imageFile;

    public File getImageFile() {
        return imageFile;
    }

    public void setImageFile(File imageFile) {
        this.imageFile = imageFile;
    }

    /**
     * 设置分享文案
     */
    public void setShareTextBean(ShareTextBean shareTextBean) {
        this.shareTextBean = shareTextBean;
    }

    /** 设置分享的网面 */
    public void setWapUrl(String wapUrl) {
        this.wapUrl = wapUrl;
    }

    /**
     * 设置哪个页面打开分享框的
     */
    public void setShareFrom(int shareFrom) {
        this.shareFrom = shareFrom;
    }

    /** 点击分享的响应 */
    private class OnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if (shareTextBean != null) {
                // Cancel and any other view id fall through to the dismissal below without sharing
                // anything.
                switch (v.getId()) {
                    case R.id.tv_share_wechat:
                        // An empty title returns before the dismissal, so the dialog stays open.
                        if (!LText.empty(shareTextBean.wxTitle)) {
                            startLoadBitmap(ShareType.WECHAT);
                        } else {
                            return;
                        }
                        break;
                    case R.id.tv_share_moment:
                        if (!LText.empty(shareTextBean.wxTitle)) {
                            startLoadBitmap(ShareType.WEMOMENT);
                        } else {
                            return;
                        }
                        break;
                    case R.id.tv_share_qqzone:
                        if (!LText.empty(shareTextBean.wxTitle)) {
                            startLoadBitmap(ShareType.QZONE);
                        } else {
                            return;
                        }
                        break;
                    case R.id.tv_share_qq:
                        if (!LText.empty(shareTextBean.wxTitle)) {
                            startLoadBitmap(ShareType.QQ);
                        } else {
                            return;
                        }
                    default:
                        break;
                }
            }
            // Reached after a share has started, after a tap on cancel, and when no ShareTextBean
            // was set. In each of these cases the sheet closes.
            if (bottomView != null) {
                bottomView.dismissBottomView();
            }
        }
    }

    public void setAvatarIndex(int avatarIndex) {
        this.avatarIndex = avatarIndex;
    }

    public void setAvatarUrl(String avatUrl) {
        this.avatarUrl = avatUrl;
    }

    /** 设置分享监听器 */
    public void setOnShareListener(OnShareListener onShareListener) {
        this.mOnShareListener = onShareListener;
    }

    /** 禁用朋友圈分享 */
    public void disableWeMoment() {
        this.enableWemoment = false;
    }

    /** 禁用微博分享 */
    public void disableWeibo() {
        this.enableWeibo = false;
    }

    public void shows() {
        if (bottomView != null) {
            // A sheet that is already open is dismissed before a new one is built, so repeated
            // calls do not stack sheets.
            bottomView.dismissBottomView();
            bottomView = null;
        }
        L.i("show1");
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View view = inflater.inflate(R.layout.view_share, null);

        TextView tv_title = (TextView) view.findViewById(R.id.share_title);

        TextView tvQQZone = (TextView) view.findViewById(R.id.tv_share_qqzone);
        TextView tvWechat = (TextView) view.findViewById(R.id.tv_share_wechat);
        TextView tvMoment = (TextView) view.findViewById(R.id.tv_share_moment);
        TextView tvQQ = (TextView) view.findViewById(R.id.tv_share_qq);
        if(!TextUtils.isEmpty(title)){
            tv_title.setText(title);
        }
        TextView tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
        tvQQZone.setOnClickListener(new OnClickListener());
        tvWechat.setOnClickListener(new OnClickListener());
        tvMoment.setOnClickListener(new OnClickListener());
        tvCancel.setOnClickListener(new OnClickListener());
        tvQQ.setOnClickListener(new OnClickListener());
        bottomView = new BottomView(context, R.style.BottomViewTheme_Defalut, view);
        bottomView.setAnimation(R.style.BottomToTopAnim);
        // The sheet is built in every case but is shown only while the Activity is still alive.
        if (context != null && !context.isFinishing()) {
            L.i("show2");
            bottomView.showBottomView(true);
        }

    }

    public void destroy() {
        // The static reference is cleared only if it still points to this dialog, so destroying an
        // older dialog leaves the newer one registered.
        if (mShareDialog == this) {
            mShareDialog = null;
        }
        if (bottomView != null) {
            bottomView.dismissBottomView();
            bottomView = null;
        }
        if (downloadShareAvatar != null) {
            downloadShareAvatar = null;
        }
    }

    /** 通知分享开始，然后分享（微信先下载头像） */
    public void startLoadBitmap(ShareType type) {

        if (mOnShareListener != null ) {
            // onStart fires before any avatar download, so for WeChat the listener hears of the
            // share before the WeChat share call is made.
            mOnShareListener.onStart(type);
        }
        // WeChat takes the avatar as bytes (downloaded and compressed first); QQ takes its URL.
        if (type == ShareType.WECHAT || type == ShareType.WEMOMENT) {
            final ShareType shareType = type;
            downloadShareAvatar = new DownloadShareAvatar();
            downloadShareAvatar.setOnDownloadBitmapListener(new OnDownloadBitmapListener() {
                @Override
                public void onComplete(byte[] bytes) {
                    // Called on the main thread once the download finishes. The bytes may be null
                    // if the download failed or if compression returned nothing.
                    share(shareType, compressImageDisplay(bytes));
                }
            });
            downloadShareAvatar.getAvatarBytes(context, avatarIndex, avatarUrl);
        } else {
            // QQ and Qzone need no bytes, so share runs at once on the caller's thread.
            share(type, null);
        }
    }

    /** 分享 */
    public void share(ShareType type, byte[] shareAvatarBytes) {
        switch (type) {
            case QQ:
                L.i("QQ");
                mShareType = ShareType.QQ;
                // A new Tencent instance is created for each share, using the configured QQ app
                // key.
                Tencent mTencent = Tencent.createInstance(ShareConfig.APP_KEY_QQ, context.getApplicationContext());
                Bundle params = new Bundle();
                params.putInt("req_type", 1);
                if (shareTextBean != null) {
                    params.putString("title", shareTextBean.wxTitle);
                    params.putString("summary", shareTextBean.wxDesc);
                }
                params.putString("targetUrl", wapUrl);
                // QQ gets the avatar as a single URL string, which is null if setAvatarUrl was
                // never called.
                params.putString("imageUrl", avatarUrl);
                params.putString("appName", "师生桥");
                // The result callbacks are empty, so QQ's success, error and cancel results are
                // not reported to mOnShareListener.
                mTencent.shareToQQ(context, params, new IUiListener() {
                    @Override
                    public void onComplete(Object o) {

                    }

                    @Override
                    public void onError(UiError uiError) {

                    }

                    @Override
                    public void onCancel() {

                    }
                });
                break;
            case WECHAT:
                L.i("WECHAT");
                mShareType = ShareType.WECHAT;
                ShareWechat wechat = new ShareWechat(context);
                wechat.setWapUrl(wapUrl);
                if (shareTextBean != null) {
                    wechat.setTitle(shareTextBean.wxTitle);
                    wechat.setDesc(shareTextBean.wxDesc);
                }
                wechat.setAvatar(shareAvatarBytes);
                wechat.setType(ShareType.WECHAT);
                wechat.share();
                break;
            case WEMOMENT:
                L.i("WEMOMENT");
                mShareType = ShareType.WEMOMENT;
                ShareWechat wemoment = new ShareWechat(context);
                wemoment.setWapUrl(wapUrl);
                if (shareTextBean != null) {
                    wemoment.setTitle(shareTextBean.wxTitle);
                    wemoment.setDesc(shareTextBean.wxDesc);
                }
                wemoment.setAvatar(shareAvatarBytes);
                wemoment.setType(ShareType.WEMOMENT);
                wemoment.share();
                break;
            case QZONE:
                L.i("QZONE");
                Bundle params2 = new Bundle();
                Tencent mTencentZone = Tencent.createInstance(ShareConfig.APP_KEY_QQ, context.getApplicationContext());
                params2.putInt("req_type", 1);
                if (shareTextBean != null) {
                    params2.putString("title", shareTextBean.wxTitle);
                    params2.putString("summary", shareTextBean.wxDesc);
                }
                ArrayList<String> pics = new ArrayList<>();
                // The list holds the avatar URL only when one is set. Otherwise an empty list is
                // sent.
                if(!TextUtils.isEmpty(avatarUrl)) {
                    pics.add(avatarUrl);
                }
                // The fallback is written into the field, so later shares from this dialog use it
                // as well.
                if(TextUtils.isEmpty(wapUrl)) wapUrl = "https://www.shareapp.example/";
                params2.putString("targetUrl", wapUrl);
                params2.putStringArrayList("imageUrl", pics);
                params2.putString("appName", "师生桥");

                mTencentZone.shareToQzone(context, params2, new IUiListener() {
                    @Override
                    public void onComplete(Object o) {

                    }

                    @Override
                    public void onError(UiError uiError) {

                    }

                    @Override
                    public void onCancel() {

                    }
                });

                break;
        }
    }
    /**
     * 压缩分享图片
     */
    public static byte[] compressImageDisplay(byte[] bitmapBytes) {
        byte[] result = null;

        try {
            // Only inputs larger than 30 KB are re-decoded. Null input and inputs of 30 KB or less
            // are returned unchanged by the else branch.
            if (bitmapBytes != null && SIZE_30K < bitmapBytes.length) {
                Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
                int sizeRatio = SIZE_RATIO_DEFAULT;
                int quality = 100;

                final BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;

                BitmapFactory.decodeByteArray(bitmapBytes, 0, bitmapBytes.length, options);

                float inSampleSize = 1f;

                if (options.outWidth > 0 && options.outHeight > 0) {
                    options.inJustDecodeBounds = false;
                    int size = Math.max(options.outWidth, options.outHeight);
                    // Worked example: for a 600x400 image, size is 600, and 600 / 65 = 9.23, which
                    // truncates to 9. An image whose longer side is 50 gives 0.77, which truncates
                    // to 0 and is raised to 1 below.
                    inSampleSize = (float) size / sizeRatio;
                    inSampleSize = (int) inSampleSize;
                    if (inSampleSize <= 0) {
                        inSampleSize = 1;
                    }
                    // BitmapFactory uses a power-of-two sample size, so a value of 9 decodes at
                    // 1/8 of each dimension.
                    options.inSampleSize = (int) inSampleSize;

                    Bitmap bitmap = BitmapFactory.decodeByteArray(bitmapBytes, 0, bitmapBytes.length, options);

                    // The smaller bitmap is re-encoded as JPEG at quality 100. If the bounds could
                    // not be read, result stays null.
                    result = bitmapToBytes(bitmap, format, quality);
                }
            } else {
                result = bitmapBytes;
            }
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            // Running out of memory while decoding gives null, and ShareWechat then receives null
            // avatar bytes.
            result = null;
        }

        return result;
    }

    private static byte[] bitmapToBytes(Bitmap bitmap, Bitmap.CompressFormat format, int quality) {
        byte[] result = null;
        ByteArrayOutputStream baos = null;
        if (null != bitmap) {
            try {
                baos = new ByteArrayOutputStream();
                // Returns null when the bitmap is null or the compression throws. Otherwise it
                // returns the encoded bytes.
                bitmap.compress(format, quality, baos);
                baos.flush();
                result = baos.toByteArray();
                baos.close();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // The finally block closes the stream again whether or not the compression
                // succeeded. Closing a ByteArrayOutputStream more than once has no effect.
                if (baos != null) {
                    try {
                        baos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return result;
    }

}
