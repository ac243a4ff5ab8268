/*
 * Product tile that shows a name, a price and a picture from the layout passed to the UiBase
 * constructor. onInit finds the two text views and the image view. setResource then fills only the
 * parts whose arguments are given, so a caller can update one part without touching the others.
 */
package com.tencent.sportsgames.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.sportsgames.R;
import com.tencent.sportsgames.helper.imageloader.ImageLoader;

public class MallProductView extends UiBase {
    private TextView mName;
    private TextView mPrice;
    private ImageView mImage;

    private Context context;

    public MallProductView(Context context, AttributeSet attrs) {
        super(context, attrs, R.layout.item_mall_common_product);
        this.context = context;
    }

    /**
     * Null name or price keeps the current text, while an empty one clears it. A null or empty
     * picUrl keeps the current image.
     */
    public void setResource(CharSequence name, CharSequence price, String picUrl) {
        if (name != null)
            setNameText(name);
        if (price != null)
            setPriceText(price);
        if (!TextUtils.isEmpty(picUrl))
            setImageResource(picUrl);
    }

    private void setImageResource(String picUrl) {
        // Loads the URL into the image view through the helper, passing the default image drawable
        // for the load.
        ImageLoader.displayImage(context, mImage, picUrl, R.drawable.i_global_image_default);
    }

    private void setPriceText(CharSequence price) {
        mPrice.setText(price);
    }

    private void setNameText(CharSequence name) {
        mName.setText(name);
    }

    @Override
    protected void onInit(Context context) {
        mName = (TextView) findViewById(R.id.list_textview_name);
        mPrice = (TextView) findViewById(R.id.list_textview_price);
        mImage = (ImageView) findViewById(R.id.list_image_pic);
    }

}
