/*
 * Shows a group product's share material in a dialog anchored to the bottom of the screen.
 * showShareData lists the product's property lines, collects their text into shareText and copies
 * it to the clipboard, and preselects up to eight share images in a grid. The WeChat and download
 * buttons both call handleAction. It downloads the selected image URLs on an IO thread, then on
 * the main thread saves the files and either shows a toast or passes files, text and URLs to the
 * ShareCallback. The mini-program button passes productId straight to the callback. setCallback
 * and showShareData must run before any button is tapped, because these paths dereference
 * callback, photoAdapter and shareText.
 */
package com.calravo.chuchutui.groupbuying.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.chuchujie.microshop.utils.MultiPictureDownloader;
import com.chuchujie.microshop.utils.ImageSaver;
import com.chuchujie.photopicker.entity.Photo;
import com.chuchujie.photopicker.event.OnPhotoClickListener;
import com.calravo.chuchutui.AppGlobals;
import com.calravo.chuchutui.CalravoApplication;
import com.calravo.chuchutui.R;
import com.calravo.chuchutui.groupbuying.bean.GroupProductBasicData;
import com.calravo.chuchutui.groupbuying.bean.GroupShareDataWrapBean;
import com.calravo.chuchutui.groupbuying.photopicker.PhotoGridAdapter;
import com.calravo.chuchutui.utils.DimenUtils;
import com.calravo.core.utils.collection.CollectionUtils;
import com.calravo.core.utils.string.StringUtils;
import com.calravo.core.utils.toast.ToastUtils;
import com.calravo.emoji.view.EmojiTextView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 开团弹窗
 */

public class OpenTeamDialog {
    private Context context;
    private Dialog dialog;

    private ScrollView scrollView;
    private RelativeLayout wechatContainer, miniAppContainer, downloadPicContainer;
    private RecyclerView photoRecyclerView;
    private LinearLayout productPropertyContainer;

    private String productId;
    private ShareCallback callback;
    /**
     * Rebuilt by each fillProductProperties call; createPropertyView adds one line plus "\n" per
     * rendered property. It is null until showShareData runs, and the WeChat share reads it.
     */
    private StringBuilder shareText;

    /**
     * Views are inflated and listeners bound at once, so the dialog exists before any product or
     * share data is set.
     */
    public OpenTeamDialog(Context context) {
        this.context = context;
        initViews();
        bindListeners();
    }

    /**
     * Only productId is stored. It is passed unchanged to loadMiniProgram.
     */
    public void setProduct(String productId, String pType) {
        this.productId = productId;
    }

    public void setCallback(ShareCallback callback) {
        this.callback = callback;
    }

    private void initViews() {
        dialog = new Dialog(this.context, R.style.share_style);
        View view = LayoutInflater.from(this.context)
                .inflate(R.layout.view_buid_team, null);
        wechatContainer = (RelativeLayout) view.findViewById(R.id.wechat_container);
        miniAppContainer = (RelativeLayout) view.findViewById(R.id.mini_app_container);
        downloadPicContainer = (RelativeLayout) view.findViewById(R.id.download_pic_container);
        // The content view is set before configureWindow runs, so the window attributes apply to
        // the inflated layout.
        dialog.setContentView(view);
        photoRecyclerView = (RecyclerView) view.findViewById(R.id.rv_photos);
        productPropertyContainer = (LinearLayout) view.findViewById(R.id.product_property_container);
        scrollView = (ScrollView) view.findViewById(R.id.open_team_scrollview);
        configureWindow();
    }

    private void configureWindow() {
        Window window = dialog.getWindow();
        android.view.WindowManager.LayoutParams lp;
        lp =window.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setGravity(Gravity.BOTTOM);
        // The edited attributes only take effect once written back with setAttributes; the result
        // is a full-width sheet sized to its content.
        window.setAttributes(lp);
    }

    private void bindListeners() {
        wechatContainer.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // The WeChat button uses the same download path as saving; only the branch taken
                // after the download differs.
                handleAction(ActionType.ACTION_SHOW_DIALOG);
            }
        });

        miniAppContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No selection check here; a null callback would fail on tap.
                callback.loadMiniProgram(productId);
            }
        });

        downloadPicContainer.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("CheckResult")
            @Override
            public void onClick(View v) {
                handleAction(ActionType.ACTION_DOWN_LOAD);
            }
        });

    }

    /**
     * Created in showShareData, so handleAction depends on that call having happened first.
     */
    private PhotoGridAdapter photoAdapter;
    /**
     * One list instance is passed to the adapter as both of its list arguments, and fillPhotos
     * clears and refills it in place.
     */
    private ArrayList<Photo> selectedPhotos = new ArrayList<Photo>();
    /**
     * Created lazily on the first download and reused for later taps.
     */
    private MultiPictureDownloader pictureDownloader;
    private void handleAction(final ActionType actionType) {
        // An empty selection returns before setLoading(true), so every setLoading(true) is later
        // matched by a setLoading(false) in a result handler.
        if (CollectionUtils.isEmpty(photoAdapter.getSelectedPhotos())) {
            ToastUtils.show(context, "选择图片数目为0");
            return;
        }
        callback.setLoading(true);

        // The URLs keep the adapter's selection order. The same list reaches shareImages next to
        // the downloaded files.
        final List<String> urls = new ArrayList<String>();
        for (Photo photo : photoAdapter.getSelectedPhotos()) {
            urls.add(photo.getPath());
        }
        if (pictureDownloader == null) {
            pictureDownloader = new MultiPictureDownloader(AppGlobals.getInstance().getDownloadClient());
        }
        // Files go under the path from getSharePath with the extra "imgs" argument. The download
        // runs on an IO thread and results are observed on the main thread, because the handlers
        // show toasts.
        pictureDownloader.download(urls, getSharePath(CalravoApplication.getInstance()), "imgs")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<File>>() {
                    @Override
                    public void accept(List<File> files) throws Exception {
                        handleSuccess(files);
                    }

                    public void handleSuccess(final List<File> files) {
                        callback.setLoading(false);
                        // ImageSaver.save receives the files for both actions before the branch,
                        // so sharing also passes them to it.
                        ImageSaver.save(context, files);
                        if (actionType == ActionType.ACTION_DOWN_LOAD) {
                            ToastUtils.show(context, "保存成功");
                        } else if (actionType == ActionType.ACTION_SHOW_DIALOG) {
                            ToastUtils.show(context, "正在启动微信客户端");
                            // shareText holds the property lines built by the last showShareData
                            // call.
                            callback.shareImages(1, shareText.toString(), files, urls);
                        }
                    }
                }, new Consumer<Throwable>() {

                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        handleError(throwable);
                    }

                    public void handleError(Throwable ex) {
                        // Loading is cleared on failure as well, so the indicator does not stay on
                        // after an error.
                        callback.setLoading(false);
                        if (actionType == ActionType.ACTION_DOWN_LOAD) {
                            ToastUtils.show(context, "保存失败");
                        } else if (actionType == ActionType.ACTION_SHOW_DIALOG) {
                            ToastUtils.show(context, "分享失败" + ex.getMessage());
                        }
                    }

                });
    }

    /**
     * Builds a new adapter on every call. The camera and preview options are turned off and the
     * photo click handler does nothing. The adapter must exist before fillPhotos, which writes its
     * selection.
     */
    public void showShareData(GroupShareDataWrapBean shareDataWrapBean) {
        photoAdapter = new PhotoGridAdapter(context, selectedPhotos, selectedPhotos, 3);
        photoAdapter.setCameraEnabled(false);
        photoAdapter.setPreviewEnabled(false);
        photoAdapter.notifyDataSetChanged();
        photoAdapter.setOnPhotoClickListener(new OnPhotoClickListener() {
            @Override
            public void onClick(View v, int position, boolean showCamera) {

            }
        });

        // Four columns, laid out vertically.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL);
        staggeredGridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS);
        photoRecyclerView.setLayoutManager(staggeredGridLayoutManager);
        photoRecyclerView.setAdapter(photoAdapter);
        photoRecyclerView.setItemAnimator(new DefaultItemAnimator());

        // This runs before fillPhotos and resets shareText, so the text and the photo selection
        // both come from the same data object.
        fillProductProperties(shareDataWrapBean);

        fillPhotos(shareDataWrapBean);


    }

    private void fillProductProperties(GroupShareDataWrapBean shareDataWrapBean) {
        productPropertyContainer.removeAllViews();
        EmojiTextView textView;
        // The basic response and its data are read without a null check, so both must be present.
        GroupProductBasicData productBasicData = shareDataWrapBean.getGroupProductBasicResponse().getData();
        shareText = new StringBuilder();
        if (!CollectionUtils.isEmpty(productBasicData.getList())) {
            for (int i = 0; i < productBasicData.getList().size(); i++) {
                for (int j = 0; j < productBasicData.getList().get(i).size(); j++) {
                    GroupProductBasicData.ListBean bean = productBasicData.getList().get(i).get(j);
                    textView = createPropertyView(bean.getText(), bean.getColor(), 0);
                    productPropertyContainer.addView(textView);
                }
            }
        }

        // The interest line is added only when the image response, its data and the interest text
        // are all present and non-empty.
        if (shareDataWrapBean.getShareImageResponse() != null && shareDataWrapBean.getShareImageResponse().getData() != null && !TextUtils.isEmpty(shareDataWrapBean.getShareImageResponse().getData().getInterest())) {
            textView = createPropertyView(shareDataWrapBean.getShareImageResponse().getData().getInterest(), shareDataWrapBean.getShareImageResponse().getData().getColor(), 0);
            productPropertyContainer.addView(textView);
        }

        // The clipboard is left untouched when no line was produced.
        if (shareText != null && !TextUtils.isEmpty(shareText.toString())) {
            copyToClipboard(shareText.toString());
        }

    }

    @NonNull
    private EmojiTextView createPropertyView(String text, String color, int bottom) {
        EmojiTextView textView;
        textView = new EmojiTextView(context);
        textView.setText(text);
        shareText.append(textView.getText()).append("\n");
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, 0, DimenUtils.dip2px(bottom));
        textView.setLayoutParams(params);
        if (!TextUtils.isEmpty(color)) {
            textView.setTextColor(Color.parseColor(color));
        }
        textView.setTextSize(13);
        textView.setGravity(Gravity.LEFT);
        return textView;
    }

    /**
     * The share image comes first, followed by the choose images, and only the first eight are
     * kept. Example: one share image plus ten choose images gives eleven photos; the share image
     * and the first seven choose images are selected. Photo ids are the hash codes of their paths.
     */
    private void fillPhotos(GroupShareDataWrapBean shareDataWrapBean) {
        List<Photo> photos = new ArrayList<Photo>();
        selectedPhotos.clear();
        if (shareDataWrapBean.getShareImageResponse().getData().getShare_images() != null
                && !TextUtils.isEmpty(shareDataWrapBean.getShareImageResponse().getData().getShare_images().getShareImg())) {
            Photo photo = new Photo();
            photo.setPath(shareDataWrapBean.getShareImageResponse().getData().getShare_images().getShareImg());
            photo.setType(Photo.MIMETYPE.IMAGE);
            photo.setId(shareDataWrapBean.getShareImageResponse().getData().getShare_images().getShareImg().hashCode());
            photos.add(photo);
        }

        if (!CollectionUtils.isEmpty(shareDataWrapBean.getShareImageResponse().getData().getChoose_images())) {
            for (String source : shareDataWrapBean.getShareImageResponse().getData().getChoose_images()) {
                Photo photo = new Photo();
                photo.setPath(source);
                photo.setType(Photo.MIMETYPE.IMAGE);
                photo.setId(source.hashCode());
                photos.add(photo);
            }
        }

        // The adapter's previous selection is cleared so that the new set replaces it rather than
        // being added to it.
        photoAdapter.getSelectedPhotos().clear();
        if (photos.size() > 8) {
            selectedPhotos.addAll(photos.subList(0, 8));
            photoAdapter.setSelectedPhotos(photos.subList(0, 8));
        } else {
            selectedPhotos.addAll(photos);
            photoAdapter.setSelectedPhotos(photos);
        }
        photoAdapter.notifyDataSetChanged();
    }

    public void show() {
        // A dialog that is already showing is left as it is; each fresh open scrolls the content
        // back to the top.
        if(!dialog.isShowing()) {
            dialog.show();
            scrollView.scrollTo(0, 0);
        }
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
            // The dialog reference is cleared after dismissal.
            dialog = null;
        }
    }

    /**
     * With external root "/sdcard" and package "a.b", this gives "/sdcard/a.b/files". A null ctx
     * uses "calravo" instead of the package name.
     */
    public String getSharePath(Context ctx) {
        File sd = Environment.getExternalStorageDirectory();
        String path = sd.getAbsolutePath();
        String dir = "calravo";
        if (ctx != null) {
            dir = ctx.getApplicationContext().getPackageName();
        }
        return path + File.separator + dir + File.separator + "files";
    }

    /**
     * Uses the android.text ClipboardManager. It does nothing when there is no context, no
     * clipboard service, or the text is empty.
     */
    public void copyToClipboard(String text) {
        if (context == null) {
            return;
        }
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (!StringUtils.isEmpty(text) && cmb != null) {
            cmb.setText(text);
        }
    }

    /**
     * Every setLoading(true) is followed by setLoading(false) once the download ends. Here
     * shareImages only ever receives type 1.
     */
    public interface ShareCallback {
        void shareImages(int shareType, String shareText, List<File> imgs, List<String> urls);
        /**
         * Receives productId exactly as stored by setProduct; it is null if setProduct was never
         * called.
         */
        void loadMiniProgram(String productId);
        void setLoading(boolean loading);
    }

    /**
     * Chooses which toasts follow the download, and whether shareImages is called after it.
     */
    public enum ActionType {
        /**
         * 保存操作
         */
        ACTION_DOWN_LOAD,
        /**
         * 分享操作
         */
        ACTION_SHOW_DIALOG
    }
}
