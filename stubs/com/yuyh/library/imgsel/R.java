// Stand-in for the yuyh image selector (com.yuyh.imgsel:library), which no registry serves here:
// the library's resource names, which the app's resources hold (values/widgets.xml and the
// layouts fragment_img_sel_cut and layout_sel_photo).
package com.yuyh.library.imgsel;

public final class R {
    public static final class layout {
        public static final int fragment_img_sel_cut = com.tencent.sportsgames.R.layout.fragment_img_sel_cut;
        public static final int layout_sel_photo = com.tencent.sportsgames.R.layout.layout_sel_photo;
    }

    public static final class id {
        public static final int btnAlbumSelected = com.tencent.sportsgames.R.id.btnAlbumSelected;
        public static final int btnConfirm = com.tencent.sportsgames.R.id.btnConfirm;
        public static final int clipImage = com.tencent.sportsgames.R.id.clipImage;
        public static final int ivBack = com.tencent.sportsgames.R.id.ivBack;
        public static final int rlTitleBar = com.tencent.sportsgames.R.id.rlTitleBar;
        public static final int rvImageList = com.tencent.sportsgames.R.id.rvImageList;
        public static final int rvImageListContianer = com.tencent.sportsgames.R.id.rvImageListContianer;
        public static final int viewPager = com.tencent.sportsgames.R.id.viewPager;
    }

    public static final class string {
        public static final int confirm_format = com.tencent.sportsgames.R.string.confirm_format;
        public static final int maxnum = com.tencent.sportsgames.R.string.maxnum;
        public static final int minnum = com.tencent.sportsgames.R.string.minnum;
        public static final int open_camera_failure = com.tencent.sportsgames.R.string.open_camera_failure;
        public static final int permission_camera_denied = com.tencent.sportsgames.R.string.permission_camera_denied;
    }

    public static final class color {
        public static final int bottom_bg = com.tencent.sportsgames.R.color.bottom_bg;
        public static final int colorFontColor = com.tencent.sportsgames.R.color.colorFontColor;
    }

    public static final class style {
        public static final int PopupAnimBottom = com.tencent.sportsgames.R.style.PopupAnimBottom;
    }
}
