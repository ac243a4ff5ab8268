// Stand-in for the yuyh image selector (com.yuyh.imgsel:library), which no registry serves here:
// the grid of pictures, with an optional header view on top and, with the camera on, a camera
// cell first (an Image without a path). A tap on a picture's corner picks it (onCheckedClick);
// a tap elsewhere opens it (onImageClick).
package com.yuyh.library.imgsel.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.yuyh.library.imgsel.ISNav;
import com.yuyh.library.imgsel.bean.Image;
import com.yuyh.library.imgsel.common.Constant;
import com.yuyh.library.imgsel.config.ISListConfig;

import java.util.List;

public class ImageListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnItemClickListener {
        /** Returns 1 when the pick changed. */
        int onCheckedClick(int position, Image image);

        void onImageClick(int position, Image image);
    }

    private static final int TYPE_HEADER = 1, TYPE_CAMERA = 2, TYPE_IMAGE = 3;
    private final Context context;
    private final List<Image> images;
    private boolean showCamera;
    private boolean mutiSelect;
    private View headerView;
    private OnItemClickListener listener;

    /**
     * This stub ignores the config argument and builds each cell in code, while the library's
     * adapter keeps the config and inflates its own item layouts for pictures and the camera cell.
     */
    public ImageListAdapter(Context context, List<Image> images, ISListConfig config) {
        this.context = context;
        this.images = images;
    }

    public void setShowCamera(boolean showCamera) {
        this.showCamera = showCamera;
    }

    public void setMutiSelect(boolean mutiSelect) {
        this.mutiSelect = mutiSelect;
    }

    /** Inflates the layout as the grid's first row and returns it. */
    public View setHeaderView(int layoutId) {
        headerView = LayoutInflater.from(context).inflate(layoutId, null);
        notifyDataSetChanged();
        return headerView;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    private int headers() {
        return headerView == null ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        return headers() + images.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headers()) {
            return TYPE_HEADER;
        }
        return showCamera && position == headers() ? TYPE_CAMERA : TYPE_IMAGE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            headerView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(headerView) { };
        }
        int side = parent.getResources().getDisplayMetrics().widthPixels / 3;
        FrameLayout cell = new FrameLayout(parent.getContext());
        cell.setLayoutParams(new RecyclerView.LayoutParams(side, side));
        ImageView image = new ImageView(parent.getContext());
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        cell.addView(image, new FrameLayout.LayoutParams(side, side));
        TextView check = new TextView(parent.getContext());
        check.setTextColor(Color.WHITE);
        check.setBackgroundColor(viewType == TYPE_CAMERA ? Color.DKGRAY : Color.rgb(0xF0, 0x3C, 0x3C));
        check.setPadding(12, 4, 12, 4);
        cell.addView(check, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, viewType == TYPE_CAMERA ? Gravity.CENTER : Gravity.TOP | Gravity.END));
        return new RecyclerView.ViewHolder(cell) { };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int adapterPosition) {
        if (holder.getItemViewType() == TYPE_HEADER) {
            return;
        }
        final int position = adapterPosition - headers();
        final Image image = images.get(position);
        FrameLayout cell = (FrameLayout) holder.itemView;
        TextView check = (TextView) cell.getChildAt(1);
        if (holder.getItemViewType() == TYPE_CAMERA) {
            check.setText("拍照");
        } else {
            ISNav.getInstance().displayImage(context, image.path, (ImageView) cell.getChildAt(0));
            boolean picked = Constant.imageList.contains(image.path);
            check.setText(picked ? "✓" : "");
            check.setVisibility(mutiSelect || picked ? View.VISIBLE : View.GONE);
            cell.setContentDescription(image.path);
            check.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null && listener.onCheckedClick(position, image) == 1) {
                        notifyDataSetChanged();
                    }
                }
            });
        }
        cell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onImageClick(position, image);
                }
            }
        });
    }
}
