/*
 * Lets the user pick the interface language from a list and restarts the app in it. Rows come from
 * the language array; the check mark follows selectedIndex, which starts as LanguageUtil's saved
 * index and then follows taps. The title bar's confirm action opens a dialog whose texts come from
 * three more arrays at that index; yes saves the index, exits, starts HomepageActivity and ends
 * the process, no just closes. initData needs the listView from initView.
 */
package com.zalrerix.typ036.module.language;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zalrerix.typ036.R;
import com.zalrerix.typ036.module.application.MyApplication;
import com.zalrerix.typ036.module.base.BaseActivity;
import com.zalrerix.typ036.module.homepage.HomepageActivity;
import com.zalrerix.typ036.widget.dialog.MyPopUpDialog;

import java.util.ArrayList;

public class LanguageActivity extends BaseActivity {
	private ListView listView;
	private LayoutInflater inflater; // 布局装载器对象
	private MyListViewAdapter listAdapter;
	private String[] languages;
	/**
	 * Row position in languages, also used to index languageTitles, yesTexts and noTexts, so those
	 * need at least as many entries; it is saved as-is and LanguageUtil maps it to a locale.
	 */
	private int selectedIndex;
	/**
	 * Collects check icons as rows are bound; used to clear every mark on the first tap.
	 */
	private ArrayList<ImageView> checkImages = new ArrayList<ImageView>(); // 多选框图标
	private MyPopUpDialog dialog;

	/**
	 * Row last tapped on this screen; null until then, while the first mark comes from
	 * selectedIndex in getView.
	 */
	private View selectedView = null;
	private String[] languageTitles;
	private String[] yesTexts;
	private String[] noTexts;

	@Override
	protected void onConfirmClick(View v) {
		super.onConfirmClick(v);
		// The dialog texts are picked per selected index, so the question reads in the language
		// being chosen.
		dialog.show();

		dialog.tvTitle.setText(languageTitles[selectedIndex]);
		dialog.tvYes.setText(yesTexts[selectedIndex]);
		dialog.tvNo.setText(noTexts[selectedIndex]);
		dialog.tvYes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();

				LanguageUtil.saveLanguage(selectedIndex);

				MyApplication.getInstance().exit();
				Intent intent = new Intent(LanguageActivity.this, HomepageActivity.class);
				// With these flags an existing HomepageActivity is reused and the activities above
				// it are cleared.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivity(intent);
				// The process ends here, so saving first matters: only the value stored in
				// preferences carries the choice into the next start.
				android.os.Process.killProcess(android.os.Process.myPid());
				System.exit(0);
			}
		});

		dialog.tvNo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		languages = getResources().getStringArray(R.array.language); // 语言数组.
		languageTitles = getResources().getStringArray(R.array.language_title);
		yesTexts = getResources().getStringArray(R.array.language_yes);
		noTexts = getResources().getStringArray(R.array.language_no);

		selectedIndex = LanguageUtil.getSavedLanguage();
		listAdapter = new MyListViewAdapter();
		listView.setAdapter(listAdapter);
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		setContentLayout(R.layout.activity_general_language);
		setRightText(R.string.language_change);
		setTitleText(R.string.language);

		listView = findViewById(R.id.languageListView);
		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		dialog = new MyPopUpDialog(this);
	}

	class MyListViewAdapter extends BaseAdapter {

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public int getCount() {
			// 集合的记录数
			return languages.length;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			View view;
			MyListViewHolder holder;
			if (convertView == null) {
				holder = new MyListViewHolder();
				view = inflater.inflate(R.layout.recyclerview_item_general_language, null);
				holder.nameView = view.findViewById(R.id.languageTextView);
				holder.checkView = view.findViewById(R.id.confrimImageView);
				holder.lineView = view.findViewById(R.id.lineLinearLayout);
				view.setTag(holder);
			} else {
				view = convertView;
				holder = (MyListViewHolder) convertView.getTag();
			}

			checkImages.add(holder.checkView);

			holder.nameView.setText(languages[position]);
			// Cleared first because a recycled row may still show the mark of another position.
			holder.checkView.setVisibility(View.INVISIBLE);
			if (selectedIndex == position)
				holder.checkView.setVisibility(View.VISIBLE);

			// The divider under each row is hidden only on the last row.
			if (position != languages.length - 1)
				holder.lineView.setVisibility(View.VISIBLE);
			else
				holder.lineView.setVisibility(View.GONE);

			// 点击事件
			view.setOnClickListener(new View.OnClickListener() {

				// Example: saved index 2 is marked by getView; the first tap on row 0 finds
				// selectedView null, hides every collected mark, then marks row 0. A later tap on
				// row 3 hides only row 0's mark, and tapping the same row again keeps it marked.
				@Override
				public void onClick(View v) {
					// 1. 已有其他选中的，取消选中状态
					if (selectedView != null && selectedView != v) {
						MyListViewHolder holder = (MyListViewHolder) selectedView.getTag();
						holder.checkView.setVisibility(View.INVISIBLE);
					} else if (selectedView == null) {
						for (ImageView checkImageView : checkImages) {
							checkImageView.setVisibility(View.INVISIBLE);
						}
					}

					// 2. 选中
					MyListViewHolder holder = (MyListViewHolder) v.getTag();
					holder.checkView.setVisibility(View.VISIBLE);
					selectedIndex = position;
					selectedView = v;
				}
			});

			return view;
		}

		/**
		 * ListView 中获取 Item 的 UI 对象
		 *
		 */
		public class MyListViewHolder {
			private TextView nameView;
			private ImageView checkView;
			private LinearLayout lineView;

		}
	}

}
