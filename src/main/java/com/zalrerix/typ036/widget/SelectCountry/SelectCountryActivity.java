package com.zalrerix.typ036.widget.SelectCountry;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.zalrerix.typ036.R;
import com.zalrerix.typ036.module.base.BaseActivity;
import com.zalrerix.typ036.module.language.LanguageUtil;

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
        // LanguageUtil reads the asset (and shows the toast when it cannot); null when it fails.
        List<SortModel> loaded = LanguageUtil.loadCountries(this);
        if (loaded != null) {
            countries.addAll(loaded);
        }
        List<String> rows = new ArrayList<>();
        for (SortModel model : countries) {
            rows.add(model.getSearchName() + "  " + model.getEnName() + " +" + model.getPhoneCode());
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
