/*
 * Runs a single-screen picker that joins a crop area to an image grid. On view creation it reads
 * the config and callback from the hosting ISListActivity, builds the grid adapter with a crop
 * header, and starts a loader that fills the image and folder data. Picked paths live in the
 * shared static Constant.imageList; selectImage toggles entries within config.maxNum, and the
 * confirm button's text tracks the count. Button clicks enter through onClick, which wraps the
 * static handleClick in an AspectJ closure for RejectClickAspect. Taking a photo runs openCamera,
 * then the permission callback, then onActivityResult, with cameraFile shared between them.
 */
package com.yuyh.library.imgsel.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.ListPopupWindow;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.sportsgames.aop.RejectClickAspect;
import com.yuyh.library.imgsel.R;
import com.yuyh.library.imgsel.adapter.FolderListAdapter;
import com.yuyh.library.imgsel.adapter.ImageListAdapter;
import com.yuyh.library.imgsel.adapter.PreviewAdapter;
import com.yuyh.library.imgsel.bean.Folder;
import com.yuyh.library.imgsel.bean.Image;
import com.yuyh.library.imgsel.clipimage.ClipImageLayout;
import com.yuyh.library.imgsel.common.Callback;
import com.yuyh.library.imgsel.common.Constant;
import com.yuyh.library.imgsel.config.ISListConfig;
import com.yuyh.library.imgsel.ui.ISListActivity;
import com.yuyh.library.imgsel.utils.FileUtils;
import com.yuyh.library.imgsel.utils.LogUtils;
import com.yuyh.library.imgsel.utils.ToastUtil;
import com.yuyh.library.imgsel.view.DrawRecycleView;
import com.yuyh.library.imgsel.widget.CustomViewPager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class ImgCutSelFragment extends Fragment implements ViewPager.OnPageChangeListener, View.OnClickListener {
    // onClick 的 AspectJ 连接点，点击经由 RejectClickAspect 处理
    private static final JoinPoint.StaticPart ON_CLICK_JOIN_POINT;

    /**
     * Folder list passed to folderAdapter when the view is created.
     */
    List<Folder> folders = new ArrayList<>();
    /**
     * Grid entries. When config.needCamera is set, index 0 holds an empty Image placeholder, which
     * onPageSelected leaves out of its total.
     */
    List<Image> images = new ArrayList<>();
    ImageListAdapter imageAdapter;
    FolderListAdapter folderAdapter;
    /**
     * 自定义配置
     */
    ISListConfig config;
    Callback callback;
    boolean initialized = false;
    /**
     * Read by setDefaultIamge: while false, the first entry of images is reported as the pick.
     */
    boolean userSelected = false;
    RelativeLayout headerView;
    ListPopupWindow folderPopup;
    TextView albumButton;
    private TextView backButton;
    private RelativeLayout titleBar;
    private RelativeLayout imageListContainer;
    TextView confirmButton;
    ClipImageLayout clipImageLayout;
    CustomViewPager viewPager;
    PreviewAdapter previewAdapter;
    DrawRecycleView imageRecyclerView;
    /**
     * Built with this fragment at construction; onViewCreated registers it under loader id 0.
     */
    LoaderManager.LoaderCallbacks<Cursor> loaderCallbacks = new ImageLoaderCallbacks(this);
    /**
     * 拍照保存的路径
     */
    private File cameraFile;

    static {
        // Builds, once per class load, the static description of onClick(View) that onClick passes
        // to Factory.makeJP on every click. The signature strings have to match onClick's real
        // signature.
        Factory factory = new Factory("ImgCutSelFragment.java", ImgCutSelFragment.class);
        ON_CLICK_JOIN_POINT = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.yuyh.library.imgsel.ui.fragment.ImgCutSelFragment",
                        "android.view.View", "v", "", "void"), 442);
    }

    /**
     * Returns a new fragment with an empty argument Bundle attached.
     */
    public static ImgCutSelFragment instance() {
        ImgCutSelFragment fragment = new ImgCutSelFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_img_sel_cut, container, false);
        imageRecyclerView = (DrawRecycleView) view.findViewById(R.id.rvImageList);
        albumButton = (TextView) view.findViewById(R.id.btnAlbumSelected);
        albumButton.setOnClickListener(this);
        titleBar = (RelativeLayout) view.findViewById(R.id.rlTitleBar);
        imageListContainer = (RelativeLayout) view.findViewById(R.id.rvImageListContianer);
        confirmButton = (TextView) view.findViewById(R.id.btnConfirm);
        confirmButton.setOnClickListener(this);
        backButton = (TextView) view.findViewById(R.id.ivBack);
        backButton.setOnClickListener(this);
        viewPager = (CustomViewPager) view.findViewById(R.id.viewPager);
        // Keeps one preview page on each side of the current one alive.
        viewPager.setOffscreenPageLimit(1);
        viewPager.addOnPageChangeListener(this);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Both casts assume the host activity is an ISListActivity and throw ClassCastException
        // otherwise.
        config = ((ISListActivity) getActivity()).getConfig();
        callback = (ISListActivity) getActivity();

        // Without a config nothing below runs, so the adapters, crop header and loader are never
        // set up.
        if (config == null) {
            Log.e("ImgSelFragment", "config 参数不能为空");
            return;
        }
        // 判断选择图片是否多选
        if (config.multiSelect) {
            // Constant.imageList is static and outlives this fragment, so it is emptied unless
            // earlier picks are to be remembered.
            if (!config.rememberSelected) {
                Constant.imageList.clear();
            }
            // The label is formatted from btnText, the current count and maxNum.
            confirmButton.setText(String.format(getString(R.string.confirm_format), config.btnText, Constant.imageList.size(), config.maxNum));
        } else {
            // Single-select keeps no earlier picks and needs no confirm button.
            Constant.imageList.clear();
            confirmButton.setVisibility(View.GONE);
        }
        albumButton.setText(config.allImagesText);
        // 初始化图片列表
        imageRecyclerView.setLayoutManager(new GridLayoutManager(imageRecyclerView.getContext(), 3));
        imageRecyclerView.addItemDecoration(new GridSpaceDecoration(this));
        if (config.needCamera) {
            // Added before any loaded images, so the placeholder takes index 0.
            images.add(new Image());
        }
        imageAdapter = new ImageListAdapter(getActivity(), images, config);
        imageAdapter.setShowCamera(config.needCamera);
        imageAdapter.setMutiSelect(config.multiSelect);
        // The crop view lives inside the adapter's header layout, not in the fragment's own
        // layout.
        headerView = (RelativeLayout) imageAdapter.setHeaderView(R.layout.layout_sel_photo);
        clipImageLayout = (ClipImageLayout) headerView.findViewById(R.id.clipImage);
        // post queues ClipLayoutPostRunnable to run later on the UI thread instead of running it
        // now, before the header is laid out.
        clipImageLayout.post(new ClipLayoutPostRunnable(this));
        imageRecyclerView.setAdapter(imageAdapter);
        imageAdapter.setOnItemClickListener(new ImageItemClickListener(this));
        // 初始化文件夹列表
        folderAdapter = new FolderListAdapter(getActivity(), folders, config);
        // 初始化加载器
        getActivity().getSupportLoaderManager().initLoader(0, null, loaderCallbacks);
    }

    public void setSelPhoto(Bitmap bitmap) {
        // Shows the bitmap in the crop area. clipImageLayout is null until onViewCreated has built
        // the header.
        clipImageLayout.setImageBitmap(bitmap);
    }

    public void setBackgroundAlpha(float v) {
        // Changes the alpha of the whole activity window; handleClick passes 0.6 to dim it while
        // the folder popup is open.
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = v;
        getActivity().getWindow().setAttributes(lp);
    }

    /**
     * Static so the AspectJ closure can call it with the fragment passed in explicitly. The
     * confirm and back branches exclude each other, while the album check runs separately after
     * them.
     */
    static void handleClick(ImgCutSelFragment imgSelFragment, View v) {
        // Two thirds of the screen width, with integer division done first: for example, 1000 px
        // gives 1000/3 = 333, times 2 = 666.
        int popupWidth = imgSelFragment.getActivity().getWindowManager().getDefaultDisplay().getWidth() / 3 * 2;
        if (v.getId() == R.id.btnConfirm) {
            // Exits only when at least one path is picked; otherwise it shows the minimum-count
            // toast.
            if (Constant.imageList != null && !Constant.imageList.isEmpty()) {
                ((ISListActivity) imgSelFragment.getActivity()).exit();
            } else {
                ToastUtil.makeToast(imgSelFragment.getContext(), imgSelFragment.getString(R.string.minnum), Toast.LENGTH_SHORT);
            }
        } else if (v.getId() == R.id.ivBack) {
            imgSelFragment.getActivity().onBackPressed();
        }
        if (v.getId() == imgSelFragment.albumButton.getId()) {
            // The popup is built on the first click and then reused, so later clicks only show or
            // dismiss it.
            if (imgSelFragment.folderPopup == null) {
                imgSelFragment.folderPopup = new ListPopupWindow(imgSelFragment.getActivity());
                // 设置弹出的相册列表向上弹出
                imgSelFragment.folderPopup.setAnimationStyle(R.style.PopupAnimBottom);
                imgSelFragment.folderPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                imgSelFragment.folderPopup.setAdapter(imgSelFragment.folderAdapter);
                imgSelFragment.folderPopup.setContentWidth(popupWidth);
                imgSelFragment.folderPopup.setWidth(popupWidth);
                imgSelFragment.folderPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                imgSelFragment.folderPopup.setAnchorView(imgSelFragment.titleBar);
                imgSelFragment.folderPopup.setModal(true);
                imgSelFragment.folderAdapter.setOnFloderChangeListener(new FolderChangeListener(imgSelFragment));
                imgSelFragment.folderPopup.setOnDismissListener(new PopupDismissListener(imgSelFragment));
            }
            if (imgSelFragment.folderPopup.isShowing()) {
                imgSelFragment.folderPopup.dismiss();
            } else {
                imgSelFragment.folderPopup.show();
                if (imgSelFragment.folderPopup.getListView() != null) {
                    imgSelFragment.folderPopup.getListView().setDivider(new ColorDrawable(ContextCompat.getColor(imgSelFragment.getActivity(), R.color.bottom_bg)));
                }
                int index = imgSelFragment.folderAdapter.getSelectIndex();
                // Scrolls so the row just above the selected folder comes first. For example,
                // selected index 3 sets the selection to row 2, while index 0 stays 0.
                index = index == 0 ? index : index - 1;
                imgSelFragment.folderPopup.getListView().setSelection(index);
                // Hands popupWidth to GlobalLayoutAligner, which the view tree calls on each
                // global layout of the popup list.
                imgSelFragment.folderPopup.getListView().getViewTreeObserver().addOnGlobalLayoutListener(new GlobalLayoutAligner(imgSelFragment, popupWidth));
                imgSelFragment.setBackgroundAlpha(0.6f);
            }
        }
    }

    @Override
    public void onClick(View v) {
        try {
            // Builds the runtime join point for this click, with this as both the executing and
            // the target object and v as the argument.
            JoinPoint joinPoint = Factory.makeJP(ON_CLICK_JOIN_POINT, this, this, v);
            RejectClickAspect aspect = RejectClickAspect.aspectOf();
            // Slot order matters: ClickHandlerClosure reads the fragment from index 0 and the view
            // from index 1.
            Object[] state = {this, v, joinPoint};
            // onClick reaches handleClick only through this closure, so whether the click is
            // handled is decided by the aspect.
            aspect.onClickLitener(new ClickHandlerClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Passes any Throwable on unchanged, checked ones included, through rethrow.
            throw rethrow(throwable);
        }
    }

    /**
     * 打开相机
     */
    void openCamera() {
        // Stops when the selection is already full, for example maxNum 9 with 9 picked.
        if (config.maxNum <= Constant.imageList.size()) {
            ToastUtil.makeToast(getActivity(), String.format(getString(R.string.maxnum), config.maxNum), Toast.LENGTH_SHORT);
            return;
        }

        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // 没有权限则申请权限
            requestPermissions(new String[]{Manifest.permission.CAMERA}, 1);
        } else {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // Goes ahead only when some activity can handle the capture intent.
            if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
                // Named from the current time in milliseconds and created empty before capture, so
                // the camera app has a file to write to.
                cameraFile = new File(FileUtils.createRootPath(getActivity()) + "/" + System.currentTimeMillis() + ".jpg");
                LogUtils.e(cameraFile.getAbsolutePath());
                FileUtils.createFile(cameraFile);
                // The authority must equal the one declared for the FileProvider in the manifest:
                // the application id plus ".image_provider".
                Uri uri = FileProvider.getUriForFile(getActivity(), FileUtils.getApplicationId(getActivity()) + ".image_provider", cameraFile);//通过FileProvider创建一个content类型的Uri
                List<ResolveInfo> resInfoList = getActivity().getPackageManager().
                        queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
                // Grants read and write access on the content Uri to every activity that can
                // handle the intent, since other apps cannot open it without a grant.
                for (ResolveInfo resolveInfo : resInfoList) {
                    String packageName = resolveInfo.activityInfo.packageName;
                    getActivity().grantUriPermission(packageName, uri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                }
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                // Request code 5 is the one onActivityResult checks.
                startActivityForResult(intent, 5);
            } else {
                ToastUtil.makeToast(getActivity(), getString(R.string.open_camera_failure), Toast.LENGTH_SHORT);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 5) {
            if (Activity.RESULT_OK == resultCode) {
                // On success, hands the saved file to the callback; a null cameraFile or callback
                // skips this.
                if (cameraFile != null && callback != null) {
                    callback.onCameraShot(cameraFile);
                }
            } else {
                // A cancelled or failed capture deletes the empty file that openCamera created.
                if (cameraFile != null && cameraFile.exists()) {
                    cameraFile.delete();
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1) {
            // An empty grantResults array, which the platform returns when the request is
            // interrupted, counts as denied.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openCamera();
            } else {
                ToastUtil.makeToast(getActivity(), getString(R.string.permission_camera_denied), Toast.LENGTH_SHORT);
            }
        }
    }

    // ================================= 图片预览部分start =================================//

    @Override
    public void onPageSelected(int position) {
        if (config.needCamera) {
            // Page index position is zero-based and is reported as position + 1; the camera
            // placeholder is left out of the total, e.g. 10 entries give 9.
            callback.onPreviewChanged(position + 1, images.size() - 1, true);
        } else {
            callback.onPreviewChanged(position + 1, images.size(), true);
        }
    }

    public boolean hidePreview() {
        // Returns true only when it actually hid a visible preview, so the caller knows the event
        // was handled.
        if (viewPager.getVisibility() == View.VISIBLE) {
            viewPager.setVisibility(View.GONE);
            // Reports 0 of 0 with false to mark the preview as closed, then redraws the grid.
            callback.onPreviewChanged(0, 0, false);
            imageAdapter.notifyDataSetChanged();
            return true;
        }
        return false;
    }

    public void hideFragmentTitle() {
        if (titleBar != null) {
            titleBar.setVisibility(View.GONE);
        }
        // Assumes the container's parent is a FrameLayout, since the cast fails otherwise. Zero
        // margins let the list take the space the hidden title bar used.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) imageListContainer.getLayoutParams();
        params.setMargins(0, 0, 0, 0);
        imageListContainer.setLayoutParams(params);
    }

    public void setFragmentBlackMode() {
        // requireNonNull throws if the fragment is not attached to a context.
        imageListContainer.setBackgroundColor(Objects.requireNonNull(getContext()).getResources().getColor(R.color.colorFontColor));
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    public void setDefaultIamge() {
        // Reports images.get(0) as the pick only when the list is non-empty and the user has not
        // chosen one. With needCamera set, index 0 is the camera placeholder.
        if (images.size() > 0 && !userSelected) {
            if (callback != null) {
                callback.onSingleImageSelected(images.get(0).path);
            }
        }
    }

    public Bitmap doPicCut() {
        // Returns null before the header's crop view exists; otherwise returns the clipped bitmap.
        return clipImageLayout == null ? null : clipImageLayout.clip();
    }

    /**
     * 选中或取消选中图片，返回 1 表示已处理，0 表示未处理
     */
    int selectImage(int position, Image image) {
        boolean allowed;
        // The gif size check applies only when needSelectGif is set. In that case a null image
        // also counts as not allowed and gets the gif toast.
        if (config.needSelectGif) {
            // gif 不能超过 5M
            allowed = image != null && (!image.path.endsWith(".gif") || new File(image.path).length() < 5242880L);
        } else {
            allowed = true;
        }
        if (!allowed) {
            ToastUtil.makeToast(getActivity(), "\u4e0a\u4f20\u7684gif\u4e0d\u80fd\u8d85\u8fc75M\u54e6", Toast.LENGTH_SHORT);
            return 0;
        }
        // A null image reaches this point only when needSelectGif is off, and returns 0 without a
        // toast.
        if (image == null) {
            return 0;
        }
        // A path already in the shared list is removed, with no limit check.
        if (Constant.imageList.contains(image.path)) {
            Constant.imageList.remove(image.path);
            if (callback != null) {
                callback.onImageUnselected(image.path);
            }
        } else {
            // Adding is refused once the list holds maxNum paths, for example maxNum 9 with 9
            // already picked.
            if (config.maxNum <= Constant.imageList.size()) {
                ToastUtil.makeToast(getActivity(), String.format(getString(R.string.maxnum), config.maxNum), Toast.LENGTH_SHORT);
                return 0;
            }
            Constant.imageList.add(image.path);
            if (callback != null) {
                callback.onImageSelected(image.path);
            }
        }
        // Runs after both adding and removing, so the count on the button stays current.
        confirmButton.setText(String.format(getString(R.string.confirm_format), config.btnText, Constant.imageList.size(), config.maxNum));
        return 1;
    }

    /**
     * T is inferred as RuntimeException at the call site, so a checked exception leaves without
     * being declared or wrapped. The RuntimeException return type lets callers write throw
     * rethrow(...).
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
