/*
 * Binds address rows in a RecyclerView. Each row inflates item_address and the holder caches its
 * four text views. Binding reads no list item: it only rewrites the phone field by masking digits
 * in whatever text that view already holds, so the name, default flag and address keep what the
 * layout or an earlier binding left there.
 */
package com.tencent.sportsgames.adapter.mine;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.sportsgames.R;
import com.tencent.sportsgames.base.adapter.BaseRecyclerAdapter;

public class AddressAdapter extends BaseRecyclerAdapter<AddressAdapter.AddressViewHolder, String> {

    public AddressAdapter(Context context) {
        super(context);
    }

    @Override
    public AddressViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_address, parent, false);
        AddressViewHolder viewHolder = new AddressViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(AddressViewHolder holder, int position) {
        // The pattern keeps the first three and last four digits of an eleven-digit run and
        // replaces the four between them with asterisks, so 12345678901 becomes 123****8901. Text
        // without such a run is left as it is. Because the current text is the input, rebinding a
        // recycled holder leaves already masked text unchanged.
        holder.phone.setText(holder.phone.getText().toString().replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2"));
    }

    public class AddressViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        TextView defaultAddress;
        TextView phone;
        TextView address;

        public AddressViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.address_name);
            defaultAddress = (TextView) itemView.findViewById(R.id.address_default);
            phone = (TextView) itemView.findViewById(R.id.address_phone);
            address = (TextView) itemView.findViewById(R.id.address_address);
        }
    }
}
