package com.zalrerix.typ036.widget.SelectCountry;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.zalrerix.typ036.R;
import com.zalrerix.typ036.module.base.BaseActivity;
import com.zalrerix.typ036.util.Logutils;
import com.zalrerix.typ036.util.ToastUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Country-code picker: lists the countries of assets c-2.json by group letter. A pick returns
 * RESULT_OK with extra "ccode", the dialling code without "+".
 */
public class SelectCountryActivity extends BaseActivity {

    private final List<SortModel> countries = new ArrayList<>();

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleText(R.string.select_country_title);
        setContentLayout(R.layout.activity_select_country);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        List<String> rows = new ArrayList<>();
        try (InputStream in = getAssets().open("c-2.json")) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len;
            while ((len = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, len);
            }
            JSONArray groups = new JSONArray(bytes.toString("UTF-8"));
            for (int i = 0; i < groups.length(); i++) {
                JSONObject group = groups.getJSONObject(i);
                JSONArray list = group.getJSONArray("list");
                for (int j = 0; j < list.length(); j++) {
                    JSONObject item = list.getJSONObject(j);
                    SortModel model = new SortModel();
                    model.setSearchName(group.getString("searchName"));
                    model.setEnName(item.getString("enName"));
                    model.setPhoneCode(item.getString("countryCode"));
                    model.setSortName(item.getString("sortName"));
                    countries.add(model);
                    rows.add(model.getSearchName() + "  " + model.getEnName() + " +" + model.getPhoneCode());
                }
            }
        } catch (Exception e) {
            Logutils.log("SelectCountry", "c-2.json: " + e);
            ToastUtil.show(this, R.string.select_country_cannot_get_city_info);
        }
        ListView listView = findViewById(R.id.country_list);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent data = new Intent();
                data.putExtra("ccode", countries.get(position).getPhoneCode());
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }
}
