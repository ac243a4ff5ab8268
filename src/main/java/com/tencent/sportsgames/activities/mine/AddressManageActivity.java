/*
 * Lists addresses in a vertical RecyclerView and shows an empty-state layout when the list has no
 * entries. initUI creates the adapter, initData fills the list with three "1" strings and calls
 * refreshData, which switches the empty layout and passes the list to the adapter. initListener
 * attaches the add-button and item-click listeners to the adapter created in initUI, so it needs
 * initUI to have run first.
 */
package com.tencent.sportsgames.activities.mine;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.tencent.sportsgames.R;
import com.tencent.sportsgames.adapter.mine.AddressAdapter;
import com.tencent.sportsgames.base.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class AddressManageActivity extends BaseActivity{

    private RelativeLayout empty;
    private Button addAddress;
    private ImageView top;
    private RecyclerView addressRecycler;
    private AddressAdapter addressAdapter;
    /**
     * The same list instance is handed to the adapter on every refresh.
     */
    private List<String> data = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_address_manage;
    }

    @Override
    protected void initUI() {
        super.initUI();
        loadNavBar(R.id.navigation_bar);
        empty = findViewById(R.id.empty_layout);
        addAddress = findViewById(R.id.add_address);
        top = findViewById(R.id.top);

        addressRecycler = findViewById(R.id.address);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        addressRecycler.setLayoutManager(layoutManager);
        addressAdapter = new AddressAdapter(this);
        addressRecycler.setAdapter(addressAdapter);
    }

    @Override
    protected void initData() {
        super.initData();
        data.add("1");
        data.add("1");
        data.add("1");
        refreshData();
    }

    private void refreshData(){
        // An empty list shows the empty layout, but the list is still passed to the adapter so the
        // adapter gets the current (possibly empty) data.
        if (data.size() <= 0){
            empty.setVisibility(View.VISIBLE);
        }else {
            empty.setVisibility(View.GONE);
        }
        addressAdapter.setData(data);
    }

    @Override
    protected void initListener() {
        super.initListener();
        addAddress.setOnClickListener(new AddressManageAddClickListener(this));

        // Item clicks are taken from the adapter rather than the RecyclerView itself.
        addressAdapter.setOnItemClickListener(new AddressManageItemClickListener(this));
    }
}
