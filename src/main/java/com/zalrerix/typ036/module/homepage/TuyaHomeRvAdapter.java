/*
 * RecyclerView adapter that shows one row per HomeBean, with the home's name. Tapping a row asks
 * ThingHomeSdk for that home's detail. On success it reads the home's device list from the SDK
 * data instance and logs the count and each device's id and name. Failures are ignored, and the
 * list is held by reference with no change notifications here.
 */
package com.zalrerix.typ036.module.homepage;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalrerix.typ036.R;
import com.zalrerix.typ036.util.Logutils;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.List;

public class TuyaHomeRvAdapter extends RecyclerView.Adapter<TuyaHomeRvAdapter.ViewHolder> {

    private Context context;
    private List<HomeBean> homes;

    public TuyaHomeRvAdapter(Context context, List<HomeBean> homes) {
        this.context = context;
        this.homes = homes;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no row is ever bound against it.
        return homes == null ? 0 : homes.size();
    }

    @Override
    public void onBindViewHolder(TuyaHomeRvAdapter.ViewHolder holder, int position) {
        // final so the click listener below can capture it; that listener is replaced on every
        // bind, so a recycled row acts for the home it now shows.
        final HomeBean home = homes.get(position);
        holder.nameView.setText(home.getName());

        // 点击后获取家庭详情并打印其中的设备
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ThingHomeSdk.newHomeInstance(home.getHomeId()).getHomeDetail(new IThingHomeResultCallback() {
                    @Override
                    public void onSuccess(HomeBean bean) {
                        // Looked up by the id of the bean the SDK returned, only after the detail
                        // request has succeeded.
                        List<DeviceBean> devices = ThingHomeSdk.getDataInstance()
                                .getHomeDeviceList(bean.getHomeId());
                        Logutils.log("hahah===devId=== " + devices.size());
                        for (DeviceBean deviceBean : devices) {
                            String id = deviceBean.getDevId();
                            String name = deviceBean.getName();
                            Logutils.log("hahah=devId = " + id);
                            Logutils.log("hahah" + name);
                        }
                    }

                    // Nothing happens on failure, so the tap has no visible result.
                    @Override
                    public void onError(String code, String error) {

                    }
                });
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the row gets its layout params from RecyclerView rather
        // than from the layout's root.
        return new ViewHolder(View.inflate(context, R.layout.item_tuya_home, null));
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;

        public ViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.item_home_name);
        }
    }

}
