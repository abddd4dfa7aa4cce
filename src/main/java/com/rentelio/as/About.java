package com.rentelio.as;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.rentelio.as.theme.ThemedActivity;

public class About extends ThemedActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);

		findViewById(R.id.update).setOnClickListener(new UpdateClickListener());

		Toolbar appbar = findViewById(R.id.toolbar);
		appbar.setTitle("关于");
		appbar.setTitleTextColor(Color.WHITE);
		setSupportActionBar(appbar);
		appbar.setNavigationIcon(R.drawable.abc_ic_ab_back_mtrl_am_alpha);
		appbar.setNavigationOnClickListener(new BackClickListener());
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.about_menu, menu);

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.share:
			Intent i = new Intent(Intent.ACTION_SEND);
			i.setType("text/plain");
			i.putExtra(Intent.EXTRA_SUBJECT, "Material Power Menu");
			i.putExtra(Intent.EXTRA_TEXT, "Lnk Gather，一个很小的工具箱，而且使用起来非常简单。\n"
					+ " [下载地址] : \n\n");
			startActivity(Intent.createChooser(i, "分享到"));
			break;
		}

		return super.onOptionsItemSelected(item);
	}

	class UpdateClickListener implements View.OnClickListener {
		private final About activity = About.this;

		@Override
		public void onClick(View v) {
			MainActivity.openMarket(activity);
		}

	}

	class BackClickListener implements View.OnClickListener {
		private final About activity = About.this;

		@Override
		public void onClick(View arg) {
			activity.finish();
			activity.overridePendingTransition(R.anim.activity_back_1,
					R.anim.activity_back_2);
		}
	}
}
