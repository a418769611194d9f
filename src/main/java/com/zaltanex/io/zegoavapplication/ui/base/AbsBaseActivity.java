/*
 * Template activity whose onCreate runs five hooks in a fixed order: read extras, set the layout,
 * set up fields, find views, load data. Views can be found only after the layout step, so
 * initExtraData must not touch them.
 */
package com.zaltanex.io.zegoavapplication.ui.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public abstract class AbsBaseActivity extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initExtraData(savedInstanceState);
		setContentView(getContentViewLayout());
		initVariables(savedInstanceState);
		initViews(savedInstanceState);
		loadData(savedInstanceState);
	}

	protected abstract int getContentViewLayout();
	protected abstract void initExtraData(Bundle savedInstanceState);
	protected abstract void initVariables(Bundle savedInstanceState);
	protected abstract void initViews(Bundle savedInstanceState);
	protected abstract void loadData(Bundle savedInstanceState);
}
